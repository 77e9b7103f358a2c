/*
 * A banner page loader that turns each GetMenuListData page into a four-column grid of menu
 * entries and routes a tap on an entry by its link status and link type. Some types open fixed
 * routes, others are handed to the OnMenuClickListener, and unknown types show a dialog that can
 * start the download service. The banner library calls createImageView to get the page view and
 * displayImage to fill it, and errorCount is shared across these binds.
 */
package com.obbeza.m_main.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.myinterface.GoToNormalListener;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DialogUtils;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.utils.ToastUtils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.GetMenuListData;
import com.obbeza.m_main.bean.MenuListInfo;
import com.obbeza.m_main.ui.homepage.adapter.AppMenuClassifyAdapter;
import com.obbeza.m_updateversion.main.DownloadService;
import com.youth.banner.loader.ImageLoaderInterface;

public class MyClassfiyForNetworkLoader implements ImageLoaderInterface<View> {

    /**
     * Incremented on every displayImage call and passed to each new adapter, so its value is the
     * number of pages this loader has bound so far.
     */
    private int errorCount = 0;
    /**
     * Receives taps on mall, web, yst, cnpc, cnpcservice and cnpcbind entries; while it is unset,
     * those taps do nothing.
     */
    OnMenuClickListener onMenuClickListener;

    public interface OnMenuClickListener {
        void onMenuClick(MenuListInfo menuListInfo);
    }

    @Override
    public void displayImage(Context context, Object path, View mView) {
        // path must be a GetMenuListData, or the cast throws ClassCastException.
        GetMenuListData data = (GetMenuListData) path;
        this.errorCount++;

        RecyclerView mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_merchat_classify);
        AppMenuClassifyAdapter adapter = new AppMenuClassifyAdapter(data.getMenulist(), R.layout.item_classify_appmenu_child);
        // Four columns, so a page of eight entries shows as two rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter.setErrorCount(errorCount);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int pos) {
                // Saves "1" under menu plus the tapped position, then redraws the grid. pos counts
                // within this page only, so entry 3 on any page writes the same key, menu3.
                SharedPreferencesUtils.save("menu" + pos, "1");
                adapter.notifyDataSetChanged();

                // Only entries whose link status is "1" act on their link type; any other status
                // shows the entry's tip, or a default message saying the feature is still being
                // developed when the tip is empty.
                if ("1".equals(data.getMenulist().get(pos).getLinkstatus())) {
                    // Link types are compared ignoring case, so Recharge and RECHARGE both open
                    // the recharge screen.
                    if ("recharge".equalsIgnoreCase(data.getMenulist().get(pos).getLinktype())) {
                        ARouterUtil.jumpTo("/main/RechargeActivity");
                    } else if ("mall".equalsIgnoreCase(data.getMenulist().get(pos).getLinktype())) {
                        if (onMenuClickListener != null) {
                            onMenuClickListener.onMenuClick(data.getMenulist().get(pos));
                        }
                    } else if ("web".equalsIgnoreCase(data.getMenulist().get(pos).getLinktype())) {
                        if (onMenuClickListener != null) {
                            onMenuClickListener.onMenuClick(data.getMenulist().get(pos));
                        }
                    } else if ("yst".equalsIgnoreCase(data.getMenulist().get(pos).getLinktype())) {
                        if (onMenuClickListener != null) {
                            onMenuClickListener.onMenuClick(data.getMenulist().get(pos));
                        }
                    } else if ("quickbindcard".equalsIgnoreCase(data.getMenulist().get(pos).getLinktype())) {
                        ARouterUtil.jumpTo("/main/BindCardActivationActivity");
                    } else if ("cnpc".equalsIgnoreCase(data.getMenulist().get(pos).getLinktype()) || "cnpcservice".equalsIgnoreCase(data.getMenulist().get(pos).getLinktype())) {
                        if (onMenuClickListener != null) {
                            onMenuClickListener.onMenuClick(data.getMenulist().get(pos));
                        }
                    } else if ("cnpcbind".equalsIgnoreCase(data.getMenulist().get(pos).getLinktype())) {
                        if (onMenuClickListener != null) {
                            onMenuClickListener.onMenuClick(data.getMenulist().get(pos));
                        }
                    } else {

                        // Any other link type shows a new-function dialog. Confirming starts
                        // DownloadService with the URL read from SharedPreferences, passed as an
                        // extra keyed by the service's class name, and only when that URL is not
                        // empty.
                        DialogUtils.createNewFunctionDialog(context, "", "", "", new GoToNormalListener() {

                            @Override
                            public void sure() {
                                String url = SharedPreferencesUtils.getString("");
                                if (!TextUtils.isEmpty(url)) {
                                    Intent intent = new Intent(context, DownloadService.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra(DownloadService.class.getName(), url);
                                    context.startService(intent);
                                }
                            }

                            @Override
                            public void cancle() {

                            }


                        });

                    }

                } else {
                    if (!TextUtils.isEmpty(data.getMenulist().get(pos).getTip())) {
                        ToastUtils.showShortToastSafeInCenter(data.getMenulist().get(pos).getTip());
                    } else {
                        ToastUtils.showShortToastSafeInCenter("该功能火速开发中,敬请期待");
                    }
                }
            }
        });

    }

    @Override
    public View createImageView(Context context) {
        // Inflated with a null parent, so the layout params on the XML root are not applied at
        // this point.
        View view = LayoutInflater.from(context).inflate(R.layout.item_classify_merchat, null);

        return view;
    }


    /**
     * Must be set before any of the listener-routed entry types are tapped, or those taps are
     * dropped.
     */
    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

}
