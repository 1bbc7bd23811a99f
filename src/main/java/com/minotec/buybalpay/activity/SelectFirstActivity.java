/*
 * Shows a list that, for type 1, is filled with bank names fetched over HTTPS, and lets the user
 * pick one to go on to SelectSecondActivity. The type comes from the launching intent in initData.
 * It chooses the title and whether a request is sent; types 2 and 3 only set a title.
 * initWidgetAciotns binds an ArrayAdapter to bankNames, and the network callback later appends to
 * that same list and notifies the adapter, so row positions must match allBankInfo's bank list. A
 * result that comes back from the next screen under request code 11 is passed straight to this
 * screen's caller.
 */
package com.minotec.buybalpay.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.bean.BaseResponseParams;
import com.minotec.buybalpay.bean.ResponseParam4AllBankInfo;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.util.SignUtil;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;

public class SelectFirstActivity extends BaseFragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    
    /**
     * Holds the last verified response. onItemClick reads the bank id and name from its list by
     * row position, so the list's order must match bankNames.
     */
    private ResponseParam4AllBankInfo allBankInfo;
    private List<ResponseParam4AllBankInfo.BankInfo> bankList;
    private ListView listView;
    //选择的类型，目前支持银行，省，大类的选择，分别为1，2，3
    private int type;
    private static final int TYPE_BANK = 1;
    private static final int TYPE_PROVINCE = 2;
    private static final int TYPE_CATEGORY = 3;
    private EncryptManager encryptManager;
    private LinkedList<String> bankNames;
    private ArrayAdapter<String> adapter;
    
    private LinearLayout leftLayout;
    private TextView titleView;
    
    private NetHandler netHandler = new NetHandler() {
        
        BaseResponseParams failParams;
        
        @Override
        public void onHttpError(Message msg) {
            super.onHttpError(msg);
        }
        
        @Override
        public void onHttpFailure(Message msg) {
            super.onHttpFailure(msg);
            Gson gson = new Gson();
            failParams = gson.fromJson(msg.obj.toString(), BaseResponseParams.class);
        }
        
        @Override
        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);
        }
        
        // Parses the JSON body and only stores it and fills the list when SignUtil.verfyParams
        // accepts it. A rejected response leaves the list untouched and only shows a toast.
        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            Gson gson = new Gson();
            ResponseParam4AllBankInfo params = gson.fromJson(msg.obj.toString(), ResponseParam4AllBankInfo.class);
            if (SignUtil.verfyParams(encryptManager, params, null)) {
                allBankInfo = params;
                bankList = allBankInfo.getBankList();
                // A missing or empty bank list shows the app's empty-list view and never sets the
                // item listener, so there is nothing to tap.
                if (bankList == null || bankList.size() == 0) {
                    app.showListViewEmpty(SelectFirstActivity.this, listView, "暂无数据");
                } else {
                    
                    for (ResponseParam4AllBankInfo.BankInfo bank : bankList) {
                        bankNames.add(bank.getBankName());
                    }
                    adapter.notifyDataSetChanged();
                    // The item listener is attached only after data is stored, so a tap cannot
                    // read allBankInfo before it is set.
                    listView.setOnItemClickListener(SelectFirstActivity.this);
                }
                
            } else {
                Toast.makeText(SelectFirstActivity.this, "响应验签失败", Toast.LENGTH_SHORT).show();
            }
            
        }
    };
    
    private void initApp() {
        // If the encryption manager cannot be obtained or initialised, the request is skipped and
        // the list stays empty.
        try {
            encryptManager = app.getAdapter(EncryptManager.class);
            encryptManager.initEncrypt();
        } catch (Exception e) {
            return;
        }
        
        String params = RequestUtils.getAllBankInfo(app, encryptManager);
        netHandler.getHttpsResponse(this, Constant.MOBILE_FRONT, params, false);
        
    }
    
    @Override
    protected void initData() {
        bankNames = new LinkedList<String>();
        // Type defaults to 0 when the extra is missing. No case below matches 0, so the screen
        // then shows an empty list with no title set and sends no request.
        type = getIntent().getIntExtra("type", 0);
    }
    
    @Override
    protected void initView() {
        setContentView(R.layout.activity_selectfistmenu);
        leftLayout = (LinearLayout) super.findViewById(R.id.action_bar_left);
        
        titleView = (TextView) super.findViewById(R.id.action_bar_title);
        
    }
    
    @Override
    protected void initWidgetAciotns() {
        listView = (ListView) findViewById(R.id.all_list);
        // The adapter wraps bankNames itself, so additions show up after notifyDataSetChanged.
        // bankNames must already exist, so initData has to run before this method.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, bankNames);
        listView.setAdapter(adapter);
        
        leftLayout.setOnClickListener(this);
        
        switch (type) {
            case TYPE_BANK:
                initApp();
                titleView.setText("选择银行");
                break;
            case TYPE_PROVINCE:
                titleView.setText("选择省");
                break;
            
            case TYPE_CATEGORY:
                titleView.setText("选择大类");
                break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 11 is the request started in onItemClick. On success the returned data is forwarded
        // to this screen's caller and the screen closes; any other result is ignored.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
            return;
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_left:
                finish();
                break;
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, SelectSecondActivity.class);
        intent.putExtra("type", type);
        switch (type) {
            case TYPE_BANK:
                // The position indexes the response's bank list directly; for example, tapping the
                // third row sends the bankId and bankName of element 2.
                intent.putExtra("bankId", allBankInfo.getBankList().get(position).getBankId());
                intent.putExtra("bankName", allBankInfo.getBankList().get(position).getBankName());
                startActivityForResult(intent, 11);
                break;
            
        }
    }
}
