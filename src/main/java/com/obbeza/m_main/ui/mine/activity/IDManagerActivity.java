/*
 * Lists the member's driver and vehicle licences in one list, loaded by getData on first display
 * and again on pull-down refresh. onStart also refreshes when DrivingLicenseActivity has set
 * BaseApplication.isRefreshIDManagerList after a save, then clears that flag. On the first visit a
 * tips screen highlights the add button, and a saved preference stops it from showing again.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.RecyclerListActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.network.json.ResultData;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DensityUtil;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.view.SwipeRefreshRecyclerLayout;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.DriverCardInfo;
import com.obbeza.m_main.bean.GetIDData;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.ui.mine.adapter.IDManagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 证件管理
 */
@Route(path = "/main/IDManagerActivity")
public class IDManagerActivity extends RecyclerListActivity {

    private IDManagerAdapter mAdapter;
    private List<DriverCardInfo> mData = new ArrayList<>();

    @Override
    protected RecyclerView.Adapter setAdapter() {
        // The adapter wraps mData itself, so getData updates the list by changing mData in place
        // and notifying the adapter.
        if (mAdapter == null) {
            mAdapter = new IDManagerAdapter(mData, R.layout.item_idmanager);
        }
        return mAdapter;
    }

    @Override
    protected void initView() {
        super.initView();

        setTitle("证件管理");
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        addRightButton("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到ChoiceDriverCardModeActivity
                ARouterUtil.jumpTo("/main/ChoiceDriverCardModeActivity");
            }
        });
        getRightButton(0).setTextColor(ContextCompat.getColor(this, R.color.themecolor));
        //判断是否是第一次进入证件管理界面
        if (SharedPreferencesUtils.getBoolean(BaseApplication.SP_isFirstID, true)) {
            showTips();
        }

        // Shows the loading dialog only for the first load; pull-down refreshes call getData
        // directly.
        showDialog("加载中...");

        getData();

    }

    @Override
    protected SwipeRefreshRecyclerLayout.Mode getMode() {
        return SwipeRefreshRecyclerLayout.Mode.Top;
    }

    private void getData() {
        HttpManager.getmemberlicenselist().subscribe(new ResultDataSubscriber<GetIDData>(this) {
            @Override
            public void onSuccess(String msg, GetIDData getIDData) {
                // Clears the list first, so stale entries vanish even when the response is empty.
                // A null body, or both lists null, shows the empty-state text.
                hideEmptyViewLayout();
                mData.clear();
                mAdapter.notifyDataSetChanged();
                if (getIDData == null) {
                    setEmptyViewText("您暂时没有添加行驶证或者驾驶证，\n若您需要添加请点击右上角的添加哦~", R.mipmap.main_id_no_data);
                } else if (getIDData.getMemberdrivinglicenses() == null &&
                        getIDData.getMembervehiclelicenses() == null) {
                    setEmptyViewText("您暂时没有添加行驶证或者驾驶证，\n若您需要添加请点击右上角的添加哦~", R.mipmap.main_id_no_data);
                } else {
                    mData.clear();
                    if (getIDData.getMemberdrivinglicenses() != null && getIDData.getMemberdrivinglicenses().size() != 0) {
                        mData.addAll(getIDData.getMemberdrivinglicenses());
                    }
                    if (getIDData.getMembervehiclelicenses() != null && getIDData.getMembervehiclelicenses().size() != 0) {
                        mData.addAll(getIDData.getMembervehiclelicenses());
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNext(ResultData<GetIDData> getIDDataResultData) {
                super.onNext(getIDDataResultData);
            }
        });
    }


    /**
     * 显示提示图片
     */
    private void showTips() {
        // Posting waits until the button has been laid out, since getLeft, getTop and getWidth are
        // still 0 before layout.
        getRightButton(0).post(new Runnable() {
            @Override
            public void run() {
                // The highlight rectangle is the button's bounds shifted 5dp to the left, as left,
                // top, right, bottom. For example, with left 900, width 120 and 5dp equal to 15px,
                // the x values become 885 and 1005.
                int[] guideRight = new int[]{
                        getRightButton(0).getLeft() // 左上角x坐标
                                - DensityUtil.dip2px(IDManagerActivity.this
                                , 5), // x坐标调整
                        getRightButton(0).getTop(), // 左上角y坐标
                        getRightButton(0).getLeft() // 右下角x坐标
                                + getRightButton(0).getWidth()
                                - DensityUtil.dip2px(IDManagerActivity.this
                                , 5), // x坐标调整
                        getRightButton(0).getTop() // 右下角y坐标
                                + getRightButton(0).getHeight()};
                ArrayList<int[]> list = new ArrayList<int[]>();
                list.add(guideRight);

                Bundle mBundle = new Bundle();
                mBundle.putSerializable("location", list);
                mBundle.putInt("TipsActivity", 3);

                //判断类是否正在销毁或已经销毁，如果没有才跳转
                if (!isFinishing()) {
                    //跳转到TipsActivity
                    ARouterUtil.jumpTo("/main/TipsActivity", mBundle);
                    // The flag is cleared only when the tips actually launch, so a finishing
                    // activity shows them again on the next visit.
                    SharedPreferencesUtils.save(BaseApplication.SP_isFirstID, false);
                }
            }
        });
    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();

        getData();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The flag is set by DrivingLicenseActivity after a save. It is cleared right after the
        // refresh starts, so each save triggers at most one reload here.
        if (BaseApplication.isRefreshIDManagerList) {
            pullDownRefresh();
            BaseApplication.isRefreshIDManagerList = false;
        }
    }
}
