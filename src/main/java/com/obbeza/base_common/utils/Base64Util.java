/*
 * Reads an image file fully into memory and returns it as Base64 text.
 */
package com.obbeza.base_common.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片文件转Base64文本（上传头像、证件照、小票等）
 */
public class Base64Util {

    /**
     * 读取整个文件并编码为不换行的Base64文本；路径为空或读取失败时返回空字符串
     */
    public static String encodeImageFile(String path) {
        if (path == null || path.length() == 0) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The file is copied in 8 KB chunks until read returns -1 at end of file.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // NO_WRAP leaves out line breaks, so the text is a single line that can go straight
            // into a request field.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // The stream is null when the file could not be opened. A close failure is only
            // printed, because the result has already been decided.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
