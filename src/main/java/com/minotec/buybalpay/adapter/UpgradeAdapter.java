/*
 * Lists membership levels from RespParamsUpgradeMsg.ListBean entries. Each row shows the name, fee
 * rate, single and daily limits, an upgrade rule, and an optional buy button and current-level
 * marker. Data arrives through setdata; until then the adapter reports zero rows. Tapping buy asks
 * the owning UpgradeFragment2 through judgePro, passing this adapter as a MyDialog callback. If
 * that passes and the level has an upgrade amount, UpgradeActivity starts with the level's id,
 * name and amount, and the callback's onClick sends dialog choices 0 and 4 to PerfectInfoActivity.
 */
package com.minotec.buybalpay.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.activity.PerfectInfoActivity;
import com.minotec.buybalpay.activity.UpgradeActivity;
import com.minotec.buybalpay.bean.RespParamsUpgradeMsg;
import com.minotec.buybalpay.fragment.UpgradeFragment2;
import com.minotec.buybalpay.util.ViewUtil;
import com.minotec.buybalpay.weight.MyDialog;
import com.minotec.buybalpay.weight.MyMarqueenTextView;

import java.util.List;

public class UpgradeAdapter extends BaseAdapter implements MyDialog.CallBack {

    private Context context;
    private UpgradeFragment2 fragment;

    public UpgradeAdapter(Context context, UpgradeFragment2 fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Set only by setdata and read directly by getView; null until setdata is called.
     */
    List<RespParamsUpgradeMsg.ListBean> levels;

    @Override
    public int getCount() {
        return levels == null ? 0 : levels.size();
    }

    @Override
    public Object getItem(int position) {
        return levels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UpgradeItemHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_upgrade_item, null);
            holder = new UpgradeItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (UpgradeItemHolder) convertView.getTag();
        }
        final RespParamsUpgradeMsg.ListBean bean = levels.get(position);
        holder.levelNameTv.setText(bean.getLevelName());
        // 立即升级按钮的显示与隐藏
        holder.buyTv.setVisibility(TextUtils.equals(bean.getIs_up(), "0") ? View.GONE : View.VISIBLE);
        // 当前级别指示器的显示与隐藏
        holder.indicatorTv.setVisibility(TextUtils.equals(bean.getTheLevelId(), "0") ? View.GONE : View.VISIBLE);
        //立即升级
        holder.buyTv.setOnClickListener(new View.OnClickListener() {
            // A new listener is attached on every bind, so a recycled button always acts on the
            // bean at its current position.
            @Override
            public void onClick(View v) {

                //判断完善信息
                if (fragment.judgePro(UpgradeAdapter.this) && !TextUtils.isEmpty(bean.getUpAmt())) {
                    if (!ViewUtil.isFastClick()) {

                        Intent intent = new Intent(context, UpgradeActivity.class);

                        intent.putExtra("levelId", bean.getLevelId());
                        intent.putExtra("levelName", bean.getLevelName());
                        intent.putExtra("orderAmt", bean.getUpAmt());
                        context.startActivity(intent);
                    }
                }
            }
        });
        //显示升级规则
        if (TextUtils.equals("1", bean.getLevelId())) {
            // Level id "1" gets a fixed description instead of the rule built from userCount and
            // upAmt.
            holder.desTv.setText("注册用户初始默认级别");
        } else {
            holder.desTv.setText("升级条件：直推" + bean.getUserCount() + "人或直接付款" + bean.getUpAmt() + "元");
        }
        // feeRate is read as a fraction and shown as a percentage: "0.006" becomes 0.006f * 100,
        // about 0.6, followed by a percent sign, and float rounding can add trailing digits. A
        // non-numeric rate throws NumberFormatException and a null one throws
        // NullPointerException.
        holder.feeTv.setText((float) Double.parseDouble(bean.getFeeRate()) * 100 + "%");
        holder.singleLimitTv.setText("单笔" + bean.getSignleRule() + "元");
        holder.dayLimitTv.setText("当天" + bean.getDayRule() + "元");

        // levelId must parse as an integer here, or NumberFormatException is thrown while the row
        // is being bound.
        switch (Integer.parseInt(bean.getLevelId())) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
        }
        return convertView;
    }


    /**
     * 选择升级类型
     *
     * @param index
     */
    @Override
    public void onClick(int index) {
        // The intent is built before the switch; indices other than 0 and 4 leave it unused and
        // start nothing.
        Intent intent = new Intent();
        switch (index) {
            case 0:
                intent.setClass(context, PerfectInfoActivity.class);
                context.startActivity(intent);
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                intent.setClass(context, PerfectInfoActivity.class);
                context.startActivity(intent);
                break;
        }
    }


    /**
     * Only replaces the reference; callers must trigger a redraw, such as notifyDataSetChanged,
     * for the rows to reflect it.
     */
    public void setdata(List<RespParamsUpgradeMsg.ListBean> levels) {
        this.levels = levels;
    }


    static class UpgradeItemHolder {

        private TextView
                levelNameTv, // 级别名
                buyTv,// 立即购买
                feeTv,// 手续费
                singleLimitTv,// 单笔限额
                dayLimitTv,// 单日限额
                indicatorTv;// 当前级别指示器
        private MyMarqueenTextView desTv;// 描述

        private ImageView iconImg;

        /**
         * Looks up every child view once per inflated row; a recycled row returns this holder from
         * its tag.
         */
        public UpgradeItemHolder(View convertView) {
            levelNameTv = (TextView) convertView.findViewById(R.id.tv_level_name);
            buyTv = (TextView) convertView.findViewById(R.id.tv_buy_to_upgrade);
            feeTv = (TextView) convertView.findViewById(R.id.tv_fee);
            singleLimitTv = (TextView) convertView.findViewById(R.id.tv_sigle_limit);
            dayLimitTv = (TextView) convertView.findViewById(R.id.tv_day_limit);
            indicatorTv = (TextView) convertView.findViewById(R.id.indictor_current);
            desTv = (MyMarqueenTextView) convertView.findViewById(R.id.tv_des);
            iconImg = (ImageView) convertView.findViewById(R.id.iv_icon);
        }
    }
}
