/*
 * Builds a services screen with a banner carousel at the top, a list of bank menu grids below it,
 * and a message-center button with an unread count in the title bar. initData fills two fixed
 * groups of MenuModel entries, initViews inflates and binds the widgets, and initWidgetActions
 * attaches ProductRowAdapter and sends the banner request, so it relies on both earlier steps
 * having run. The banner reply is parsed in guanggaoHandler into ADInfo items, which adCycleView
 * loads through adListener using the shared imageLoader and displayOptions. Each list row holds
 * one grid filled by the nested MenuGridAdapter, and tapping any cell only shows a toast.
 */
package com.minotec.buybalpay.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.activity.MessageCenterActivity;
import com.minotec.buybalpay.activity.PerfectInfoActivity;
import com.minotec.buybalpay.activity.RegisterActivity;
import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.bean.ResponseParamsGuanggao;
import com.minotec.buybalpay.imagecycleview.ADInfo;
import com.minotec.buybalpay.imagecycleview.ImageCycleView;
import com.minotec.buybalpay.model.MenuModel;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.weight.MyDialog;
import com.minotec.buybalpay.weight.MyGridView;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.minotec.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多服务
 */
public class MoreServerFragment extends BaseViewPagerFragment implements View.OnClickListener,MyDialog.CallBack{
    private ListView productListView;
    private LinearLayout rightIconLayout;
    private ImageView barIconView;
    private TextView rightTextView;
    private ImageCycleView adCycleView;
    /**
     * Banner entries from every successful reply are appended here, and the whole list is handed
     * to the carousel each time; nothing in this class clears it.
     */
    private ArrayList<ADInfo> adInfos = new ArrayList<ADInfo>();
    private ImageLoader imageLoader;
    /**
     * Built in initData and read by adListener for every banner image, so banners must not be
     * displayed before initData has run.
     */
    private DisplayImageOptions displayOptions;


    private List<MenuModel> firstMenus;
    private List<MenuModel> secondMenus;
    /**
     * Outer list with one entry per ListView row: firstMenus becomes row 0 and secondMenus row 1,
     * the last row.
     */
    private List<List<MenuModel>> menuGroups;
    private EncryptManager encryptManager;

    /**
     * Gets the EncryptManager from app, initializes it, builds the request parameters with type
     * "2" through RequestUtils and posts them to Constant.MOBILE_FRONT; the reply is handled
     * asynchronously by guanggaoHandler.
     */
    public void getguanggao(){
        encryptManager = app.getAdapter(EncryptManager.class);
        // A failure in initEncrypt is only printed; the parameters below are still built and the
        // request is still sent.
        try {
            encryptManager.initEncrypt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String params = RequestUtils.getGuangaoInfo(app, encryptManager, "2");
        guanggaoHandler.getHttpsResponse(getActivity(), Constant.MOBILE_FRONT, params);
    }

    private NetHandler guanggaoHandler = new NetHandler() {
        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            ResponseParamsGuanggao responseParams = new Gson().fromJson(msg.obj.toString(), ResponseParamsGuanggao.class);
            // A null or empty list leaves the carousel exactly as it was.
            if(responseParams.getNewList()!=null&&responseParams.getNewList().size()!=0){
                for(int i=0;i<responseParams.getNewList().size();i++){
                    ADInfo adInfo = new ADInfo();
                    // The image address is the entry's imgUrl followed directly by its img, with
                    // nothing inserted between the two.
                    adInfo.setUrl(responseParams.getNewList().get(i).getImgUrl()+responseParams.getNewList().get(i).getImg());
                    // The content label is "top-->" plus the entry's index in this reply, so the
                    // third entry gets "top-->2".
                    adInfo.setContent("top-->" + i);
                    adInfos.add(adInfo);
                }
                // Passes the full accumulated adInfos together with adListener, which loads each
                // image.
                adCycleView.setImageResources(adInfos,adListener);
            }
        }

    };

    @Override
    protected void initData() {
        imageLoader = ImageLoader.getInstance();
        // Images are cached in memory and on disk, EXIF orientation is honored, and EXACTLY
        // scaling is applied.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).displayer(new SimpleBitmapDisplayer()).imageScaleType(ImageScaleType.EXACTLY)
                .build();

        menuGroups =new ArrayList<List<MenuModel>>();
        firstMenus = new ArrayList<MenuModel>();
        secondMenus = new ArrayList<MenuModel>();
        // Each entry gets a display name, an id and a color string; only some entries also get a
        // drawable id for the grid icon.
        MenuModel menuModel = new MenuModel();
        menuModel.setMenuName("平安银行");
        menuModel.setMenuId("pingan");
        menuModel.setMenuDrableId(R.drawable.pingan_icon);
        menuModel.setColorId("#ffa333");

        MenuModel MenuModel2 = new MenuModel();
        MenuModel2.setMenuName("恒丰银行");
        MenuModel2.setMenuId("hengfeng");
        MenuModel2.setColorId("#69a82e");

        MenuModel menuModel3 = new MenuModel();
        menuModel3.setMenuName("成都农商银行");
        menuModel3.setMenuId("chengdu");
        menuModel3.setMenuDrableId(R.drawable.chengdu_icon);
        menuModel3.setColorId("#5f9bea");

        MenuModel menuModel4 = new MenuModel();
        menuModel4.setMenuName("重庆三峡银行");
        menuModel4.setMenuId("重庆");
        menuModel4.setMenuDrableId(R.drawable.chongqing_icon);
        menuModel4.setColorId("#b1ae9c");

        MenuModel menuModel5 = new MenuModel();
        menuModel5.setMenuName("尧都农商银行");
        menuModel5.setMenuId("yaodu");
        menuModel5.setColorId("#b1ae9c");

        MenuModel menuModel6 = new MenuModel();
        menuModel6.setMenuName("重庆银行");
        menuModel6.setMenuId("重庆");
        menuModel6.setMenuDrableId(R.drawable.chongqing_icon);
        menuModel6.setColorId("#b1ae9c");

        MenuModel menuModel7 = new MenuModel();
        menuModel7.setMenuName("河北银行");
        menuModel7.setMenuId("hebei");
        menuModel7.setColorId("#b1ae9c");

        MenuModel menuModel8 = new MenuModel();
        menuModel8.setMenuName("威海商业银行");
        menuModel8.setMenuId("weihai");
        menuModel8.setColorId("#b1ae9c");

        MenuModel menuModel9 = new MenuModel();
        menuModel9.setMenuName("德州银行");
        menuModel9.setMenuId("dezhou");
        menuModel9.setColorId("#b1ae9c");

        // The order of these adds is the order of the cells in the first grid, nine in all.
        firstMenus.add(menuModel);
        firstMenus.add(MenuModel2);
        firstMenus.add(menuModel3);
        firstMenus.add(menuModel4);
        firstMenus.add(menuModel5);
        firstMenus.add(menuModel6);
        firstMenus.add(menuModel7);
        firstMenus.add(menuModel8);
        firstMenus.add(menuModel9);

        MenuModel imoService1 = new MenuModel();
        imoService1.setMenuName("南充商业银行");
        imoService1.setMenuId("nanchong");
        imoService1.setColorId("#b1ae9c");

        MenuModel imoService2 = new MenuModel();
        imoService2.setMenuName("自贡商业银行");
        imoService2.setMenuId("zigong");
        imoService2.setMenuDrableId(R.drawable.zigongion_icon);
        imoService2.setColorId("#b1ae9c");

        MenuModel imoService3 = new MenuModel();
        imoService3.setMenuName("承德银行");
        imoService3.setMenuId("chengde");
        imoService3.setMenuDrableId(R.drawable.chende_icon);
        imoService3.setColorId("#b1ae9c");

        MenuModel imoService4 = new MenuModel();
        imoService4.setMenuName("贵阳农商银行");
        imoService4.setMenuId("guiyang");
        imoService4.setColorId("#b1ae9c");

        MenuModel imoService5 = new MenuModel();
        imoService5.setMenuName("泸州商业银行");
        imoService5.setMenuId("luzhou");
        imoService5.setMenuDrableId(R.drawable.luzhou_icon);
        imoService5.setColorId("#b1ae9c");

        MenuModel imoService6 = new MenuModel();
        imoService6.setMenuName("广安思源银行");
        imoService6.setMenuId("guangan");
        imoService6.setColorId("#b1ae9c");
        // The second group holds six entries, and their add order is their cell order.
        secondMenus.add(imoService1);
        secondMenus.add(imoService2);
        secondMenus.add(imoService3);
        secondMenus.add(imoService4);
        secondMenus.add(imoService5);
        secondMenus.add(imoService6);

        // The add order matters: MenuGridAdapter marks only the group at the last index as the
        // last row, which changes how its divider lines are hidden.
        menuGroups.add(firstMenus);
        menuGroups.add(secondMenus);

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_newmoreserver, group ,false);
        adCycleView = (ImageCycleView) view.findViewById(R.id.more_tuiguang_viewpager);
        rightIconLayout = (LinearLayout) view.findViewById(R.id.more_bar_right_iv);
        rightTextView = (TextView) view.findViewById(R.id.more_bar_right_tv);
        barIconView = (ImageView) view.findViewById(R.id.more_bar_iv);
        rightIconLayout.setOnClickListener(this);

        productListView = (ListView) view.findViewById(R.id.product_lv);
        return view;
    }

    @Override
    protected void initWidgetActions() {
        barIconView.setImageResource(R.drawable.xiaoxi);
        ProductRowAdapter adapter = new ProductRowAdapter();
        productListView.setAdapter(adapter);
        getguanggao();
    }

    @Override
    public void onClick(int tag) {
        Intent intent = new Intent();
        switch (tag){
            case 0:
                //未绑定且有openId时进入注册页面
                if(TextUtils.equals("0",app.getBaseBean().getIsBinder())&&(!StringUtil.isEmpty(app.getBaseBean().getOpenId()))){
                intent.setClass(getActivity(),RegisterActivity.class);
                }else{
                    intent.setClass(getActivity(),PerfectInfoActivity.class);
                }
                startActivity(intent);
                break;
            case 4:
                intent.setClass(getActivity(),PerfectInfoActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Banner clicks are ignored; each image is loaded by imageLoader with displayOptions.
     */
    private ImageCycleView.ImageCycleViewListener adListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {

        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            imageLoader.displayImage(imageURL, imageView, displayOptions);
        }

    };

    @Override
    public void onClick(View v) {
        if (judgePro(this)) {
            switch (v.getId()) {
                case R.id.more_bar_right_iv:  //消息中心
                    Intent intent = new Intent(getActivity(), MessageCenterActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * One ListView row per menu group, each row showing its group in a grid.
     */
    class ProductRowAdapter extends BaseAdapter{
        /**
         * Reassigned on every getView call, so it refers to the holder of the row being bound at
         * that moment.
         */
        RowHolder holder;
        @Override
        public int getCount() {
            return menuGroups.size();
        }

        @Override
        public Object getItem(int position) {
            return menuGroups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class RowHolder{
            MyGridView grid;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.gridview_product_item, null);
                holder = new RowHolder();
                holder.grid = (MyGridView)convertView.findViewById(R.id.menu_grid);
                // A transparent selector removes the grid's default pressed highlight.
                holder.grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
                convertView.setTag(holder);
            }else{
                holder = (RowHolder)convertView.getTag();
            }
            // With two groups, position 1 is the only row built with isLastRow true.
            if(position == menuGroups.size()-1){
                holder.grid.setAdapter(new MenuGridAdapter(menuGroups.get(position),true));
            }else{
                holder.grid.setAdapter(new MenuGridAdapter(menuGroups.get(position),false));
            }
            // The grid adapter and click listener are replaced on every bind, so a recycled row
            // always shows the group for its current position. Every cell shows the same short
            // toast.
            holder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Toast.makeText(getActivity(),"即将开放",Toast.LENGTH_SHORT).show();
                }
            });
            return convertView;
        }

        /**
         * Binds one group's MenuModel entries to grid cells and decides for each cell whether its
         * divider line below is shown.
         */
        class MenuGridAdapter extends BaseAdapter {
            List<MenuModel> menus;
            boolean isLastRow;
            /**
             * Reassigned on every getView call to the holder of the cell being bound.
             */
            MenuItemHolder itemHolder;

            public MenuGridAdapter(List<MenuModel> menus,boolean isLastRow){
                this.menus = menus;
                this.isLastRow = isLastRow;
            }
            @Override
            public int getCount() {
                return menus.size();
            }

            @Override
            public Object getItem(int position) {
                return menus.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            class MenuItemHolder{
                ImageView icon;
                TextView nameText;
                TextView belowLine;
            }
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if(convertView == null){
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.product_grid_item,null);
                    itemHolder = new MenuItemHolder();
                    itemHolder.icon = (ImageView)convertView.findViewById(R.id.bank_icon);
                    itemHolder.nameText = (TextView)convertView.findViewById(R.id.bank_name_tv);
                    itemHolder.belowLine = (TextView)convertView.findViewById(R.id.below_line);
                    convertView.setTag(itemHolder);
                }else{
                    itemHolder = (MenuItemHolder)convertView.getTag();
                }
                // Icon and name come straight from the entry at this position.
                itemHolder.icon.setImageResource(menus.get(position).getMenuDrableId());
                itemHolder.nameText.setText(menus.get(position).getMenuName());
                // Positions 6 and up always hide the line: in the nine-entry first group, cells 6
                // to 8 hide it and 0 to 5 show it.
                if(position>=6){
                    itemHolder.belowLine.setVisibility(View.GONE);
                }else if(isLastRow){
                    // The cutoff is size-1-size/3; for the six-entry last group that is 6-1-2=3,
                    // so cells 3 to 5 hide the line and 0 to 2 show it.
                    if(position>=(menus.size()-1-menus.size()/3)){
                        itemHolder.belowLine.setVisibility(View.GONE);
                    }else{
                        itemHolder.belowLine.setVisibility(View.VISIBLE);
                    }
                }else{
                    itemHolder.belowLine.setVisibility(View.VISIBLE);
                }

                return convertView;
            }
        }
    }

    @Override
    protected void refreshData() {
        // The unread count is shown only when it is above zero. At zero the label is cleared.
        if (app.getBaseBean().getUnReadNum() > 0) {
            rightTextView.setText(app.getBaseBean().getUnReadNum() + "");
        } else {
            rightTextView.setText("");
        }
    }
}
