package com.obnezo.kwzo.util;

import android.content.Context;

import com.obnezo.kwzo.MyApplication;

import java.io.File;

/**
 * Where the app writes its own files.
 */
public class FileUtils {

    /**
     * The app's external files directory (its cache directory when there is no external storage),
     * ending with a separator so that a file name can be appended.
     */
    public static String getSDCardPath() {
        Context context = MyApplication.applicationContext;
        File dir = context.getExternalFilesDir(null);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
