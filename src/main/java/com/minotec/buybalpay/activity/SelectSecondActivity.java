/*
 * Second step of the selection: for type 1 it fetches the province list over HTTPS and shows the
 * bank chosen earlier as a header. A tap starts SelectThirdActivity with the bank and the chosen
 * province under request code 12. initData reads the values from the intent and initView inflates
 * the shared layout. initWidgetAciotns then binds the adapter over names and decides by type
 * whether to load; types 2 and 3 only set header text and a title. A successful result under code
 * 12 is passed straight on to this screen's caller.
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
import com.minotec.buybalpay.bean.ResponseParam4ProvinceInfo;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.util.SignUtil;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;

public class SelectSecondActivity extends BaseFragmentActivity implements View.OnClickListener,
                                                             AdapterView.OnItemClickListener {
    private ListView listView;
    /**
     * The verified province list. onItemClick indexes it by row position, which matches the order
     * of names.
     */
    private List<ResponseParam4ProvinceInfo.ProvinceInfo> provinces;
    private EncryptManager encryptManager;
    private LinkedList<String> names;
    private ArrayAdapter<String> adapter;
    
    private String bankId;
    private String bankName;
    
    private String provId;
    private String provName;
    
    private TextView firstNameView;
    //选择的类型，目前支持银行，省，大类的选择，分别为1，2，3
    private int type;
    
    private int parentId;
    private int regionId;
    private String regionName;
    private int selectPosition;
    private String categoryId;
    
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
        
        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            Gson gson = new Gson();
            ResponseParam4ProvinceInfo params = gson.fromJson(msg.obj.toString(),
                ResponseParam4ProvinceInfo.class);
            // Provinces are accepted only after the signature check. names is cleared before it is
            // refilled, so a repeated response does not duplicate rows.
            if (SignUtil.verfyParams(encryptManager, params, null)) {
                provinces = params.getProvList();
                names.clear();
                // A missing or empty list shows the app's empty-list view instead of rows.
                if (provinces == null || provinces.size() == 0) {
                    app.showListViewEmpty(SelectSecondActivity.this, listView, "暂无数据");
                } else {
                    for (ResponseParam4ProvinceInfo.ProvinceInfo pro : provinces) {
                        names.add(pro.getProvName());
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(SelectSecondActivity.this, getString(R.string.encrypt_manager_error),
                    Toast.LENGTH_SHORT).show();
            }
        }
    };
    
    /**
     * If the encryption manager cannot be obtained or initialised, no province request is sent.
     */
    private void initApp() {
        try {
            encryptManager = app.getAdapter(EncryptManager.class);
            encryptManager.initEncrypt();
        } catch (Exception e) {
            return;
        }
        
        String params = RequestUtils.getProvinceInfo(app, encryptManager);
        netHandler.getHttpsResponse(this, Constant.MOBILE_FRONT, params, false);
    }
    
    @Override
    protected void initData() {
        names = new LinkedList<String>();
        bankId = getIntent().getStringExtra("bankId");
        bankName = getIntent().getStringExtra("bankName");
        parentId = getIntent().getIntExtra("parentId", 0);
        // regionId is read from the extra named regionId1 and categoryId from bigId, so callers
        // must use those exact keys.
        regionId = getIntent().getIntExtra("regionId1", 0);
        regionName = getIntent().getStringExtra("regionName");
        selectPosition = getIntent().getIntExtra("selectPosition", -1);
        categoryId = getIntent().getStringExtra("bigId");
        // Defaults to 0 when missing; no case below matches 0, so nothing loads and no title is
        // set.
        type = getIntent().getIntExtra("type", 0);
    }
    
    @Override
    protected void initView() {
        setContentView(R.layout.activity_selectfistmenu);
        titleView = (TextView) findViewById(R.id.action_bar_title);
        leftLayout = (LinearLayout) findViewById(R.id.action_bar_left);
    }
    
    @Override
    protected void initWidgetAciotns() {
        listView = (ListView) findViewById(R.id.all_list);
        firstNameView = (TextView) findViewById(R.id.tv_firstname);
        firstNameView.setVisibility(View.VISIBLE);
        leftLayout.setOnClickListener(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        switch (type) {
            case 1:
                initApp();
                firstNameView.setText(bankName);
                titleView.setText("选择省");
                break;
            case 2:
                firstNameView.setText(regionName);
                titleView.setText("选择市");
                break;
            case 3:
                titleView.setText("选择小类");
                break;
        }
        // The listener is set for every type, but with no data loaded the list has no rows, so no
        // tap can reach provinces while it is null.
        listView.setOnItemClickListener(this);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 12 is the request from onItemClick. On success its data is forwarded unchanged and
        // this screen closes; other results are ignored.
        if (requestCode == 12 && resultCode == RESULT_OK) {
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
        Intent intent = new Intent();
        intent.setClass(this, SelectThirdActivity.class);
        intent.putExtra("type", type);
        // Only type 1 starts the next screen; for other types a tap does nothing.
        switch (type) {
            case 1:
                // The position indexes provinces directly; for example, row 0 sends the first
                // province's id and name together with the bank carried over from the intent.
                provId = provinces.get(position).getProvId();
                provName = provinces.get(position).getProvName();
                intent.putExtra("bankName", bankName);
                intent.putExtra("bankId", bankId);
                intent.putExtra("provId", provId);
                intent.putExtra("provName", provName);
                startActivityForResult(intent, 12);
                break;
            
        }
        
    }
    
}
