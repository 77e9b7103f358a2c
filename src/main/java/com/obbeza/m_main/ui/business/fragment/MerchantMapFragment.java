/*
 * Shows merchants both as markers on a Baidu map and as a horizontal row of cards, and keeps the
 * two matched by list position. The map, the adapter and the listeners are created in
 * onFirstVisibleToUser, and showMapView needs all of them. showMapView refills the shared merchant
 * list, rebuilds the markers in the same order and centres the map on the first merchant. Stopping
 * a card scroll, tapping a marker or loading data each ends in showMerchantDetails, which
 * highlights one marker, scrolls the cards and opens a name bubble. The lifecycle callbacks
 * forward resume, pause and destroy to the MapView.
 */
package com.obbeza.m_main.ui.business.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.base.BaseLazyFragment;
import com.obbeza.base_common.myinterface.PermissionListener;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DensityUtil;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.base_common.utils.Utils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.MerChantInfo;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class MerchantMapFragment extends BaseLazyFragment {

    private MapView mapView;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView rv_merchat_map_show;

    private BaseRecyclerAdapter<MerChantInfo> mAdapter;

    private BaiduMap mBaiduMap;
    /**
     * Holds one marker per entry of mDatas, in the same order, so a single index addresses both
     * lists.
     */
    private List<Marker> markers = new ArrayList<>();

    /**
     * The my-location icon also serves as the highlight for the selected merchant; the other
     * markers use the merchant icon.
     */
    private BitmapDescriptor bitmapMylocation = BitmapDescriptorFactory
            .fromResource(R.mipmap.main_ic_mylocation);
    private BitmapDescriptor bitmapMerchantlocation = BitmapDescriptorFactory
            .fromResource(R.mipmap.main_ic_merchantlocation);

    /**
     * This is the list object the adapter is built on, so it is cleared and refilled in place and
     * never replaced.
     */
    private List<MerChantInfo> mDatas=new ArrayList<>();

    /**
     * Card width in pixels: the device width minus 30dp. For example, if dip2px gives 90 for 30dp,
     * a 1080px screen yields 990.
     */
    private int mDeviceWidth=0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fm_merchantmap;
    }


    @Override
    protected void onFirstVisibleToUser() {
        mDeviceWidth= DensityUtil.getDeviceWidth(getContext())-DensityUtil.dip2px(getContext(),30);
        mapView = (MapView) bind(R.id.mapView);
        mapView.showZoomControls(false);//隐藏百度缩放控件

        rv_merchat_map_show = (RecyclerView) bind(R.id.rv_merchat_map_show);

        mBaiduMap = mapView.getMap();
        // Created once and captured by the call button of every card.
        final RxPermissions rxPermissions = new RxPermissions(getActivity());
        mAdapter = new BaseRecyclerAdapter<MerChantInfo>(mDatas,R.layout.item_map_show) {
            @Override
            public void onBind(int position,final MerChantInfo info, RecyclViewHolder holder) {
                // Forces the width computed in onFirstVisibleToUser onto each card as it binds.
                holder.bind(R.id.rl_merchatmap_show_root).getLayoutParams().width=mDeviceWidth;

                SimpleDraweeView imageView = (SimpleDraweeView) holder.bind(R.id.iv_headiamge);
                // A new hierarchy is built on each bind, so the placeholder, the failure image and
                // FIT_XY scaling are set the same way every time.
                GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
                GenericDraweeHierarchy hierarchy = builder
                        .build();
                hierarchy.setPlaceholderImage(R.mipmap.main_ic_merchat_defult);       //占位图
                hierarchy.setFailureImage(R.mipmap.main_ic_merchat_defult);           //加载失败图
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);    //设置图片显示类型
                imageView.setHierarchy(hierarchy);
                imageView.setImageURI(Uri.parse(info.getImgUrl()));

                if (!TextUtils.isEmpty(info.getName())) {
                    holder.setText(R.id.tv_name, info.getName());
                } else {
                    holder.setText(R.id.tv_name, "暂无商家名称");
                }

                if (!TextUtils.isEmpty(info.getDistance())) {
                    holder.setText(R.id.tv_distance, info.getDistance());
                } else {
                    holder.setText(R.id.tv_distance, "暂无");
                }

                if (!TextUtils.isEmpty(info.getAddress())) {
                    holder.setText(R.id.tv_address, info.getAddress());
                } else {
                    holder.setText(R.id.tv_address, "暂无商家地址");
                }

                holder.bind(R.id.iv_callphone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The phone number is checked before any permission is requested, and an
                        // empty number only shows a toast.
                        if (!TextUtils.isEmpty(info.getPhone())) {
                            Utils.getPermissions(rxPermissions, new PermissionListener() {
                                @Override
                                public void grant() {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse("tel:" + info.getPhone()));
                                    startActivity(intent);
                                }
                            }, Manifest.permission.CALL_PHONE);
                        } else {
                            showToast("暂无商家联系方式");
                        }
                    }
                });

                holder.bind(R.id.fab).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LatLng tempPoint = null;
                        // Both coordinates must be non-empty before parsing. Otherwise the toast
                        // shows and no navigation starts.
                        if (!TextUtils.isEmpty(info.getLat()) && !TextUtils.isEmpty(info.getLng())) {
                            tempPoint = new LatLng(Double.parseDouble(info.getLat()), Double.parseDouble(info.getLng()));
                        }

                        if (tempPoint == null) {
                            showToast("暂无商家坐标信息");
                        } else {
                            Bundle mBundle = new Bundle();
                            mBundle.putParcelable("endPoint", tempPoint);
                            ARouterUtil.jumpTo("/main/NavgationActivity", mBundle);
                        }
                    }
                });


            }
        };

        // The horizontal orientation lays the cards out in one sliding row. The scroll listener
        // below uses this manager to find the fully visible card.
        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_merchat_map_show.setLayoutManager(mLinearLayoutManager);
        rv_merchat_map_show.setAdapter(mAdapter);

        rv_merchat_map_show.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:  //滑动状态停止
                        // When scrolling stops, the first fully visible card moves the map to its
                        // merchant and selects it through showMerchantDetails. The value -1 means
                        // no card is fully visible, and then nothing changes.
                        int firstCompletelyPosition = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        if (firstCompletelyPosition != -1) {
                            MapStatus.Builder builder = new MapStatus.Builder();
                            // The position indexes mDatas directly, so the card order must match
                            // the data order.
                            LatLng center = new LatLng(Double.parseDouble(mDatas.get(firstCompletelyPosition).getLat()), Double.parseDouble(mDatas.get(firstCompletelyPosition).getLng()));
                            builder.target(center);
                            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                            showMerchantDetails(firstCompletelyPosition);
                        }

                        break;
                }
            }



            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle mBundle=new Bundle();
                // The whole MerChantInfo travels to the detail screen as a Serializable, looked up
                // by the clicked position in mDatas.
                mBundle.putSerializable("MerChantInfo",mDatas.get(position));
                ARouterUtil.jumpTo("/main/MerchantDetailActivity",mBundle);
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
     * mapView stays null until onFirstVisibleToUser runs, so each lifecycle hook checks it before
     * forwarding.
     */
    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mapView. onResume ()
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mapView. onPause ()
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        // The MapView is destroyed with the fragment's view, because it belongs to that view.
        super.onDestroyView();
        //在activity执行onDestroy时必须调用mapView.onDestroy()
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * Order matters. The old markers and overlays are dropped first. Then the shared list is
     * refilled and the adapter is notified, so marker indexes and card positions come from the
     * same data.
     */
    public void showMapView(List<MerChantInfo> mMerChantInfos) {
        markers.clear();
        mBaiduMap.clear();
        mDatas.clear();
        mDatas.addAll(mMerChantInfos);
        mAdapter.notifyDataSetChanged();

        MapStatus.Builder builder = new MapStatus.Builder();
        // The start centre is the app-wide location in BaseApplication. It stays the centre only
        // when the list is empty; otherwise merchant 0 replaces it. The zoom level is always 14.
        LatLng center = new LatLng(Double.parseDouble(BaseApplication.lat), Double.parseDouble(BaseApplication.lng));
        float zoom = 14;
        for (int i = 0; i < mMerChantInfos.size(); i++) {
            LatLng latLngMerchat = new LatLng(Double.parseDouble(mMerChantInfos.get(i).getLat()), Double.parseDouble(mMerChantInfos.get(i).getLng()));

            OverlayOptions optionMerchet;
            // Merchant 0 becomes the map centre and starts with the highlight icon.
            if (i == 0) {
                // 以第一个商户为地图中心
                center = new LatLng(Double.parseDouble(mMerChantInfos.get(i).getLat()), Double.parseDouble(mMerChantInfos.get(i).getLng()));
                optionMerchet = new MarkerOptions().position(latLngMerchat).icon(bitmapMylocation);
            } else {
                optionMerchet = new MarkerOptions().position(latLngMerchat).icon(bitmapMerchantlocation);
            }

            Marker markerMerchet = (Marker) mBaiduMap.addOverlay(optionMerchet);

            // 添加一个自定义传参marker
            Bundle bundle = new Bundle();
            // The list index is stored on the marker, so a click can find its merchant again.
            bundle.putInt("position", i);
            markerMerchet.setExtraInfo(bundle);

            markers.add(markerMerchet);
        }
        builder.target(center).zoom(zoom);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        // Set again on every call, replacing the previous listener. A marker without extra info
        // returns false, so the click is not consumed. A tagged marker selects its merchant and
        // consumes the click.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.getExtraInfo() == null) {
                    return false;
                } else {
                    int position = marker.getExtraInfo().getInt("position");
                    showMerchantDetails(position);
                    return true;
                }

            }
        });

        // Selects the first merchant right away. With an empty list, nothing is selected.
        if (mDatas != null && mDatas.size() != 0)
            showMerchantDetails(0);
    }

    /**
     * 高亮指定商户的标记，滚动列表到该商户并显示其名称信息窗
     */
    public void showMerchantDetails(final int position) {
        // Every marker is reset to the plain icon before the chosen one gets the highlight icon,
        // so only one marker stays highlighted. position must be a valid index into both markers
        // and mDatas.
        for (int i = 0; i < markers.size(); i++) {
            markers.get(i).setIcon(bitmapMerchantlocation);
        }
        markers.get(position).setIcon(bitmapMylocation);
        rv_merchat_map_show.scrollToPosition(position);
        // The bubble is a TextView drawn into a bitmap with fromView, so it shows the merchant's
        // name as a static image.
        TextView mTextView = new TextView(getContext());
        mTextView.setText("" + mDatas.get(position).getName());
        mTextView.setPadding(30, 30, 30, 30);
        mTextView.setBackgroundResource(R.mipmap.maic_ic_map_message);


        // The -85 is the bubble's vertical offset from the merchant's point, which lifts it above
        // the marker. Tapping the bubble hides it.
        InfoWindow infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(mTextView), new LatLng(Double.parseDouble(mDatas.get(position).getLat()), Double.parseDouble(mDatas.get(position).getLng())), -85, new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {
                mBaiduMap.hideInfoWindow();
            }
        });
        mBaiduMap.showInfoWindow(infoWindow);
    }
}
