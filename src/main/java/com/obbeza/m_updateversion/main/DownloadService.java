/*
 * Downloads an APK from a URL passed in the start intent, shows download progress as a
 * notification, makes the file world-readable and opens the system package installer on it.
 * onHandleIntent does the whole job on the service's worker thread. It calls updateProgress each
 * time the whole-number percentage changes. The static isDownloading flag is true from just before
 * the connection opens until cleanup ends, so callers can see whether a download is running. After
 * the installer is launched, four preference flags are rewritten.
 */
package com.obbeza.m_updateversion.main;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.utils.ToastUtils;
import com.obbeza.base_common.utils.Utils;
import com.obbeza.m_updateversion.R;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends IntentService {

    /**
     * Intent extra key for the download URL. Its value is this class's fully qualified name.
     */
    public static final String EXTRA_APK_DOWNLOAD_URL = DownloadService.class.getName();

    /**
     * Bytes requested per read(), 24 KB.
     */
    private static final int BUFFER_SIZE = 24 * 1024;

    /**
     * Created on the first handled intent and reused by updateProgress. Because it is non-null
     * afterwards, it also blocks later intents to the same instance.
     */
    private NotificationCompat.Builder mBuilder;

    private NotificationManager mNotifyManager;
    /**
     * Static, so UpdateVersionActivity can read it without a service reference. It is set before
     * connecting and cleared in the finally block, whether the download succeeds or fails.
     */
    public static boolean isDownloading = false;

    public DownloadService() {
        super("ELDownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Only the first request handled by this service instance starts a download
        if (mBuilder == null) {
            mBuilder = new NotificationCompat.Builder(this);
            mNotifyManager = ((NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE));

            String appName = getString(R.string.app_name);
            int icon = getApplicationInfo().icon;

            mBuilder.setContentTitle(appName).setSmallIcon(icon);

            String urlStr = intent.getStringExtra(DownloadService.EXTRA_APK_DOWNLOAD_URL);
            InputStream in = null;
            FileOutputStream out = null;
            ToastUtils.showShortToastSafeInCenter("正在下载...");
            isDownloading = true;
            try {
                URL url = new URL(urlStr);

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoOutput(false);
                urlConnection.setConnectTimeout(10 * 1000);
                urlConnection.setReadTimeout(10 * 1000);
                urlConnection.setRequestProperty("Connection", "Keep-Alive");
                urlConnection.setRequestProperty("Charset", "UTF-8");
                // Asks for an uncompressed body, so the Content-Length used as the progress total
                // counts the same bytes that read() returns.
                urlConnection.setRequestProperty("Accept-Encoding", "identity");
                urlConnection.connect();
                // getContentLength() gives -1 when the server sends no length. The int is widened
                // to long here.
                final long bytetotal = urlConnection.getContentLength();
                long bytesum = 0;
                int byteread = 0;
                in = urlConnection.getInputStream();
                File dir = new File(Utils.PICDIR);
                dir.mkdirs();
                String path = url.getPath();
                String apkName = url.getPath();
                int lastSlash = path.lastIndexOf("/");
                // The file name is the last path segment: a path of /files/app-release.apk saves
                // to PICDIR/app-release.apk.
                apkName = apkName.substring(lastSlash + 1, apkName.length());
                File apkFile = new File(dir, apkName);
                out = new FileOutputStream(apkFile);
                byte[] buffer = new byte[BUFFER_SIZE];

                int oldProgress = 0;

                while ((byteread = in.read(buffer)) != -1) {
                    bytesum += byteread;
                    out.write(buffer, 0, byteread);

                    // Long arithmetic keeps bytesum * 100 from overflowing. For example, 1,250,000
                    // of 5,000,000 bytes gives 25. An unknown length (-1) yields 0, so no progress
                    // is ever posted.
                    int progress = bytetotal > 0 ? (int) (bytesum * 100L / bytetotal) : 0;
                    // 如果进度与之前进度相等，则不更新，如果更新太频繁，否则会造成界面卡顿
                    if (progress == oldProgress) {
                        // Skipping unchanged percentages caps notification updates at about 100
                        // per download.
                        continue;
                    }
                    updateProgress(progress);
                    oldProgress = progress;
                }
                // Removes the progress notification. It uses the same id 0 that updateProgress
                // posts under.
                mNotifyManager.cancel(0);
                String cmd[]={"chmod","a+r",apkFile.toString()};
                ProcessBuilder mProcessBuilder=new ProcessBuilder(cmd);
                // Runs chmod a+r on the saved file and blocks until it exits. destroy() in finally
                // releases the process even if waitFor is interrupted.
                Process chmodProcess = mProcessBuilder.start();
                try {
                    chmodProcess.waitFor();
                } finally {
                    chmodProcess.destroy();
                }
                ToastUtils.showShortToastSafeInCenter("下载完成");

                Intent installAPKIntent = new Intent(Intent.ACTION_VIEW);
                installAPKIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From Android N on, file URIs are passed with a read grant, so the installer
                    // activity can open the content URI.
                    installAPKIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                installAPKIntent.setDataAndType(Utils.getUriForFile(Utils.getContext(), apkFile), "application/vnd.android.package-archive");
                startActivity(installAPKIntent);
                // Runs only after startActivity returns. Three flags are cleared and one is set to
                // true.
                SharedPreferencesUtils.save(BaseApplication.SP_isFristMain,false);
                SharedPreferencesUtils.save(BaseApplication.SP_isFirstMy,false);
                SharedPreferencesUtils.save(BaseApplication.SP_isFirstID,false);
                SharedPreferencesUtils.save(BaseApplication.SP_isFrist,true);
            } catch (Exception e) {
                ToastUtils.showShortToastSafe("亲~下载有误，请联系客服");
                Logger.d("download apk file error:" + e);
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                isDownloading = false;
            }
        }
    }

    /**
     * Sets the text and a determinate bar with a max of 100. Re-posting under id 0 replaces the
     * previous notification. FLAG_CANCEL_CURRENT swaps in a fresh PendingIntent built from an
     * empty Intent.
     */
    private void updateProgress(int progress) {
        mBuilder.setContentText(getString(R.string.download_progress, progress)).setProgress(100, progress, false);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        mNotifyManager.notify(0, mBuilder.build());
    }
}
