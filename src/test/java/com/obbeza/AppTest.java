package com.obbeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obbeza.backend.Backend;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.utils.ViewRepeatClickUtils;
import com.obbeza.base_common.view.FragmentTabHost;
import com.obbeza.m_gradeandlogin.main.UserLoginActivity;
import com.obbeza.m_main.CompleteInfoActivity;
import com.obbeza.m_main.MainActivity;
import com.obbeza.m_main.MainWebViewActivity;
import com.obbeza.m_main.R;
import com.obbeza.m_main.ui.homepage.activity.InputPayPwdActivity;
import com.obbeza.m_main.ui.homepage.activity.PaymentCodeHadSetPwdActivity;
import com.obbeza.m_signalr.utils.SignalR;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The one shared set-up of the tests: the backend stand-in runs, the app points at it, and the
 * router is laid anew for each test's application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static final int[] DIGITS = {R.id.tv0, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6,
            R.id.tv7, R.id.tv8, R.id.tv9};

    protected Backend backend;
    /**
     * Whether the test opened the pay code screen, which listens on the PayHub until stopped.
     */
    private boolean payCodeOpened;

    @Before
    public void startBackend() throws Exception {
        // The app's requests run on the calling thread, so each answer is in when the call returns.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        backend = Backend.start();
        ApiCommon.BASE_URL = backend.baseUrl();
    }

    @After
    public void resetRouter() throws Exception {
        RxJavaHooks.reset();
        for (Class<?> type : new Class<?>[]{ARouter.class, Class.forName("com.alibaba.android.arouter.launcher._ARouter")}) {
            Field hasInit = type.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.set(null, false);
        }
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
        // The device's clock never goes back, but each test's starts anew: a click kept from an
        // earlier test would count as a repeated one.
        Field lastClick = ViewRepeatClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
    }

    @After
    public void stopPayCode() {
        if (payCodeOpened) {
            // As logging out does; the hub forgets the connection once the app's abort arrives.
            SignalR.getInstance().connStop();
            String code = backend.wallet().payCode(memberId());
            waitFor(() -> !backend.payHub().joined(code));
        }
    }

    /**
     * Runs the main looper until the condition holds, letting the app's network calls finish.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The next screen the app opened, as the system would start it.
     */
    protected static Intent nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no screen opened", intent != null);
        return intent;
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The class name of the next screen the app opened.
     */
    protected static String opened() {
        return nextStarted().getComponent().getClassName();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idleFor(100);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Logs in by SMS code and goes on past completing the info; the intent of the main screen.
     */
    protected Intent logIn(String mobile) {
        UserLoginActivity login = open(UserLoginActivity.class, new Intent());
        click(login, com.obbeza.m_gradeandlogin.R.id.rb_fastlogin);
        type(login, com.obbeza.m_gradeandlogin.R.id.et_phone, mobile);
        click(login, com.obbeza.m_gradeandlogin.R.id.tv_getVerCode);
        type(login, com.obbeza.m_gradeandlogin.R.id.et_verCode, backend.accounts().smsCode(mobile));
        click(login, com.obbeza.m_gradeandlogin.R.id.bt_login);
        Intent complete = nextStarted();
        assertEquals(CompleteInfoActivity.class.getName(), complete.getComponent().getClassName());
        open(CompleteInfoActivity.class, complete).onBackPressed();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    /**
     * Shows a tab of the main screen; the tab's view.
     */
    protected static View tab(MainActivity main, String tag) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        idleFor(100);
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /**
     * Taps the home tab's pay code entry; the intent of the screen it opens.
     */
    protected static Intent tapPayCode(Intent main) {
        MainActivity activity = open(MainActivity.class, main);
        idleFor(100);
        View home = activity.getSupportFragmentManager().findFragmentByTag("首页").getView();
        home.findViewById(R.id.tv_paymentcode).performClick();
        idleFor(100);
        return nextStarted();
    }

    /**
     * Opens the pay code screen from the home tab, for a member with a card and a payment password;
     * returned once the screen has joined its code's group on the PayHub.
     */
    protected PaymentCodeHadSetPwdActivity payCodeScreen(Intent main) {
        // As the base info the launcher fetches sets them.
        ApiCommon.BASE_HTML5_URL = backend.baseUrl() + "h5/";
        SignalR.BASE_SIGNALR_URL = backend.baseUrl() + "signalr";
        Intent intent = tapPayCode(main);
        assertEquals(PaymentCodeHadSetPwdActivity.class.getName(), intent.getComponent().getClassName());
        PaymentCodeHadSetPwdActivity screen = open(PaymentCodeHadSetPwdActivity.class, intent);
        payCodeOpened = true;
        String code = backend.wallet().payCode(memberId());
        waitFor(() -> backend.payHub().joined(code));
        return screen;
    }

    /**
     * Types the password on the pad a screen opened for its result and hands the pad's result back
     * to the screen.
     */
    protected static void enterPassword(Activity screen, Intent padIntent, String password) {
        assertEquals(InputPayPwdActivity.class.getName(), padIntent.getComponent().getClassName());
        InputPayPwdActivity pad = open(InputPayPwdActivity.class, padIntent);
        for (char digit : password.toCharArray()) {
            pad.findViewById(DIGITS[digit - '0']).performClick();
        }
        returnResult(screen, padIntent, pad);
    }

    /**
     * Hands the result of a screen that has finished back to the screen that opened it for one.
     */
    protected static void returnResult(Activity caller, Intent intent, Activity opened) {
        assertTrue(opened.isFinishing());
        shadowOf(caller).receiveResult(intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        idleFor(100);
    }

    /**
     * A small photo in the app's files, as the gallery hands one on; its path.
     */
    protected static String photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(170, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Hands the screen the result of the screen it opened last.
     */
    protected static void answer(Activity screen, Intent opened, String path) {
        shadowOf(screen).receiveResult(opened, Activity.RESULT_OK, new Intent().putExtra("path", path));
        idleFor(100);
    }

    /**
     * The success page the app opened for a trade: its caseid.
     */
    protected String successPage() {
        Intent page = nextStarted();
        assertEquals(MainWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "h5/trade/transactionsuccess", page.getStringExtra("url"));
        return page.getStringExtra("caseid");
    }

    protected static String memberId() {
        return SharedPreferencesUtils.getString(BaseApplication.SP_memberid);
    }

    /**
     * Confirms the option picker the screen shows, after turning its last column to the row given.
     */
    protected static void pickArea(int lastColumnRow) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup wheels = (ViewGroup) ((ViewGroup) view(picker.getWindow().getDecorView(), "确定").getParent().getParent()).getChildAt(1);
        ((NumberPicker) wheels.getChildAt(wheels.getChildCount() - 1)).setValue(lastColumnRow);
        view(picker.getWindow().getDecorView(), "确定").performClick();
        idleFor(100);
    }

    /**
     * Fills in an address screen, the district at the row given of Guangdong's first city, and
     * saves it.
     */
    protected static void saveAddress(Activity add, String name, String mobile, int district, String detail) {
        type(add, R.id.et_name, name);
        type(add, R.id.et_phone, mobile);
        click(add, R.id.tv_area);
        pickArea(district);
        type(add, R.id.et_address, detail);
        click(add, R.id.tv_save);
    }

    /**
     * The texts shown in a view and its children, each in brackets.
     */
    protected static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) {
            texts.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /**
     * The view in the tree showing the text.
     */
    protected static TextView view(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView view = view(((ViewGroup) root).getChildAt(i), text);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * The list item showing the text.
     */
    protected static View item(View root, String text) {
        View item = view(root, text);
        assertTrue("no item " + text, item != null);
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        return item;
    }

    protected static void tapItem(View root, String text) {
        item(root, text).performClick();
        idleFor(100);
    }

    /**
     * The outermost list in a view.
     */
    protected static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = list(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /**
     * The texts of each data row of a list, as its adapter draws them; headers and footers (row
     * types other than 0) are left out.
     */
    protected static List<String> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == 0) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
                adapter.bindViewHolder(holder, i);
                rows.add(texts(holder.itemView));
            }
        }
        return rows;
    }

    /**
     * The laid-out view of a list's row at an adapter position (headers count).
     */
    protected static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The text a QR code image holds.
     */
    protected static String decodeQr(Bitmap bitmap) throws Exception {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        return new QRCodeReader().decode(image, Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
    }
}
