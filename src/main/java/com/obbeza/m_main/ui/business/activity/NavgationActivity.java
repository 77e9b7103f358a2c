/*
 * Bottom-anchored dialog activity that lists the installed map apps and hands a destination point
 * to the one the user picks. initView reads the "endPoint" extra, binds a vertical list over mData
 * and two close controls, then calls getData, which scans the installed packages once and appends
 * one row per map package found, in a fixed order. Tapping a row runs toNavgation, which matches
 * the row's fixed label, builds that app's URI-scheme intent and closes the dialog. When no
 * package is found, the list and cancel text are hidden and a dialog offers to open a store page
 * instead.
 */
package com.obbeza.m_main.ui.business.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.model.LatLng;
import com.obbeza.base_common.activity.DialogActivity;
import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.adapter.HeaderAndFooterRecyclerAdapter;
import com.obbeza.base_common.myinterface.GoToNormalListener;
import com.obbeza.base_common.utils.DialogUtils;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.NavgationInfo;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Route(path = "/main/NavgationActivity")
public class NavgationActivity extends DialogActivity {

    /**
     * Destination read once from the intent in initView; the first label branch uses it as-is, the
     * other three pass it through coorConversion first.
     */
    private LatLng endPoint;
    private View v_canle;
    private RecyclerView rv_navgation;
    /**
     * Filled only by getData, so a clicked adapter position indexes straight into this list in
     * toNavgation.
     */
    private List<NavgationInfo> mData = new ArrayList<>();
    private HeaderAndFooterRecyclerAdapter<NavgationInfo> adapter;
    private TextView tv_cancle;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_navgation;
    }

    @Override
    protected void initView() {
        // Anchors the dialog window to the bottom of the screen, and the next line lets a tap
        // outside it dismiss.
        getWindow().setGravity(Gravity.BOTTOM);
        setCancelOnTouchOutside(true);
        rv_navgation = bind(R.id.rv_navgation);
        tv_cancle = bind(R.id.tv_cancle);
        v_canle = bind(R.id.v_canle);
        endPoint = getIntent().getParcelableExtra("endPoint");
        adapter = new HeaderAndFooterRecyclerAdapter<NavgationInfo>(mData, R.layout.item_nagation) {
            @Override
            public void onBind(int position, NavgationInfo navgationInfo, RecyclViewHolder holder) {
                // Only the fixed label is shown; the second NavgationInfo value, the installed
                // app's own label, is not used here.
                holder.setText(R.id.tv_navgationname,navgationInfo.getName());
            }
        };

        final HorizontalDividerItemDecoration defaultItemDecoration = new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.dividing_line_color)
                .marginResId(R.dimen.size_16dp,R.dimen.size_16dp)
                .size(1)
                .build();
        rv_navgation.addItemDecoration(defaultItemDecoration);

        rv_navgation.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        rv_navgation.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
               toNavgation(position);
            }
        });
        v_canle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run after the views and adapter are bound, because getData changes their visibility
        // and notifies the adapter.
        getData();
    }

    public void getData() {
        PackageManager packageManager = mContext.getPackageManager();
        // One package list is fetched and reused for all four isAvilible lookups instead of
        // querying the package manager each time.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        //百度地图
        String baidu = isAvilible(pinfo, packageManager, "com.baidu.BaiduMap");
        if(baidu!=null){
            mData.add(new NavgationInfo("百度地图",baidu));
        }
        String gaode = isAvilible(pinfo, packageManager, "com.autonavi.minimap");
        if(gaode!=null){
            mData.add(new NavgationInfo("高德地图",gaode));
        }
        String tencent = isAvilible(pinfo, packageManager, "com.tencent.map");
        if(tencent!=null){
            mData.add(new NavgationInfo("腾讯地图",tencent));
        }
        String google = isAvilible(pinfo, packageManager, "com.google.android.apps.maps");
        if(google!=null){
            mData.add(new NavgationInfo("谷歌地图",google));
        }
        // No map package matched, so the empty list is hidden and only the prompt dialog is left.
        if(mData.size()==0){
            tv_cancle.setVisibility(View.GONE);
            rv_navgation.setVisibility(View.GONE);
            DialogUtils.createCommonDialog(mContext, "您未安装地图，马上去下载？", "不用了", "马上去", new GoToNormalListener() {
                @Override
                public void cancle() {
                   // Declining the download closes this activity too, so the user never sees an
                   // empty sheet.
                   finish();
                }
                @Override
                public void sure() {
                // 未安装地图时去应用市场下载百度地图
                    Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
                    // The store URI is fixed to the first package checked in getData, whatever the
                    // user may prefer.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(intent);
                    finish();
                }
            });
        }else{
            tv_cancle.setVisibility(View.VISIBLE);
            rv_navgation.setVisibility(View.VISIBLE);
            // Rows were appended after setAdapter in initView, so the adapter has to be told to
            // redraw.
            adapter.notifyDataSetChanged();
        }

    }

    private void toNavgation(int position) {
        // Dispatch compares the label strings used in getData, so both places must change
        // together; a label matching no branch just closes the dialog.
        if("百度地图".equals(mData.get(position).getName())){
            startActivity(new Intent("android.intent.action.VIEW", android.net.Uri.parse(String.format(Locale.getDefault(),"baidumap://map/geocoder?location=%f,%f",endPoint.latitude,endPoint.longitude))));
        }else if("高德地图".equals(mData.get(position).getName())){
            LatLng bd = coorConversion(endPoint);
            Intent intent = null;
            try {
                // If the URI fails to parse the stack trace is printed, nothing is started, and
                // finish below still runs.
                intent = Intent.parseUri("androidamap://navi?sourceApplication="+"示例付"+"&lat="+bd.latitude+"&lon="+bd.longitude+ "&dev=0",0);
                startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }else if("腾讯地图".equals(mData.get(position).getName())){
            // 百度坐标转换后再传给腾讯地图
            LatLng tx_latlng = coorConversion(endPoint);
            startActivity(new Intent("android.intent.action.VIEW", android.net.Uri.parse(String.format(Locale.getDefault(),"qqmap://map/routeplan?type=drive&from=&fromcoord=&to=" +
                            "目的地&tocoord=%f,%f&policy=0&referer=%s",tx_latlng.latitude,tx_latlng.longitude,getString(R.string.app_name)))));
        }else if("谷歌地图".equals(mData.get(position).getName())){
            LatLng google_latlng = coorConversion(endPoint);
            Uri gmmIntentUri = Uri.parse("google.navigation:q="+google_latlng.latitude + "," + google_latlng.longitude);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // Restricting the intent to this package stops other apps that handle the same scheme
            // from answering it.
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        }
        // Runs for every branch, so the chooser closes once a navigation intent is sent or
        // skipped.
        finish();
    }
     /**
     * 检查某个apk包是否安装，已安装时返回应用名称，否则返回null
     */
    private static String isAvilible(List<PackageInfo> pinfo, PackageManager pm, String packageName){
        // Stays null unless a package name matches ignoring case; an empty list returns null, and
        // only the first match's label is used.
        String appName = null;
        for(int i = 0; i < pinfo.size(); i++){
            if(pinfo.get(i).packageName.equalsIgnoreCase(packageName)){
                appName =  pinfo.get(i).applicationInfo.loadLabel(pm).toString();
                break;
            }
        }
        return appName;
    }
    private static LatLng coorConversion(LatLng latlng){
        // 纠偏公式：百度坐标转换
        double x_pi = 52.35987755982988;
        // Both coordinates are shifted by fixed offsets, turned into a radius and angle, each
        // nudged by a small sine or cosine term, then turned back. Example: latitude 0.006 and
        // longitude 0.0065 give x = y = 0, so z = 0 and the result is (0, 0).
        double x = latlng.longitude - 0.0065;
        double y = latlng.latitude - 0.006;
        double z = Math.sqrt( x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2( y, x) - 0.000003 * Math.cos(x * x_pi);
        double tempLatlon = z * Math.sin(theta);
        double tempLatlon0 = z * Math.cos(theta);
        // y comes from latitude, so z·sin(theta) is the new latitude and z·cos(theta) the new
        // longitude, matching LatLng's (latitude, longitude) order.
        return new LatLng(tempLatlon, tempLatlon0);
    }



}
