/*
 * Opens the system installer for a finished DownloadManager download by sending a view intent that
 * carries the file's Uri and the APK MIME type. On API 23 and above the Uri is read from
 * DownloadManager's local Uri column. Below that it comes from getUriForDownloadedFile.
 */
package cn.com.welrafen.download.install;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

/**
 * 安装下载完成的Apk
 */
public class ApkInstaller {
  
  private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
  
  public static void install(Context context, long downloadId) {
    DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    Intent intent = new Intent(Intent.ACTION_VIEW);
    
    Uri data;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      data = getDownloadedUri(context, downloadId);
    } else {
      data = dm.getUriForDownloadedFile(downloadId);
    }
    
    intent.setDataAndType(data, APK_MIME_TYPE);
    // A startActivity call from a non-Activity Context, such as a receiver's, requires
    // FLAG_ACTIVITY_NEW_TASK.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
  
  private static Uri getDownloadedUri(Context context, long downloadId) {
    Uri uri = null;
    DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    // An id of -1 skips the query and returns null.
    if (downloadId != -1) {
      DownloadManager.Query query = new DownloadManager.Query();
      query.setFilterById(downloadId);
      // With this filter an unfinished or failed download yields no row, so the method returns
      // null.
      query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
      Cursor cursor = dm.query(query);
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
          if (!TextUtils.isEmpty(localUri)) uri = Uri.parse(localUri);
        }
        cursor.close();
      }
    }
    
    return uri;
  }
  
}
