package cn.com.welrafen.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.com.welrafen.R;
import cn.com.welrafen.download.update.UpdateDialog;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.main.dialog.GuideDialog;

/** Updates: the update dialog's update button, and a finished download of the new version. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    public void updateOpensTheAppMarket() {
        String before = Backend.get().publishVersion("2.0.0", "全新界面", false);
        try {
            AppDriver.grantLocation();
            AppDriver.startApp();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof GuideDialog) d.dismiss();
            }
            AppDriver.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, "the update dialog");
            Dialog update = ShadowDialog.getLatestDialog();
            update.findViewById(R.id.btn_update).performClick();
            Intent market = shadowOf(AppDriver.app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertEquals(Uri.parse("market://details?id=cn.com.welrafen"), market.getData());
        } finally {
            Backend.get().publishVersion(before, "", false);
        }
    }

    @Test
    public void theAppsFinishedDownloadOpensTheInstallerOthersAreLeftAlone() {
        Context app = AppDriver.app();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        File apk = new File(app.getExternalFilesDir(null), "welrafen-2.0.0.apk");
        long mine = downloads.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/app.apk"))
                .setDestinationUri(Uri.fromFile(apk)));
        shadowOf(shadowOf(downloads).getRequest(mine)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        long other = downloads.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/other.zip")));
        app.getSharedPreferences("download_sp", Context.MODE_PRIVATE).edit().putLong("download_id", mine).commit();

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, other));
        AppDriver.idle();
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, mine));
        AppDriver.idle();
        Intent install = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.fromFile(apk), install.getData());
    }
}
