/*
 * Tests adding and editing the wallet's bank card in AddOrUpdateBankActivity. It covers which
 * field states enable the confirm button, the card-number check, the confirmation asked before
 * leaving with changes, and the holder-name length limit. fill is reused by WalletActivityTest and
 * DepositFlowTest to add a card in one call. Each test starts from a wallet opened by WalletFlow
 * with its own phone number.
 */
package cn.com.welrafen.ui.wallet;

import static cn.com.welrafen.testing.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.R;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.ui.wallet.bank.AddOrUpdateBankActivity;

@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    /** Types the card's fields; the bank is the picker's first choice (the first bank of Param). */
    static void fill(Activity screen, String name, String number, String branch) {
        ((EditText) screen.findViewById(R.id.et_name)).setText(name);
        // The bank cannot be typed; it is set through the picker dialog, and confirming without
        // scrolling takes the first entry.
        AppDriver.tap(screen, R.id.tv_bank);
        AppDriver.tapInDialog("确定");
        ((EditText) screen.findViewById(R.id.et_bank_no)).setText(number);
        ((EditText) screen.findViewById(R.id.et_bank_detail_name)).setText(branch);
    }

    /** Job 4: the app's checks on the fields, adding a card, then changing it. */
    @Test
    public void addChecksTheFieldsThenUpdateChangesTheCard() {
        WalletActivity wallet = WalletFlow.wallet("13500000011");
        AppDriver.click(wallet, R.id.lin_add_bank);
        Intent request = AppDriver.nextIntent(AddOrUpdateBankActivity.class);
        AddOrUpdateBankActivity add = WalletFlow.open(AddOrUpdateBankActivity.class, request);
        // Confirm stays disabled until name, bank, number and branch are all filled, as the steps
        // below check one field at a time.
        assertFalse(add.findViewById(R.id.tv_confirm).isEnabled());

        ((EditText) add.findViewById(R.id.et_name)).setText("李四");
        AppDriver.tap(add, R.id.tv_bank);
        assertTrue(AppDriver.dialogTexts().contains("选择所属银行"));
        AppDriver.tapInDialog("确定");
        assertEquals("中国工商银行", text(add, R.id.tv_bank));
        ((EditText) add.findViewById(R.id.et_bank_no)).setText("6222020200112345678");
        // Name, bank and number are set but the branch is still empty, so confirm is still off.
        assertFalse(add.findViewById(R.id.tv_confirm).isEnabled());
        ((EditText) add.findViewById(R.id.et_bank_detail_name)).setText("静安支行");
        assertTrue(add.findViewById(R.id.tv_confirm).isEnabled());

        // a number whose check digit is wrong goes nowhere
        AppDriver.tap(add, R.id.tv_confirm);
        // The two numbers differ only in the last digit, 8 here and 9 below. The first is rejected
        // with a toast, and the screen stays open.
        assertEquals("请输入正确的银行卡号", AppDriver.toast());
        assertFalse(add.isFinishing());

        ((EditText) add.findViewById(R.id.et_bank_no)).setText("6222020200112345679");
        AppDriver.tap(add, R.id.tv_confirm);
        assertEquals("添加成功", AppDriver.toast());
        AppDriver.returnTo(wallet, request, add);
        // The wallet masks all but the last four digits: 6222020200112345679 shows as "**** ****
        // **** 5679".
        assertEquals("**** **** **** 5679", text(wallet, R.id.tv_bank_no));

        AppDriver.click(wallet, R.id.lin_manage_bank);
        request = AppDriver.nextIntent(AddOrUpdateBankActivity.class);
        AddOrUpdateBankActivity update = WalletFlow.open(AddOrUpdateBankActivity.class, request);
        assertEquals("修改银行卡", text(update, R.id.tv_title));
        assertEquals("李四", text(update, R.id.et_name));
        assertEquals("中国工商银行", text(update, R.id.tv_bank));
        // In update mode, confirm stays off until a field differs from the loaded card; changing
        // the number below is enough to enable it.
        assertFalse("nothing changed yet", update.findViewById(R.id.tv_confirm).isEnabled());
        ((EditText) update.findViewById(R.id.et_bank_no)).setText("6217001234567890122");
        AppDriver.tap(update, R.id.tv_confirm);
        assertEquals("修改成功", AppDriver.toast());
        AppDriver.returnTo(wallet, request, update);
        assertEquals("**** **** **** 0122", text(wallet, R.id.tv_bank_no));
    }

    /** Back with unsaved changes asks first; giving up sends nothing. */
    @Test
    public void leavingWithChangesAsksBeforeGivingUp() {
        WalletActivity wallet = WalletFlow.wallet("13500000012");
        AppDriver.click(wallet, R.id.lin_add_bank);
        Intent request = AppDriver.nextIntent(AddOrUpdateBankActivity.class);
        AddOrUpdateBankActivity add = WalletFlow.open(AddOrUpdateBankActivity.class, request);
        ((EditText) add.findViewById(R.id.et_name)).setText("王五");
        add.onBackPressed();
        AppDriver.idle();
        // A back press with a typed name does not close the screen; it waits on the dialog.
        assertFalse(add.isFinishing());
        assertTrue(AppDriver.dialogTexts().contains("确定放弃当前操作吗？"));
        AppDriver.tapInDialog("确定");
        assertTrue(add.isFinishing());
        AppDriver.returnTo(wallet, request, add);
        // Nothing was saved, so the wallet still offers to add a card.
        assertEquals(android.view.View.VISIBLE, wallet.findViewById(R.id.lin_add_bank).getVisibility());
    }

    /** The holder's name keeps 15 characters: one typed into a full name is dropped, the name stays whole. */
    @Test
    public void aCharacterTypedIntoAFullNameIsDropped() {
        WalletActivity wallet = WalletFlow.wallet("13500000013");
        AppDriver.click(wallet, R.id.lin_add_bank);
        AddOrUpdateBankActivity add = WalletFlow.open(AddOrUpdateBankActivity.class, AppDriver.nextIntent(AddOrUpdateBankActivity.class));
        EditText name = add.findViewById(R.id.et_name);
        // Exactly 15 letters, A to O. Inserting "Z" at index 1 would make 16, so the insert is
        // refused whole, and the text does not lose its last letter instead.
        name.setText("ABCDEFGHIJKLMNO");
        name.getText().insert(1, "Z");
        assertEquals("ABCDEFGHIJKLMNO", name.getText().toString());
    }
}
