/*
 * Follows a backend message through the app. It checks the home tab's unread dot, the message type
 * list and the message list. It also checks that the delete button does nothing when no message is
 * ticked, and that the posted notification resets the unread total and opens the message web page.
 * A second test pushes a notice while the main screen is open and follows the notice's screen to
 * the page it links.
 */
package com.obbeza.m_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obbeza.AppTest;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.m_main.ui.mine.activity.AppMessageActivity;
import com.obbeza.m_main.ui.mine.activity.AppMessageListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Messages and push. The operator's message is pushed to the app as a notification and
 * shows in the message lists; opening the notification reads it. A notice pushed while the app
 * runs opens its own screen.
 */
public class MessageTest extends AppTest {

    private static final String MOBILE = "13900139000";

    private static RecyclerView listOf(Activity activity) {
        // The idle happens before the list is read, so callers can pass an activity they have just
        // opened.
        idleFor(100);
        return list(activity.getWindow().getDecorView());
    }

    @Test
    public void aMessageRaisesTheUnreadCountShowsInItsListAndIsReadOnceItsNotificationIsOpened() throws Exception {
        MainActivity main = open(MainActivity.class, logIn(MOBILE));
        idleFor(100);
        View home = main.getSupportFragmentManager().findFragmentByTag("首页").getView();
        // Before any message the dot is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.point_message).getVisibility());

        // Once the backend adds a message for the logged-in member, the dot must turn visible
        // after an idle.
        backend.wallet().addMessage(memberId(), "充值100元已到账");
        idleFor(100);
        assertEquals(View.VISIBLE, home.findViewById(R.id.point_message).getVisibility());

        ARouterUtil.jumpTo("/main/AppMessageActivity");
        RecyclerView types = listOf(open(AppMessageActivity.class, nextStarted()));
        String type = rows(types).get(0);
        // The type row's last bracketed text is cut off at lastIndexOf('['), so only the type name
        // and the newest message are compared.
        assertEquals("[系统消息][充值100元已到账]", type.substring(0, type.lastIndexOf('[')));
        row(types, 0).performClick();
        AppMessageListActivity list = open(AppMessageListActivity.class, nextStarted());
        RecyclerView messages = listOf(list);
        assertEquals(List.of("[选择][充值100元已到账]"), rows(messages));
        // Deleting with nothing ticked only asks for a message.
        list.getRightButton(0).performClick();
        click(list, R.id.tv_sure_delete);
        assertEquals("请选择您要删除的消息！", toast());
        assertFalse(ShadowToast.showedToast("删除成功！"));

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification's PendingIntent is fired as a tap would fire it; send()
        // can throw CanceledException, hence the throws clause.
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        idleFor(100);
        // The unread total is stored as the string "0", not as a number.
        assertEquals("0", SharedPreferencesUtils.getString(BaseApplication.SP_Msgunreadtotal));
        Intent page = nextStarted();
        assertEquals(MainWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "h5/message/msgindex", page.getStringExtra("url"));
    }

    @Test
    public void aPushedNoticeOpensItsScreenWhichOpensItsPage() {
        open(MainActivity.class, logIn(MOBILE));
        String url = backend.baseUrl() + "h5/notice/2";
        // The pushed URL is kept so the page opened later can be compared against it exactly.
        backend.messages().pushNotice("服务升级", "今晚22点起暂停充值", url);
        idleFor(100);

        JPushCustomMessageActivity notice = open(JPushCustomMessageActivity.class, nextStarted());
        // The notice screen's texts come in order: title, body, then the two buttons.
        assertEquals("[服务升级][今晚22点起暂停充值][关闭][查看]", texts(notice.getWindow().getDecorView()));
        click(notice, R.id.tv_look);
        Intent page = nextStarted();
        assertEquals(MainWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("url"));
    }
}
