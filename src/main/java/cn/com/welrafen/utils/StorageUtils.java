/*
 * Reports external storage state, paths and free space through Environment and StatFs.
 * getAvailableBytes picks the external storage root or the data directory by path prefix before
 * measuring.
 */
package cn.com.welrafen.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 跟存储卡相关的操作工具类
 */
public class StorageUtils {
    /**
     * Throwing here also blocks instantiation through reflection.
     */
    private StorageUtils() {
        //工具类，无法被实例化
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 判断外部存储是否挂载
     *
     * @return
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获得外部存储路径
     *
     * @return
     */
    public static String getExternalStoragePath() {
        String sdcardPath = Environment.getExternalStorageDirectory() // 获得模拟sd目录
                .getAbsolutePath() + File.separator;
        return sdcardPath;
    }

    /**
     * 获得外部存储剩余的容量
     */
    public static long getExternalStorageAvailableBytes() {
        long availableBytes = 0;
        if (isExternalStorageMounted()) {
            StatFs statFs = new StatFs(getExternalStoragePath());
            long availableBlocks = statFs.getAvailableBlocks() - 4;
            // availableBlocks is a long, so the product with the block size is computed in long
            // arithmetic. When storage is not mounted the result stays 0.
            availableBytes = availableBlocks * statFs.getBlockSize();// 获取剩余字节
        }
        return availableBytes;
    }

    /**
     * 获得某个指定文件剩余的容量，目前只取内部存储和模拟sd卡
     */
    public static long getAvailableBytes(String path) {
        String availablePath = "";
        // The external path ends with a separator. For a root of /sdcard/, the path /sdcard/a.apk
        // matches, while /sdcard itself falls back to the data directory.
        if (path.startsWith(getExternalStoragePath())) {
            availablePath = getExternalStoragePath();
        } else {
            availablePath = Environment.getDataDirectory().getAbsolutePath();
        }
        StatFs statFs = new StatFs(availablePath);
        long availableBlocks = statFs.getAvailableBlocks() - 4;
        return availableBlocks * statFs.getBlockSize();
    }

    /**
     * 获得系统根目录路径
     *
     * @return
     */
    public static String getRootDirectoryPath() {
        return Environment.getRootDirectory().getAbsolutePath();
    }

}
