package com.obnezo.kwzo.util;

import android.content.Context;

import java.io.File;

/**
 * Cache信息工具类
 */
public class AppCacheInfo {

    /**
     * Deletes what the app keeps on storage only as a cache: its cache folders, and the compressed
     * picture copies that BitmapZip writes to FileUtils.getSDCardPath() before an upload.
     */
    public static void clearCache(Context context) {
        deleteIn(context.getCacheDir());
        deleteIn(context.getExternalCacheDir());
        deleteIn(new File(FileUtils.getSDCardPath()));
    }

    private static void deleteIn(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteIn(file);
                file.delete();
            }
        }
    }
}
