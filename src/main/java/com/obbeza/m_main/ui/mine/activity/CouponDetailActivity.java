/*
 * Shows one coupon whose type and id come in as intent extras. initViews shows one of two layout
 * pairs based on the type. Types 1 and 2 get the coupon header plus a purchase-detail block, and
 * type 3 gets the physical-coupon header with validity and the service phone. getCouponDetail then
 * fetches the data by type and id, and setViewData fills the visible pair from the first entry of
 * each list in the response. The type must be read before initViews and the request, because both
 * depend on it.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.CaseDetail;
import com.obbeza.m_main.bean.CouponDetail;
import com.obbeza.m_main.bean.CouponDetailBean;
import com.obbeza.m_main.network.HttpManager;

import java.util.Locale;

@Route(path = "/main/CouponDetailActivity")
public class CouponDetailActivity extends TitleActivity {

    /**
     * Extra keys callers must set: ID holds a String coupon id and TYPE holds one of the int codes
     * below.
     */
    public static final String ID = "couponDetailActivity_id";
    public static final String TYPE = "couponDetailActivity";
    /**
     * These codes choose the layout and are also sent as the type parameter of the detail request.
     */
    public static final int TYPE_VOUCHERS = 1;      //使用券
    public static final int TYPE_CON = 2;           //抵用券
    public static final int TYPE_PHY = 3;           //实物券

    private LinearLayout layout1, layout2, layout1_detail, layout2_detail;
    private TextView tv_name1, tv_notes1, tv_date1, textView_name, textView_date, tv_amount, tv_amount_status,
            tv_name2, tv_notes2, tv_date2, tv_phy_date, tv_phy_tel;
    private TextView textView1, textView2, textView3, textView4, textView5;
    private ImageView iv_money1, iv_status;

    /**
     * Stays -1 when the extra is missing. No switch case then matches, so the views keep their XML
     * visibility and setViewData fills nothing.
     */
    private int type;
    private String id_2;

    @Override
    protected int setContentId() {
        return R.layout.activity_coupon_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("使用券详情");
        setLeftButtonDrawable(R.mipmap.main_ic_back_blue);
        setTitleBackgroundColor(R.color.white);
        setTitleColor(R.color.themecolor);

        type = getIntent().getIntExtra(TYPE, -1);
        id_2 = getIntent().getStringExtra(ID);

        initViews();

        showDialog("加载中...");
        getCouponDetail();
    }

    private void initViews() {
        layout1 = bind(R.id.linearLayout1);
        tv_name1 = bind(R.id.tv_name1);
        tv_notes1 = bind(R.id.tv_notes1);
        tv_date1 = bind(R.id.tv_date1);
        iv_money1 = bind(R.id.iv_money1);
        layout1_detail = bind(R.id.linearLayout1_detail);
        textView_name = bind(R.id.textView_name);
        textView_date = bind(R.id.textView_date);
        tv_amount = bind(R.id.tv_amount);
        tv_amount_status = bind(R.id.tv_amount_status);
        textView1 = bind(R.id.textView1);
        textView2 = bind(R.id.textView2);
        textView3 = bind(R.id.textView3);
        textView4 = bind(R.id.textView4);
        textView5 = bind(R.id.textView5);
        layout2 = bind(R.id.linearLayout2);
        tv_name2 = bind(R.id.tv_name2);
        tv_notes2 = bind(R.id.tv_notes2);
        tv_date2 = bind(R.id.tv_date2);
        layout2_detail = bind(R.id.linearLayout2_detail);
        tv_phy_date = bind(R.id.tv_phy_date);
        tv_phy_tel = bind(R.id.tv_phy_tel);

        // The status icon is shared by both pairs; only its image is changed per type below.
        iv_status = bind(R.id.iv_status);//使用状态图标标识

        // Each case shows one header/detail pair and hides the other, so only the fields
        // setViewData fills for that type are visible.
        switch (type) {
            case CouponDetailActivity.TYPE_VOUCHERS:
            case CouponDetailActivity.TYPE_CON:
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                layout1_detail.setVisibility(View.VISIBLE);
                layout2_detail.setVisibility(View.GONE);

                iv_status.setImageResource(R.mipmap.main_ic_voucher_used);//使用券图标
                break;
            case CouponDetailActivity.TYPE_PHY:
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                layout1_detail.setVisibility(View.GONE);
                layout2_detail.setVisibility(View.VISIBLE);

                iv_status.setImageResource(R.mipmap.main_ic_phy_converted);//实物券兑换图标
                break;
        }
    }

    private void setViewData(CouponDetailBean couponDetailBean) {

        // Returns without touching any view when there is no coupon detail. Only entry 0 of the
        // coupon list is used.
        if (couponDetailBean == null || couponDetailBean.getCoupondetail() == null || couponDetailBean.getCoupondetail().size() == 0)
            return;
        //券详情
        CouponDetail cDetail = couponDetailBean.getCoupondetail().get(0);

        switch (type) {
            case CouponDetailActivity.TYPE_VOUCHERS:
            case CouponDetailActivity.TYPE_CON:

                tv_name1.setText(cDetail.getCoupnname());
                tv_notes1.setText(cDetail.getUsenotes());
                tv_date1.setText(String.format(Locale.getDefault(), "有效期限：%s -- %s", cDetail.getBegindate(), cDetail.getEnddate()));
                // The icon field is a relative path, so it is prefixed with
                // ApiCommon.BASE_IMAGE_URL before Glide loads it.
                Glide.with(mContext).load(ApiCommon.BASE_IMAGE_URL + cDetail.getMoneyicon()).into(iv_money1);

                //消费详情
                if (couponDetailBean.getCasedetail() == null || couponDetailBean.getCasedetail().size() == 0)
                    return;
                // Reached only when a case detail exists. Otherwise the method has already
                // returned after filling the coupon header, and the purchase fields keep their
                // layout text. Only entry 0 is used.
                CaseDetail caseDetail = couponDetailBean.getCasedetail().get(0);
                textView1.setText(caseDetail.getCaseno());
                textView2.setText(caseDetail.getCaseamount());
                textView3.setText(caseDetail.getCashpay());
                textView4.setText(caseDetail.getRewardamount());
                textView5.setText(caseDetail.getRebatepay());
                textView_name.setText(caseDetail.getRetailername());
                textView_date.setText(caseDetail.getCasedatetime());
                // The large amount line shows the same caseamount value as textView2, formatted
                // with %s.
                tv_amount.setText(String.format(Locale.getDefault(), "%s", caseDetail.getCaseamount()));
                tv_amount_status.setText(caseDetail.getCasemethod());
                break;
            case CouponDetailActivity.TYPE_PHY:
                tv_name2.setText(cDetail.getCoupnname());
                tv_notes2.setText(cDetail.getUsenotes());
                tv_date2.setText(String.format(Locale.getDefault(), "有效期限：%s -- %s", cDetail.getBegindate(), cDetail.getEnddate()));
                // The physical coupon shows the validity range twice: with the label in the header
                // and bare in the detail block.
                tv_phy_date.setText(String.format(Locale.getDefault(), "%s -- %s", cDetail.getBegindate(), cDetail.getEnddate()));
                // The contact number is the app-wide BaseApplication.servicephone, not a value
                // from this response.
                tv_phy_tel.setText(BaseApplication.servicephone);
                break;
        }
    }

    private void getCouponDetail() {
        // A null bean is skipped, leaving the screen in the state initViews gave it.
        HttpManager.getCouponDetail(type, id_2).subscribe(new ResultDataSubscriber<CouponDetailBean>(this) {
            @Override
            public void onSuccess(String msg, CouponDetailBean couponDetailBean) {
                if (couponDetailBean != null) {
                    setViewData(couponDetailBean);
                }
            }
        });
    }

}
