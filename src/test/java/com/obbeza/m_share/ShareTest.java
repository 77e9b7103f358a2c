package com.obbeza.m_share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obbeza.AppTest;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.m_main.MainActivity;
import com.obbeza.m_share.activity.ShareActivity;
import com.szeltec.app.ykt.util.AesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Sharing the app from the mine tab. The share service is a stand-in that reaches no
 * platform, so a share ends in an error and the panel stays open for another choice.
 */
public class ShareTest extends AppTest {

    private static final String MOBILE = "13900139000";

    @Test
    public void sharingTheAppToAPlatformReportsTheShareServicesResult() {
        Intent main = logIn(MOBILE);
        // As the base info the launcher fetches sets it.
        BaseApplication.appshareurl = backend.baseUrl() + "h5/share/app";
        tab(open(MainActivity.class, main), "我的").findViewById(com.obbeza.m_main.R.id.tv_award).performClick();
        Intent intent = nextStarted();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(BaseApplication.appshareurl + "?m=" + AesUtils.des3EncodeECB(MOBILE), intent.getStringExtra("url"));

        ShareActivity share = open(ShareActivity.class, intent);
        click(share, R.id.tv_sharetoweixin);
        assertEquals("WEIXIN", ShadowLog.getLogsForTag("share_media_onStart").get(0).msg);
        assertEquals("WEIXIN", ShadowLog.getLogsForTag("share_media_onError").get(0).msg);
        assertFalse(share.isFinishing());
        click(share, R.id.btnCancel);
        assertTrue(share.isFinishing());
    }
}
