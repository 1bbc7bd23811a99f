/*
 * Carries a reply whose body is a list of CMCC entries, added to the fields of BaseResponseParams.
 */
package com.minotec.buybalpay.bean;

import com.minotec.buybalpay.model.CMCC;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseParams4CMCCList extends BaseResponseParams implements Serializable {
    /**
     * Gson reads and writes this field under the JSON key "mccList"; the list stays null when that
     * key is absent.
     */
    @SerializedName("mccList")
    private ArrayList<CMCC> mccList;

    public ResponseParams4CMCCList() {
    }

    public ArrayList<CMCC> getMccList() {
        return mccList;
    }

    public void setMccList(ArrayList<CMCC> mccList) {
        this.mccList = mccList;
    }
}
