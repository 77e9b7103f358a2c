/*
 * Walks the profile screens: nickname and avatar, delivery addresses, driver's and vehicle
 * licences, real-name authentication, and completing the member's info with a recommender. Photos
 * are written by picture() and handed back through the same result chain a device uses. The photo
 * dialog returns to its caller, and the cropper returns to the screen that opened it, each through
 * returnResult. Tests act by clicking and typing, then check toasts, list rows and the next
 * started screen. Screens that are looked at again are built with an ActivityController, so backOn
 * can take the same instance through a stop and a resume.
 */
package com.obbeza.m_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obbeza.AppTest;
import com.obbeza.base_common.activity.CropImageActivity;
import com.obbeza.base_common.activity.CropImageTwoActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.utils.Utils;
import com.obbeza.base_common.view.FragmentTabHost;
import com.obbeza.m_main.ui.homepage.activity.TipsActivity;
import com.obbeza.m_main.ui.mine.activity.AddOrEditAddressActivity;
import com.obbeza.m_main.ui.mine.activity.AddressManagerActivity;
import com.obbeza.m_main.ui.mine.activity.AlterNickNameActivity;
import com.obbeza.m_main.ui.mine.activity.ChoiceDriverCardModeActivity;
import com.obbeza.m_main.ui.mine.activity.DriverLicenseActivity;
import com.obbeza.m_main.ui.mine.activity.DrivingLicenseActivity;
import com.obbeza.m_main.ui.mine.activity.IDManagerActivity;
import com.obbeza.m_main.ui.mine.activity.IdentityAuthenticationActivity;
import com.obbeza.m_main.ui.mine.activity.MySelectPhotoActivity;
import com.obbeza.m_main.ui.mine.activity.RealNameAuthenticationActivity;
import com.obbeza.m_main.ui.mine.activity.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.util.List;

/**
 * Jobs 13 and 14: the member's profile (nickname, avatar, addresses), licences and real-name
 * authentication, with photos from the host's camera and gallery.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppTest {

    private static final String MOBILE = "13900139000";

    @Before
    public void grantPhotos() {
        // Granted before every test, so the permission checks for the camera and storage succeed
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The app finds its picture folder once per run (Utils.PICDIR); the host's storage stays
        // there, as a device's does.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(Utils.PICDIR).getParent().getParent());
    }

    /**
     * Writes a small picture, as the camera or the gallery would.
     */
    private static void picture(File file) throws IOException {
        // A 60 by 40 bitmap filled blue is saved as JPEG at quality 90; @GraphicsMode NATIVE lets
        // Robolectric encode it for real.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // try-with-resources closes the stream even if compress throws.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Opens the screen the caller started, as the system would.
     */
    private static <T extends Activity> T openNext(Class<T> type) {
        Intent intent = nextStarted();
        // The test fails at once if the app started a different screen from the one expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /**
     * Hands a finished screen's result back to the screen that opened it.
     */
    private static void returnResult(Activity caller, Activity callee) {
        // The callee must already have finished itself.
        assertTrue(callee.isFinishing());
        ShadowActivity shadow = shadowOf(callee);
        // Robolectric matches the callee's intent to the request the caller started it with, then
        // delivers the result code and data to the caller's onActivityResult.
        shadowOf(caller).receiveResult(callee.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        idleFor(100);
    }

    /**
     * The caller opened the photo dialog: a photo is taken with the camera, or picked from the
     * gallery, and handed back.
     */
    private void takePhoto(Activity caller, boolean camera) throws IOException {
        Activity dialog = openNext(SelectPhotoActivity.class);
        if (camera) {
            // Only for the camera: an app for ACTION_IMAGE_CAPTURE is registered on the shadow
            // package manager under made-up names, so a lookup for the capture intent finds one.
            ResolveInfo app = new ResolveInfo();
            app.activityInfo = new ActivityInfo();
            app.activityInfo.packageName = "host.camera";
            app.activityInfo.name = "host.camera.Camera";
            shadowOf(caller.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), app);
        }
        click(dialog, camera ? R.id.btn_take_photo : R.id.btn_pick_photo);
        Intent request = nextStarted();
        // The camera writes where the app's file provider points it: a file in the picture folder.
        File photo = camera ? new File(Utils.PICDIR, ((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment())
                : new File(caller.getCacheDir(), "picked.jpg");
        picture(photo);
        // A camera result carries no data, because the photo already sits at EXTRA_OUTPUT; a
        // gallery result carries the file's Uri. The dialog receives this first, then its own
        // result goes back to the caller.
        shadowOf(dialog).receiveResult(request, Activity.RESULT_OK, new Intent().setData(camera ? null : Uri.fromFile(photo)));
        returnResult(caller, dialog);
    }

    /**
     * The caller opened the cropper: the whole picture is kept and handed back.
     */
    private static void crop(Activity caller, Class<? extends Activity> cropper) {
        Activity crop = openNext(cropper);
        // tv_confirm comes from the base_common module's R, not from this module's.
        click(crop, com.obbeza.base_common.R.id.tv_confirm);
        returnResult(caller, crop);
    }

    private static View mineTab(Intent main) {
        // Each call opens a fresh MainActivity, so a second call reads the tab as it stands after
        // earlier changes.
        MainActivity activity = open(MainActivity.class, main);
        ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag("我的");
        idleFor(100);
        return activity.getSupportFragmentManager().findFragmentByTag("我的").getView();
    }

    @Test
    public void nicknameAndAvatarChangesShowOnTheMineTab() throws IOException {
        Intent main = logIn(MOBILE);
        mineTab(main).findViewById(R.id.rl_header).performClick();
        UserInfoActivity info = openNext(UserInfoActivity.class);

        click(info, R.id.ttlv_alternickname);
        AlterNickNameActivity nickname = openNext(AlterNickNameActivity.class);
        // Blank text is refused with a toast. The padded name is accepted, and later shows trimmed
        // on the mine tab.
        type(nickname, R.id.et_note, "  ");
        nickname.getRightButton(0).performClick();
        idleFor(100);
        assertEquals("昵称不能为空", toast());
        type(nickname, R.id.et_note, " 加油达人 ");
        nickname.getRightButton(0).performClick();
        idleFor(100);
        // Confirming a nickname closes the screen, and its result lets the info screen show the
        // new name.
        returnResult(info, nickname);
        assertTrue(texts(info.findViewById(R.id.ttlv_alternickname)).contains("[加油达人]"));

        click(info, R.id.ly_perinfo_headview);
        MySelectPhotoActivity select = openNext(MySelectPhotoActivity.class);
        click(select, R.id.iv_headiamge);
        // The photo goes back to the chooser, and the chooser's result goes to the info screen.
        // The info screen then opens the two-step cropper, whose result triggers the upload.
        takePhoto(select, true);
        returnResult(info, select);
        crop(info, CropImageTwoActivity.class);

        View mine = mineTab(main);
        assertEquals("加油达人", ((TextView) mine.findViewById(R.id.tv_nickname)).getText().toString());
        String avatar = ((SimpleDraweeView) mine.findViewById(R.id.iv_headiamge)).getController().toString();
        // The avatar's image controller must name an uploaded image under the backend's base URL.
        assertTrue(avatar, avatar.contains(backend.baseUrl() + "img/upload/"));
    }

    private static void addAddress(Activity list, String name, String mobile, String detail) {
        // The button is found by its text. saveAddress fills the form with area choice 0 and saves
        // it.
        view(list.getWindow().getDecorView(), "添加新地址").performClick();
        AddOrEditAddressActivity add = openNext(AddOrEditAddressActivity.class);
        saveAddress(add, name, mobile, 0, detail);
        assertEquals("添加成功", toast());
        assertTrue(add.isFinishing());
    }

    /**
     * The user comes back to the screen: the rows of its list.
     */
    private static List<String> backOn(ActivityController<? extends Activity> screen) {
        // Runs onPause, onStop, onRestart, onStart and onResume in that order, as leaving and
        // coming back would, then reads the rows once idle.
        screen.pause().stop().restart().start().resume();
        idleFor(100);
        return rows(list(screen.get().getWindow().getDecorView()));
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() {
        mineTab(logIn(MOBILE)).findViewById(R.id.tv_my_address).performClick();
        // Built with a controller rather than open, so backOn can later stop and resume this same
        // instance.
        ActivityController<AddressManagerActivity> list = Robolectric.buildActivity(AddressManagerActivity.class, nextStarted()).setup();
        idleFor(100);
        // On opening, the empty list is reported by a toast.
        assertEquals("暂无收货地址，请添加吧~", toast());
        addAddress(list.get(), "张三", "13800138000", "福田路1号");
        addAddress(list.get(), "李四", "13700137000", "科技园2栋");
        // The first address is the default.
        assertEquals(List.of("[张三][13800138000][广东省深圳市福田区福田路1号][默认地址][编辑][删除]",
                "[李四][13700137000][广东省深圳市福田区科技园2栋][设为默认][编辑][删除]"), backOn(list));

        // The list view is kept and reused while its rows change in place.
        View rows = list(list.get().getWindow().getDecorView());
        // Making the second address the default swaps the labels on both rows.
        item(rows, "李四").findViewById(R.id.cb_setdefult).performClick();
        idleFor(100);
        assertEquals("[默认地址]", texts(item(rows, "李四").findViewById(R.id.cb_setdefult)));
        assertEquals("[设为默认]", texts(item(rows, "张三").findViewById(R.id.cb_setdefult)));

        item(rows, "张三").findViewById(R.id.tv_edit_address).performClick();
        AddOrEditAddressActivity edit = openNext(AddOrEditAddressActivity.class);
        // The edit form shows the area with a space after each part. pickArea(2) picks another
        // district, which the final row shows.
        assertEquals("广东省 深圳市 福田区 ", ((TextView) edit.findViewById(R.id.tv_area)).getText().toString());
        click(edit, R.id.tv_area);
        pickArea(2);
        type(edit, R.id.et_address, "深南大道3号");
        click(edit, R.id.tv_save);
        assertEquals("修改成功", toast());

        item(rows, "李四").findViewById(R.id.tv_edit_delete).performClick();
        // The delete confirmation is accepted through its tv_goto button, which comes from
        // base_common.
        ShadowDialog.getLatestDialog().findViewById(com.obbeza.base_common.R.id.tv_goto).performClick();
        idleFor(100);
        assertEquals(List.of("[张三][13800138000][广东省深圳市南山区深南大道3号][设为默认][编辑][删除]"), backOn(list));
    }

    private static void date(Activity screen, int id, int year, int month, int day) {
        click(screen, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so a month of 3 is passed as 2.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
    }

    /**
     * Opens the ID manager from the mine tab and adds a licence of the kind the button chooses,
     * from a photo; the ID manager.
     */
    private ActivityController<IDManagerActivity> addLicence(int kind) throws IOException {
        mineTab(logIn(MOBILE)).findViewById(R.id.ttlv_IDmanager).performClick();
        ActivityController<IDManagerActivity> ids = Robolectric.buildActivity(IDManagerActivity.class, nextStarted()).setup();
        idleFor(100);
        // Opening the ID manager also starts TipsActivity, which is checked through opened()
        // before going on.
        assertEquals(TipsActivity.class.getName(), opened());
        ids.get().getRightButton(0).performClick();
        ChoiceDriverCardModeActivity choice = openNext(ChoiceDriverCardModeActivity.class);
        // kind is the id of the button clicked on the choice screen. As the two tests show,
        // button1 leads to the driver's licence form and button2 to the vehicle licence form.
        click(choice, kind);
        // A gallery photo is cropped and returned to the choice screen, which then starts the
        // form.
        takePhoto(choice, false);
        crop(choice, CropImageActivity.class);
        return ids;
    }

    @Test
    public void vehicleLicenceAsksFirstForThePlateNumber() throws IOException {
        addLicence(android.R.id.button2);
        DrivingLicenseActivity licence = openNext(DrivingLicenseActivity.class);
        licence.getRightButton(0).performClick();
        idleFor(100);
        // Saving an untouched form is refused first for the plate number.
        assertEquals("号牌号码不能为空，请填写", toast());
    }

    @Test
    public void driversLicenceIsAddedWithItsDates() throws IOException {
        ActivityController<IDManagerActivity> ids = addLicence(android.R.id.button1);

        DriverLicenseActivity licence = openNext(DriverLicenseActivity.class);
        type(licence, R.id.editText1, "王五");
        type(licence, R.id.editText2, "男");
        date(licence, R.id.ly_choicebirth, 1990, 1, 1);
        date(licence, R.id.ly_startime, 2018, 3, 5);
        // The stop date lies before the start date, so saving is refused until the stop date is
        // moved later.
        date(licence, R.id.ly_stoptime, 2017, 3, 5);
        type(licence, R.id.editText5, "C1");
        type(licence, R.id.editText7, "44030519900101123X");
        licence.getRightButton(0).performClick();
        idleFor(100);
        assertEquals("结束日期不能小于起始日期", toast());
        date(licence, R.id.ly_stoptime, 2024, 3, 5);
        licence.getRightButton(0).performClick();
        idleFor(100);
        assertTrue(licence.isFinishing());

        String row = backOn(ids).get(0);
        // The row shows the start date without zero padding and the span from start to stop in
        // whole years; only the start of the row is compared.
        assertTrue(row, row.startsWith("[驾驶证][编辑][王五][44030519900101123X][C1][2018-3-5][6年]"));
    }

    @Test
    public void realNameAuthenticationWithNameAndIdNumberAuthenticatesTheMember() throws IOException {
        logIn(MOBILE);
        ARouterUtil.jumpTo("/main/RealNameAuthenticationActivity");
        RealNameAuthenticationActivity auth = openNext(RealNameAuthenticationActivity.class);
        click(auth, R.id.iv_card_positive);
        takePhoto(auth, false);
        crop(auth, CropImageActivity.class);
        click(auth, R.id.iv_card_back);
        takePhoto(auth, false);
        crop(auth, CropImageActivity.class);
        click(auth, R.id.tv_location);
        pickArea(0);
        // pickArea(0) sets the province and city as one text with no spaces.
        assertEquals("广东省深圳市", ((TextView) auth.findViewById(R.id.tv_location)).getText().toString());

        type(auth, R.id.et_cardnumber, "44030519900101123X");
        click(auth, R.id.bt_commit);
        // The name is required first. The number is checked next: the same number ending in 4
        // instead of X is refused, and the X one is accepted.
        assertEquals("请先输入真实姓名", toast());
        type(auth, R.id.et_name, "王五");
        type(auth, R.id.et_cardnumber, "440305199001011234");
        click(auth, R.id.bt_commit);
        assertEquals("身份证号码格式不正确", toast());
        type(auth, R.id.et_cardnumber, "44030519900101123X");
        click(auth, R.id.bt_commit);
        assertEquals("提交成功，审核中", toast());

        // The backend closes the pending review with a null second argument. The identity screen
        // then shows the name and number, and the stored identity code reads 4.
        backend.profile().review(memberId(), null);
        ARouterUtil.jumpTo("/main/IdentityAuthenticationActivity");
        IdentityAuthenticationActivity identity = openNext(IdentityAuthenticationActivity.class);
        assertEquals("[王五][44030519900101123X]", texts(identity.findViewById(R.id.tv_name))
                + texts(identity.findViewById(R.id.tv_cardnumber)));
        assertEquals(4, SharedPreferencesUtils.getInt(BaseApplication.SP_identity_code));
    }

    @Test
    public void completingTheInfoNeedsARegisteredRecommender() {
        // Logging in with the other number first makes it a registered member that can serve as
        // recommender. Logging in again switches back to the test member.
        logIn("13700137000");
        logIn(MOBILE);
        ARouterUtil.jumpTo("/main/CompleteInfoActivity");
        CompleteInfoActivity complete = openNext(CompleteInfoActivity.class);
        type(complete, R.id.et_name, "王五");
        type(complete, R.id.et_recommender, "13600136000");
        click(complete, R.id.bt_sure_commit);
        // An unregistered number is refused; with the registered one the info is completed and the
        // main screen is opened.
        assertEquals("推荐人手机号未注册", toast());
        type(complete, R.id.et_recommender, "13700137000");
        click(complete, R.id.bt_sure_commit);
        assertEquals("补全信息成功", toast());
        assertEquals(MainActivity.class.getName(), opened());
    }
}
