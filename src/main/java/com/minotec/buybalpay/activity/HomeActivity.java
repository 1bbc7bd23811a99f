/*
 * Hosts the app's three main tabs (home, bill and my) in a HomeViewPager driven by HomeAdapter,
 * and keeps the pager and the radio buttons in step in both directions. The bill button and the
 * message-count view are stored in the app's base bean. A JPush alias based on the stored phone
 * number is registered while the view is built. Two back presses within two seconds clear the
 * stored login state and exit the app. The IBindFragmentCallback method invalldate lets a caller
 * select the bill tab.
 */
package com.minotec.buybalpay.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.adapter.HomeAdapter;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.util.LogUtils;
import com.minotec.buybalpay.weight.DataSynEvent;
import com.minotec.buybalpay.weight.HomeViewPager;
import com.minotec.buybalpay.weight.IBindFragmentCallback;
import com.minotec.framework.utils.Myselector;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("NewApi")
public class HomeActivity extends BaseFragmentActivity implements IBindFragmentCallback {

    private HomeViewPager homeViewPager;
    private RadioButton homeButton;
    private RadioButton billButton;
    private RadioButton myButton;
    private TextView msgNumView;

    /**
     * The time of the last back press that showed the exit hint; 0 means no press has happened
     * yet.
     */
    private long lastBackTime = 0;
    private HomeAdapter homeAdapter;
    private Handler handler = new Handler();

    @Override
    protected void initData() {
        homeAdapter = new HomeAdapter(getSupportFragmentManager());
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
        homeViewPager = (HomeViewPager) findViewById(R.id.view_pager);
        homeButton = (RadioButton) findViewById(R.id.btn_home);
        billButton = (RadioButton) findViewById(R.id.btn_bill);
        // The selector indices 0, 1 and 2 passed to Myselector match the page indexes of home,
        // bill and my.
        myButton = (RadioButton) findViewById(R.id.btn_my);

        // 首页
        homeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, Myselector.setSelector(HomeActivity.this,0), null, null);
        // 我的
        myButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, Myselector.setSelector(HomeActivity.this,2), null, null);
        // 账单
        billButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, Myselector.setSelector(HomeActivity.this,1), null, null);

        msgNumView = (TextView) findViewById(R.id.tv_msg_num);
        // Stores the bill button and the badge view in the base bean, so any code that holds the
        // app's base bean can reach them.
        app.getBaseBean().setBtn_own(billButton);
        app.getBaseBean().setTv_msg_num(msgNumView);

        // The alias is read from the base bean, so the phone number must already be stored there
        // when the view is built.
        registJpush();
    }

    @Override
    protected void initWidgetAciotns() {
        homeViewPager.setAdapter(homeAdapter);
        homeViewPager.setNotTouchScoll(true);

        // Keeps up to three pages on each side of the current one alive, so none of the three tab
        // fragments is destroyed when the user switches tabs.
        homeViewPager.setOffscreenPageLimit(3);
        homeViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Checks the radio button that matches the page; positions other than 0–2 do
                // nothing.
                switch (position) {
                    case 0:
                        homeButton.setChecked(true);
                        break;
                    case 1:
                        billButton.setChecked(true);
                        break;
                    case 2:
                        myButton.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing false switches the page without the smooth-scroll animation; the other
                // two buttons do the same.
                homeViewPager.setCurrentItem(0, false);
            }
        });
        myButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeViewPager.setCurrentItem(2, false);
            }
        });
        billButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeViewPager.setCurrentItem(1, false);
                // Besides switching to page 1, tapping the bill button posts a DataSynEvent tagged
                // "bill" on the default EventBus for its subscribers.
                EventBus.getDefault().post(new DataSynEvent("bill"));
            }
        });
        //进入App时默认选中首页
        homeButton.setChecked(true);
    }

    @Override
    public void invalldate(String msg) {
        // The message "3" checks the bill button and moves to page 1; any other message only
        // checks the bill button and leaves the page unchanged.
        if (TextUtils.equals("3", msg)) {
            billButton.setChecked(true);
            homeViewPager.setCurrentItem(1, false);
        } else {
            billButton.setChecked(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // For example, if the first press is at t, a second press at t+1500 ms exits,
                // while one at t+2500 ms only shows the hint again and resets the timer.
                if (System.currentTimeMillis() - lastBackTime > 2000) {
                    Toast.makeText(getApplicationContext(), getString(R.string.press_again_exit), Toast.LENGTH_SHORT).show();
                    lastBackTime = System.currentTimeMillis();
                } else {
                    if(app!=null){
                        // Clears the login flag, phone number, user id and version-check flag in
                        // the base bean before calling app.exit.
                        app.getBaseBean().setLogin(false);
                        app.getBaseBean().setPhoneNum("");
                        app.getBaseBean().setUserId("");
                        app.getBaseBean().setCheckVersion(false);
                        app.exit();
                    }
                    finish();
                }
                // Returning true consumes the back key, so the default back handling does not also
                // finish the activity.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 极光推送别名设置
     */
    public void registJpush() {
        //别名
        String alias = app.getBaseBean().getPhoneNum();
        //极光推送
        JPushInterface.setAlias(getApplication(), alias,
                new TagAliasCallback() {

                    @Override
                    public void gotResult(int code, String alias,
                                          Set<String> tags) {
                        // Code 0 means the alias was set; on any other code the result is logged
                        // and registJpush is called again, so each failure starts a new attempt.
                        switch (code) {
                            case 0:
                                LogUtils.d("注册别名：" + "成功");
                                break;
                            default:
                                LogUtils.d("注册别名：" + "失败");
                                registJpush();
                                break;
                        }
                    }

                });
    }

}
