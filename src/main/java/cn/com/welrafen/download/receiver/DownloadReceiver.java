/*
 * Acts on DownloadManager broadcasts only for the id stored under "download_id" in the
 * "download_sp" preferences. On completion it installs the APK, and on a notification click it
 * only logs.
 */
package cn.com.welrafen.download.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.com.welrafen.download.install.ApkInstaller;

public class DownloadReceiver extends BroadcastReceiver {
  @Override public void onReceive(Context context, Intent intent) {
    // Both lookups default to -1, so a broadcast without an id passes only when no id is stored
    // either.
    long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
    long trueId = context.getSharedPreferences("download_sp",
        Context.MODE_PRIVATE).getLong("download_id", -1);
    if (id != trueId) {
      return;
    }

    switch (intent.getAction()) {
      case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
        Log.e("DownloadReceiver", "download complete");
        ApkInstaller.install(context, id);
        break;
      case DownloadManager.ACTION_NOTIFICATION_CLICKED:
        Log.e("DownloadReceiver", "download clicked");
        break;
    }
  }
}
