/*
 * Creates a file or a directory under a path, making the parent path first and deciding between
 * the two by whether the name contains a dot. A shared instance also exposes the app cache
 * directory path.
 */
package com.brirono.weilaiketang_teacher.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class FileUtil {
    private static FileUtil instance = new FileUtil();

    public static FileUtil getInstance() {
        return instance;
    }

    public static File createFileOrDir(String path, String name) {

        // A null name still builds a path ending in the text null, and that File is returned
        // without creating anything.
        File file = new File(path + "/" + name);
        File parentDir = new File(path);
        if (!parentDir.exists())
            parentDir.mkdirs();

        if (name != null && !name.equals("")) {
            // Example: the name a.txt creates an empty file and keeps any existing one; the name
            // logs creates a directory.
            if (name.indexOf(".") != -1) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                System.out.println("创建了文件");
            } else {
                if (file.exists()) return file;
                file.mkdirs();
                System.out.println("创建了文件夹");
            }
        }
        return file;
    }

    public String getCacheDirPath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }
}
