package com.zalvevel.MahaGP.Connection;

import android.app.Application;

import java.io.File;

/**
 * The app's Application. Before a new login it clears what earlier users left on the device:
 * the cache and the downloaded or captured files. The saved prefs stay, so the push token
 * is still sent with the next login.
 */
public class ClearDataApplication extends Application {
    private static ClearDataApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static ClearDataApplication getInstance() {
        return instance;
    }

    public void clearApplicationData() {
        deleteContents(getCacheDir());
        deleteContents(getFilesDir());
        deleteContents(getExternalFilesDir(null));
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }
}
