/*
 * Shows the member's payment code as a CODE_128 barcode and a QR code, refreshes it every 60
 * seconds, and listens over SignalR for the merchant side to report the payment outcome. initView
 * wires the buttons and makes the first getMemberPaycode call with cardId "0", for which the first
 * card returned is marked as selected. Each successful fetch redraws both bitmaps and rebuilds
 * mCardInfos with at most one checked entry. It also re-arms the refresh timer and reconnects
 * SignalR with the new code. A card picked in the chooser comes back through request 3 and
 * triggers a new fetch. A password request from SignalR stores the prepay id in tempPrepayid and
 * opens password entry as request 111, whose result confirms the prepayment over HTTP.
 */
package com.obbeza.m_main.ui.homepage.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.myinterface.GoToNormalListener;
import com.obbeza.base_common.myinterface.PermissionListener;
import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.DialogUtils;
import com.obbeza.base_common.utils.StringUtils;
import com.obbeza.base_common.utils.Utils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.CardInfo;
import com.obbeza.m_main.bean.GetMemberPaycodeData;
import com.obbeza.m_main.bean.GetPaySuccessInfo;
import com.obbeza.m_main.network.HttpManager;
import com.obbeza.m_signalr.utils.SignalR;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The path callers use; PaymentCodeNoSetPwdActivity opens this screen by it once a password has
 * been set.
 */
@Route(path = "/main/PaymentCodeHadSetPwdActivity")
public class PaymentCodeHadSetPwdActivity extends TitleActivity {
    private LinearLayout layout_change_card;
    private TextView tv_query_detail;
    private ImageView iv_barCode;
    private ImageView iv_qrCode;
    private TextView tv_gotosan;
    private TextView tv_cardno;
    //切换后的卡片ID
    private String cardId = "0";
    private TextView tv_lookpaycodenum;
    /**
     * Stays null until the first successful fetch, so the number and QR taps do nothing before
     * then because they check TextUtils.isEmpty.
     */
    private String paycode = null;
    /**
     * Kept in fields so the current images can be put into a Bundle for the enlarged view;
     * replaced on every refresh.
     */
    private Bitmap barCodeBitmap, qrCodeBitmap;
    /**
     * Created once in initView, then cleared and refilled on each successful fetch, so the chooser
     * always gets the latest list with its check flags.
     */
    private ArrayList<CardInfo> mCardInfos;

    //定时器
    private Handler handler = new Handler();
    /**
     * Reads the cardId field when it runs, so after a card switch the timed refresh keeps fetching
     * for the chosen card.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //重新加载数据，刷新二维码
            getMemberPaycode(cardId);
        }
    };

    @Override
    protected int setContentId() {
        return R.layout.fm_payment_code_had_setpwd;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("付款码");
        setLeftButtonText("首页");
        setLeftButtonTextColor(R.color.white);
        setTitleBackgroundColor(R.color.themecolor);
        layout_change_card = (LinearLayout) bind(R.id.layout_change_card);
        tv_query_detail = (TextView) bind(R.id.tv_query_detail);
        iv_barCode = (ImageView) bind(R.id.iv_barCode);
        iv_qrCode = (ImageView) bind(R.id.iv_qrCode);
        tv_gotosan = (TextView) bind(R.id.tv_gotosan);
        tv_cardno = (TextView) bind(R.id.tv_cardno);
        tv_lookpaycodenum = (TextView) bind(R.id.tv_lookpaycodenum);

        // Declared final so the scan button's listener below can capture it.
        final RxPermissions rxPermissions = new RxPermissions(PaymentCodeHadSetPwdActivity.this);
        mCardInfos = new ArrayList<CardInfo>();
        tv_query_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putString("url", ApiCommon.BASE_HTML5_URL + "app/paycodedetail");
                ARouterUtil.jumpTo("/main/WebViewActivity", mBundle);
            }
        });
        layout_change_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//更换卡片
                // The nested ternary means "not null and not empty", so the chooser opens only
                // after a fetch has filled the list; request code 3 is what onActivityResult
                // matches.
                if (mCardInfos == null ? false : mCardInfos.size() == 0 ? false : true) {
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("mCardInfos", mCardInfos);
                    ARouterUtil.jumpTo("/main/ChoicePaycardActivity", mBundle, PaymentCodeHadSetPwdActivity.this, 3);
                }
            }
        });
        tv_lookpaycodenum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//查看付款码数字
                if (!TextUtils.isEmpty(paycode)) {
                    Bundle mBundle = new Bundle();
                    // actionCode 1 opens the viewer with the numeric code plus the barcode; the QR
                    // tap below uses 0 and passes no number.
                    mBundle.putInt("actionCode", 1);
                    mBundle.putString("payCodeNum", "" + paycode);
                    mBundle.putParcelable("barCodeBitmap", barCodeBitmap);
                    ARouterUtil.jumpTo("/main/LookPaymentCodeNumActivity", mBundle);
                }
            }
        });
        iv_qrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//查看付款码二维码
                if (!TextUtils.isEmpty(paycode)) {
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("actionCode", 0);
                    mBundle.putParcelable("barCodeBitmap", qrCodeBitmap);
                    ARouterUtil.jumpTo("/main/LookPaymentCodeNumActivity", mBundle);
                }
            }
        });
        tv_gotosan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//扫码
                // The scanner opens only after the camera permission is granted, and it receives
                // FORWHERE 1. This screen then finishes, and onDestroy removes the pending
                // refresh.
                Utils.getPermissions(rxPermissions, new PermissionListener() {
                    @Override
                    public void grant() {
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("FORWHERE", 1);
                        ARouterUtil.jumpTo("/main/CaptureActivity", mBundle);
                        finish();
                    }
                }, Manifest.permission.CAMERA);
            }
        });
        showDialog("获取中...");
        getMemberPaycode(cardId);
    }


    /**
     * Fetches the code for cardid. A response counts as usable only with a non-empty card id and a
     * non-empty paycards list; otherwise the bind-card dialog is shown instead.
     */
    private void getMemberPaycode(String cardid) {
        HttpManager.getMemberPaycode(cardid).subscribe(new ResultDataSubscriber<GetMemberPaycodeData>(this) {
            @Override
            public void onSuccess(String msg, final GetMemberPaycodeData getMemberPaycodeData) {
                if (getMemberPaycodeData != null && !TextUtils.isEmpty(getMemberPaycodeData.getCardid())
                        && getMemberPaycodeData.getPaycards() != null && getMemberPaycodeData.getPaycards().size() != 0) {
                    paycode = getMemberPaycodeData.getPaycode();
                    // If either encoder returns null, the matching ImageView keeps its previous
                    // image.
                    barCodeBitmap = syncEncodeBarCode(paycode);
                    if (barCodeBitmap != null)
                        iv_barCode.setImageBitmap(barCodeBitmap);

                    qrCodeBitmap = syncEncodeQRCode(paycode, 280);
                    if (qrCodeBitmap != null)
                        iv_qrCode.setImageBitmap(qrCodeBitmap);
                    mCardInfos.clear();
                    mCardInfos.addAll(getMemberPaycodeData.getPaycards());
                    // With "0", the first card is checked. Otherwise only ids equal to cardid are
                    // checked: for cards A, B, C and cardid "B", only B is checked and its number
                    // is shown. If nothing matches, none are checked and the label keeps its old
                    // text.
                    if ("0".equals(cardid)) {
                        for (int i = 0; i < mCardInfos.size(); i++) {
                            if (i == 0) {
                                String cardno = mCardInfos.get(i).getCardNo();
                                mCardInfos.get(i).setIscheck(true);
                                tv_cardno.setText("卡片：" + cardno);
                            } else {
                                mCardInfos.get(i).setIscheck(false);
                            }
                        }
                    } else {
                        for (int i = 0; i < mCardInfos.size(); i++) {
                            if (cardid.equals(mCardInfos.get(i).getCardId())) {
                                String cardno = mCardInfos.get(i).getCardNo();
                                mCardInfos.get(i).setIscheck(true);
                                tv_cardno.setText("卡片：" + cardno);
                            } else {
                                mCardInfos.get(i).setIscheck(false);
                            }
                        }
                    }
                    //及时刷新二维码
                    if (handler != null) {
                        // Removing before posting keeps at most one refresh pending; without it,
                        // each card switch would add one more timer chain.
                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable, 60 * 1000);
                    }
                    // Once the connection is up, the new paycode and "m" are sent to the group.
                    final List<String> args = new ArrayList<>(2);
                    args.add("" + paycode);
                    args.add("m");
                    SignalR.getInstance().connection(Utils.getContext(), new SignalR.OnConnectionListener() {
                        @Override
                        public void onConnected() {
                            Logger.e("tag发送====");
                            SignalR.getInstance().sendGroup(args);
                        }

                        @Override
                        public void success(String id) {
                            Logger.e("tag发送====" + id);
                            Bundle mBundle = new Bundle();
                            mBundle.putString("caseid", id);
                            mBundle.putString("url", ApiCommon.BASE_HTML5_URL + "trade/transactionsuccess");
                            ARouterUtil.jumpTo("/main/WebViewActivity", mBundle);
                            showToast("支付成功！");
                            finish();
                        }

                        @Override
                        public void needPassword(String payCode, String id) {//输入密码
                            tempPrepayid = id;
                            List<String> ags = new ArrayList<>(2);
                            ags.add(payCode);
                            ags.add("pwdinput" + "|" + payCode);
                            SignalR.getInstance().sendSendToMerchant(ags);
                            ARouterUtil.jumpTo("/main/InputPayPwdActivity", PaymentCodeHadSetPwdActivity.this, 111);
                        }

                    });
                } else {
                    // Both choices finish this screen; "sure" opens card binding first.
                    DialogUtils.createCommonDialog(PaymentCodeHadSetPwdActivity.this, "您还没绑卡，现在去绑卡？", "算了", "现在去", new GoToNormalListener() {
                        @Override
                        public void cancle() {
                            finish();
                        }

                        @Override
                        public void sure() {
                            ARouterUtil.jumpTo("/main/BindCardActivationActivity");//绑卡
                            finish();
                        }
                    });
                }

            }
        });
    }

    /**
     * Encodes content as a square desiredWidth × desiredWidth QR code with UTF-8, error-correction
     * level H and no margin. It then copies the matrix row by row into an ARGB array at index y *
     * desiredWidth + x. For 280 that is 78,400 ints. Any exception yields null.
     */
    public Bitmap syncEncodeQRCode(String content, int desiredWidth) {
        Bitmap bitmap;
        try {
            final int WHITE = 0xFFFFFFFF;
            final int BLACK = 0xFF000000;

            Map<EncodeHintType, Object> HINTS = new EnumMap<>(EncodeHintType.class);
            HINTS.put(EncodeHintType.CHARACTER_SET, "utf-8");
            HINTS.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            HINTS.put(EncodeHintType.MARGIN, 0);
            // The matrix is requested at exactly desiredWidth on both sides, and the loops below
            // index it with that same size.
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, desiredWidth, desiredWidth, HINTS);
            // the two-dimensional matrix into a bitmap data array
            int[] pixels = new int[desiredWidth * desiredWidth];
            for (int y = 0; y < desiredWidth; y++) {
                for (int x = 0; x < desiredWidth; x++) {
                    if (matrix.get(x, y))
                        pixels[y * desiredWidth + x] = BLACK;
                    else
                        pixels[y * desiredWidth + x] = WHITE;
                }
            }

            // pixel data generating a bitmap
            bitmap = Bitmap.createBitmap(desiredWidth, desiredWidth, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, desiredWidth, 0, 0, desiredWidth, desiredWidth);
        } catch (Exception e) {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Encodes string as CODE_128, requesting 600×160 pixels.
     */
    public Bitmap syncEncodeBarCode(String string) {
        int w = 600;
        int h = 160;
        Bitmap bitmap;
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(string, BarcodeFormat.CODE_128, w, h);
            // The bitmap uses the matrix's own width and height rather than the requested 600 and
            // 160.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Only bars are written; the other pixels stay 0, which in ARGB_8888 is fully
                    // transparent rather than white.
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    }
                }
            }

            bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            bitmap = null;
        }
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 4 from the chooser carries the chosen card. Storing its id in cardId makes
        // later timer refreshes use it too.
        if (requestCode == 3 && resultCode == 4 && data != null) {//收到更换了银行卡
            CardInfo mCardInfo = (CardInfo) data.getSerializableExtra("mCardInfos");
            showDialog("更换支付卡中...");
            cardId = mCardInfo.getCardId();
            getMemberPaycode(cardId);
        }
        // Result code 11 from password entry; the prepay id saved by needPassword and the entered
        // password are sent to confirmprepay.
        if (requestCode == 111 && resultCode == 11) {//输入密码完成
            showDialog("支付中...");
            String pwd = data.getStringExtra("pwd");
            HttpManager.confirmprepay(tempPrepayid, pwd).subscribe(new ResultDataSubscriber<GetPaySuccessInfo>(this) {
                @Override
                public void onSuccess(String msg, final GetPaySuccessInfo mGetPaySuccessInfo) {
                    // Takes the value named caseid out of the casedetail string returned by the
                    // server.
                    final String caseid = StringUtils.getValueByName(mGetPaySuccessInfo.getCasedetail(), "caseid");

                    // Once connected, sends "successtomerchant|<paycode>|<caseid>" to the
                    // merchant. The success and needPassword callbacks are left empty so this
                    // connection cannot navigate a second time.
                    SignalR.getInstance().connection(PaymentCodeHadSetPwdActivity.this, new SignalR.OnConnectionListener() {
                        @Override
                        public void onConnected() {
                            List<String> args = new ArrayList<>(2);
                            args.add(paycode);
                            args.add("successtomerchant" + "|" + paycode + "|" + caseid);
                            SignalR.getInstance().sendSendToMerchant(args);
                        }

                        @Override
                        public void success(String id) {
                        }

                        @Override
                        public void needPassword(String payCode, String id) {//输入密码
                        }

                    });
                    // Navigation runs right away and does not wait for the merchant notification
                    // above.
                    Bundle mBundle = new Bundle();
                    mBundle.putString("caseid", caseid);
                    mBundle.putString("url", ApiCommon.BASE_HTML5_URL + "trade/transactionsuccess");
                    ARouterUtil.jumpTo("/main/WebViewActivity", mBundle);
                    showToast(msg);
                    finish();
                }

                @Override
                protected void onError(String code, String msg) {
                    super.onError(code, msg);
                    // Code "202" reopens password entry with request 111, so the next password
                    // goes through this same branch again; other errors get only the base
                    // handling.
                    if ("202".equals(code)) {
                        ARouterUtil.jumpTo("/main/InputPayPwdActivity", PaymentCodeHadSetPwdActivity.this, 111);
                    }
                }
            });
        }
    }

    /**
     * Written by needPassword and read when the password result arrives; a later needPassword call
     * overwrites it.
     */
    private String tempPrepayid = null;

    @Override
    protected void onDestroy() {
        // Without this, the queued refresh could still fire a fetch after the screen is gone.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }
}
