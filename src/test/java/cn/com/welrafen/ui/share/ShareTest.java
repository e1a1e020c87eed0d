/*
 * Checks that sharing from the drawer waits on the storage permission. A denied answer leaves the
 * toast count unchanged; a granted one shows the channel's success toast. The answer helper plays
 * the system's part: it finds the permission library's request fragment by its tag and calls its
 * result callback.
 */
package cn.com.welrafen.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.welrafen.R;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.ui.main.activity.HomeActivity;

/** Share from the drawer: a refused storage permission shares nothing; allowed, the channel shares. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * The one permission both requested and answered; the results array passed back lines up with
     * it.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void sharesOnceStorageIsAllowed() throws Exception {
        HomeActivity home = AppDriver.loggedIn("13700000051");
        AppDriver.click(home, R.id.ly_invite_friend);
        ShareActivity share = AppDriver.next(ShareActivity.class);

        int toasts = ShadowToast.shownToastCount();
        AppDriver.click(share, R.id.qq_share);
        answer(share, PackageManager.PERMISSION_DENIED);
        assertEquals("nothing shared", toasts, ShadowToast.shownToastCount());

        AppDriver.click(share, R.id.qq_share);
        // The shadow app grants the permission before the callback, so any later permission check
        // also sees it granted.
        shadowOf(AppDriver.app()).grantPermissions(STORAGE);
        answer(share, PackageManager.PERMISSION_GRANTED);
        assertEquals("QQ分享成功", AppDriver.toast());
    }

    /** The system's answer to the permission request the screen made. */
    private static void answer(ShareActivity share, int result) {
        AppDriver.idle();
        Fragment request = share.getFragmentManager().findFragmentByTag("com.gallenor.acp.request");
        assertNotNull("the storage permission was asked for", request);
        // One result per entry of STORAGE; settle then lets the follow-up work and its toast run.
        request.onRequestPermissionsResult(0x4163, STORAGE, new int[]{result});
        AppDriver.settle();
    }
}
