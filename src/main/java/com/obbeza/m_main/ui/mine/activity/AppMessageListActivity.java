/*
 * Shows a paged list of app messages for one message type and lets the user select and delete
 * them. initView reads the type from the intent extras, sets up the title bar and starts the first
 * getData call. pullDownRefresh and loadMore both go through getData, which shares startIndex and
 * mData with the adapter. The right title button switches the screen between normal mode and edit
 * mode. In edit mode the left button becomes a select-all button and the bottom delete bar is
 * shown.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.RecyclerListActivity;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.AppMessageInfo;
import com.obbeza.m_main.bean.AppMessageListInfo;
import com.obbeza.m_main.bean.GetAppMessageListInfo;
import com.obbeza.m_main.imageloader.CheckBoxOncliklister;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_main.ui.mine.adapter.AppMessageListAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter registers the activity under this path, so other screens open it by the path string
 * rather than by class.
 */
@Route(path = "/main/AppMessageListActivity")
public class AppMessageListActivity extends RecyclerListActivity {

    /**
     * The adapter, the checkbox callback, select-all and the delete bar all work on this one list
     * instance; getData clears and refills it in place, so the adapter's reference stays valid.
     */
    private List<AppMessageListInfo> mData = new ArrayList<>();
    private AppMessageListAdapter mAdapter;
    private View bottomView;
    /**数据请求起始页*/
    private int startIndex = 0;

    /**
     * If the intent has no extras, this empty instance is what getData uses for the tid.
     */
    private AppMessageInfo mAppMessageInfo = new AppMessageInfo();

    @Override
    protected RecyclerView.Adapter setAdapter() {
        mAdapter = new AppMessageListAdapter(mData, R.layout.item_single_app_message_list);
        // A checkbox tap flips the checked flag of the item at that adapter position, then redraws
        // the list.
        mAdapter.setmCheckBoxOncliklister(new CheckBoxOncliklister() {
            @Override
            public void Onclik(int post, String type) {

                mData.get(post).setChecked(!mData.get(post).isChecked());
                mAdapter.notifyDataSetChanged();

            }
        });

        return mAdapter;
    }

    @Override
    protected View addBottomView() {
        // The bar is inflated with no parent and handed to the base class through the return
        // value; it stays hidden until edit mode is entered.
        bottomView =LayoutInflater.from(this).inflate(R.layout.layout_single_app_message_list_bottom,null,false);
        bottomView.findViewById(R.id.tv_sure_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer mStr = new StringBuffer();

                boolean isHaveChecked= false;
                for (int i = 0;i<mData.size();i++){
                    // An item counts only when it is both checked and has allowdeleted equal to
                    // "1"; checked items that may not be deleted are skipped without notice.
                    if (mData.get(i).isChecked()&&"1".equals(mData.get(i).getAllowdeleted())){
                        isHaveChecked = true;
                        mStr.append(mData.get(i).getMsgid()+"");
                        mStr.append(",");
                    }
                }
                // Returning here when nothing qualifies also keeps deleteCharAt below from running
                // on an empty buffer, where the index would be -1.
                if (!isHaveChecked){
                    showToast("请选择您要删除的消息！");
                    return;
                }

                //得到选中可删除消息的id，去掉末尾的逗号
                String mMsgid=mStr.deleteCharAt(mStr.length()-1).toString();
                // For checked deletable messages with ids 5 and 9, the buffer holds "5,9," and the
                // trimmed string logged here is "5,9".
                Logger.e("cardids--->"+mMsgid);
                showToast("删除成功！");

            }
        });
        bottomView.setVisibility(View.GONE);
        return bottomView;
    }

    @Override
    protected boolean isShowLine() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();

        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            mAppMessageInfo = (AppMessageInfo) bundle.getSerializable("AppMessageInfo");

            // A missing or empty type name falls back to the generic title "消息".
            if (!TextUtils.isEmpty(mAppMessageInfo.getTname()))
                setTitle(mAppMessageInfo.getTname()+"");
            else
                setTitle("消息");
        }
        setLeftButtonTextLeft("", R.mipmap.main_ic_back_blue, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button's text doubles as the mode flag: it is empty in normal mode, so
                // the tap goes back, and it reads "全选" in edit mode, so the tap checks every item.
                String leftText = getLeftButton().getText().toString();
                if (TextUtils.isEmpty(leftText)){
                    finish();
                }else {
                    for (int i = 0;i<mData.size();i++){
                        mData.get(i).setChecked(true);
                    }
                    mAdapter.notifyDataSetChanged();
                }

            }
        });

        setLeftButtonTextColor(R.color.themecolor);

        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);
        setSwipeRefreshLayoutBackground(R.color.common_bg);

        addRightButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button's own text is the edit-mode state: "删除" means it is entering
                // edit mode and "取消" means it is leaving.
                if ("删除".equals(getRightButton(0).getText().toString())) {

                    bottomView.setVisibility(View.VISIBLE);
                    getRightButton(0).setText("取消");
                    mAdapter.setEditMode(true);
                    mAdapter.notifyDataSetChanged();


                    // The back icon is removed so the button shows only the "全选" text while in
                    // edit mode.
                    getLeftButton().setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    getLeftButton().setText("全选");

                } else {
                    // Leaving edit mode clears every check, so the next time edit mode is entered
                    // nothing is selected.
                    for (int i = 0;i<mData.size();i++){
                        mData.get(i).setChecked(false);
                    }
                    mAdapter.notifyDataSetChanged();


                    bottomView.setVisibility(View.GONE);
                    getRightButton(0).setText("删除");
                    mAdapter.setEditMode(false);
                    mAdapter.notifyDataSetChanged();

                    getLeftButton().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.main_ic_back_blue,0,0,0);
                    getLeftButton().setText("");
                }

            }
        });
        getRightButton(0).setTextColor(ContextCompat.getColor(this, R.color.themecolor));

        // The loading dialog is shown before the first request for page 0.
        showDialog();
        getData();
    }

    @Override
    protected void pullDownRefresh() {
        super.pullDownRefresh();
        // Going back to page 0 makes onSuccess clear the old rows before adding new ones.
        startIndex = 0;
        getData();
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        startIndex++;
        getData();
    }

    private void getData(){
        HttpManager.getmembermessages("0", mAppMessageInfo.getTid()+"", startIndex).subscribe(new ResultDataSubscriber<GetAppMessageListInfo>(this) {
            @Override
            public void onSuccess(String msg, GetAppMessageListInfo getAppMessageTypeInfo) {
                // Page 0 replaces the list; later pages are appended.
                if (startIndex == 0)
                    mData.clear();
                if (getAppMessageTypeInfo==null||getAppMessageTypeInfo.getMembermsgs()==null||getAppMessageTypeInfo.getMembermsgs().size()==0){
                    if (startIndex == 0)
                        setLoadMoreText("暂无数据");
                    else {
                        // An empty later page undoes the increment from loadMore: after pages 0
                        // and 1, an empty page 2 sets startIndex back to 1, so the next loadMore
                        // asks for page 2 again.
                        startIndex--;
                        setLoadMoreText("暂无更多");
                    }
                }else
                    mData.addAll(getAppMessageTypeInfo.getMembermsgs());

                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
