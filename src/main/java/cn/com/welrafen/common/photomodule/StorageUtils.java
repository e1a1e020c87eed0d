/*
 * Reports whether external storage is mounted with read and write access.
 */
package cn.com.welrafen.common.photomodule;

import android.os.Environment;

public class StorageUtils {
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
