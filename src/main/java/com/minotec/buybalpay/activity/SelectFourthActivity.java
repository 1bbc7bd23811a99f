/*
 * Lists the sub-banks for one bank in one city, lets the user narrow the list by typing, and
 * returns the chosen entry to the caller. initData reads the bank, province and city from the
 * intent. For type 1, initWidgetAciotns shows these in three header views and sends a signed HTTPS
 * request. The success callback fills displayNames, which backs the adapter, and stores
 * pmsBankList; the text watcher then rebuilds displayNames from pmsBankList and collects matches
 * in matchedBanks. The filtering flag tells the item click whether a row position refers to
 * matchedBanks or to the full response list.
 */
package com.minotec.buybalpay.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.bean.BaseResponseParams;
import com.minotec.buybalpay.bean.ResponseParam4BankInfo;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.weight.ClearEditText;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.util.SignUtil;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SelectFourthActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ListView listView;
    private EncryptManager encryptManager;
    private ResponseParam4BankInfo bankInfo;
    /**
     * Stays null until a verified response arrives, and the text watcher checks for that before it
     * filters.
     */
    private ArrayList<ResponseParam4BankInfo.PmsBankInfo> pmsBankList;
    /**
     * Backing list of the adapter. Every rebuild clears and refills it and then notifies the
     * adapter, so its order defines the row positions.
     */
    private LinkedList<String> displayNames;
    //选择的银行id
    private String bankId;
    //用于获取银行信息的市区Id
    private String cityId;
    
    private String bankName;
    
    private String provId;
    private String provName;
    private String cityName;
    
    private ArrayAdapter<String> adapter;
    private TextView firstNameView;
    private TextView secondNameView;
    private TextView thirdNameView;
    
    private int type;
    private LinearLayout leftLayout;
    private TextView titleView;
    
    /**
     * 筛选后的银行实体列表
     */
    private List<ResponseParam4BankInfo.PmsBankInfo> matchedBanks;
    
    // 是否在搜索,用于判断选择的是搜索数据还是源数据
    private boolean filtering = false;
    
    /**
     * Builds a dialog from dialog_cancel with the given text as content. Because it is not
     * cancelable, its button is the only way out, and pressing it both dismisses the dialog and
     * finishes this activity.
     */
    private void showMessageDialog(String title) {
        View longinview = getLayoutInflater().inflate(R.layout.dialog_cancel, null);
        TextView tvtitle = (TextView) longinview.findViewById(R.id.tv_dialog_title);
        TextView tvcontent = (TextView) longinview.findViewById(R.id.tv_dialog_content);
        final TextView tvcannel = (TextView) longinview.findViewById(R.id.tv_dialog_button);
        tvcontent.setText(title);
        AlertDialog.Builder ab = new AlertDialog.Builder(SelectFourthActivity.this,
            AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        ab.setView(longinview);
        ab.setCancelable(false);
        final AlertDialog ad = ab.create();
        Window wi = ad.getWindow();
        WindowManager.LayoutParams wl = wi.getAttributes();
        wl.alpha = 0.900000f;
        wi.setAttributes(wl);
        ad.show();
        
        tvcannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad.dismiss();
                SelectFourthActivity.this.finish();
                
            }
        });
        
    }
    
    private NetHandler netHandler = new NetHandler() {
        
        @Override
        public void onHttpError(Message msg) {
            super.onHttpError(msg);
        }
        
        @Override
        public void onHttpFailure(Message msg) {
            super.onHttpFailure(msg);
            Gson gson = new Gson();
            BaseResponseParams params = gson.fromJson(msg.obj.toString(), BaseResponseParams.class);
        }
        
        @Override
        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);
        }
        
        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            Gson gson = new Gson();
            bankInfo = gson.fromJson(msg.obj.toString(), ResponseParam4BankInfo.class);
            if (!SignUtil.verfyParams(encryptManager, bankInfo, null)) {
                Toast.makeText(SelectFourthActivity.this, getString(R.string.encrypt_manager_error),
                    Toast.LENGTH_SHORT).show();
            } else {
                // The names are cleared and refilled from the verified response. A null bank list
                // leaves them empty, and the check below then shows the empty-list view.
                displayNames.clear();
                if (bankInfo.getPmsBankList() != null) {
                    for (ResponseParam4BankInfo.PmsBankInfo pmsBank : bankInfo.getPmsBankList()) {
                        displayNames.add(pmsBank.getPmsBankNm());
                    }
                }
                
                pmsBankList = bankInfo.getPmsBankList();
                if (pmsBankList == null || pmsBankList.size() == 0) {
                    app.showListViewEmpty(SelectFourthActivity.this, listView, "暂无数据");
                } else {
                    adapter.notifyDataSetChanged();
                    
                    if (displayNames.size() < 1) {
                        showMessageDialog("未查询到相关数据");
                    }
                }
            }
        }
    };
    
    /**
     * Sends the request for the given bank and city. If the encryption manager cannot be obtained
     * or initialised, no request is sent and the list stays empty.
     */
    private void loadPmsBanks(String bankId, String cityId) {
        try {
            encryptManager = app.getAdapter(EncryptManager.class);
            encryptManager.initEncrypt();
        } catch (Exception e) {
            return;
        }
        
        String params = RequestUtils.getBankInfo(app, encryptManager, bankId, cityId);
        netHandler.getHttpsResponse(this, Constant.MOBILE_FRONT, params, false);
    }
    
    @Override
    protected void initData() {
        Intent intent = getIntent();
        bankId = intent.getStringExtra("bankId");
        bankName = intent.getStringExtra("bankName");
        provName = intent.getStringExtra("provName");
        provId = intent.getStringExtra("provId");
        cityId = intent.getStringExtra("cityId");
        cityName = intent.getStringExtra("cityName");
        // Only type 1 starts a load in initWidgetAciotns. Any other value, including the default
        // 0, leaves the list empty.
        type = intent.getIntExtra("type", 0);
        displayNames = new LinkedList<String>();
        // Created here so the text watcher can clear and fill it on every keystroke.
        matchedBanks = new ArrayList<ResponseParam4BankInfo.PmsBankInfo>();
    }
    
    @Override
    protected void initView() {
        setContentView(R.layout.activity_selectfistmenu);
        titleView = (TextView) findViewById(R.id.action_bar_title);
        leftLayout = (LinearLayout) findViewById(R.id.action_bar_left);
        leftLayout.setOnClickListener(this);
        LinearLayout ll_filter_edit = (LinearLayout) findViewById(R.id.ll_filter_edit);
        // Shows the filter row of the shared activity_selectfistmenu layout. The other selection
        // screens use the same layout but do not make this row visible.
        ll_filter_edit.setVisibility(View.VISIBLE);
        // 输入框中的文字监听,用于根据输入框中的内容来筛选要显示的数据
        ClearEditText mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
        mClearEditText.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 数据尚未加载时无可筛选内容
                if (pmsBankList == null) {
                    return;
                }
                displayNames.clear();
                // A non-empty query keeps the rows whose name contains the text as a
                // case-sensitive substring. For example, with names A-North, B-South and A-East,
                // typing "A-" leaves two rows, and tapping row 1 picks A-East.
                if (!TextUtils.isEmpty(s.toString())) {
                    
                    filtering = true;
                    matchedBanks.clear();
                    for (int i = 0; i < pmsBankList.size(); i++) {
                        if (pmsBankList.get(i).getPmsBankNm().contains(s.toString())) {
                            // Each match copies its bank number and name into the object returned
                            // by bankInfo.getPmsBankInfo() and adds it to matchedBanks, in the
                            // same order as displayNames.
                            ResponseParam4BankInfo.PmsBankInfo pmsBank = bankInfo.getPmsBankInfo();
                            pmsBank.setInterBankNo(pmsBankList.get(i).getInterBankNo());
                            pmsBank.setPmsBankNm(pmsBankList.get(i).getPmsBankNm());
                            matchedBanks.add(pmsBank);
                            displayNames.add(pmsBankList.get(i).getPmsBankNm());
                        }
                    }
                    
                } else {
                    // An empty query restores every name in response order, so row positions once
                    // again index bankInfo's list directly.
                    filtering = false;
                    for (int i = 0; i < pmsBankList.size(); i++) {
                        
                        displayNames.add(pmsBankList.get(i).getPmsBankNm());
                    }
                }
                // One notification after the full rebuild, so the adapter never draws a
                // half-filled list.
                adapter.notifyDataSetChanged();
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {}
        });
        
    }
    
    @Override
    protected void initWidgetAciotns() {
        listView = (ListView) findViewById(R.id.all_list);
        firstNameView = (TextView) findViewById(R.id.tv_firstname);
        secondNameView = (TextView) findViewById(R.id.secondName);
        thirdNameView = (TextView) findViewById(R.id.thirdName);
        firstNameView.setVisibility(View.VISIBLE);
        secondNameView.setVisibility(View.VISIBLE);
        thirdNameView.setVisibility(View.VISIBLE);
        // The adapter wraps displayNames, so the list shows what the callback and the watcher put
        // there after they call notifyDataSetChanged.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, displayNames);
        listView.setAdapter(adapter);
        
        switch (type) {
            case 1:
                // The request runs asynchronously, so the header labels and title are set while
                // the list is still empty.
                loadPmsBanks(bankId, cityId);
                firstNameView.setText(bankName);
                secondNameView.setText(provName);
                thirdNameView.setText(cityName);
                titleView.setText("选择区");
                
                break;
            
        }
        
        // 选中某个条目后,将该条目的银行信息关键数据返回给调用者
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Row positions follow displayNames. While a query is active they index
                // matchedBanks; otherwise they index the response list, and both are built in that
                // same order.
                if (filtering) {
                    // 返回通行编号和银行名称给调用者
                    intent.putExtra("PmsBankNm", matchedBanks.get(position).getPmsBankNm());
                    intent.putExtra("InterBankNo", matchedBanks.get(position).getInterBankNo());
                } else {
                    // 返回通行编号和银行名称给调用者
                    intent.putExtra("PmsBankNm", bankInfo.getPmsBankList().get(position).getPmsBankNm());
                    intent.putExtra("InterBankNo", bankInfo.getPmsBankList().get(position).getInterBankNo());
                }
                // 其他所需数据也返回给调用者
                intent.putExtra("bankId", bankId);
                intent.putExtra("provId", provId);
                intent.putExtra("cityId", cityId);
                intent.putExtra("bankName", bankName);
                // The result is set before finish() so it is delivered to the caller when this
                // activity closes.
                setResult(RESULT_OK, intent);
                finish();
            }
            
        });
        
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_left:
                finish();
                break;
        }
        
    }
}
