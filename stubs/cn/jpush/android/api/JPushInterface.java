package cn.jpush.android.api;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Plain stand-in for the push service, which can't be had here: no channel to a push server is
 * opened, so no registration id is ever issued. What a push server would deliver to this device is
 * handed in by the backend stand-in running in the same process, and reaches the app as the
 * service's broadcasts to the receivers its manifest registers: a custom message as
 * MESSAGE_RECEIVED; a notification as NOTIFICATION_RECEIVED, shown in the status bar, and as
 * NOTIFICATION_OPENED when the user taps it. Before the app has started the service nothing is
 * delivered.
 */
public class JPushInterface {

    private static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    private static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    private static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    private static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    private static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    private static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String CHANNEL = "push";

    private static Context context;
    private static int lastNotificationId;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        JPushInterface.context = context.getApplicationContext();
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    /**
     * A custom message with its extras (JSON text): passed to the app, nothing is shown.
     */
    public static synchronized void deliverMessage(String title, String message, String extras) {
        if (context != null) {
            Intent intent = broadcast(ACTION_MESSAGE_RECEIVED, extras);
            intent.putExtra(EXTRA_TITLE, title);
            intent.putExtra(EXTRA_MESSAGE, message);
            context.sendBroadcast(intent);
        }
    }

    /**
     * A notification with its extras (JSON text): shown, and passed to the app as received; its
     * tap is passed on as opened.
     */
    public static synchronized void deliverNotification(String title, String alert, String extras) {
        if (context == null) {
            return;
        }
        Intent opened = broadcast(ACTION_NOTIFICATION_OPENED, extras);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "推送", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = ++lastNotificationId;
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(alert)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, opened, PendingIntent.FLAG_UPDATE_CURRENT))
                .build());
        context.sendBroadcast(new Intent(opened).setAction(ACTION_NOTIFICATION_RECEIVED));
    }

    private static Intent broadcast(String action, String extras) {
        return new Intent(action).setPackage(context.getPackageName()).putExtra(EXTRA_EXTRA, extras);
    }
}
