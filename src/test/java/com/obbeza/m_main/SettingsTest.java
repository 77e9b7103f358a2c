/*
 * Drives two mine-tab flows end to end against the recorded backend: logging out from the settings
 * screen, and sending feedback with typed text and a gallery image. Each test logs in with one
 * fixed mobile number and reaches its screen by an ARouter path. It then reads the result from the
 * toast, the next started activity, the stored member id and the backend's recorded requests or
 * feedback.
 */
package com.obbeza.m_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obbeza.AppTest;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.m_gradeandlogin.main.UserLoginActivity;
import com.obbeza.m_main.ui.mine.activity.AppSettingActivity;
import com.obbeza.m_main.ui.mine.activity.TuCaoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * Logging out from the app settings, and feedback from the mine tab, with its text and an
 * image picked from the gallery.
 */
public class SettingsTest extends AppTest {

    private static final String MOBILE = "13900139000";

    /**
     * Routes to the feedback screen by its path and builds it from the intent that route started,
     * so the screen is created the way the app creates it.
     */
    private static TuCaoActivity openFeedback() {
        ARouterUtil.jumpTo("/main/TuCaoActivity");
        return open(TuCaoActivity.class, nextStarted());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loggingOutEndsTheLoginAndOpensTheLoginScreen() {
        logIn(MOBILE);
        ARouterUtil.jumpTo("/main/AppSettingActivity");
        // The logout button only opens a confirm dialog; the logout itself runs on the dialog's
        // tv_goto click.
        click(open(AppSettingActivity.class, nextStarted()), R.id.tv_editlogin);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_goto).performClick();
        // Idle time lets the logout reply arrive before the toast and the started screen are read.
        idleFor(100);
        assertEquals("退出成功", toast());
        assertEquals(UserLoginActivity.class.getName(), opened());
        // An empty member id shows that the stored login was cleared, not only that the screen
        // changed.
        assertEquals("", memberId());
        // The last recorded request is the logout: slot 0 holds its path and slot 2 the value
        // compared, which the refused start in StartTest finds as 101 instead.
        String[] logout = backend.requests.get(backend.requests.size() - 1);
        assertEquals("member/logout 100", logout[0] + " " + logout[2]);
    }

    @Test
    public void feedbackWithTextAndAnImageReachesTheBackend() throws Exception {
        logIn(MOBILE);
        TuCaoActivity screen = openFeedback();
        File image = File.createTempFile("queue", ".png");
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // The storage permission is granted before the footer tap, so that tap goes on to start
        // the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView images = screen.findViewById(R.id.recyclerView);
        // The list's footer picks an image.
        row(images, 0).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The temp file is returned as the picked image, and the counter then reads one image of
        // three.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertEquals("1/3", text(screen, R.id.tv_image_count));

        // The surrounding spaces are typed on purpose; the stored feedback below holds the text
        // without them.
        type(screen, R.id.et_content, "  加油站排队太久了 ");
        assertTrue(screen.findViewById(R.id.tv_submit).isEnabled());
        click(screen, R.id.tv_submit);
        assertEquals(List.of("我要吐槽|1|加油站排队太久了|7"), backend.messages().feedback(memberId()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyOrEmojiFeedbackCannotBeSubmitted() {
        logIn(MOBILE);
        TuCaoActivity screen = openFeedback();
        type(screen, R.id.et_content, "\uD83D\uDE00\uD83D\uDE00\uD83D\uDE00\uD83D\uDE00\uD83D\uDE00");
        idleFor(100);
        assertEquals("不支持输入表情符号", toast());
        assertEquals("", text(screen, R.id.et_content));
        assertEquals("0/200", text(screen, R.id.tv_content_count));
        // Five emoji are refused: the field is cleared, the counter goes back to 0/200 and submit
        // stays disabled.
        assertFalse(screen.findViewById(R.id.tv_submit).isEnabled());
        type(screen, R.id.et_content, "好   ");
        // The trailing spaces are not counted, so four typed characters read as 1/200, and a
        // single character still leaves submit disabled.
        assertEquals("1/200", text(screen, R.id.tv_content_count));
        assertFalse(screen.findViewById(R.id.tv_submit).isEnabled());
    }
}
