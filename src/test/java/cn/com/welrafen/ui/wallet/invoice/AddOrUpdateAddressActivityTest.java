/*
 * A single test walks the address form's checks in the order the screen applies them. Each save
 * tap reports the first empty or wrong field as a toast and keeps the screen open. Only a fully
 * filled form finishes it with RESULT_OK, after which the saved address appears on the manage
 * screen. The region comes from a wheel dialog. nextProvince moves the province column by one row
 * with a synthetic tap, and firstWheel finds that column in the dialog's view tree.
 */
package cn.com.welrafen.ui.wallet.invoice;

import static cn.com.welrafen.testing.AppDriver.settle;
import static cn.com.welrafen.testing.AppDriver.text;
import static cn.com.welrafen.ui.wallet.invoice.WalletSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.com.welrafen.R;
import cn.com.welrafen.testing.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class AddOrUpdateAddressActivityTest {

    @Test
    public void savesOnlyAFullyFilledAddress() {
        AppDriver.loggedIn("13600000021");
        AddOrUpdateAddressActivity edit = AppDriver.open(AddOrUpdateAddressActivity.class, new Intent());
        settle();
        // On an empty form, the receiver name is the first field checked.
        assertEquals("收件人姓名为空", save(edit));
        type(edit, R.id.et_receiver_name, "赵六");
        assertEquals("手机号为空", save(edit));
        // A 10-digit number gets past the empty check but fails the number format check.
        type(edit, R.id.et_receiver_phone, "1360000002");
        assertEquals("请输入正确的手机号码", save(edit));
        type(edit, R.id.et_receiver_phone, "13600000021");
        assertEquals("请选择地区", save(edit));

        AppDriver.click(edit, R.id.tv_receiver_address);
        nextProvince();
        // After the picker moves one province, confirming fills both the region and its postcode,
        // so the postcode needs no typing.
        AppDriver.tapInDialog("确定");
        assertEquals("上海市上海市黄浦区", text(edit.getWindow().getDecorView(), R.id.tv_receiver_address));
        assertEquals("200001", text(edit.getWindow().getDecorView(), R.id.tv_receiver_postcode));
        assertEquals("详细地址为空", save(edit));
        // The space in the detail is typed on purpose. The saved address at 277 shows the detail
        // joined without it.
        type(edit, R.id.et_receiver_address_detail, "东四 十条");
        // The auto-filled postcode is cleared so its own empty check can be reached last.
        type(edit, R.id.tv_receiver_postcode, "");
        assertEquals("邮政编码为空", save(edit));
        assertFalse(edit.isFinishing());

        type(edit, R.id.tv_receiver_postcode, "100007");
        save(edit);
        assertTrue(edit.isFinishing());
        // shadowOf exposes the result code the activity set before finishing.
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(edit).getResultCode());
        ManageAddressActivity manage = AppDriver.open(ManageAddressActivity.class, new Intent());
        settle();
        android.view.View row = AppDriver.rows((android.widget.ListView) manage.findViewById(R.id.listView)).get(0);
        assertEquals("上海市上海市黄浦区东四十条", text(row, R.id.tv_address));
    }

    /** Taps the province column one row below its middle: the next province. */
    private static void nextProvince() {
        View wheel = firstWheel(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The added term is taken as one row's height. With scaledDensity 1 and a wheel 300 high,
        // the tap lands at 150 + 30.6 = 180.6, just below the middle row.
        float below = wheel.getHeight() / 2f + wheel.getResources().getDisplayMetrics().scaledDensity * 17 * 1.8f;
        // A DOWN and an UP at the same point make a tap, not a drag. The wheel therefore selects
        // the tapped row instead of scrolling.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, below, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, below, 0));
    }

    private static View firstWheel(View root) {
        // The wheel is matched by its simple class name, and the depth-first search returns the
        // first one it meets, the province column.
        if (root.getClass().getSimpleName().equals("Wheel")) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = firstWheel(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // The result is null when the subtree holds no wheel.
        return null;
    }

    /**
     * Every save goes through the menu button, lets requests settle and returns the latest toast,
     * which carries the error message or the success message.
     */
    private static String save(AddOrUpdateAddressActivity edit) {
        AppDriver.click(edit, R.id.tv_menu);
        settle();
        return AppDriver.toast();
    }
}
