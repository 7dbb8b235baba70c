package com.britebex.people.util;

import android.os.Environment;

/**
 * Storage checks.
 */
public class IOUtil {

    /**
     * @return true when the shared external storage is mounted for reading and writing
     */
    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
