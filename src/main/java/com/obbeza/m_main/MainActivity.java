/*
 * Main screen hosting five tabs in a FragmentTabHost, built from three parallel arrays that give
 * each tab's fragment, label and icon. The middle tab is disabled and its icon hidden, and a
 * separate shop-mall image stands in for it; that image checks for a pay password and then asks
 * the home fragment to open the mall. The tab colours and icons follow the stored theme, and a dot
 * on the mine tab shows while any of several stored setup flags is pending. The screen also offers
 * to uninstall a fixed other package, exits on a second back press, switches tabs from new intents
 * and activity results, and runs a step-by-step guide overlay.
 */
package com.obbeza.m_main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.base.BaseActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.view.FragmentTabHost;
import com.obbeza.m_main.ui.business.BusinessFragment;
import com.obbeza.m_main.ui.card.CardFragment;
import com.obbeza.m_main.ui.homepage.HomePageFragment;
import com.obbeza.m_main.ui.mine.MineFragment;
import com.obbeza.m_main.utils.IsHavePayPwdListener;
import com.obbeza.m_main.utils.PayPwdCheckUtil;
import com.obbeza.m_main.utils.TipsView2;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/MainActivity")
public class MainActivity extends BaseActivity {


    private FragmentTabHost mTabHost;  //声明FragmentTabHost对象
    private LayoutInflater layoutInflater; // 声明一个布局膨胀器对象



    /**
     * Reassigned on every getTabItemView call, so after onCreate it holds the dot of the last tab
     * built, the mine tab at index 4.
     */
    private ImageView iv_point;
    private ImageView iv_shopmall;

    /**
     * Step index for showGuideView. It starts at 0, only grows, and is never reset, so a second
     * guide resumes where the first stopped.
     */
    private int position;

    //点击两次退出
    private long exitTime = 0;


    // 存放Fragment的数组
    private Class[] fragmentArray = {HomePageFragment.class, CardFragment.class, BusinessFragment.class, BusinessFragment.class, MineFragment.class};
    // 存放显示文字的数组
    private String[] mTextviewArray = {"首页", "卡片","商城","商家", "我的"};

    private int[] mImageViewArray = {R.drawable.selector_homepage_tab_blue,
            R.drawable.selector_card_tab,R.drawable.selector_card_tab,R.drawable.selector_business_tab,R.drawable.selector_mine_tab};

    //存放tab

    private List<View> tabView = new ArrayList<>( 3 );


    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);

        /** 获取LayoutInflater对象 */
        layoutInflater = LayoutInflater.from(this);

        /** 实例化控件 */

        iv_shopmall = bind(R.id.iv_shopmall);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // 设置FragmentTabHost来显示Fragment,getSupportFragmentManager()是一个获取Fragment管理器的函数
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        /** 得到fragment的个数 */
        int count = fragmentArray.length;
        for (int i = 0; i < count; i++) {
            // 给每个Tab按钮设置图标、文字和内容
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(getTabItemView(i));
            // 将Tab按钮添加进Tab选项卡中
            mTabHost.addTab(tabSpec, fragmentArray[i], null);

        }
        mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);


        checkOldPackage();

        iv_shopmall.setOnClickListener(new View.OnClickListener () {

            @Override
            public void onClick(View v) {
                new PayPwdCheckUtil( MainActivity.this, new IsHavePayPwdListener () {
                    @Override
                    public void hadPayPwd() {
                        // The fragment is found by its tab tag and is null until the home tab has
                        // been created. In that case the click does nothing.
                        HomePageFragment fragment = (HomePageFragment) getSupportFragmentManager().findFragmentByTag(mTextviewArray[0]);
                        if(fragment!=null){
                            fragment.goToMall();
                        }
                    }
                } ).checkIsHavePayPwd();


            }
        } );

    }

    /**
     * Runs on every onCreate. When this app's package differs from the fixed name and that package
     * is installed, it opens the system uninstall screen for it.
     */
    private void checkOldPackage() {
        String packageName = "com.obbeza.myapp";
        if (!packageName.equals( mContext.getPackageName() )) {
            if (isAvilible( packageName )) {
                Intent uninstall_intent = new Intent ();
                uninstall_intent.setAction( Intent.ACTION_DELETE );
                uninstall_intent.setData( Uri.parse( "package:" + packageName ) );
                startActivity( uninstall_intent );
            }
        }
    }


    /**
     * Scans the installed package list linearly and compares names without regard to case. It
     * returns false when nothing matches.
     */
    private boolean isAvilible(String packagename) {
        //获取packagemanager
        final PackageManager packageManager = getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase( packagename )) {
                return true;
            }
        }
        return false;
    }


    public void jumptoMerchatNetword(int position) {
        // position is a tab index into the three arrays; onActivityResult passes 1, the card tab.
        mTabHost.setCurrentTab(position);

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets the translucent bit and AND NOT clears it; either way the other window flags
            // are left unchanged.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    /**
     * 给Tab按钮设置图标和文字
     */
    private View getTabItemView(int index) {

        View view = layoutInflater.inflate(R.layout.tab_item_view, null);
        ImageView iv_tab = (ImageView) view.findViewById(R.id.iv_tab);
        TextView textView = (TextView) view.findViewById(R.id.textview);
        iv_point = (ImageView) view.findViewById(R.id.iv_point);

        iv_tab.setImageResource(mImageViewArray[index]);
        textView.setText(mTextviewArray[index]);
        // The home tab's colours come from setHomePage. The else covers only the next line, so
        // every other tab gets the default colour selector.
        if(index==0){
            tabView.add(textView );
            tabView.add(iv_tab);
            setHomePage(textView,iv_tab);
        }else
        textView.setTextColor(ContextCompat.getColorStateList(this,R.color.selector_theme_and_gray));
        // Tab 2 is disabled and its icon hidden so the separate shop-mall image stands in for it.
        // Its label is coloured by setShopMall.
        if(index==2){
            view.setEnabled(false);
            iv_tab.setVisibility(View.INVISIBLE);
            tabView.add( textView );
            setShopMall(textView);
        }else{
            iv_tab.setVisibility(View.VISIBLE);
        }

        // The dot shows if any one of the five stored flags is pending. The defaults make a
        // missing key count as pending, so on a fresh install the dot is visible.
        if (mImageViewArray[index] == R.drawable.selector_mine_tab &&
                (SharedPreferencesUtils.getBoolean(BaseApplication.SP_point_headImage, true) ||
                    SharedPreferencesUtils.getBoolean(BaseApplication.SP_point_auth, true)||
                    !SharedPreferencesUtils.getBoolean( BaseApplication.SP_isSetPayPwd,false)||
                    !SharedPreferencesUtils.getBoolean( BaseApplication.SP_memberhaspassword,false ) ||
                    SharedPreferencesUtils.getBoolean( BaseApplication.SP_point_safe_phone,true )))

            iv_point.setVisibility(View.VISIBLE);
        else
            iv_point.setVisibility(View.GONE);


        return view;
    }

    /**
     * Theme "1" and theme "2" each select their own colour and icon set. Any other value,
     * including an unset one, leaves the current colours and icons.
     */
    public void setHomePage(TextView textView, ImageView tab) {
        if (textView != null && tab != null) {

            String theme = SharedPreferencesUtils.getString( BaseApplication.SP_theme );
            if(TextUtils.equals( "1",theme )){
                textView.setTextColor(ContextCompat.getColorStateList(this,R.color.selector_theme_and_gray));
                tab.setImageResource(R.drawable.selector_homepage_tab_blue);
            }else if(TextUtils.equals( "2",theme )){
                textView.setTextColor(ContextCompat.getColorStateList(this,R.color.selector_theme_and_gray_red));
                tab.setImageResource(R.drawable.selector_homepage_tab);
            }
        }
    }

    /**
     * Follows the same theme rule as setHomePage, but also swaps the standalone shop-mall image.
     */
    public void setShopMall(TextView textView) {
        if (textView != null) {

            String theme = SharedPreferencesUtils.getString( BaseApplication.SP_theme );
            if(TextUtils.equals( "1",theme )){
                textView.setTextColor(ContextCompat.getColor(this,R.color.themecolor));
                iv_shopmall.setImageResource(R.mipmap.ic_shopmall_blue);
            }else if(TextUtils.equals( "2",theme )){
                textView.setTextColor(ContextCompat.getColor(this,R.color.themecolorRed));
                iv_shopmall.setImageResource(R.mipmap.ic_shopmall);
            }
        }
    }


    public ImageView getPointView() {
        return iv_point;
    }

    public List<View> getTabView() {
        return tabView;
    }

    public ImageView getShopMallView() {
        return iv_shopmall;
    }



    private void exit() {
        // Two presses within 2000 ms exit. For example, with exitTime 0, a press at 5000 shows the
        // toast and stores 5000; a press at 6500 gives 1500 and finishes, while a press at 7600
        // instead gives 2600 and shows the toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showToast("亲，再按一次您就退出应用了哦*^_^*");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    // 禁用当前启动入口，启用指定的启动组件
    private void changeLauncher(String name) {
        PackageManager pm = getPackageManager();
        // Disables this activity's component and enables the named class in this package, without
        // killing the app.
        pm.setComponentEnabledSetting(getComponentName(), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(this, name), PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 返回键：两次点击退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exit();
                // For back, super.onKeyDown is not called, so the superclass's default back
                // handling is skipped and only exit() decides.
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null || intent.getExtras() == null) return;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is missing, so extras without "currentTab" switch to
            // the home tab.
            int currentTab = bundle.getInt("currentTab");
            mTabHost.setCurrentTab(currentTab);
        }
    }


    /**
     * list, pic and left are parallel and are all indexed by position. Tapping the overlay only
     * advances through the steps, while iv_next advances or, on the last step, hides the overlay
     * and saves the first-main flag as false.
     */
    public void showGuideView(final ArrayList<int[]> list, final int[] pic, final int[] left) {
        final TipsView2 tipsView2 = new TipsView2(this);
        tipsView2.setCircleLocation(list.get(position), pic[position], left[position]);
        final RelativeLayout layout_tips = (RelativeLayout) findViewById(R.id.layout_tips);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout_tips.addView(tipsView2, layoutParams);
        layout_tips.setClickable(true);
        layout_tips.setVisibility(View.VISIBLE);
        final TextView tv_count = (TextView) findViewById(R.id.tv_count);
        final ImageView iv_next = (ImageView) findViewById(R.id.iv_next);
        // position + 1 is added as an integer before the string joins. For example, position 0
        // with three steps shows "1/3".
        tv_count.setText(position + 1 + "/" + list.size());
        layout_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position < list.size() - 1) {
                    position++;
                    tipsView2.setCircleLocation(list.get(position), pic[position], left[position]);
                    tv_count.setText(position + 1 + "/" + list.size());
                }
            }
        });
        iv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position < list.size() - 1) {
                    position++;
                    tipsView2.setCircleLocation(list.get(position), pic[position], left[position]);
                    tv_count.setText(position + 1 + "/" + list.size());
                } else {
                    layout_tips.setVisibility(View.GONE);
                    SharedPreferencesUtils.save(BaseApplication.SP_isFristMain, false);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            // Only request code 1 with RESULT_OK does anything: it switches to the card tab.
            switch (requestCode) {
                case 1:
                    jumptoMerchatNetword(1);
                    break;
                default:
                    break;

            }
        }
    }
}
