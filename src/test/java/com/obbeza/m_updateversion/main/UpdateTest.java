/*
 * Drives the in-app update check from the about screen's upgrade row against the releases the test
 * backend publishes. The first test follows a newer release through the update screen, the
 * download service and the installer intent. The second shows that with nothing newer published
 * the check only toasts and starts no activity, and that a mandatory release hides the cancel
 * button.
 */
package com.obbeza.m_updateversion.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obbeza.AppTest;
import com.obbeza.base_common.utils.Utils;
import com.obbeza.m_main.ui.mine.activity.AboutActivity;
import com.obbeza.m_updateversion.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.file.Files;

/**
 * The version check (from the about screen) opens the update screen for a newer release,
 * whose download the service saves and hands to the installer.
 */
public class UpdateTest extends AppTest {

    private static void checkForUpdates() {
        click(open(AboutActivity.class, new Intent()), com.obbeza.m_main.R.id.rl_upgrade);
    }

    private static String text(UpdateVersionActivity update, int id) {
        return ((TextView) update.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewerVersionOpensTheUpdateScreenAndTheDownloadSavesItsApk() throws Exception {
        // Change log entries are split on |, so "修复已知问题|新增分享" shows as two lines on the update
        // screen.
        backend.releases().publish("1.1.0", "修复已知问题|新增分享", false);
        checkForUpdates();
        UpdateVersionActivity update = open(UpdateVersionActivity.class, nextStarted());
        assertEquals("1.1.0", text(update, R.id.tv_version));
        assertEquals("修复已知问题\n新增分享", text(update, R.id.tv_content));

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Granted before the tap, since the download writes the apk to external storage.
        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Drops services started earlier, so the next started service is the one this tap starts.
        app.clearStartedServices();
        click(update, R.id.tv_update);
        assertTrue(update.isFinishing());
        Intent download = app.getNextStartedService();
        // Robolectric only records the started intent, so the service is built from it and its
        // onHandleIntent is called here on the test thread.
        Robolectric.buildIntentService(DownloadService.class, download).create().get().onHandleIntent(download);
        idleFor(100);
        // The saved file, named from the published version, must hold exactly the bytes the
        // backend serves for that release.
        assertArrayEquals(backend.releases().apk(), Files.readAllBytes(new File(Utils.PICDIR, "app-1.1.0.apk").toPath()));
        assertEquals("下载完成", toast());
        assertEquals("application/vnd.android.package-archive", nextStarted().getType());
    }

    @Test
    public void anEqualVersionOpensNothingAndAMandatoryUpdateCannotBeDismissed() {
        checkForUpdates();
        assertEquals("您现在使用的是最新版本哦~", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // An empty log and the mandatory flag: the screen falls back to 暂无更新日志 and gives no way to
        // dismiss.
        backend.releases().publish("2.0.0", "", true);
        checkForUpdates();
        UpdateVersionActivity update = open(UpdateVersionActivity.class, nextStarted());
        assertEquals("暂无更新日志", text(update, R.id.tv_content));
        assertEquals(View.GONE, update.findViewById(R.id.tv_cancel).getVisibility());
    }
}
