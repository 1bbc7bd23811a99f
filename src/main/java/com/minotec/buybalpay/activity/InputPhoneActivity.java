/*
 * Collects and validates a mobile number, then requests an SMS verification code for it. A number
 * passed in the intent is pre-filled and locked; otherwise a text watcher greys the next button
 * until exactly eleven characters pass StringUtil.isMobleNumber. The next button checks the number
 * again and sends the encrypted code request through msgCodeHandler. On success,
 * GetPhomeCodeActivity is opened with the number and this screen finishes.
 */
package com.minotec.buybalpay.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.minotec.framework.utils.StringUtil;

/**
 * 验证手机号码
 */

public class InputPhoneActivity extends BaseFragmentActivity implements
         View.OnClickListener {
    private TextView titleView;
    private LinearLayout backLayout;
    private EditText phoneEdit;
    private ImageView clearButton;
    private Button nextButton;
    /**
     * Holds the intent's number at first and is overwritten with the field's text when next is
     * tapped, so the typed number is the one forwarded.
     */
    private String phoneNum;
    private EncryptManager encryptManager;

    private NetHandler msgCodeHandler = new NetHandler() {
        // 获取短信验证码
        @Override
        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);
        }

        @Override
        public void onHttpFailure(Message msg) {
            super.onHttpFailure(msg);
        }

        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            // On success, the shared encrypt manager reference is dropped and the validated number
            // is handed to the code-entry screen.
            encryptManager = null;
            Intent intent = new Intent(InputPhoneActivity.this, GetPhomeCodeActivity.class);
            intent.putExtra("phoneNum", phoneNum);
            startActivity(intent);
            finish();
        }
    };

    @Override
    public View[] filterViewByIds() {
        // Returns the phone field and the next button to the base class's filterViewByIds hook.
        return new View[]{phoneEdit, nextButton};
    }

    @Override
    public int[] hideSoftByEditViewIds() {
        // Returns the phone field's id to the base class's hideSoftByEditViewIds hook.
        return new int[]{R.id.phone_edt};
    }

    //短信验证码
    public void getMessgeCode(String phonenum) {
        // Initialises encryption before building the SMS-code request; an init exception is only
        // printed and the request is still sent.
        encryptManager = app.getAdapter(EncryptManager.class);
        try {
            encryptManager.initEncrypt();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The number passed in is sent with the mode string "1".
        String params = RequestUtils.getMsgCode(app, encryptManager, phonenum, "1");
        msgCodeHandler.getHttpsResponse(this, Constant.MOBILE_FRONT, params, false);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The extra can be absent, which leaves phoneNum null and the field empty.
        phoneNum = intent.getStringExtra("phoneNum");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_inputphone);
    }

    @Override
    protected void initWidgetAciotns() {
        backLayout = (LinearLayout) findViewById(R.id.action_bar_left);
        titleView = (TextView) findViewById(R.id.action_bar_title);
        nextButton = (Button) findViewById(R.id.next_bt);
        phoneEdit = (EditText) findViewById(R.id.phone_edt);
        clearButton = (ImageView) findViewById(R.id.clear_bt);

        titleView.setText("验证手机号码");

        nextButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        // The pre-fill happens before the text watcher is added, so this setText does not trigger
        // the watcher's reset, and the button keeps the white, enabled look.
        if (!StringUtil.isEmpty(phoneNum)) {
            phoneEdit.setText(phoneNum);
            clearButton.setVisibility(View.GONE);
            phoneEdit.setFocusable(false);
            nextButton.setTextColor(Color.WHITE);
            nextButton.setBackgroundResource(R.drawable.btn_titlcolir);
        }
        // 手机号码输入监听
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit first resets the button to its grey look, so it only turns white
                // again through the 11-character check below.
                nextButton.setBackgroundResource(R.drawable.btn_gray);
                nextButton.setTextColor(getResources().getColor(R.color.six_nine));

                if (s.length() == 0) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
                // Only a length of exactly 11 is checked: a valid number turns the button white,
                // an invalid one shows a toast, and any other length stays grey.
                if (s.length() == 11) {
                    if (!StringUtil.isMobleNumber(s.toString())) {
                        Toast.makeText(InputPhoneActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    } else {
                        nextButton.setTextColor(Color.WHITE);
                        nextButton.setBackgroundResource(R.drawable.btn_titlcolir);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_bt:
                phoneEdit.setText("");
                break;
            case R.id.next_bt:
                // The click handler validates independently of the button's colour, so a grey
                // button still reaches these checks when tapped.
                phoneNum = phoneEdit.getText().toString();
                if (StringUtil.isEmpty(phoneNum)) {
                    Toast.makeText(InputPhoneActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!StringUtil.isMobleNumber(phoneNum)) {
                    Toast.makeText(InputPhoneActivity.this, "请输入有效手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 获取手机验证码
                getMessgeCode(phoneNum);
                break;
            case R.id.action_bar_left:
                finish();
                break;
            default:
                break;
        }
    }
}
