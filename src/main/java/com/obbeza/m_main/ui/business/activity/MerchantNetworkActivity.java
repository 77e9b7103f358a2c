/*
 * Lets the user browse merchants as a list or on a map, filtered by city and category. initView
 * reads the starting city id and name, the category name, and the city and category lists from
 * intent extras. It passes the city id and category name to the list fragment as arguments and
 * sets up a two-page pager holding the list and map fragments. The right title button flips
 * between the pages and hands the list fragment's merchant data to the map fragment. The city and
 * category popups update the shared cityid and classifyname, rerun the list search with both, and
 * return to the list page; each popup is built on first use and then reused.
 */
package com.obbeza.m_main.ui.business.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.utils.Utils;
import com.obbeza.base_common.view.CustomViewPager;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.CategoryCitys;
import com.obbeza.m_main.bean.ClassifyInfo;
import com.obbeza.m_main.ui.business.adapter.MerChantCityAdapter;
import com.obbeza.m_main.ui.business.adapter.MerchatClassifyofPopuAdapter;
import com.obbeza.m_main.ui.business.fragment.MerchantMapFragment;
import com.obbeza.m_main.ui.business.fragment.MerchantNetworkListFragment;
import com.orhanobut.logger.Logger;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

@Route(path = "/main/MerchantNetworkActivity")
public class MerchantNetworkActivity extends TitleActivity {
    /**
     * Page 0. Its current merchant data feeds the map page, and its search is rerun on every
     * filter change.
     */
    private MerchantNetworkListFragment mMerchantNetworkListFragment;
    /**
     * Page 1. It receives merchant data only through showMapView, when the user switches to it
     * with the right button.
     */
    private MerchantMapFragment         mMerchantMapFragment;
    private TabLayout mTabLayout;
    private CustomViewPager mViewPager;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Its length, not mFragments, sets the pager's page count and titles, so it must stay the same
     * length as mFragments (two).
     */
    private String[]            titles = {"Merchantlist", "Merchantmap"};
    private RadioButton rb_city;
    private RadioButton rb_classify;
    private PopupWindow popWindowClassify;
    private PopupWindow popWindowCity;
    private View        view_popCity;
    private View        view_popClassify;
    private RecyclerView              recyclerView_pop_city;
    private RecyclerView              recyclerView_pop_Classify;
    /**
     * Replaced in initView by the "cities" extra. It backs the city popup adapter, whose checked
     * flags are edited in place.
     */
    private ArrayList<CategoryCitys>  cities = new ArrayList<>();
    private ArrayList<ClassifyInfo>   mClassifyInfos = new ArrayList<>();
    private MerChantCityAdapter       adapter_pop_city;
    private MerchatClassifyofPopuAdapter adapter_pop_Classify;
    /**
     * Current filters. cityid and classifyname are what every search sends, and each popup changes
     * one while keeping the other.
     */
    private String                    classifyname, cityname, cityid;
    private LinearLayout              ly_city;
    private LinearLayout              ly_classify;
    private RadioGroup                rg_pop;

    @Override
    protected int setContentId() {
        return R.layout.activity_merchant_network;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("商户网点");
        setLeftButtonTextColor(R.color.themecolor);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);

        mViewPager = (CustomViewPager) bind(R.id.mViewPager);
        mTabLayout = (TabLayout)bind(R.id.mTabLayout);
        rb_city = (RadioButton)bind(R.id.rb_city);
        rb_classify = (RadioButton)bind(R.id.rb_classify);

        ly_classify = (LinearLayout)bind(R.id.ly_classify);
        ly_city = (LinearLayout)bind(R.id.ly_city);
        rg_pop = (RadioGroup)bind(R.id.rg_pop);
        cityid = getIntent().getStringExtra("cityid");
        cityname = getIntent().getStringExtra("cityname");
        classifyname = getIntent().getStringExtra("classifyname");
        // Both list extras must be present: the Logger calls below call toString on them and would
        // throw on null.
        mClassifyInfos = (ArrayList<ClassifyInfo>) getIntent().getSerializableExtra("classifys");
        cities = (ArrayList<CategoryCitys>) getIntent().getSerializableExtra("cities");

        Logger.e(mClassifyInfos.toString());
        Logger.e(cities.toString());
        rb_city.setText(cityname);
        rb_classify.setText(classifyname);

        mMerchantNetworkListFragment= new MerchantNetworkListFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("cityid", cityid);
        mBundle.putString("classifyname", classifyname);
        // The list fragment gets the starting filters as arguments; later changes reach it through
        // searchByCityAndCategoryname instead.
        mMerchantNetworkListFragment.setArguments(mBundle);

        mMerchantMapFragment= new MerchantMapFragment();

        mFragments.add(mMerchantNetworkListFragment);
        mFragments.add(mMerchantMapFragment);

        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // min(3, 2) = 2, which covers the one other page, so neither fragment is torn down while
        // the other is shown.
        mViewPager.setOffscreenPageLimit(Math.min(3, titles.length));
        // The label names the page the button leads to, so each switch sets it to the other page's
        // name.
        addRightButton("地图", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mViewPager.getCurrentItem()){
                    case 0:
                        // The switch to the map is refused with a toast when the list data is null
                        // or empty, so the map page is shown only with merchants to plot.
                        if (mMerchantNetworkListFragment.getMerchatData()!=null&&mMerchantNetworkListFragment.getMerchatData().size()!=0){
                            setRightButtonText(0,"列表");
                            mViewPager.setCurrentItem(1);
                            mMerchantMapFragment.showMapView(mMerchantNetworkListFragment.getMerchatData());
                        }else {
                            showToast("暂无商户信息");
                        }
                        break;
                    case 1:
                        setRightButtonText(0,"地图");
                        mViewPager.setCurrentItem(0);
                        break;
                }

            }
        });
        // Index 0 is the index every relabel in this class uses for this button.
        getRightButton(0).setTextColor(ContextCompat.getColor(Utils.getContext(), R.color.themecolor));
        ly_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights the city tab (white) and greys the category tab before opening the
                // city popup; the popup's dismiss listener later clears both.
                ly_classify.setBackgroundResource(R.color.common_bg);
                ly_city.setBackgroundResource(R.color.white);
                rb_classify.setChecked(false);
                rb_city.setChecked(true);
                showCityPopupWindow(rg_pop);
            }
        });
        ly_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_classify.setBackgroundResource(R.color.white);
                ly_city.setBackgroundResource(R.color.common_bg);
                rb_classify.setChecked(true);
                rb_city.setChecked(false);
                showClassifyPopupWindow(rg_pop);
            }
        });
        // Location is started here only when BaseApplication.isOver is set.
        if (BaseApplication.isOver){
            BaseApplication.startLocation();
        }
    }


    @Override
    protected boolean isShowLine() {
        return true;
    }
    /**
     * getItem returns the instances held in mFragments rather than creating new ones.
     */
    private FragmentStatePagerAdapter pagerAdapter=new  FragmentStatePagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    };
    /**
     * 分类标签弹框
     */
    private void showClassifyPopupWindow(View view) {
        // The popup, its RecyclerView and its adapter are created once; later calls only reapply
        // the window settings and show it again.
        if (popWindowClassify == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            view_popClassify = layoutInflater.inflate(R.layout.pop_list, null);
            popWindowClassify = new PopupWindow(view_popClassify, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            recyclerView_pop_Classify = (RecyclerView) view_popClassify.findViewById(R.id.recyclerView_pop);
            recyclerView_pop_Classify.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).colorResId(R.color.dividing_line_color).size(1).build());
            recyclerView_pop_Classify.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // The adapter holds mClassifyInfos itself, so the checked flags set in the click
            // handler show after notifyDataSetChanged.
            adapter_pop_Classify = new MerchatClassifyofPopuAdapter(mClassifyInfos, R.layout.item_city);
            recyclerView_pop_Classify.setAdapter(adapter_pop_Classify);
            adapter_pop_Classify.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int pos) {
                    if (popWindowClassify != null) {
                        popWindowClassify.dismiss();
                    }
                    // Clearing every flag before setting pos keeps exactly one category checked;
                    // for example, picking item 2 after item 0 leaves only item 2 checked.
                    for (int i = 0; i < mClassifyInfos.size(); i++) {
                        mClassifyInfos.get(i).setChecked(false);
                    }
                    mClassifyInfos.get(pos).setChecked(true);
                    adapter_pop_Classify.notifyDataSetChanged();
                    String name = mClassifyInfos.get(pos).getName();
                    rb_classify.setText(name);
                    classifyname = name;
                    // Only the category changes here; the search reuses the current cityid.
                    mMerchantNetworkListFragment.searchByCityAndCategoryname(cityid,classifyname);
                    // A map page that is showing holds data from the old filter, so the view
                    // returns to the list and the button label is reset to match.
                    if (mViewPager.getCurrentItem()!=0){
                        setRightButtonText(0,"地图");
                        mViewPager.setCurrentItem(0);
                    }
                }
            });
            // Both of these areas of the pop_list layout close the popup without changing the
            // filter.
            view_popClassify.findViewById(R.id.layout1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popWindowClassify != null) {
                        popWindowClassify.dismiss();
                    }
                }
            });
            view_popClassify.findViewById(R.id.layout2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popWindowClassify != null) {
                        popWindowClassify.dismiss();
                    }
                }
            });
        }
        popWindowClassify.setAnimationStyle(android.R.style.Animation_Toast);//设置动画
        // A non-null background, together with setOutsideTouchable below, lets outside touches
        // dismiss a PopupWindow on older platform versions.
        popWindowClassify.setBackgroundDrawable(new BitmapDrawable());//设置背景
        popWindowClassify.setFocusable(true);//设置可获得焦点
        popWindowClassify.setOutsideTouchable(true);//设置点击外面可以被关闭
        popWindowClassify.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The anchor only supplies the window token; with NO_GRAVITY at 0,0 and MATCH_PARENT size,
        // the popup covers the window.
        popWindowClassify.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);//显示
        // However the popup is dismissed, both tabs return to the unselected white state.
        popWindowClassify.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ly_classify.setBackgroundResource(R.color.white);
                ly_city.setBackgroundResource(R.color.white);
                rb_classify.setChecked(false);
                rb_city.setChecked(false);
            }
        });

    }
    /**
     * 城市选择弹框
     */
    private void showCityPopupWindow(View view) {
        // Built once and reused like the category popup, with the same pop_list layout and
        // item_city rows.
        if (popWindowCity == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            view_popCity = layoutInflater.inflate(R.layout.pop_list, null);
            popWindowCity = new PopupWindow(view_popCity, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            recyclerView_pop_city = (RecyclerView) view_popCity.findViewById(R.id.recyclerView_pop);
            recyclerView_pop_city.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).colorResId(R.color.dividing_line_color).size(1).build());
            recyclerView_pop_city.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            adapter_pop_city = new MerChantCityAdapter(cities, R.layout.item_city);
            recyclerView_pop_city.setAdapter(adapter_pop_city);
            adapter_pop_city.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int pos) {
                    if (popWindowCity != null) {
                        popWindowCity.dismiss();
                    }

                    // Keeps a single checked city, in the same way as the category handler.
                    for (int i = 0; i < cities.size(); i++) {
                        cities.get(i).setChecked(false);
                    }
                    cities.get(pos).setChecked(true);
                    adapter_pop_city.notifyDataSetChanged();
                    String name = cities.get(pos).getName();
                    rb_city.setText(name);
                    // The search uses the city id; the city's name goes only to rb_city.
                    cityid = cities.get(pos).getId();
                    // classifyname is kept, so both filters apply together.
                    mMerchantNetworkListFragment.searchByCityAndCategoryname(cityid,classifyname);
                    if (mViewPager.getCurrentItem()!=0){
                        setRightButtonText(0,"地图");
                        mViewPager.setCurrentItem(0);
                    }
                }
            });
            view_popCity.findViewById(R.id.layout1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popWindowCity != null) {
                        popWindowCity.dismiss();
                    }
                }
            });
            view_popCity.findViewById(R.id.layout2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popWindowCity != null) {
                        popWindowCity.dismiss();
                    }
                }
            });
        }
        // The window settings and the dismiss listener are reapplied on every show, as in the
        // category popup.
        popWindowCity.setAnimationStyle(android.R.style.Animation_Toast);//设置动画
        popWindowCity.setBackgroundDrawable(new BitmapDrawable());//设置背景
        popWindowCity.setFocusable(true);//设置可获得焦点
        popWindowCity.setOutsideTouchable(true);//设置点击外面可以被关闭
        popWindowCity.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindowCity.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);//显示
        popWindowCity.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ly_classify.setBackgroundResource(R.color.white);
                ly_city.setBackgroundResource(R.color.white);
                rb_classify.setChecked(false);
                rb_city.setChecked(false);
            }
        });

    }
}
