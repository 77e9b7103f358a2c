/*
 * Downloads an APK from the "downloadUrl" intent extra to the exact file path in "apkStorePath",
 * sets it to mode 644 and opens the package installer on it. Unlike DownloadService, it handles
 * every intent it receives, posts no notification and keeps its own static isDownloading flag. The
 * flag is true from before the connection opens until cleanup in finally.
 */
package com.obbeza.m_updateversion.main;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;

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

public class DownloadService2 extends IntentService {

    private static final int BUFFER_SIZE = 24 * 1024;

    /**
     * Independent of DownloadService.isDownloading. It is set at the start of every handled intent
     * and cleared in finally.
     */
    public static boolean isDownloading = false;

    public DownloadService2() {
        super("ELDownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String appName = getString(R.string.app_name);
        int icon = getApplicationInfo().icon;
        String urlStr = intent.getStringExtra("downloadUrl");
        Logger.d("downloadUrl-------"+urlStr);
        // Used as-is as the output file. No parent directory is created here.
        String apkStorePath = intent.getStringExtra("apkStorePath");
        InputStream in = null;
        FileOutputStream out = null;
        ToastUtils.showShortToastSafeInCenter("正在下载易速通...");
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
            // Requests an uncompressed body, so Content-Length matches the bytes read.
            urlConnection.setRequestProperty("Accept-Encoding", "identity");
            urlConnection.connect();
            // -1 when the server sends no length.
            final long bytetotal = urlConnection.getContentLength();
            long bytesum = 0;
            int byteread = 0;
            in = urlConnection.getInputStream();
            File apkFile = new File(apkStorePath);

            out = new FileOutputStream(apkFile);
            byte[] buffer = new byte[BUFFER_SIZE];

            int oldProgress = 0;

            while ((byteread = in.read(buffer)) != -1) {
                bytesum += byteread;
                out.write(buffer, 0, byteread);

                // Same percentage formula as DownloadService: 500,000 of 2,000,000 bytes gives 25.
                // Only oldProgress is updated; nothing is displayed.
                int progress = (int) (bytesum * 100L / bytetotal);
                if (progress == oldProgress) {
                    continue;
                }

                oldProgress = progress;
            }
            // The toast appears before chmod and before the installer launch, both of which can
            // still throw.
            ToastUtils.showShortToastSafeInCenter("下载完成");

            // Mode 644 gives owner read/write and read for everyone else. waitFor blocks until
            // chmod exits, and destroy() always releases the process.
            String cmd[]={"chmod","644",apkStorePath};
            ProcessBuilder mProcessBuilder=new ProcessBuilder(cmd);
            Process chmodProcess = mProcessBuilder.start();
            try {
                chmodProcess.waitFor();
            } finally {
                chmodProcess.destroy();
            }

            Intent installAPKIntent = new Intent(Intent.ACTION_VIEW);
            installAPKIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N on, grants the installer read access to the content URI.
                installAPKIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            installAPKIntent.setDataAndType(Utils.getUriForFile(Utils.getContext(), apkFile), "application/vnd.android.package-archive");
            startActivity(installAPKIntent);

        } catch (Exception e) {
            ToastUtils.showShortToastSafe("亲~下载有误，请联系客服");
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
            // Cleared whether the download succeeded or not.
            isDownloading = false;
        }
    }


}
