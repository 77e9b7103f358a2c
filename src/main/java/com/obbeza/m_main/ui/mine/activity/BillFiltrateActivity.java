/*
 * Shows a grid of bill types docked at the bottom of the screen, for picking which types to filter
 * on, and posts the picked type numbers through EventBusUtils before closing. initData builds the
 * list from intent extras. It puts a "全部" entry with id 0 first, then marks each passed type
 * checked when its id appears in the comma-separated billtypes extra. setRecyclerView hands that
 * same list to BillFiltrateAdapter. On each tap, changeCheck edits the entries' check flags in
 * place and refreshes the adapter. It clears the other entries whenever "全部" becomes checked, and
 * it refuses to uncheck the last checked entry as counted by the adapter.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.adapter.BaseRecyclerAdapter;
import com.obbeza.base_common.adapter.GridSpacingItemDecoration;
import com.obbeza.base_common.base.BaseActivity;
import com.obbeza.base_common.event.MessageEvent;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.BillTypeDatas;
import com.obbeza.m_main.ui.business.adapter.BillFiltrateAdapter;
import com.obbeza.m_main.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：账单筛选账单类型页面
 */

@RequiresApi(api = Build.VERSION_CODES.M)
@Route(path = "/main/BillFiltrateActivity")
public class BillFiltrateActivity extends BaseActivity{

    private RecyclerView recyclerView;

    private Button typeBtn;

    private BillFiltrateAdapter adapter;

    /**
     * Backing list shared with the adapter. Index 0 is always the "全部" entry, which is why
     * changeCheck treats position 0 specially.
     */
    private List<BillTypeDatas> dataList;

    /**
     * Comma-separated type ids from the intent; initData overwrites this default. isHasCheck
     * matches each passed type id against its parts.
     */
    private String billtypes = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_filtrate);
        // initData must run before initViews, because setRecyclerView gives dataList to the
        // adapter.
        initData();
        setLayout();
        // Outside taps do not close the window, so the screen is left through the confirm button's
        // finish or system back.
        setFinishOnTouchOutside(false);
        initViews();
        setViewOnClickListener();
    }

    /**
     * 描述：控件初始化
     *
     */
    private void initViews(){
        // Bottom gravity, together with the full-width, wrap-height size from setLayout, makes the
        // window a panel along the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        typeBtn = (Button)findViewById(R.id.typeBtn);
        recyclerView = (RecyclerView)findViewById(R.id.recycler);
        setRecyclerView();
    }

    /**
     * 描述：数据初始化
     *
     */
    private void initData(){
        dataList = new ArrayList<>();
        BillTypeDatas allType = new BillTypeDatas();
        allType.setTypeid(0);
        allType.setTypename("全部");
        allType.setCheck(false);
        dataList.add(allType);

        // isHasCheck reads this value inside the loop below, so it must be assigned first.
        billtypes = getIntent().getStringExtra("billtypes");
        List<BillTypeDatas> allList = (ArrayList<BillTypeDatas>)getIntent().getSerializableExtra("billTypeDatas");
        if(allList != null && allList.size() > 0) {
            for (BillTypeDatas all : allList) {
                // Example: with billtypes "3,7", the entries with ids 3 and 7 come in checked and
                // the rest come in unchecked.
                all.setCheck(isHasCheck(all.getTypeid()));
                dataList.add(all);
            }
        }

        // If no passed id matched, this falls back to checking "全部", so the grid never opens with
        // nothing selected.
        setDefultCheck();
    }

    /**
     * 描述：列表控件初始化
     *
     */
    private void setRecyclerView(){
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The decoration is given the same column count of 3 as the layout manager, so its spacing
        // lines up with the grid.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 30, true));
        adapter = new BillFiltrateAdapter(dataList,R.layout.bill_filtrate_item);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                changeCheck(position,dataList,adapter);
            }
        });
    }

    /**
     * 描述：默认选中
     *
     */
    public void setDefultCheck(){
        int bindCount = 0;
        if(dataList != null && dataList.size() > 0){
            for(BillTypeDatas card : dataList) {
                if (card.isCheck()){
                    bindCount++;
                }
            }
            // Index 0 is checked only when nothing else is; an empty list is left alone by the
            // guard above.
            if(bindCount == 0) {
                dataList.get(0).setCheck(true);
            }
        }
    }

    /**
     * 描述：点击时选中改变
     *
     * @params position 下标
     * @params mData 列表数据
     * @params mAdapter 适配器
     */
    public void changeCheck(int position, List<BillTypeDatas> mData, BillFiltrateAdapter mAdapter){
        //若选中第一项为“全部”，则其余的标签都需要取消选中
        if(position == 0){
            // Clears every entry, including index 0, before re-checking index 0, so "全部" ends up
            // as the only checked entry.
            retData(mData);
            mData.get(position).setCheck(true);
        }else{
            //先获取原先选中的个数
            int checkCount = mAdapter.getCheckCount();
            if (mData.get(position).isCheck()){
                //当前已经选中，若原先选中的个数为1个，不允许取消，否则可以取消
                if(checkCount == 1){
                    showToast("最少必须选择1个");
                    return;
                }else{
                    mData.get(position).setCheck(false);
                }
            }else{
                //当前未选中，取消第一项的选中状态
                mData.get(0).setCheck(false);
                //若之前所有的标签都已经选中，则只允许第一项有选中，否则其它则选中
                if(checkCount >= (dataList.size()-2)){
                    retData(mData);
                    mData.get(0).setCheck(true);
                }else{
                    mData.get(position).setCheck(true);
                }
            }
        }
        // The entries were edited in place, so a full refresh redraws every cell's checked state.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 描述：如果选中“全部”,取消其它的选中标签
     *
     * @params mData 列表对象
     */
    public void retData(List<BillTypeDatas> mData){
        if(mData != null && mData.size() > 0){
            for(BillTypeDatas datas : mData){
                datas.setCheck(false);
            }
        }
    }

    /**
     * 描述：获取数据默认选中状态
     *
     * @params cardI 数据id
     * @return 是否选中
     */
    public boolean isHasCheck(int cardI){
        boolean isHas = false;
        // An empty billtypes string skips the split and leaves the type unchecked.
        if(!"".equals(billtypes)){
            String[] split = billtypes.split(",");
            if(split != null && split.length > 0){
                for(int i=0 ; i < split.length ;i++){
                    // Compares as strings, so "3" matches id 3 but " 3" with a leading space does
                    // not.
                    if(split[i].equals(""+cardI)){
                        isHas = true;
                        return isHas;
                    }
                }
            }
        }
        return isHas;
    }


    /**
     * 描述：设置控件监听
     *
     */
    private void setViewOnClickListener(){
        //确认筛选账单类型按钮的点击事件,发送账单类型
        typeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the selection from the adapter, which holds dataList. It posts the
                // selection in a MessageEvent with code 100002, then closes.
                EventBusUtils.sendEvent(new MessageEvent(100002,adapter.getCheckTypeNo()));
                finish();
            }
        });
    }

    protected void setLayout() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }
}
