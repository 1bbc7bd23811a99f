/*
 * Carries one transaction's merchant, terminal, card, type, time, reference and amount values as
 * nine strings, filled by Gson or by the setters, and passes them between Android components as a
 * Parcelable. The private Parcel constructor, used by CREATOR, reads the fields in exactly the
 * order writeToParcel writes them. Any field that is added, removed or reordered must change in
 * both places at once, or every later value shifts into the wrong field.
 */
package com.minotec.framework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * P 打印预览
 */

public class M_POSPrintBean implements Parcelable {


    /**
     * Each JSON key equals its field name, so a field can be renamed without changing the JSON it
     * maps to.
     */
    @SerializedName("merchantName")
    private String merchantName;
    @SerializedName("merchantNo")
    private String merchantNo;
    @SerializedName("terSerialNo")
    private String terSerialNo;
    @SerializedName("issuingBank")
    private String issuingBank;
    @SerializedName("maskedPAN")
    private String maskedPAN;
    @SerializedName("transType")
    private String transType;
    @SerializedName("dateTime")
    private String dateTime;
    @SerializedName("referenceNo")
    private String referenceNo;
    @SerializedName("orderAmt")
    private String orderAmt;


    /**
     * Reads strings in the same order writeToParcel writes them; reading nine values where ten
     * were written, or the reverse, misaligns every later field.
     */
    private M_POSPrintBean(Parcel in) {
        merchantName = in.readString();
        merchantNo = in.readString();
        terSerialNo = in.readString();
        issuingBank = in.readString();
        maskedPAN = in.readString();
        transType = in.readString();
        dateTime = in.readString();
        referenceNo = in.readString();
        orderAmt = in.readString();
    }

    /**
     * Gives Gson and callers an empty instance whose fields stay null until set.
     */
    public M_POSPrintBean() {
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getTerSerialNo() {
        return terSerialNo;
    }

    public void setTerSerialNo(String terSerialNo) {
        this.terSerialNo = terSerialNo;
    }

    public String getIssuingBank() {
        return issuingBank;
    }

    public void setIssuingBank(String issuingBank) {
        this.issuingBank = issuingBank;
    }

    public String getMaskedPAN() {
        return maskedPAN;
    }

    public void setMaskedPAN(String maskedPAN) {
        this.maskedPAN = maskedPAN;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public String getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(String orderAmt) {
        this.orderAmt = orderAmt;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors are flattened.
        return 0;
    }


    /**
     * Android finds the Parcelable factory through a public static field that must be named
     * CREATOR; renaming it breaks unparcelling.
     */
    public static final Creator<M_POSPrintBean> CREATOR = new Creator<M_POSPrintBean>() {
        @Override
        public M_POSPrintBean createFromParcel(Parcel in) {
            return new M_POSPrintBean(in);
        }

        @Override
        public M_POSPrintBean[] newArray(int size) {
            // The array comes back filled with nulls; the framework fills it afterwards.
            return new M_POSPrintBean[size];
        }
    };

    @Override
    public String toString() {
        // Null fields appear as the text null inside the quotes.
        return "M_POSPrintBean{" +
                "merchantName='" + merchantName + '\'' +
                ", merchantNo='" + merchantNo + '\'' +
                ", terSerialNo='" + terSerialNo + '\'' +
                ", issuingBank='" + issuingBank + '\'' +
                ", maskedPAN='" + maskedPAN + '\'' +
                ", transType='" + transType + '\'' +
                ", dateTime='" + dateTime + '\'' +
                ", referenceNo='" + referenceNo + '\'' +
                ", orderAmt='" + orderAmt + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order defines the parcel layout and must match the Parcel constructor field by
        // field.
        dest.writeString(merchantName);
        dest.writeString(merchantNo);
        dest.writeString(terSerialNo);
        dest.writeString(issuingBank);
        dest.writeString(maskedPAN);
        dest.writeString(transType);
        dest.writeString(dateTime);
        dest.writeString(referenceNo);
        dest.writeString(orderAmt);
    }
}
