/*
 * Shows a full-screen guide that highlights one screen position at a time. The caller passes an
 * ArrayList of int[] positions under LOCATION and a type under TYPE. initData then picks the image
 * and left offset arrays for that type, and TipsView draws the current step with the entries at
 * index postion in all three. A tap on the overlay or the next icon moves one step forward, and
 * only the next icon closes the screen after the last step.
 */
package com.obbeza.m_main.ui.homepage.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.base.BaseActivity;
import com.obbeza.base_common.utils.DensityUtil;
import com.obbeza.m_main.R;
import com.obbeza.m_main.utils.TipsView;

import java.util.ArrayList;

@Route(path = "/main/TipsActivity")
public class TipsActivity extends BaseActivity {

    private RelativeLayout layout_tips;
    /**
     * 页码
     */
    private TextView tv_count;
    /**
     * 下一步
     */
    private ImageView iv_next;
    /**
     * 传入的类型
     */
    private int type;

    /**
     * 传入的坐标数组
     */
    private ArrayList<int[]> mLocs;
    /**
     * 提示视图
     */
    private TipsView tipsView;

    /**
     * 从0开始索引
     */
    private int postion = 0;

    /**
     * 提示圆形显示指定位置的图片资源
     */
    private int[] pic;
    /**
     * 提示圆形显示的left
     */
    private int[] left;

    /**
     * Intent extra keys the caller must use. LOCATION holds the serializable position list and
     * TYPE holds one of the TYPE_ constants.
     */
    public static final String LOCATION = "location";
    public static final String TYPE = "TipsActivity";

    public static final int TYPE_HOMEPAGE = 1;
    public static final int TYPE_MY = 2;
    public static final int TYPE_IDMANAGER = 3;
    public static final int TYPE_HOMEPAGE_OLD = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, since Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tips);

        // mLocs must not be null, because its size is read just below. The pic and left arrays
        // must also have at least as many entries as mLocs, since all three share the index
        // postion.
        mLocs = (ArrayList<int[]>) getIntent().getSerializableExtra(LOCATION);
        type = getIntent().getIntExtra(TYPE, -1);

        layout_tips = (RelativeLayout) findViewById(R.id.layout_tips);
        tv_count = (TextView) findViewById(R.id.tv_count);
        iv_next = (ImageView) findViewById(R.id.iv_next);

        // The counter is one-based. For example, with three positions it starts at "1/3".
        tv_count.setText((postion + 1) + "/" + mLocs.size());

        initData(type);
        initView();
    }

    private void initData(int type) {
        // Each case sets matching lengths for pic and left: four for the home page, two for the my
        // page and one for the ID manager. Types with no case leave both arrays unset.
        switch (type) {
            case TYPE_HOMEPAGE:
                pic = new int[]{R.mipmap.tips_1_old, R.mipmap.tips_2_old, R.mipmap.tips_3_old, R.mipmap.tips_4_old};
                left = new int[]{DensityUtil.dip2px(this, 15), DensityUtil.dip2px(this, 103),
                        DensityUtil.dip2px(this, 192), DensityUtil.dip2px(this, 187)};
                break;
            case TYPE_MY:
                pic = new int[]{R.mipmap.tips_my_1, R.mipmap.tips_my_2};
                left = new int[]{DensityUtil.dip2px(this, 161), DensityUtil.dip2px(this, 161)};
                break;
            case TYPE_IDMANAGER:
                pic = new int[]{R.mipmap.tips_id_1};
                left = new int[]{DensityUtil.dip2px(this, 177)};
                break;
        }
    }

    private void initView() {
        tipsView = new TipsView(this);
        // Draws the first step before any click, using index 0 of the positions, images and
        // offsets.
        tipsView.setCircleLocation(mLocs.get(postion), pic[postion], left[postion]);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout_tips.addView(tipsView, layoutParams);

        layout_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay tap only moves forward and does nothing on the last step. Closing is
                // left to the next icon.
                if (postion < mLocs.size() - 1) {
                    postion++;
                    tipsView.setCircleLocation(mLocs.get(postion), pic[postion], left[postion]);
                    tv_count.setText((postion + 1) + "/" + mLocs.size());
                }
            }
        });

        iv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With three positions, postion 2 is the last step, so this tap finishes the
                // screen. overridePendingTransition(0, 0) removes the exit animation.
                if (postion >= mLocs.size() - 1) {
                    finish();
                    overridePendingTransition(0, 0);
                    return;
                } else {
                    postion++;
                    tipsView.setCircleLocation(mLocs.get(postion), pic[postion], left[postion]);
                    tv_count.setText((postion + 1) + "/" + mLocs.size());
                }
            }
        });
    }
}
