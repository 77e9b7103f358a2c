/*
 * Shows a paged list of merchants under a header that holds an auto-playing ad banner, a swipeable
 * grid of merchant categories, a city label and a search button. Setting the adapter builds the
 * header and an overlay search bar that appears and fades in as the list scrolls. The first time
 * the fragment is shown, initData loads cities, banners and categories, picks the current city
 * from the located city name or the app default, and then getMerchatInfo loads page 0 of merchants
 * for that city. Refresh, load-more and a city pick from the popup all reload through
 * getMerchatInfo, which shares pageindex, cityid and a request generation counter.
 */
package com.obbeza.m_main.ui.business;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.fragment.RecyclerViewFragment;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DensityUtil;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.BannerInfo;
import com.obbeza.m_main.bean.CategoryCitys;
import com.obbeza.m_main.bean.ClassifyInfo;
import com.obbeza.m_main.bean.ClassifyInfoList;
import com.obbeza.m_main.bean.GetCategoryAndCity;
import com.obbeza.m_main.bean.GetRetailers;
import com.obbeza.m_main.bean.MerChantInfo;
import com.obbeza.m_main.imageloader.FrescoImageLoader;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.ui.business.adapter.MerChantCityAdapter;
import com.obbeza.m_main.ui.business.adapter.MerChantInfoAdapter;
import com.obbeza.m_main.ui.business.adapter.MerchatClassifyAdapter;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BusinessFragment extends RecyclerViewFragment {
    private TextView tv_location;
    private View v_line_10;
    private Button iv_search;
    /**
     * The popup and its list are built on the first showPopupWindow call and reused after that.
     */
    private PopupWindow popWindow;//自定义弹窗
    private View view_pop;
    private RecyclerView recyclerView_pop;
    private MerChantCityAdapter adapter_pop;

    /**
     * Banner entries; initData replaces the contents and pushes them to bannerLayout.
     */
    private ArrayList<BannerInfo> mBanners=new ArrayList<>();
    private Banner bannerLayout;
    /**
     * One entry per page of the category banner, each holding at most eight categories.
     */
    private ArrayList<ClassifyInfoList>mClassifyInfoList=new ArrayList<>();
    private Banner classifyLayout;
    /**
     * Every category flattened in server order; the category click marks the chosen one and passes
     * the whole list to the next screen.
     */
    private ArrayList<ClassifyInfo> allClassifyInfo=new ArrayList<>();
    /**
     * Cities from the server, shared by the popup list, initData's city matching and the category
     * click bundle.
     */
    private ArrayList<CategoryCitys>cities=new ArrayList<>();

    public boolean status=true;

    public BusinessFragment() {
    }
 /*商户信息*/
    private List<MerChantInfo> mData = new ArrayList<>();
    private MerChantInfoAdapter mAdapter;
    /**
     * Zero-based page of merchants. It is reset to 0 by refresh or a city change. It is stepped
     * back when a later page comes back empty or fails.
     */
    private int pageindex=0;
    /**
     * Bumped whenever a first-page request starts, so responses from an earlier list are dropped.
     */
    private int merchatRequestGen=0;
    /**
     * City whose merchants are loaded; initData and a popup pick replace it.
     */
    private String cityid="650100";
    /**
     * Sums every vertical dy; it drives the overlay bar's fade.
     */
    private int overallYScroll = 0;
    /**
     * Pixel distance behind the overlay fade; it starts at 650 and each scroll replaces it with
     * the top of textView inside the position-0 item while that item is laid out.
     */
    private int height = 650;


    /**
     * The adapter is built once, and later calls return the same instance, so the header and the
     * overlay are never added twice.
     */
    @Override
    protected RecyclerView.Adapter setAdapter() {
        if (mAdapter==null){
            // A tap on an item serializes the merchant at that index in mData into a Bundle and
            // routes to the merchant detail screen.
            mAdapter=new MerChantInfoAdapter(mData,R.layout.item_merchant,getActivity());
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Bundle mBundle=new Bundle();
                    mBundle.putSerializable("MerChantInfo",(Serializable) mData.get(position));
                    ARouterUtil.jumpTo("/main/MerchantDetailActivity",mBundle);
                }
            });
            // initHeadView calls mAdapter.setHeaderView, so it must run after the adapter is
            // assigned.
            initHeadView();
        }
        return mAdapter;
    }

    /*商品头部*/

    private void initHeadView() {
        // The header is inflated with no parent, so its match-parent width and wrap-content height
        // are set by hand before it is attached.
        LayoutInflater mLayoutInflater=LayoutInflater.from(context);
        View header=mLayoutInflater.inflate(R.layout.fm_business,null);
        tv_location=(TextView) header.findViewById(R.id.tv_location);
        v_line_10=(View)header.findViewById(R.id.v_line_10);
        iv_search=(Button) header.findViewById(R.id.iv_search);
        classifyLayout=header.findViewById(R.id.classifyLayout);
        bannerLayout=header.findViewById(R.id.banner);
        // The ad banner advances every 3000 ms and loads its images through FrescoImageLoader.
        bannerLayout.isAutoPlay(true);
        bannerLayout.setDelayTime(3000);
        bannerLayout.setImageLoader(new FrescoImageLoader());
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(params);
        mAdapter.setHeaderView(header);
        // Called here so the overlay and scroll listener are set up exactly once, together with
        // the header.
        onScrollListener();
    }

    /*悬停搜索布局*/
    private void onScrollListener() {
       RecyclerView mRecyclerView =getSwipeRefreshRecyclerLayout().getRecyclerView();
        // If the recycler view is not available yet, neither the overlay nor the scroll listener
        // is added.
        if (mRecyclerView!=null){
            View search = LayoutInflater.from(context).inflate(R.layout.layout_busi_search, null);
            LinearLayout layout = search.findViewById(R.id.layout);
            FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            search.setLayoutParams(params);
            // The overlay sits over the list inside the fragment's frame layout and starts hidden;
            // tapping it opens search just like the header button.
            getFrameLayout().addView(search);
            search.setVisibility(View.GONE);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle mBundle=new Bundle();
                    ARouterUtil.jumpTo("/main/SearchActivity",mBundle);
                }
            });
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The item at position 0 is searched for iv_search and textView, so that item
                    // must contain both ids.
                    View view = getLinearLayoutManager().findViewByPosition(0);
                    if (view!=null){
                        View v = view.findViewById(R.id.iv_search);
                        View textView = view.findViewById(R.id.textView);
                        height=textView.getTop();
                        // The overlay shows once the search button's offset inside the item plus
                        // the item's own top reaches zero or less; for example an item top of -120
                        // and a button top of 100 give -20, so the overlay is visible. When
                        // position 0 is not laid out at all, it has scrolled away and the overlay
                        // stays visible.
                        if (v.getTop()+view.getTop()<=0){
                            search.setVisibility(View.VISIBLE);
                        }else {
                            search.setVisibility(View.GONE);

                        }
                    }else {
                        search.setVisibility(View.VISIBLE);
                    }
                    // The alpha ramps linearly from 0 to 1 over half of height, using integer
                    // division: with height 650 the ramp is 325 px, a running total of 130 gives
                    // 0.4, anything past 325 gives 1 and a total of 0 or less gives 0. Only the
                    // inner layout fades; visibility is set above.
                    overallYScroll += dy;
                    if (overallYScroll<=0){
                        layout.setAlpha(0);
                    }else if (overallYScroll>0&&overallYScroll<=height/2){
                        float alpha=((float)overallYScroll)/(height/2);
                        float alph= 255*alpha;
                        layout.setAlpha(alpha);
                    }else {
                        layout.setAlpha(1);
                    }

                }
            });
        }

    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        // Restarting at page 0 also starts a new request generation, and the list is cleared when
        // that answer arrives.
        pageindex=0;
        getMerchatInfo();
    }

    @Override
    protected void loadMore() {
       super.loadMore();
        // The page number is bumped before the request. getMerchatInfo rolls it back if the page
        // is empty or the request fails.
        pageindex++;
        getMerchatInfo();
    }

    @Override
    protected void onFirstVisibleToUser() {
        // The click handlers are wired on first display only, since the header views exist once
        // the adapter is built.
        tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(tv_location);
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle=new Bundle();
                ARouterUtil.jumpTo("/main/SearchActivity",mBundle);
            }
        });
        // The loading text stays in the empty view until initData hides the view or replaces the
        // text with the failure message.
        setEmptyViewText("快速加载中...", R.drawable.load_list);
        initData();
        // A tap retries only when the empty view shows the exact failure text set by initData;
        // while a loading text is shown a tap does nothing, so a load in progress is not started a
        // second time.
        setEmptyViewLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView mTextView = getEmptyViewText();
                String action = mTextView.getText().toString().trim();
                if ("请求失败,点击页面重新加载吧~".equals(action)) {
                    setEmptyViewText("拼命重试中...",R.drawable.load_list);
                    initData();
                }
            }
        });
    }

    @Override
    protected void onVisibleToUser() {

    }

    @Override
    protected void onInvisibleToUser() {

    }

    /**
     * On the first call the popup is sized to a third of the device width and half its height;
     * every call shows it 10 px below the anchor view.
     */
    private void showPopupWindow(View view) {
        if (popWindow == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            view_pop = layoutInflater.inflate(R.layout.pop_list_busi, null);
            popWindow = new PopupWindow(view_pop, DensityUtil.getDeviceWidth(getContext()) / 3, DensityUtil.getDeviceHeight(getContext()) / 2, true);
            recyclerView_pop = (RecyclerView) view_pop.findViewById(R.id.recyclerView_pop);
            recyclerView_pop.addItemDecoration(new HorizontalDividerItemDecoration.
                    Builder(getContext())
                    .colorResId(R.color.dividing_line_color)
                    .size(2)
                    .build());
            recyclerView_pop.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            adapter_pop = new MerChantCityAdapter(cities, R.layout.item_city);
            recyclerView_pop.setAdapter(adapter_pop);
            adapter_pop.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Every city's flag is cleared before the chosen one is set, so exactly one
                    // city is checked afterwards.
                    for (int i=0;i<cities.size();i++){
                        cities.get(i).setChecked(false);
                    }
                    String name = cities.get(position).getName();
                    cityid=cities.get(position).getId();
                    cities.get(position).setChecked(true);
                    adapter_pop.notifyDataSetChanged();
                    tv_location.setText(name);
                    popWindow.dismiss();
                    // Resetting to page 0 starts a new generation, so responses still in flight
                    // for the old city are dropped.
                    showDialog("获取中...");
                    pageindex=0;
                    getMerchatInfo();
                }
            });
            popWindow.setAnimationStyle(android.R.style.Animation_Toast);
            // The background drawable together with outside-touchable lets a tap outside the popup
            // dismiss it.
            popWindow.setBackgroundDrawable(new BitmapDrawable());
            popWindow.setFocusable(true);
            popWindow.setOutsideTouchable(true);
            popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popWindow.showAsDropDown(view, 0, 10);
        } else {
           popWindow.showAsDropDown(view, 0, 10);
        }
    }

    /**
     * On a non-null answer it hides the empty view, refreshes cities, banners and categories,
     * picks the city and starts the merchant load. A null answer or an error puts the failure text
     * in the empty view, which enables the retry tap.
     */
    public void initData() {
        HttpManager.getCategoryAndCity(BaseApplication.lng,BaseApplication.lat)
                .subscribe(new ResultDataSubscriber<GetCategoryAndCity>(this) {
                    @Override
                    public void onSuccess(String msg, final GetCategoryAndCity mGetCategoryAndCity) {
                        if (mGetCategoryAndCity!=null){
                            hideEmptyViewLayout();
                            // Cities are replaced only when the answer has some; an empty or
                            // missing list keeps the previous ones.
                            if (mGetCategoryAndCity.getCitys()!=null&&mGetCategoryAndCity.getCitys().size()!=0){
                                cities.clear();
                                cities.addAll(mGetCategoryAndCity.getCitys());
                            }

                            if (mGetCategoryAndCity.getFirstad()!=null&&mGetCategoryAndCity.getFirstad().size()!=0){
                                mBanners.clear();
                                mBanners.addAll(mGetCategoryAndCity.getFirstad());
                                bannerLayout.update(mBanners);
                            }else{
                                mBanners.clear();
                                mBanners.add(new BannerInfo("",""));
                                bannerLayout.update(mBanners);
                            }
                            // An empty or missing category list leaves the category banner and
                            // both category lists as they were.
                            if (mGetCategoryAndCity.getRetailerCategorys()!=null&&mGetCategoryAndCity.getRetailerCategorys().size()!=0){
                                mClassifyInfoList.clear();
                                allClassifyInfo.clear();
                                // Categories are split into pages of eight. With 17 categories
                                // requestCount is 2, giving pages 0-8, 8-16 and 16-17, and the
                                // loop stops when toIndex reaches 17. With 16 the loop stops after
                                // 8-16, so only two pages are built even though requestCount is 2.
                                Integer PAGE_SIZE=8;
                                Integer totalCount = mGetCategoryAndCity.getRetailerCategorys().size();
                                Integer requestCount=totalCount/PAGE_SIZE;
                                for (int i=0;i<=requestCount;i++){
                                    ClassifyInfoList mClassify=new ClassifyInfoList();
                                    ArrayList<ClassifyInfo>mClassifyInfos=new ArrayList<>();
                                    Integer fromIndex = PAGE_SIZE*i;
                                    int toIndex = Math.min(totalCount,(i+1)*PAGE_SIZE);
                                    mClassifyInfos.addAll(mGetCategoryAndCity.getRetailerCategorys().subList(fromIndex,toIndex));
                                    mClassify.setDatas(mClassifyInfos);
                                    mClassifyInfoList.add(mClassify);
                                    allClassifyInfo.addAll(mClassifyInfos);
                                    if (toIndex== totalCount){
                                        break;
                                    }
                                }
                                // The divider shows only when requestCount is 0, meaning fewer
                                // than eight categories; with exactly eight there is still one
                                // page, but the divider is hidden.
                                if (requestCount<1){
                                    v_line_10.setVisibility(View.VISIBLE);
                                }else {
                                    v_line_10.setVisibility(View.GONE);
                                }
                                // More than one page makes the category banner 190 dp tall,
                                // otherwise 160 dp; both get 10 dp side margins and an 80 dp
                                // negative top margin that pulls it up over the bottom of the ad
                                // banner.
                                if (mClassifyInfoList!=null&&mClassifyInfoList.size()>1){
                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                            DensityUtil.dip2px(getActivity(), 190));
                                    layoutParams.setMargins(DensityUtil.dip2px(getActivity(), 10),DensityUtil.dip2px(getActivity(), -80),DensityUtil.dip2px(getActivity(), 10),0);
                                    layoutParams.addRule(RelativeLayout.BELOW, R.id.banner);
                                    classifyLayout.setLayoutParams(layoutParams);
                                }else {
                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                            DensityUtil.dip2px(getActivity(), 160));
                                    layoutParams.setMargins(DensityUtil.dip2px(getActivity(), 10),DensityUtil.dip2px(getActivity(), -80),DensityUtil.dip2px(getActivity(), 10),0);
                                    layoutParams.addRule(RelativeLayout.BELOW, R.id.banner);
                                    classifyLayout.setLayoutParams(layoutParams);

                                }
                                // Each ClassifyInfoList is handed to the banner as one page's
                                // "image", and MerchatClassfiyLoader turns it into a grid.
                                classifyLayout.isAutoPlay(false)
                                              .setImages(mClassifyInfoList)
                                              .setImageLoader(new MerchatClassfiyLoader())
                                              .start();
                            }
                         // The first city whose name is a substring of the located city name wins,
                         // so a longer located name still matches the shorter list entry.
                         boolean isHaveCity=false;
                            int tempPosition=0;
                            for (int i=0;i<cities.size();i++){
                                if (BaseApplication.locationCityName.contains(cities.get(i).getName())){
                                    isHaveCity=true;
                                    tempPosition=i;
                                    break;
                                }
                            }
                            // Without a match the default city id and name are used, and the first
                            // city whose name appears inside the default name is checked; cityid
                            // stays the default id rather than that city's id.
                            if (!isHaveCity){
                                cityid= BaseApplication.defultCityid;
                                tv_location.setText( BaseApplication.defultCityName);
                                for (int i=0;i<cities.size();i++){
                                    if (BaseApplication.defultCityName.contains(cities.get(i).getName())){
                                        cities.get(i).setChecked(true);
                                        break;
                                    }
                                }
                            }else {
                                cityid = cities.get(tempPosition).getId();
                                tv_location.setText(cities.get(tempPosition).getName());
                                 cities.get(tempPosition).setChecked(true);
                            }
                            // Merchants load with the current pageindex, which is 0 on the first
                            // load.
                            getMerchatInfo();
                        }else {
                            setEmptyViewText("请求失败,点击页面重新加载吧~", R.mipmap.main_ic_no_merchant);
                        }

                    }

                    @Override
                    protected void onError(String code, String msg) {
                        super.onError(code, msg);
                        setEmptyViewText("请求失败,点击页面重新加载吧~", R.mipmap.main_ic_no_merchant);
                    }
                });

    }

    /**
     * Loads page pageindex for cityid. Page 0 starts a new generation and later pages reuse it, so
     * a refresh or a city change makes answers for the earlier list stale.
     */
    private void getMerchatInfo() {
        if (pageindex==0){
            merchatRequestGen++;
        }
        final int gen=merchatRequestGen;
        HttpManager.getRetailers("",cityid,"",BaseApplication.lng,BaseApplication.lat,"3",pageindex)
                .subscribe(new ResultDataSubscriber<GetRetailers>(this) {
                    @Override
                    protected void onError(String code, String msg) {
                        super.onError(code, msg);
                        // A failed later page is rolled back only while its generation is current,
                        // so a stale failure cannot move the page number of the new list.
                        if (gen==merchatRequestGen&&pageindex>0){
                            pageindex--;
                        }
                    }

                    @Override
                    public void onSuccess(String msg, GetRetailers getRetailers) {
                        // Example: page 2 is in flight under generation 3 and the user refreshes,
                        // making it 4; when the page-2 answer arrives it is ignored, so it cannot
                        // append rows to the new list.
                        if (gen!=merchatRequestGen){
                            return;
                        }
                        // The list is cleared only when the page-0 answer arrives, so the old rows
                        // stay visible while it loads.
                        if (pageindex ==0){
                            mData.clear();
                        }
                        if (getRetailers!=null){
                            if (getRetailers.getRetailers()!=null){
                                // An empty page 0 shows the no-data text; an empty later page
                                // steps pageindex back and shows the no-more text, so the next
                                // load-more asks for the same page again. A null list or a null
                                // answer is handled the same way.
                                if (getRetailers.getRetailers().size()==0){
                                    if (pageindex==0){
                                        setLoadMoreText("暂无数据");
                                    }else {
                                        pageindex--;
                                        setLoadMoreText("没有更多了");
                                    }
                                }
                                mData.addAll(getRetailers.getRetailers());
                            }else {
                                if (pageindex==0){
                                    setLoadMoreText("暂无数据");
                                }else {
                                    pageindex--;
                                    setLoadMoreText("没有更多了");
                                }
                            }
                        } else {
                            if (pageindex==0){
                                setLoadMoreText("暂无数据");
                            }else {
                                pageindex--;
                                setLoadMoreText("没有更多了");
                            }
                        }
                        // The whole adapter is notified after every current answer, including
                        // empty ones, so a cleared page 0 is redrawn.
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Renders one page of the category banner: createImageView inflates the page layout, and
     * displayImage binds that page's categories to a four-column grid with its own click handler.
     */
    public class MerchatClassfiyLoader implements ImageLoaderInterface<View> {

        @Override
        public void displayImage(Context context, Object path, View mView) {
            // path is a ClassifyInfoList that initData passed to setImages; the cast fails for any
            // other type.
            final  ClassifyInfoList data= (ClassifyInfoList) path;
            RecyclerView mRecyclerView=mView.findViewById(R.id.rv_merchat_classify);
            MerchatClassifyAdapter adapter=new MerchatClassifyAdapter(data.getDatas(),R.layout.item_classify_merchat_child);
            mRecyclerView.setLayoutManager(new GridLayoutManager(context,4));
            mRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Categories are matched by name, so every entry in allClassifyInfo sharing
                    // the tapped name is checked and all others are cleared.
                    for (int i=0;i<allClassifyInfo.size();i++){
                        if (allClassifyInfo.get(i).getName().equals(data.getDatas().get(position).getName())){
                            allClassifyInfo.get(i).setChecked(true);
                        }else {
                            allClassifyInfo.get(i).setChecked(false);
                        }
                    }
                    // The city name comes from the label's text, which initData or a popup pick
                    // last set, and it is sent together with cityid, the cities, the full category
                    // list and the chosen name to the merchant network screen.
                    String cityname = tv_location.getText().toString().trim();
                    data.getDatas().get(position).setChecked(true);
                    Bundle mBundle=new Bundle();
                    mBundle.putString("cityid",""+cityid);
                    mBundle.putString("cityname",""+cityname);
                    mBundle.putSerializable("cities",cities);
                    mBundle.putSerializable("classifys",allClassifyInfo);
                    mBundle.putString("classifyname",""+data.getDatas().get(position).getName());
                    ARouterUtil.jumpTo("/main/MerchantNetworkActivity",mBundle);
                }
            });

        }

        @Override
        public View createImageView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_classify_merchat,null);
            return view;
        }
    }


}
