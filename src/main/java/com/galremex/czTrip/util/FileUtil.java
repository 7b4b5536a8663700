/*
 * Message attachment helpers. getType sorts a file name into voice (1) or other (0) by its
 * extension, and saveFileByBase64 decodes Base64 text and writes the bytes to a path, creating any
 * missing parent folders first.
 */
package com.galremex.czTrip.util;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 消息附件（图片、语音）文件
 */
public class FileUtil {

    /**
     * @return 1 语音文件 0 其他（图片）
     */
    public static int getType(String fileName) {
        // Lowercasing makes the check ignore case, so "A.MP3" counts as voice; a null name becomes
        // empty and falls through to 0.
        String name = fileName == null ? "" : fileName.toLowerCase();
        if (name.endsWith(".amr") || name.endsWith(".mp3") || name.endsWith(".wav")
                || name.endsWith(".aac") || name.endsWith(".m4a")) {
            return 1;
        }
        return 0;
    }

    /**
     * 把 Base64 内容解码后写入 path
     */
    public static void saveFileByBase64(String base64, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            // A bad Base64 string or an I/O error is only printed here and is not passed on, so
            // the method returns normally either way.
            out = new FileOutputStream(file);
            out.write(Base64.decode(base64, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
