/*
 * Shows the detail of one message: initData reads its id and read flag from the arguments, and
 * initViews inflates the views and at once requests the detail. The signed reply is parsed and
 * checked in detailHandler and then written into the title, time and content views.
 */
package com.minotec.buybalpay.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.bean.ResponseParamsMsgDetail;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.MessageUtil;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.util.SignUtil;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.google.gson.Gson;

/**
 * 消息详情
 */
public class MessgeListFragment extends BaseViewPagerFragment {

    /**
     * Message id from the "id" argument; initData must set it before initViews sends the request.
     */
    private String messageId;
    /**
     * 未读标记
     */
    private String unreadFlag;

    private TextView titleView, timeView, contentView;

    private EncryptManager encryptManager;

    @Override
    protected void refreshData() {

    }

    private NetHandler detailHandler = new NetHandler() {
        @Override
        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);
        }


        // Parses the reply and fills the three views only when the signature check passes; a
        // failed check leaves them empty and shows no message.
        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            Gson gson = new Gson();
            ResponseParamsMsgDetail mrDetail = gson.fromJson(msg.obj.toString(), ResponseParamsMsgDetail.class);

            // A null field list is passed here, where the keypad passes named fields; the fields
            // actually checked depend on SignUtil.
            if (SignUtil.verfyParams(encryptManager, mrDetail, null)) {

                titleView.setText(mrDetail.getTitle());
                timeView.setText(mrDetail.getDateTime());
                contentView.setText(mrDetail.getContent());
            }

        }


    };


    /**
     * Initialises the signer, signs the id into the request and posts it; detailHandler verifies
     * with this same signer instance.
     */
    public void getmsgDetail(String id) {
        encryptManager = app.getAdapter(EncryptManager.class);
        try {
            encryptManager.initEncrypt();//初始化加签对象
        } catch (Exception e) {
            e.printStackTrace();
        }
        String params = RequestUtils.getMsgDetail(app, encryptManager, id);
        String URL = Constant.MOBILE_FRONT;
        detailHandler.getHttpsResponse(getActivity(), URL, params, true);
        // The unread count goes down by one as soon as an unread message ("0") is requested,
        // before any reply comes back.
        if ("0".equals(unreadFlag)) {
            MessageUtil.minusMsgCount(this.getActivity(), 1);
        }
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_message_detail,
                container, false);
        titleView = (TextView) view.findViewById(R.id.detail_tv);
        timeView = (TextView) view.findViewById(R.id.time_tv);
        contentView = (TextView) view.findViewById(R.id.real_detail_tv);
        // The request is sent from view creation, so the views it fills must already be found
        // above.
        getmsgDetail(messageId);
        return view;
    }

    @Override
    protected void initData() {
        // Both values come from string arguments; without "isRead" the unread count is never
        // changed.
        messageId = getArguments().getString("id");
        unreadFlag = getArguments().getString("isRead");
    }

    @Override
    protected void initWidgetActions() {

    }
}
