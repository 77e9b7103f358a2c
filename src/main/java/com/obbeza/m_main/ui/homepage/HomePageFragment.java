/*
 * Runs the home tab. On first visibility it binds views, applies the stored red or blue theme, and
 * shows cached menus or a placeholder page. It then requests home-page data and refills the theme,
 * menus, banners, notices and asset figures from the reply. Menu entries and shortcut buttons
 * mostly go through a pay-password check (PayPwdCheckUtil) before opening screens by ARouter path,
 * loading member settings, finding the device location or starting another app. The scroll offset
 * drives a header fade through the shared scale field, and a touch handler snaps the scroll to the
 * top or past the header once scrolling stops. Unread counts reach the message dot by saving a
 * preference and then posting EventBus event 100008, which this fragment receives.
 */
package com.obbeza.m_main.ui.homepage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.base.BaseLazyFragment;
import com.obbeza.base_common.event.MessageEvent;
import com.obbeza.base_common.myinterface.GoToNormalListener;
import com.obbeza.base_common.myinterface.GoToSettingListener;
import com.obbeza.base_common.myinterface.PermissionListener;
import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.network.json.ResultData;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DensityUtil;
import com.obbeza.base_common.utils.DialogUtils;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.utils.StringUtils;
import com.obbeza.base_common.utils.Utils;
import com.obbeza.base_common.widget.autoscoll.MyScrollView;
import com.obbeza.base_common.widget.autoscoll.MySwipeRefreshLayout;
import com.obbeza.m_main.MainActivity;
import com.obbeza.m_main.MainWebViewActivity;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.BannerInfo;
import com.obbeza.m_main.bean.GetHomePageData;
import com.obbeza.m_main.bean.GetMenuListData;
import com.obbeza.m_main.bean.GetNoticeInfo;
import com.obbeza.m_main.bean.Getallowconsumemethod;
import com.obbeza.m_main.bean.IsSetPayPwd;
import com.obbeza.m_main.bean.MemberSettings;
import com.obbeza.m_main.bean.MenuListInfo;
import com.obbeza.m_main.bean.MsgunreadtotalInfo;
import com.obbeza.m_main.bean.NotifyInfo;
import com.obbeza.m_main.bean.PropertyInfo;
import com.obbeza.m_main.imageloader.FrescoImageLoader;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.utils.AppUtil;
import com.obbeza.m_main.utils.AutoScrollLister;
import com.obbeza.m_main.utils.AutoScrollTextView;
import com.obbeza.m_main.utils.EventBusUtils;
import com.obbeza.m_main.utils.IsHavePayPwdListener;
import com.obbeza.m_main.utils.LocationOnclikLister;
import com.obbeza.m_main.utils.MerchatNetworkOnclikLister;
import com.obbeza.m_main.utils.MyClassfiyForNetworkLoader;
import com.obbeza.m_main.utils.MyClassfiyLoader;
import com.obbeza.m_main.utils.PayPwdCheckUtil;
import com.obbeza.m_main.utils.TempLocationUtil;
import com.obbeza.m_updateversion.main.DownloadService2;
import com.obbeza.m_updateversion.main.VersionUpdate;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.youth.banner.Banner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 首页的主界面Fragment
 */

public class HomePageFragment extends BaseLazyFragment implements MyScrollView.OnScrollListener {
    /**
     * These four views are reskinned by setTheme, so they must be bound before setTheme runs.
     */
    private ImageView bg_image;
    private View bg_status_bar;
    private LinearLayout bg_top;
    private TextView bg_textView;
    /**
     * Container for the scrolling notice row; each data load shows or hides it.
     */
    private RelativeLayout llNotice;
    /**
     * Main ad carousel, filled from the getAd list of the home-page reply.
     */
    private Banner bannerLayout;
    /**
     * Top strip carousel, filled from the getAd_ext list of the home-page reply.
     */
    private Banner adBanner;
    // 定义公告栏
    private AutoScrollTextView autoScrollTextView;
    // 轮播图集合
    private ArrayList<BannerInfo> mBanners = new ArrayList<>();
    // 轮播图集合(顶部通栏轮播广告位)
    private ArrayList<BannerInfo> adExt = new ArrayList<>();
    // 轮播分类
    private Banner classifyLayout;
    /**
     * Flat menu list, filled from the preference cache or the server; loadNetMenu splits it into
     * pages of eight.
     */
    private List<MenuListInfo> mClassifyInfos = new ArrayList<>();
    /**
     * Pages handed to classifyLayout; loadNetMenu builds them so that each page holds at most
     * eight menu entries.
     */
    private List<GetMenuListData> mGetMenuListDatas = new ArrayList<>();
    // 公告集合
    private List<NotifyInfo> mNotifyInfos = new ArrayList<>();
    /**
     * Red dot next to the notice icon; onVisibleToUser hides it only when the stored identity code
     * is 4.
     */
    private ImageView point_notice;
    /**
     * Unread-message dot, toggled by setMsgunreadtotal from the stored unread total.
     */
    private ImageView point_message;
    private MyScrollView scrollView;

    /**
     * Collapsed title bar, faded in by onScroll as the header scrolls away.
     */
    private LinearLayout topLayout;
    /**
     * Expanded header; its height minus the status-bar height is the scroll distance the header
     * fade is measured against.
     */
    private LinearLayout contentLayout;
    private View statusBar;
    /**
     * Fraction of the header scrolled away, from 0 to 1. onScroll writes it and the touch
     * handler's snap logic reads it.
     */
    private float scale;

    // 主页 带刷新button
    private MySwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Asset info from the last successful home-page load; it stays null until the first reply
     * arrives and is passed to the property screen.
     */
    private PropertyInfo info;
    private TextView tv_total_amount;
    private TextView tv_cash_amount;
    private TextView tv_account_points;
    private TextView tv_my_property;
    private TextView textView3;
    private FrameLayout fl_message;
    private List<MenuListInfo> menuList;
    /**
     * 商城地址
     */
    private String mallUrl = "";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fm_homepage;
    }

    /**
     * Binds views and wires listeners in a fixed order. setTheme needs the themed views bound, the
     * menu pager needs classifyLayout, and showTips needs the shortcut buttons from
     * initClassifyLayout. The loading dialog is shown just before the first data request.
     */
    @Override
    protected void onFirstVisibleToUser() {
        bg_image = (ImageView) bind(R.id.imageView);
        bg_status_bar = (View) bind(R.id.bg_status_bar);
        bg_top = (LinearLayout) bind(R.id.bg_top);
        bg_textView = (TextView) bind(R.id.bg_textView);
        // 主题皮肤配置
        setTheme();

        point_notice = (ImageView) bind(R.id.point_notice);
        textView3 = (TextView) bind(R.id.textView3);
        fl_message = (FrameLayout) bind(R.id.fl_message);
        tv_total_amount = (TextView) bind(R.id.tv_total_amount);
        tv_my_property = (TextView) bind(R.id.tv_my_property);
        tv_cash_amount = (TextView) bind(R.id.tv_cash_amount);
        tv_account_points = (TextView) bind(R.id.tv_account_points);
        // Opens the property screen with request code 1, passing info, which is still null if no
        // home-page reply has arrived yet.
        tv_my_property.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 我的资产
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("pInfo", info);
                ARouterUtil.jumpTo("/main/MyPropertyActivity", mBundle, getActivity(), 1);
            }
        });

        statusBar = bind(R.id.fake_status_bar);
        contentLayout = (LinearLayout) bind(R.id.layout_content);
        topLayout = (LinearLayout) bind(R.id.layout_top);
        scrollView = (MyScrollView) bind(R.id.scrollView);
        // Registers this fragment so that its onScroll receives every scroll change and drives the
        // header fade.
        scrollView.setOnScrollListener(this);

        // 定义公告栏
        autoScrollTextView = (AutoScrollTextView) bind(R.id.tv_gonggao);
        autoScrollTextView.setAutoScrollLister(new AutoScrollLister() {
            @Override
            public void onClick(int i) {
                //点击进入公告详情
                if (!TextUtils.isEmpty(mNotifyInfos.get(i).getLink())) {

                    if (mNotifyInfos.get(i).getLink().startsWith("elapp://open")) {
                        String tourl = StringUtils.getValueByName(mNotifyInfos.get(i).getLink(), "android");
                        ARouterUtil.jumpTo(tourl);
                    } else if (mNotifyInfos.get(i).getLink().startsWith("http")) {
                        // 获取公告公告
                        Bundle mBundle = new Bundle();
                        mBundle.putString("url", mNotifyInfos.get(i).getLink() + "");
                        mBundle.putString("title", mNotifyInfos.get(i).getTitle() + "");
                        ARouterUtil.jumpTo("/main/WebViewActivity", mBundle);
                    }
                }

            }
        });

        // 下拉刷新
        mSwipeRefreshLayout = (MySwipeRefreshLayout) bind(R.id.mSwipeRefreshLayout);
        // Pull-to-refresh reruns the same home-page request; the subscriber's overridden
        // dismissDialog stops the spinner when the request ends.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 加载当前用户首页数据
                getHomePageData();
            }
        });

        llNotice = (RelativeLayout) bind(R.id.ll_notice);

        point_message = (ImageView) bind(R.id.point_message);

        // bannerLayout
        bannerLayout = (Banner) bind(R.id.bannerLayout);
        // Both carousels flip every 3000 ms and load images with Fresco. onVisibleToUser and
        // onInvisibleToUser start and stop the autoplay.
        bannerLayout.isAutoPlay(true);
        bannerLayout.setDelayTime(3000);
        bannerLayout.setImageLoader(new FrescoImageLoader());

        //adLayout
        adBanner = (Banner) bind(R.id.ad_banner);
        adBanner.isAutoPlay(true);
        adBanner.setDelayTime(3000);
        adBanner.setImageLoader(new FrescoImageLoader());

        // classifyLayout
        classifyLayout = (Banner) bind(R.id.classifyLayout);

        // 从本地去数据,用于没有网络的情况下
        initMenuLayout();
        // Binds and wires the shortcut buttons; this must come before showTips, which reads their
        // layout positions.
        initClassifyLayout();

        // 首次安装,显示引导tips
        if (SharedPreferencesUtils.getBoolean(BaseApplication.SP_isFristMain, true)) {
            // The first-run flag defaults to true, so the guide also appears when the preference
            // has never been written.
            showTips();
        }

        // 加载当前用户首页数据
        showDialog("加载中...");
        // The subscriber's dismissDialog closes this loading dialog when the request ends.
        getHomePageData();

        // 更新app
        VersionUpdate.init(getContext(), 0);
        /***
         * 上面的onScroll方法在静止时，不会被调用
         * 添加onTouch监听，解决滚动ScrollView停止后，catch不了也作不了onScroll这个事件
         */
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            // Scroll offset seen at the previous poll; the snap logic treats two equal readings as
            // stopped.
            private int lastY = 0;
            // Message what tag that lets the handler accept only the polling messages posted by
            // this listener.
            private int touchEventId = -9983761;
            // Polls the scroll position until it stops changing, then snaps. For example, with a
            // header height minus status bar of 400, stopping at y=300 gives scale 0.75 and
            // scrolls to 401, while stopping at y=100 gives scale 0.25 and scrolls to 0. A scale
            // of exactly 0 or 1 leaves the position as it is.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    ScrollView scroller = (ScrollView) msg.obj;
                    if (msg.what == touchEventId) {
                        if (lastY == scroller.getScrollY()) {
                            // 停止滚动

                            if (scale > 0.5f && scale < 1) {
                                // The +1 lands just past the fade threshold, so onScroll takes its
                                // last branch and sets scale to 1. That keeps the next stop from
                                // snapping again.
                                scroller.smoothScrollTo(0, contentLayout.getHeight() - statusBar.getHeight() + 1);
                            } else if (scale <= 0.5f && scale > 0) {
                                scroller.smoothScrollTo(0, 0);
                            }

                        } else {
                            // Still moving, so it checks again after 1 ms and records the current
                            // offset; the loop ends once two readings match.
                            handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), 1);
                            lastY = scroller.getScrollY();
                        }
                    }

                }

            };

            // On finger lift it posts the first poll after 5 ms. It returns false so that the
            // ScrollView still handles the touch itself.
            public boolean onTouch(View v, MotionEvent event) {
                int eventAction = event.getAction();
                int y = (int) event.getRawY();
                switch (eventAction) {
                    case MotionEvent.ACTION_UP: // 抬起
                        handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 5);
                        break;
                }
                return false;
            }

        });

        // 消息界面
        fl_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the message center page, built from BASE_HTML5_URL, with the web title bar
                // hidden.
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("isTitleHidden", true);
                mBundle.putString("url", ApiCommon.BASE_HTML5_URL + "message/msgindex");
                ARouterUtil.jumpTo("/main/WebViewActivity", mBundle);
            }
        });
    }

    /**
     * 主题皮肤配置
     */
    @SuppressLint("NewApi")
    private void setTheme() {
        // Theme "1" applies the red resources and "2" the blue ones. Any other stored value,
        // including none, leaves the layout's default drawables in place.
        String theme = SharedPreferencesUtils.getString(BaseApplication.SP_theme);
        if (TextUtils.equals("1", theme)) {// 默认红色配置
            bg_image.setImageResource(R.mipmap.main_ic_headbg1);
            bg_status_bar.setBackgroundResource(R.mipmap.main_bg_statusbar);
            bg_top.setBackgroundResource(R.mipmap.main_bg_titlebar);
            bg_textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.main_ic_v_line, 0, 0, 0);
        } else if (TextUtils.equals("2", theme)) {// 蓝色配置
            bg_image.setImageResource(R.mipmap.main_ic_headbg2);
            bg_status_bar.setBackgroundResource(R.mipmap.main_bg_statusbar2);
            bg_top.setBackgroundResource(R.mipmap.main_bg_titlebar2);
            bg_textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.main_ic_v_line2, 0, 0, 0);
        }
    }

    /**
     * Acts only when the host is MainActivity and its tab list has at least three views: index 0
     * is the home label, 1 the home icon and 2 the shop label. These are handed back to the
     * activity to restyle.
     */
    private void setTabView(String themeValue) {
        if (context instanceof MainActivity) {
            MainActivity activity = (MainActivity) context;
            List<View> tabView = activity.getTabView();
            if (tabView != null && tabView.size() >= 3) {
                TextView home_text = (TextView) tabView.get(0);
                ImageView home_image = (ImageView) tabView.get(1);
                TextView shop_text = (TextView) tabView.get(2);

                activity.setHomePage(home_text, home_image);
                activity.setShopMall(shop_text);
            }
        }
    }

    /**
     * 首页分类（运输，保险，轮胎……）
     */
    private void initMenuLayout() {
        // Reads the menus cached by getHomePageData under "homemenukey". With no cache it shows a
        // single placeholder page drawn by MyClassfiyLoader. Otherwise it copies the cache into
        // mClassifyInfos and paginates it through loadNetMenu, so menus appear before the network
        // answers.
        final List<MenuListInfo> mMenuListInfos = SharedPreferencesUtils.getDataList("homemenukey", MenuListInfo.class);
        if (mMenuListInfos == null || mMenuListInfos.size() == 0) {
            final MyClassfiyLoader mMyClassfiyLoader = new MyClassfiyLoader();
            mMyClassfiyLoader.setMerchatNetworkOnclikLister(new MerchatNetworkOnclikLister() {
                @Override
                public void OnclikLister(View v) {
                    // The placeholder handler branches on view id. The tyre view opens the tyre
                    // web page after the pay-password check, and any view other than the insurance
                    // and tyre views switches MainActivity with argument 2.
                    if (v.getId() == R.id.tv_insurance) {
                        // 保险
                    } else if (v.getId() == R.id.tv_tyre) {
                        // 轮胎
                        new PayPwdCheckUtil(HomePageFragment.this, new IsHavePayPwdListener() {
                            @Override
                            public void hadPayPwd() {
                                Bundle mBundle = new Bundle();
                                mBundle.putString("url", ApiCommon.BASE_HTML5_URL + "tire/online/index");
                                mBundle.putBoolean("isTitleHidden", true);
                                ARouterUtil.jumpTo("/main/WebViewActivity", mBundle);
                            }
                        }).checkIsHavePayPwd();
                    } else {
                        ((MainActivity) (getActivity())).jumptoMerchatNetword(2);
                    }
                }
            });
            // Adds one empty page for the placeholder loader to draw. On this first call the list
            // then has one entry, so the size check picks the 160 dp height.
            mGetMenuListDatas.add(new GetMenuListData());
            if (mGetMenuListDatas != null && mGetMenuListDatas.size() > 1) {
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 190));
                layoutParams.setMargins(DensityUtil.dip2px(getActivity(), 8), 0, DensityUtil.dip2px(getActivity(), 8), 0);
                classifyLayout.setLayoutParams(layoutParams);
            } else {
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 160));
                layoutParams.setMargins(DensityUtil.dip2px(getActivity(), 8), 0, DensityUtil.dip2px(getActivity(), 8), 0);
                classifyLayout.setLayoutParams(layoutParams);
            }
            // Autoplay stays off so that menu pages change only when the user swipes.
            classifyLayout.isAutoPlay(false)
                    .setImages(mGetMenuListDatas)
                    .setImageLoader(mMyClassfiyLoader)
                    .start();
        } else {
            mClassifyInfos.clear();
            mClassifyInfos.addAll(mMenuListInfos);
            loadNetMenu();
        }
    }

    /*
    * 再判断一下是否有分类，如果有，就加载进去
    */
    private void loadNetMenu() {
        // Splits mClassifyInfos into pages of eight. For 19 items requestCount is 2, giving pages
        // [0,8), [8,16) and [16,19). For 16 items the second page ends at index 16, which equals
        // the total, so the loop breaks without adding an empty third page.
        final Integer PAGE_SIZE = 8;
        final Integer totalCount = mClassifyInfos.size();
        // Clearing first makes a refresh replace the pages instead of appending to them.
        mGetMenuListDatas.clear();
        final int requestCount = totalCount / PAGE_SIZE;
        for (int i = 0; i <= requestCount; i++) {
            final GetMenuListData mClassify = new GetMenuListData();
            final ArrayList<MenuListInfo> mClassifys = new ArrayList<>();
            int fromIndex = PAGE_SIZE * i;
            final int toIndex = Math.min(totalCount, (i + 1) * PAGE_SIZE);
            // Copies into a fresh list because subList is only a view of mClassifyInfos, which the
            // next refresh clears.
            mClassifys.addAll(mClassifyInfos.subList(fromIndex, toIndex));
            mClassify.setMenulist(mClassifys);
            mGetMenuListDatas.add(mClassify);
            if (toIndex == totalCount) {
                break;
            }
        }

        final MyClassfiyForNetworkLoader mMyClassfiyForNetworkLoader =
                new MyClassfiyForNetworkLoader();
        mMyClassfiyForNetworkLoader.setOnMenuClickListener(new MyClassfiyForNetworkLoader.OnMenuClickListener() {
            @Override
            public void onMenuClick(final MenuListInfo menuListInfo) {
                // Dispatches on link type, ignoring case. "yst" uses linkvalue as the download URL
                // for authorize. "mall" opens the URL after the pay-password check, and "web"
                // opens MainWebViewActivity directly. "cnpc" and "cnpcservice" load member
                // settings through getMemberSetting, while "cnpcbind" loads them and opens the
                // card-binding screen. Unrecognised types do nothing.
                if (menuListInfo.getLinktype().equalsIgnoreCase("yst")) {// 易速通app
                    authorize(menuListInfo.getLinkvalue());
                } else if (menuListInfo.getLinktype().equalsIgnoreCase("mall")) {// 商城
                    new PayPwdCheckUtil(HomePageFragment.this, new IsHavePayPwdListener() {
                        @Override
                        public void hadPayPwd() {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("url", menuListInfo.getLinkvalue());
                            ARouterUtil.jumpTo("/main/WebViewActivity", mBundle);
                        }
                    }).checkIsHavePayPwd();

                } else if (menuListInfo.getLinktype().equalsIgnoreCase("web")) {// 普通html5
                    // Only the entry whose title equals this literal requires the pay-password
                    // check and hides the web title bar; other web entries open right away.
                    if ("轮胎".equals(menuListInfo.getTitle())) {
                        new PayPwdCheckUtil(HomePageFragment.this, new IsHavePayPwdListener() {
                            @Override
                            public void hadPayPwd() {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isTitleHidden", true);
                                bundle.putString("url", menuListInfo.getLinkvalue());
                                // Starts MainWebViewActivity with an explicit Intent on the
                                // fragment's context instead of an ARouter path.
                                Intent intent = new Intent(context, MainWebViewActivity.class);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        }).checkIsHavePayPwd();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", menuListInfo.getLinkvalue());
                        Intent intent = new Intent(context, MainWebViewActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                } else if (menuListInfo.getLinktype().equalsIgnoreCase("cnpc")) {//中石油-扫码加油  支付
                    new PayPwdCheckUtil(HomePageFragment.this, new IsHavePayPwdListener() {
                        @Override
                        public void hadPayPwd() {
                            getMemberSetting(0, "0");
                        }
                    }).checkIsHavePayPwd();
                } else if (menuListInfo.getLinktype().equalsIgnoreCase("cnpcbind")) {//中石油-用户绑卡
                    new PayPwdCheckUtil(HomePageFragment.this, new IsHavePayPwdListener() {
                        @Override
                        public void hadPayPwd() {
                            //link卡列表
                            showDialog("请稍等...");
                            // Request type "0" is passed to the settings call, and its dialog is
                            // closed by the ResultDataSubscriber bound to this fragment.
                            HttpManager.getMemberSettings("0").subscribe(new ResultDataSubscriber<MemberSettings>(HomePageFragment.this) {
                                @Override
                                public void onSuccess(String msg, MemberSettings memberSettings) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putSerializable("memberSettings", memberSettings);
                                    ARouterUtil.jumpTo("/main/BindCnpcCardActivity", mBundle);
                                }
                            });

                        }
                    }).checkIsHavePayPwd();

                } else if (menuListInfo.getLinktype().equalsIgnoreCase("cnpcservice")) {//我的服务
                    new PayPwdCheckUtil(HomePageFragment.this, new IsHavePayPwdListener() {
                        @Override
                        public void hadPayPwd() {
                            getMemberSetting(0, "0");
                        }
                    }).checkIsHavePayPwd();
                }
            }
        });

        // More than one page gets a 190 dp tall pager and a single page gets 160 dp, both with 8
        // dp side margins. So 19 items (three pages) give 190 dp and 5 items (one page) give 160
        // dp.
        if (mGetMenuListDatas != null && mGetMenuListDatas.size() > 1) {
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 190));
            layoutParams.setMargins(DensityUtil.dip2px(getActivity(), 8), 0, DensityUtil.dip2px(getActivity(), 8), 0);
            classifyLayout.setLayoutParams(layoutParams);
        } else {
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 160));
            layoutParams.setMargins(DensityUtil.dip2px(getActivity(), 8), 0, DensityUtil.dip2px(getActivity(), 8), 0);
            classifyLayout.setLayoutParams(layoutParams);
        }
        classifyLayout.isAutoPlay(false)
                .setImages(mGetMenuListDatas)
                .setImageLoader(mMyClassfiyForNetworkLoader)
                .start();
    }

    /**
     * With code 1 it goes to the camera scanner whatever the status. Otherwise cnpcStatus picks
     * the screen: 0 opens the apply screen, 1 or 3 the under-review screen, and 2 or 4 the
     * location-based payment flow. Other status values do nothing.
     */
    private void getMemberSetting(final int code, String requestType) {
        showDialog("请稍等...");
        HttpManager.getMemberSettings(requestType).subscribe(new ResultDataSubscriber<MemberSettings>(HomePageFragment.this) {
            @Override
            public void onSuccess(String msg, MemberSettings memberSettings) {
                if (code == 1) {// 扫码支付
                    scanner();
                } else if (memberSettings.getCnpcStatus() == 0) {//未申领
                    // 未申领，去申领
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("memberSettings", memberSettings);
                    ARouterUtil.jumpTo("/main/CnpcChoiceCardTypeActivity", mBundle);
                } else if (memberSettings.getCnpcStatus() == 1 || memberSettings.getCnpcStatus() == 3) {
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("memberSettings", memberSettings);
                    ARouterUtil.jumpTo("/main/CnpcUnderReviewActivity", mBundle);
                } else if (memberSettings.getCnpcStatus() == 2 || memberSettings.getCnpcStatus() == 4) {
                    // The dialog stays up through the permission and location steps.
                    // hanldeLocation's failure paths close it, or the subscriber in
                    // getCnpcPayMethod does.
                    showDialog("请稍等...");
                    hanldeLocation(memberSettings);
                }
            }
        });
    }

    /*
    * 判断授权
    */
    private void hanldeLocation(final MemberSettings memberSettings) {
        // 判断是否有GPS,权限为ACCESS_FINE_LOCATION
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        // If permission is granted it starts a one-off location and passes latitude and longitude
        // to getCnpcPayMethod. A denied permission or a failed location closes the dialog and
        // opens the card list with the same settings, so a location problem falls back to that
        // list instead of stopping.
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            // 有定位权限,开始定位
                            TempLocationUtil tempLocationUtil = new TempLocationUtil(getActivity(), new LocationOnclikLister() {

                                @Override
                                public void locationSuce(String lat, String lng) {
                                    getCnpcPayMethod(lat, lng, memberSettings);
                                }

                                @Override
                                public void locationFail() {
                                    dismissDialog();
                                    Bundle mBundle = new Bundle();
                                    mBundle.putSerializable("memberSettings", memberSettings);
                                    ARouterUtil.jumpTo("/main/CnpcCardListActivity", mBundle);
                                }
                            });
                            tempLocationUtil.startLocation();
                        } else {
                            // 未授予定位权限
                            dismissDialog();
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("memberSettings", memberSettings);
                            ARouterUtil.jumpTo("/main/CnpcCardListActivity", mBundle);
                        }
                    }
                });
    }

    /**
     * 允许的支付方式
     */
    private void getCnpcPayMethod(String lat, String lng, final MemberSettings memberSettings) {
        // The server decides the payment mode from the location. Scan-code payment ("1") opens the
        // code scanner with both objects. Otherwise ScanPayMoneyActivity opens with isneedlocation
        // false, iscanlocation true only when position payment is "1", and the retailer page list.
        // A null body shows a toast.
        HttpManager.getallowconsumemethod(lat, lng).subscribe(new ResultDataSubscriber<Getallowconsumemethod>(HomePageFragment.this) {
            @Override
            public void onSuccess(String msg, Getallowconsumemethod getallowconsumemethod) {
                if (getallowconsumemethod != null) {
                    if ("1".equals(getallowconsumemethod.getAllowscancodeconsume())) {// 允许扫码支付
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("Getallowconsumemethod", getallowconsumemethod);
                        mBundle.putSerializable("memberSettings", memberSettings);
                        ARouterUtil.jumpTo("/main/CodeScanActivity", mBundle);
                    } else {
                        // 不允许扫码支付
                        Bundle mBundle = new Bundle();
                        mBundle.putBoolean("isneedlocation", false);
                        if ("1".equals(getallowconsumemethod.getAllowpositionconsume())) { //定位支付
                            mBundle.putBoolean("iscanlocation", true);
                        } else {
                            mBundle.putBoolean("iscanlocation", false);
                        }
                        mBundle.putSerializable("memberSettings", memberSettings);
                        mBundle.putSerializable("ScanCardList", getallowconsumemethod.getRetailerconsumepage());
                        ARouterUtil.jumpTo("/main/ScanPayMoneyActivity", mBundle);
                    }
                } else {
                    showToast("获取数据失败，请稍后再试");
                }
            }
        });
    }

    /***
     * 跳转到应用详情界面
     */
    private void getAppDetailSettingIntent() {
        // On API 9 and above it opens the system app-details settings for this package through a
        // package: URI. On older versions it targets the settings class directly. The result comes
        // back under request code 333.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        startActivityForResult(localIntent, 333);
    }

    private void autherDialog(final MemberSettings memberSettings) {
        // Cancel only closes the dialog. Confirm opens identity authentication when authStatus is
        // 1 and real-name authentication for any other value.
        DialogUtils.createNoAutherDialog(getActivity(), "申领车队子卡需要实名认证哟~",
                Gravity.CENTER, "取消", "去实名",
                new GoToNormalListener() {
                    @Override
                    public void cancle() {
                    }

                    @Override
                    public void sure() {
                        // 去授权
                        if (memberSettings.getAuthStatus() == 1) {
                            ARouterUtil.jumpTo("/main/IdentityAuthenticationActivity");
                        } else {
                            // 去实名
                            ARouterUtil.jumpTo("/main/RealNameAuthenticationActivity");
                        }
                    }
                });
    }

    /**
     * 获取用户id并调起易速通
     */
    private void authorize(final String downloadUrl) {
        showDialog("请稍等...");
        // Fetches the authorization JSON and re-parses it with org.json to read userid. A
        // JSONException is only printed, so in that case nothing is launched.
        HttpManager.authorize().subscribe(new ResultDataSubscriber<JsonObject>(HomePageFragment.this) {
            @Override
            public void onSuccess(String msg, JsonObject jsonObject) {
                try {
                    JSONObject jsonObject2 = new JSONObject(jsonObject.toString());

                    String userid = jsonObject2.optString("userid");
                    /***
                     * 调起易速通
                     */
                    callYSTApp(userid, downloadUrl);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 调起易速通
     */
    private void callYSTApp(final String userid, final String downloadUrl) {
        // Runs only after both storage permissions are granted. If the target package is installed
        // it is opened through its URL scheme with the user id as the token. If not, and the
        // stored APK exists, is non-empty and the download check returned a value, that APK is
        // installed. Otherwise DownloadService2 is started, unless its static isDownloading flag
        // shows a download is already running, in which case a toast appears.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        Utils.getPermissions(rxPermissions, new PermissionListener() {
            @Override
            public void grant() {
                String ystPackage = "com.yisutong.jetfire";// 易速通

                if (AppUtil.isInstallApp(getContext(), ystPackage)) {
                    Logger.d("userid====" + userid);
                    String scheme = "jetfireapp://connect?type=elink&token=" + userid;
                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(scheme)));
                } else {
                    String apkAbsolutePath = AppUtil.getYSTFile().getAbsolutePath();
                    File apkFile = new File(apkAbsolutePath);
                    String res = AppUtil.isDownloadApp(getContext(), apkFile.getParent(), ystPackage);
                    if (!TextUtils.isEmpty(res) && apkFile.exists() && apkFile.length() > 0) {
                        AppUtil.installApp(getContext(), apkAbsolutePath);
                    } else {// 下载
                        if (!DownloadService2.isDownloading) {
                            Intent intent = new Intent(getActivity(), DownloadService2.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("downloadUrl", downloadUrl);
                            intent.putExtra("apkStorePath", apkAbsolutePath);
                            getActivity().startService(intent);
                        } else {
                            showToast("易速通正在下载...");
                        }
                    }
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

    }

    /** 去商城 **/
    public void goToMall() {
        // Does nothing until a home-page reply has set mallUrl, because it starts as an empty
        // string.
        if (!TextUtils.isEmpty(mallUrl)) {
            Bundle mBundle = new Bundle();
            mBundle.putString("url", mallUrl);
            ARouterUtil.jumpTo("/main/WebViewActivity", mBundle);
        }
    }

    /** 卡卡转账 **/
    private void cardToCard() {
        // A cached true flag skips the network check. Otherwise the server is asked, and a reply
        // of issetpaypwd 1 caches true and proceeds, so later taps go straight through. Any other
        // reply shows the set-password dialog.
        boolean isSetPayPwd = SharedPreferencesUtils.getBoolean(BaseApplication.SP_isSetPayPwd, false);
        if (isSetPayPwd) {
            cardToCardStatus(true);
        } else {
            showDialog("检测中...");
            HttpManager.isSetPayPwd().subscribe(new ResultDataSubscriber<IsSetPayPwd>(HomePageFragment.this) {
                @Override
                public void onSuccess(String msg, IsSetPayPwd isSetPayPwd) {
                    if (isSetPayPwd != null && isSetPayPwd.getIssetpaypwd() == 1) {
                        SharedPreferencesUtils.save(BaseApplication.SP_isSetPayPwd, true);
                        cardToCardStatus(true);
                    } else {
                        cardToCardStatus(false);
                    }
                }
            });
        }
    }

    private void cardToCardStatus(boolean isSetPayPwd) {
        if (isSetPayPwd) {
            String appversion = DensityUtil.getAppVersion(getContext());
            Bundle mBundle = new Bundle();
            // The app version is appended as a query parameter to the transfer page URL.
            mBundle.putString("url", ApiCommon.BASE_HTML5_URL + "trade/cardaccount" + "?version=" + appversion);
            mBundle.putString("title", "卡卡转账");
            ARouterUtil.jumpTo("/main/WebViewActivity", mBundle);
        } else {
            // Offered when no pay password is set; choosing to set one opens the password
            // verification-code screen.
            DialogUtils.createGoToPayDialog(getActivity(), new GoToSettingListener() {
                @Override
                public void cancle() {

                }

                @Override
                public void goToSetting() {
                    ARouterUtil.jumpTo("/main/PasswordVerCodeActivity");
                }
            });
        }
    }

    private void checkBalance() {
        // 检测余额, 只能扫码,不能手动输入
        Bundle mBundle = new Bundle();
        // FORWHERE 0 opens the capture screen for the balance check; scannerStatus sends 1 to the
        // same screen for scan payment.
        mBundle.putInt("FORWHERE", 0);
        ARouterUtil.jumpTo("/main/CaptureActivity", mBundle);
    }

    private void scanner() {
        // Goes through scannerStatus, which asks for the camera permission before opening the
        // capture screen.
        scannerStatus(true);
    }

    private void scannerStatus(boolean isSetPayPwd) {
        // 扫码付款
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        Utils.getPermissions(rxPermissions, new PermissionListener() {
            @Override
            public void grant() {
                Bundle mBundle = new Bundle();
                mBundle.putInt("FORWHERE", 1);
                ARouterUtil.jumpTo("/main/CaptureActivity", mBundle);
            }
        }, Manifest.permission.CAMERA);

    }

    private void paymentCode() {
        // Uses the same cached-flag-then-server check as cardToCard; paymentCodeStatus then picks
        // the screen for users with or without a pay password.
        boolean isSetPayPwd = SharedPreferencesUtils.getBoolean(BaseApplication.SP_isSetPayPwd, false);
        if (isSetPayPwd) {
            paymentCodeStatus(true);
        } else {
            showDialog("检测中...");
            HttpManager.isSetPayPwd().subscribe(new ResultDataSubscriber<IsSetPayPwd>(HomePageFragment.this) {
                @Override
                public void onSuccess(String msg, IsSetPayPwd isSetPayPwd) {
                    if (isSetPayPwd != null && isSetPayPwd.getIssetpaypwd() == 1) {
                        SharedPreferencesUtils.save(BaseApplication.SP_isSetPayPwd, true);
                        paymentCodeStatus(true);
                    } else {
                        paymentCodeStatus(false);
                    }
                }
            });
        }
    }

    private void paymentCodeStatus(boolean isSetPayPwd) {
        if (isSetPayPwd) {
            ARouterUtil.jumpTo("/main/PaymentCodeHadSetPwdActivity");
        } else {
            // 未设置,去设置
            ARouterUtil.jumpTo("/main/PaymentCodeHadNoSetPwdActivity");
        }

    }

    /**
     * 获取主页数据
     */
    private void getHomePageData() {
        // Each section of the reply is checked on its own, so a partial reply updates only the
        // parts it contains. The theme is saved and reapplied only when the server value differs
        // from the stored one.
        HttpManager.getHomePage().subscribe(new ResultDataSubscriber<GetHomePageData>(HomePageFragment.this) {
            @Override
            public void onSuccess(String msg, GetHomePageData getHomePageData) {
                if (getHomePageData != null) {
                    mallUrl = getHomePageData.getMallurl();// 拿到商城地址

                    String appTheme = getHomePageData.getApptheme();// 1 默认的，显示红色 2 蓝色
                    String theme = SharedPreferencesUtils.getString(BaseApplication.SP_theme);
                    if (!TextUtils.equals(appTheme, theme)) {
                        // Saving comes before setTheme because setTheme reads the theme back from
                        // preferences.
                        SharedPreferencesUtils.save(BaseApplication.SP_theme, appTheme);
                        // 改变顶部背景颜色
                        setTheme();
                        setTabView(theme);
                    }

                    // 保存消息未读总数(消息小红点显示)
                    SharedPreferencesUtils.save(BaseApplication.SP_Msgunreadtotal, getHomePageData.getMsgunreadtotal());
                    //通知更新
                    EventBusUtils.sendEvent(new MessageEvent(100008));
                }
                if (getHomePageData != null && getHomePageData.getMenus() != null && getHomePageData.getMenus().size() != 0) {
                    // 先移除,再添加
                    SharedPreferencesUtils.remove("homemenukey");
                    SharedPreferencesUtils.setDataList("homemenukey", getHomePageData.getMenus());

                    mClassifyInfos.clear();
                    mClassifyInfos.addAll(getHomePageData.getMenus());
                    loadNetMenu();
                    menuList = getHomePageData.getMenus();
                }

                // A non-empty ad list updates and shows the carousel, and a null list hides it. An
                // empty but non-null list matches neither branch and leaves the carousel as it
                // was.
                if (getHomePageData != null && getHomePageData.getAd() != null && getHomePageData.getAd().size() != 0) {
                    bannerLayout.setVisibility(View.VISIBLE);
                    mBanners.clear();
                    mBanners.addAll(getHomePageData.getAd());
                    if (mBanners.size() > 0) {
                        bannerLayout.update(mBanners);
                        bannerLayout.setVisibility(View.VISIBLE);
                    } else {
                        bannerLayout.setVisibility(View.GONE);
                    }
                } else if (getHomePageData != null && getHomePageData.getAd() == null) {
                    bannerLayout.setVisibility(View.GONE);
                }

                // Follows the ad rule: a non-empty list refreshes and shows the notices, null
                // hides the row, and an empty list leaves it unchanged.
                if (getHomePageData != null && getHomePageData.getNotify() != null && getHomePageData.getNotify().size() != 0) {
                    llNotice.setVisibility(View.VISIBLE);
                    mNotifyInfos.clear();
                    mNotifyInfos.addAll(getHomePageData.getNotify());

                    if (mNotifyInfos.size() > 0) {
                        autoScrollTextView.setStrings(mNotifyInfos);
                        llNotice.setVisibility(View.VISIBLE);
                    } else {
                        llNotice.setVisibility(View.GONE);
                    }
                } else if (getHomePageData != null && getHomePageData.getNotify() == null) {
                    llNotice.setVisibility(View.GONE);
                }

                // Keeps the asset info for the property screen, saves it to preferences and shows
                // balance, cash and rebate.
                if (getHomePageData != null && getHomePageData.getAss() != null) {
                    info = getHomePageData.getAss();
                    SharedPreferencesUtils.setObject(BaseApplication.SP_propertyInfo, info);
                    tv_total_amount.setText(getHomePageData.getAss().getBalance());
                    tv_cash_amount.setText(getHomePageData.getAss().getCash());
                    tv_account_points.setText(getHomePageData.getAss().getRebate());
                }

                //顶部通栏轮播
                if (getHomePageData != null && getHomePageData.getAd_ext() != null) {
                    adExt.clear();
                    adExt.addAll(getHomePageData.getAd_ext());
                    if (adExt.size() > 0) {
                        adBanner.setVisibility(View.VISIBLE);
                        adBanner.update(adExt);
                    } else {
                        adBanner.setVisibility(View.GONE);
                    }
                } else if (getHomePageData != null && getHomePageData.getAd_ext() == null) {
                    adBanner.setVisibility(View.GONE);
                }
            }

            // Also stops the pull-to-refresh spinner, so the first load and manual refreshes both
            // clear their indicators when the request ends.
            @Override
            public void dismissDialog() {
                super.dismissDialog();
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onNext(ResultData<GetHomePageData> getHomePageDataResultData) {
                super.onNext(getHomePageDataResultData);
            }
        });
    }

    /**
     * Registers for EventBus here; onDestroy unregisters, so the pair covers the fragment's
     * lifetime.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 订阅
        EventBusUtils.register(this); //注册eventbus，请务必放到OnCreateView中初始化
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // 解除订阅
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    /**
     * @param event 接收无参数的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(@NonNull final MessageEvent event) {
        // Only event 100008, sent after the unread total is saved, is handled; any other event
        // code is ignored.
        if (event.what == 100008) {
            // 未读消息数更新
            setMsgunreadtotal();
        }
    }

    public void setMsgunreadtotal() {
        // The dot shows when the stored total parses above zero: "3" shows it and "0" hides it. An
        // empty value also hides it. INVISIBLE keeps the dot's space in the layout.
        String msgunreadtotal = SharedPreferencesUtils.getString(BaseApplication.SP_Msgunreadtotal);
        if (!TextUtils.isEmpty(msgunreadtotal) && Integer.parseInt(msgunreadtotal) > 0) {
            point_message.setVisibility(View.VISIBLE);
        } else {
            point_message.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each shortcut has a text button and a "_top" image button, and initClassifyLayout wires each
     * pair to the same action.
     */
    private TextView tv_scan;
    private TextView tv_paymentcode;
    private TextView tv_checkbalance;
    private TextView tv_cardtocard;

    private ImageView tv_scan_top;
    private ImageView tv_paymentcode_top;
    private ImageView tv_checkbalance_top;
    private ImageView tv_cardtocard_top;

    private void initClassifyLayout() {
        tv_scan = (TextView) bind(R.id.tv_scan);
        tv_paymentcode = (TextView) bind(R.id.tv_paymentcode);
        tv_checkbalance = (TextView) bind(R.id.tv_checkbalance);
        tv_cardtocard = (TextView) bind(R.id.tv_cardtocard);

        tv_scan_top = (ImageView) bind(R.id.tv_scan_top);
        tv_paymentcode_top = (ImageView) bind(R.id.tv_paymentcode_top);
        tv_checkbalance_top = (ImageView) bind(R.id.tv_checkbalance_top);
        tv_cardtocard_top = (ImageView) bind(R.id.tv_cardtocard_top);

        // The scan buttons require a pay password before scanning. The payment-code and
        // card-transfer actions do their own checks, and the balance check has none.
        tv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PayPwdCheckUtil(HomePageFragment.this, new IsHavePayPwdListener() {
                    @Override
                    public void hadPayPwd() {
                        scanner();
                    }
                }).checkIsHavePayPwd();
            }
        });
        tv_scan_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PayPwdCheckUtil(HomePageFragment.this, new IsHavePayPwdListener() {
                    @Override
                    public void hadPayPwd() {
                        scanner();
                    }
                }).checkIsHavePayPwd();
            }
        });
        tv_paymentcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentCode();
            }
        });
        tv_paymentcode_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paymentCode();
            }
        });
        tv_checkbalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBalance();
            }
        });
        tv_checkbalance_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkBalance();
            }
        });
        tv_cardtocard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardToCard();
            }
        });
        tv_cardtocard_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardToCard();
            }
        });
    }

    /**
     * 首次进入主页显示
     */
    private void showTips() {
// 设置需要高亮的区域
        tv_cardtocard.post(new Runnable() {
            @Override
            public void run() {
                int contentTop = contentLayout.getTop();
                int contentLeft = contentLayout.getLeft();
                int statusBarHeight = statusBar.getHeight();
                // tv_scan
                int tv_scanL = contentLeft + tv_scan.getLeft();
                int tv_scanR = contentLeft + tv_scan.getRight();
                int tv_scanT = contentTop + tv_scan.getTop();
                int tv_scanB = contentTop + tv_scan.getBottom() - statusBarHeight;

                // tv_paymentcode
                int tv_paymentcodeL = contentLeft + tv_paymentcode.getLeft();
                int tv_paymentcodeR = contentLeft + tv_paymentcode.getRight();
                int tv_paymentcodeT = contentTop + tv_paymentcode.getTop();
                int tv_paymentcodeB = contentTop + tv_paymentcode.getBottom() - statusBarHeight;

                // tv_checkbalance
                int tv_checkbalanceL = contentLeft + tv_checkbalance.getLeft();
                int tv_checkbalanceR = contentLeft + tv_checkbalance.getRight();
                int tv_checkbalanceT = contentTop + tv_checkbalance.getTop();
                int tv_checkbalanceB = contentTop + tv_checkbalance.getBottom() - statusBarHeight;

                // tv_cardtocard
                int tv_cardtocardL = contentLeft + tv_cardtocard.getLeft();
                int tv_cardtocardR = contentLeft + tv_cardtocard.getRight();
                int tv_cardtocardT = contentTop + tv_cardtocard.getTop();
                int tv_cardtocardB = contentTop + tv_cardtocard.getBottom() - statusBarHeight;


                // Each array is ordered left, top, right, bottom, the order in which showGuideView
                // receives the highlight rectangles.
                int[] loc1 = {tv_scanL, tv_scanT, tv_scanR, tv_scanB};
                int[] loc2 = {tv_paymentcodeL, tv_paymentcodeT, tv_paymentcodeR, tv_paymentcodeB};
                int[] loc3 = {tv_checkbalanceL, tv_checkbalanceT, tv_checkbalanceR, tv_checkbalanceB};
                int[] loc4 = {tv_cardtocardL, tv_cardtocardT, tv_cardtocardR, tv_cardtocardB};
                //准备需要高亮的区域集合
                ArrayList<int[]> list = new ArrayList<int[]>();
                list.add(loc1);
                list.add(loc2);
                list.add(loc3);
                list.add(loc4);


                // One guide image and one dp-based horizontal offset per highlighted area, in the
                // same order as the rectangle list.
                int[] pic = new int[]{R.mipmap.tips_1_old, R.mipmap.tips_2_old, R.mipmap.tips_3_old, R.mipmap.tips_4_old};

                int[] left = new int[]{
                        DensityUtil.dip2px(getActivity(), 15),
                        DensityUtil.dip2px(getActivity(), 103),
                        DensityUtil.dip2px(getActivity(), 192),
                        DensityUtil.dip2px(getActivity(), 187)
                };

                // The null check skips the guide if the fragment is no longer attached when the
                // posted runnable runs.
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity != null)
                    mainActivity.showGuideView(list, pic, left);
            }
        });

    }

    /**
     * Runs on each visibility. The null checks skip view work when the views are not yet bound.
     * Notices reload only when the app-wide isRefreshNotice flag is set, and the unread count
     * reloads every time.
     */
    @Override
    protected void onVisibleToUser() {
        /* Banner轮播图片开始播放 */
        if (bannerLayout != null) {
            bannerLayout.startAutoPlay();
        }
        if (adBanner != null) {
            adBanner.startAutoPlay();
        }
        if (point_notice != null) {
            // 首页红点
            int identityCode = SharedPreferencesUtils.getInt(BaseApplication.SP_identity_code);
            // Identity code 4 hides the notice dot, and every other stored code shows it.
            if (identityCode == 4) {
                point_notice.setVisibility(View.GONE);
            } else {
                point_notice.setVisibility(View.VISIBLE);
            }
        }
        // 公告刷新
        if (BaseApplication.isRefreshNotice) {
            HttpManager.getnotify().subscribe(new ResultDataSubscriber<GetNoticeInfo>(this) {
                @Override
                public void onSuccess(String msg, GetNoticeInfo mGetNoticeInfo) {
                    // 显示数据

                    BaseApplication.isRefreshNotice = false;
                    if (mGetNoticeInfo != null && mGetNoticeInfo.getNotify() != null && mGetNoticeInfo.getNotify().size() != 0) {
                        // notify 公告
                        mNotifyInfos.clear();
                        mNotifyInfos.addAll(mGetNoticeInfo.getNotify());
                        autoScrollTextView.setStrings(mNotifyInfos);
                        llNotice.setVisibility(View.VISIBLE);
                    }

                }

            });
        }
        //消息数量更新
        HttpManager.getunreadmessagetotal().subscribe(new ResultDataSubscriber<MsgunreadtotalInfo>(this) {
            @Override
            public void onSuccess(String msg, MsgunreadtotalInfo msgunreadtotalInfo) {
                if (msgunreadtotalInfo != null) {
                    // The count is stored as a string and then announced through event 100008, so
                    // the dot refreshes by the same path as a full home-page load.
                    SharedPreferencesUtils.save(BaseApplication.SP_Msgunreadtotal, msgunreadtotalInfo.getMsgunreadtotal() + "");
                    EventBusUtils.sendEvent(new MessageEvent(100008));
                }
            }
        });
    }

    @Override
    protected void onInvisibleToUser() {
        // Stops both carousels while the tab is hidden, so that their timers stop flipping images
        // off screen.
        if (bannerLayout != null) {
            bannerLayout.stopAutoPlay();
        }
        if (adBanner != null) {
            adBanner.stopAutoPlay();
        }
    }

    /**
     * Splits the offset into three bands around H, the header height minus the status-bar height.
     * At y up to 0 the full header shows. Between 0 and H, scale is y/H and the header fades over
     * the first half of H, measured with integer division. For H=400 and y=100, scale is 0.25 and
     * s is 100/200 = 0.5, so the title bar alpha is 0.25 and the header alpha is 0.5.
     */
    @Override
    @SuppressLint("NewApi")
    public void onScroll(ScrollView scrollView, int x, int y, int oldx, int oldy) {
        // At the top the collapsed bar is GONE and the header and textView3 are fully shown, with
        // scale 0 so the snap logic does not move anything.
        if (y <= 0) {   //设置标题的背景颜色
            scale = 0;
            topLayout.setAlpha(0);
            topLayout.setVisibility(View.GONE);
            contentLayout.setAlpha(1);
            contentLayout.setVisibility(View.VISIBLE);
            textView3.setAlpha(1);
            textView3.setVisibility(View.VISIBLE);
        } else if (y > 0 && y <= contentLayout.getHeight() - statusBar.getHeight()) { //滑动距离小于banner图的高度时，设置背景和字体颜色颜色透明度渐变
            scale = (float) y / (contentLayout.getHeight() - statusBar.getHeight());
            float s = (float) y / ((contentLayout.getHeight() - statusBar.getHeight()) / 2);
            topLayout.setAlpha(scale);
            topLayout.setVisibility(View.VISIBLE);
            contentLayout.setAlpha(1 - s);
            contentLayout.setVisibility(View.VISIBLE);
            textView3.setAlpha(0);
            textView3.setVisibility(View.INVISIBLE);
        } else {    //滑动到banner下面设置普通颜色
            // Past the threshold the header is fully transparent and INVISIBLE, so it keeps its
            // space, and scale 1 keeps the snap logic from moving the view.
            scale = 1;
            topLayout.setAlpha(1);
            topLayout.setVisibility(View.VISIBLE);
            contentLayout.setAlpha(0);
            contentLayout.setVisibility(View.INVISIBLE);
            textView3.setAlpha(0);
            textView3.setVisibility(View.INVISIBLE);
        }
    }
}
