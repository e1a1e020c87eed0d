/*
 * A single test covers the address list opened from the invoice screen. It adds a second address,
 * edits it, makes it the default and deletes the other, then checks that the invoice screen shows
 * the new default on return. Each child screen is opened from its captured request. returnTo later
 * delivers the child's result back to the screen that asked, and that screen then reloads.
 * checkIcon identifies a row's check mark by the resource the drawable was created from.
 */
package cn.com.welrafen.ui.wallet.invoice;

import static cn.com.welrafen.testing.AppDriver.rows;
import static cn.com.welrafen.testing.AppDriver.settle;
import static cn.com.welrafen.testing.AppDriver.text;
import static cn.com.welrafen.ui.wallet.invoice.WalletSteps.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.R;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.ui.wallet.WalletActivity;
import cn.com.welrafen.ui.wallet.WalletFlow;

@RunWith(RobolectricTestRunner.class)
public class ManageAddressActivityTest {

    @Test
    public void addsEditsSetsTheDefaultAndDeletes() {
        WalletActivity wallet = WalletFlow.wallet("13600000011");
        AppDriver.click(wallet, R.id.lin_invoice);
        ApplyForInvoiceActivity apply = AppDriver.next(ApplyForInvoiceActivity.class);
        settle();
        // The first address added for this phone becomes the default, and the row checks below
        // expect it to be checked.
        WalletSteps.addAddress(apply, R.id.lin_add_address, "张三", "13600000011", "建国路88号");

        AppDriver.click(apply, R.id.rel_manage_address);
        // The request is kept so returnTo at 574 can deliver the manage screen's result back to
        // the invoice screen.
        Intent manageRequest = AppDriver.nextIntent(ManageAddressActivity.class);
        ManageAddressActivity manage = AppDriver.open(ManageAddressActivity.class, manageRequest);
        settle();
        ListView list = manage.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());

        WalletSteps.addAddress(manage, R.id.lin_add_address, "李四", "13600000012", "长安街1号");
        List<View> rows = rows(list);
        assertEquals(2, rows.size());
        assertEquals("收件人：张三", text(rows.get(0), R.id.tv_name));
        assertEquals(R.mipmap.iv_checked, checkIcon(rows.get(0)));
        assertEquals(R.mipmap.iv_no_check, checkIcon(rows.get(1)));

        // Editing opens the form already filled from the row's address.
        rows.get(1).findViewById(R.id.tv_update).performClick();
        Intent editRequest = AppDriver.nextIntent(AddOrUpdateAddressActivity.class);
        AddOrUpdateAddressActivity edit = AppDriver.open(AddOrUpdateAddressActivity.class, editRequest);
        settle();
        assertEquals("长安街1号", text(edit.getWindow().getDecorView(), R.id.et_receiver_address_detail));
        type(edit, R.id.et_receiver_name, "李四四");
        AppDriver.click(edit, R.id.tv_menu);
        settle();
        // After the edit is saved, the list reloads and the new name stays in the same row.
        AppDriver.returnTo(manage, editRequest, edit);
        assertEquals("收件人：李四四", text(rows(list).get(1), R.id.tv_name));

        // Setting the second address as default moves it to the top, and the check marks swap.
        rows(list).get(1).findViewById(R.id.lin_set_default).performClick();
        settle();
        rows = rows(list);
        assertEquals("收件人：李四四", text(rows.get(0), R.id.tv_name));
        assertEquals(R.mipmap.iv_checked, checkIcon(rows.get(0)));
        assertEquals(R.mipmap.iv_no_check, checkIcon(rows.get(1)));

        // Deleting asks first, and "删除" confirms. The row at index 1 is now the first address.
        rows.get(1).findViewById(R.id.tv_delete).performClick();
        AppDriver.tapInDialog("删除");
        assertEquals("删除成功", AppDriver.toast());
        rows = rows(list);
        assertEquals(1, rows.size());
        assertEquals("收件人：李四四", text(rows.get(0), R.id.tv_name));

        manage.onBackPressed();
        // The invoice screen picks up the new default when the manage screen returns.
        AppDriver.returnTo(apply, manageRequest, manage);
        assertEquals("收件人：李四四", text(apply.getWindow().getDecorView(), R.id.tv_receive_username));
    }

    private static int checkIcon(View row) {
        // getCreatedFromResId gives the mipmap id the drawable was loaded from, so rows compare by
        // resource and not by image.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_check)).getDrawable()).getCreatedFromResId();
    }
}
