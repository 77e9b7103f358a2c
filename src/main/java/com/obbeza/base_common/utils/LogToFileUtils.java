/*
 * Copies the live output of a logcat child process into a text file in the directory named by the
 * java.io.tmpdir property. getLog starts the process, hands its output stream to a new background
 * thread and returns at once; the thread keeps copying until the stream ends or a read or write
 * fails. Failures in either step are only logged under the "writelog" tag, never thrown to the
 * caller.
 */
package com.obbeza.base_common.utils;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 作用：将logcat输出写入文件
 */

public class LogToFileUtils {



    public  static  void  getLog(){



        String folder = System.getProperty("java.io.tmpdir");

        String filePath = null;


        filePath = folder + File.separator + "yijielog.txt";//日志文件路径
        try {

            java.lang.Process mLogcatProc = Runtime.getRuntime().exec("logcat");

            final InputStream is = mLogcatProc.getInputStream();

            final String wfilePath = filePath;
            new Thread() {
                @Override
                public void run() {

                    FileOutputStream os = null;

                    try {

                        // Opening without append truncates the file, so each call starts it over.
                        os = new FileOutputStream(wfilePath);

                        byte[] buffer = new byte[1024];

                        int len = 0;

                        // read blocks until logcat writes; each chunk of up to 1024 bytes is
                        // written using exactly the count read and flushed, so data reaches the
                        // file as it arrives.
                        while (-1 != (len = is.read(buffer))) {

                            os.write(buffer, 0, len);

                            os.flush();

                        }

                    } catch (Exception e) {

                        Log.d("writelog", "read logcat process failed. message: " + e.getMessage());

                    } finally {

                        if (null != os) {

                            try {

                                // A failure while closing is ignored.
                                os.close();

                            } catch (IOException e) {

                            }

                        }

                    }

                }

            }.start();

        } catch (Exception e) {

            Log.d("writelog", "open logcat process failed. message: " + e.getMessage());

        }

    }
}
