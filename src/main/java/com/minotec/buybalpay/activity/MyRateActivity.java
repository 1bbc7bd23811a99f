/*
 * Shows the fee rules for the user's level. initWidgetAciotns binds the views and calls
 * getSearchleve with the stored level. It initializes encryptManager and sends the fee request.
 * netHandler's onHttpSuccess parses the reply and passes the first pay-way entry to initCrsh.
 * initCrsh writes the single and daily limits, then the fee as a percentage with optional floor
 * and cap, or a fixed amount per transaction.
 */
package com.minotec.buybalpay.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.bean.ResponseParamsMyrate;
import com.minotec.buybalpay.model.RateDao;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.google.gson.Gson;

import java.util.List;

/**
 * 我的费率界面
 *
 */
public class MyRateActivity extends BaseFragmentActivity implements View.OnClickListener{
	
	private TextView titleView;
	private LinearLayout leftButton;
	private EncryptManager encryptManager;
	private TextView limitView;
	private TextView feeView;
	private TextView settlementView;
	/**
	 * Keeps the whole pay-way list from the last reply, although only its first element is
	 * displayed.
	 */
	private List<RateDao> rateList;
	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_my_rate);
	}

	@Override
	protected void initWidgetAciotns() {
		titleView = (TextView)findViewById(R.id.action_bar_title);
		titleView.setText("我的费率");
		leftButton = (LinearLayout)findViewById(R.id.action_bar_left);
		limitView=(TextView)findViewById(R.id.limitamt_tv);
		settlementView=(TextView)findViewById(R.id.settlement_tv);
		feeView=(TextView)findViewById(R.id.fee_tv);
		leftButton.setOnClickListener(this);
		
		getSearchleve(app.getBaseBean().getLevel());//获取等级费率数据
	}

	//网络请求根据等级获取支付方式费率
	public void getSearchleve(String level){
			
			encryptManager = app.getAdapter(EncryptManager.class);
			try {
				// A failure here is only printed; the request below is still built and sent.
				encryptManager.initEncrypt();
			} catch (Exception e) {
				e.printStackTrace();
			}
			String params = RequestUtils.getFee(app,encryptManager,level);
			//发送请求,根据等级获取费率
			netHandler.getHttpsResponse(MyRateActivity.this,Constant.MOBILE_FRONT,params);
		}
		private NetHandler netHandler = new NetHandler(){
	        @Override
	        public void onHttpStart(Message msg) {
	            super.onHttpStart(msg);
	        }
	        @Override
	        public void onHttpSuccess(Message msg) {
	            super.onHttpSuccess(msg);
	            Gson gson = new Gson();
	            // Only the first pay-way entry is shown; with none, the screen shows no rate.
	            ResponseParamsMyrate params =gson.fromJson(msg.obj.toString(), ResponseParamsMyrate.class);
	            rateList=params.getPayWayList();
	            if (rateList == null || rateList.isEmpty()) {
	                return;
	            }
	            initCrsh(rateList.get(0)); //初始化获取手续费    		
	        }
	    };

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.action_bar_left:
				this.finish();
				break;
			}
		}
		//初始化收款数据
		protected void initCrsh(RateDao rate) {
			String feetype=rate.getFeetype();//费率类型 1-百分比、2-固定值
			// The limits line is written for every fee type, before the type is checked.
			limitView.setText("单笔上限" +rate.getSignleRule()+" 当日上限" +rate.getDayRule());
			if(TextUtils.equals(feetype, "1")){//百分比
				// The rate is a fraction, e.g. "0.006" gives 0.006*100 = 0.6, shown as "0.6%"; a
				// non-numeric string makes parseDouble throw.
				double feeRate=Double.parseDouble(rate.getFeeRate());  
				feeView.setText(String.valueOf((float)(feeRate*100)+"%"));
				// "-1" marks a missing bound, e.g. lower "-1" and upper "20" shows only the
				// 20-yuan cap; with both bounds set, both are shown.
				if(TextUtils.equals(rate.getLowerlimit(), "-1")&&!TextUtils.equals(rate.getUpperlimit(), "-1")){//封顶费率
					settlementView.setText("手续费封顶"+rate.getUpperlimit()+"元");
				}else if(!TextUtils.equals(rate.getLowerlimit(), "-1")&&TextUtils.equals(rate.getUpperlimit(), "-1")){//最低费率
					settlementView.setText("手续费最低"+rate.getLowerlimit()+"元");
				}else if(TextUtils.equals(rate.getUpperlimit(), "-1")&& TextUtils.equals(rate.getLowerlimit(), "-1")){
					settlementView.setText("");
				}else{//不等于-1输出
					settlementView.setText("手续费最低"+rate.getLowerlimit()+"元手续费封顶"+rate.getUpperlimit()+"元");
				}
			}else if(TextUtils.equals(feetype, "2")){//固定值
				// A fee type other than "1" or "2" leaves the fee and settlement views unchanged.
				settlementView.setText(rate.getSettlement()+"元/每笔");
			}
			
		}
}
