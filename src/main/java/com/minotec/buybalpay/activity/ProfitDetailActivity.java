/*
 * Shows the earnings breakdown for one lower-level phone number passed in the launching intent
 * under "lowPhoneNum". initData reads that number and sets up round avatar loading, initView binds
 * the views, and initWidgetAciotns wires the buttons and sends an encrypted request. getuserDtail
 * relies on lowPhone and on the views already being bound. On success, netHandler parses the JSON
 * reply into details and attaches a DetailAdapter, which lists the entries in reverse order. It
 * then sizes a vertical line image to the full list height. The up button opens ProfitActivity
 * with three strings taken from the shared base bean.
 */
package com.minotec.buybalpay.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.bean.ResPonseParamsuserdetai;
import com.minotec.buybalpay.model.DetailDao;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.weight.CakeView;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.pribevan.chpaysdk.encryutil.StringUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class ProfitDetailActivity extends BaseFragmentActivity {
	private ListView listView;
	private LinearLayout leftBar;
	private ImageLoader imageLoader;
	private String lowPhone;
	private TextView titleView;
	private Button upButton;
	private ImageView lineView;
	private RelativeLayout rootLayout;
	/**
	 * Set only by a successful reply; the adapter is created right after it is assigned, because
	 * getCount would fail on a null list.
	 */
	private List<DetailDao> details;
	private DisplayImageOptions imageOptions;
	private EncryptManager encryptManager;
	private NetHandler netHandler = new NetHandler() {
		@Override
		public void onHttpError(Message msg) {
			super.onHttpError(msg);
		}

		@Override
		public void onHttpFailure(Message msg) {
			super.onHttpFailure(msg);
		}

		@Override
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		}

		@Override
		public void onHttpSuccess(final Message msg) {
			super.onHttpSuccess(msg);
			Gson gson = new Gson();
			ResPonseParamsuserdetai resdetai = gson.fromJson(msg.obj.toString(), ResPonseParamsuserdetai.class);
			details = resdetai.getAmtList();
			listView.setAdapter(new DetailAdapter());
			// Posted so the sizing runs after the current message, once the new adapter is
			// attached to the list.
			rootLayout.post(new Runnable() {
				@Override
				public void run() {
					ViewGroup.LayoutParams params = lineView.getLayoutParams();
					params.width = CakeView.dip2px(ProfitDetailActivity.this, 1.5f);
					// The line spans every row plus 60dp; for example, three 80px rows with a 2px
					// divider give 80*3 + 2*2 = 244px, plus 60dp converted to pixels.
					params.height = getTotalHeightofListView(listView) + CakeView.dip2px(ProfitDetailActivity.this, 60f);
					lineView.setLayoutParams(params);
				}
			});
		}
	};

	/**
	 * Shows details newest-last-first: display position p reads index size-p-1, so with five
	 * entries position 0 shows index 4 and position 4 shows index 0.
	 */
	class DetailAdapter extends BaseAdapter {
		/**
		 * One holder field is shared by all rows and reassigned on every getView call before use.
		 */
		DetailViewHolder holder;
		@Override
		public int getCount() {
			return details.size();
		}

		@Override
		public Object getItem(int position) {
			return details.get(details.size() - position - 1);
		}

		@Override
		public long getItemId(int position) {
			// The id is the display position, not the index into details.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row already carries its holder in the tag, so inflation and lookups
			// happen only for new rows.
			if (convertView == null) {
				convertView = LayoutInflater.from(ProfitDetailActivity.this).inflate(R.layout.profitdetail_listview_item,
						null);
				holder = new DetailViewHolder();
				holder.quanImage = (ImageView) convertView.findViewById(R.id.quan_iv);
				holder.headImage = (ImageView) convertView.findViewById(R.id.head_iv);
				holder.phoneNumText = (TextView) convertView.findViewById(R.id.phone_num_tv);
				holder.tradeAmtText = (TextView) convertView.findViewById(R.id.trade_amt_tv);
				holder.levelText = (TextView) convertView.findViewById(R.id.leve_str_tv);
				convertView.setTag(holder);
			} else {
				holder = (DetailViewHolder) convertView.getTag();
			}
			// Ring colour cycles by display position: 0 red, 1 yellow, 2 green, 3 red again.
			if (position % 3 == 0) {
				holder.quanImage.setImageResource(R.drawable.red_quan);
			} else if (position % 3 == 1) {
				holder.quanImage.setImageResource(R.drawable.yellow_quan);
			} else if (position % 3 == 2) {
				holder.quanImage.setImageResource(R.drawable.green_quan);
			}
			imageLoader.displayImage(details.get(details.size()-position-1).getImg(), holder.headImage, imageOptions);
			// A row whose phone matches the logged-in user's phone shows "我" ("me") instead of a
			// number.
			if (TextUtils.equals(app.getBaseBean().getPhoneNum(), details.get(details.size() - position - 1).getPhoneNum())) {
				holder.phoneNumText.setText("我");
			} else {
				if (position == 1) {
					holder.phoneNumText
							.setText(details.get(details.size() - position - 1).getPhoneNum());
				} else {
					// Other numbers are shown through StringUtil.encryPhone.
					holder.phoneNumText
							.setText(StringUtil.encryPhone(details.get(details.size() - position - 1).getPhoneNum()));
				}
			}
			holder.tradeAmtText
					.setText("交易金额" + details.get(details.size() - position - 1).getAmt());
			holder.levelText.setText(details.get(details.size() - position - 1).getLevel());
			return convertView;
		}

		class DetailViewHolder {
			ImageView quanImage, headImage;
			TextView phoneNumText, tradeAmtText, levelText;
		}
	}

	/**
	 * Measures every row by calling the adapter's getView with no recycled view and unbounded
	 * specs, then sums the heights plus one divider between each pair of rows. Returns 0 when no
	 * adapter is set.
	 */
	public int getTotalHeightofListView(ListView listView) {
		ListAdapter mAdapter = listView.getAdapter();
		if (mAdapter == null) {
			return 0;
		}
		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View mView = mAdapter.getView(i, null, listView);
			mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += mView.getMeasuredHeight();
		}
		totalHeight += listView.getDividerHeight() * (mAdapter.getCount() - 1);
		return totalHeight;
	}

	public void getuserDtail() {
		// The encrypt manager is initialised before the request is built; an init failure is only
		// printed, and the request is still sent.
		encryptManager = app.getAdapter(EncryptManager.class);
		try {
			encryptManager.initEncrypt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String dataString = RequestUtils.getUserLeveNum(app, encryptManager, lowPhone);
		netHandler.getHttpsResponse(this, Constant.MOBILE_FRONT, dataString, true);
	}

	@Override
	protected void initData() {
		lowPhone = getIntent().getStringExtra("lowPhoneNum");
		imageLoader = ImageLoader.getInstance();
		// Avatars are cached in memory and on disk, honour EXIF orientation, and are drawn with
		// rounded corners at exact scale.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(360)).imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activty_profitdetail);
		rootLayout = (RelativeLayout) findViewById(R.id.all_rl);
		lineView = (ImageView) findViewById(R.id.line_tv);
		listView = (ListView) findViewById(R.id.profitdetail_lv);
		leftBar = (LinearLayout) findViewById(R.id.action_bar_left);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		upButton = (Button) findViewById(R.id.ihaveup_tv);
	}

	@Override
	protected void initWidgetAciotns() {
		leftBar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		upButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ProfitDetailActivity.this, ProfitActivity.class);
				// ProfitActivity receives the month profit, expand-user and up-profit strings from
				// the base bean, with typeclass 3.
				intent.putExtra("monthProfiStr", app.getBaseBean().getMonthProfiStr());
				intent.putExtra("expanduserStr", app.getBaseBean().getExpanduserStr());
				intent.putExtra("upProfitStr", app.getBaseBean().getUpProfitStr());
				intent.putExtra("typeclass", 3);
				startActivity(intent);
			}
		});
		titleView.setText("收益分析");
		// The detail request is sent once, after the listeners and title are set.
		getuserDtail();
	}
}
