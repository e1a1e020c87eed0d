/*
 * Runs the phone-plus-verification-code login form. Text watchers keep phoneValid and codeValid
 * current, and updateLoginButton enables login only when both are true. The send-code and login
 * buttons call the presenter, and the presenter reports back through the LoginView callbacks.
 * onLoginSuccess starts a 60-second countdown, during which the counting flag keeps the phone
 * watcher from re-enabling the send button. Views are bound before initData runs. The timer is
 * created in loadData and released in onDestroy.
 */
package cn.com.welrafen.ui.login.fragment;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.welrafen.R;
import cn.com.welrafen.common.WebUrls;
import cn.com.welrafen.base.BaseFragment;
import cn.com.welrafen.contract.LoginContract;
import cn.com.welrafen.eventbus.RxBusHelper;
import cn.com.welrafen.login.LoginPresenter;
import cn.com.welrafen.ui.common.SimpleWebViewActivity;
import cn.com.welrafen.ui.utils.ClickUtils;
import cn.com.welrafen.ui.utils.MyEditTextLayout;
import cn.com.welrafen.ui.utils.MyEditTextWithDelLayout;
import cn.com.welrafen.ui.utils.dialog.AuthDialogs;
import cn.com.welrafen.ui.utils.textformat.SpacingTextWatcher;
import cn.com.welrafen.ui.widget.dialog.ConfirmDialog;
import cn.com.welrafen.utils.AnalyticsUtils;
import cn.com.welrafen.utils.KeyboardUtils;
import cn.com.welrafen.utils.SharedPrefsUtils;
import cn.com.welrafen.utils.StringUtils;

import com.flyco.a.h.d;

public class LoginByCodeFragment extends BaseFragment<LoginPresenter> implements LoginContract.LoginView {


    @BindView(R.id.edit_phone_layout)
    MyEditTextWithDelLayout editPhoneLayout;

    @BindView(R.id.edit_code_layout)
    MyEditTextLayout editCodeLayout;

    @BindView(R.id.btn_send_code)
    Button btnSendCode;

    @BindView(R.id.btn_login)
    Button btnLogin;

    /**
     * Set only by the watchers below and read by updateLoginButton. resetState clears them on
     * destroy.
     */
    private boolean phoneValid = false;
    private boolean codeValid = false;

    @Override
    protected String getPageTitle() {
        return getString(R.string.login_by_code);
    }

    /**
     * This is 11 digits plus the two spaces of the 3-4-4 grouping; the saved number below is
     * formatted the same way.
     */
    private static final int PHONE_MAX_LENGTH = 13;
    private static final int COUNTDOWN_MILLIS = 60000;
    private CodeCountDownTimer countDownTimer;
    /**
     * True from the first countdown tick until onFinish. While true, a valid phone number does not
     * re-enable the send button.
     */
    private boolean counting = false;

    @BindView(R.id.tv_user_protocol)
    TextView tvUserProtocol;

    @Override
    protected void initViews() {
        createFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_by_code;
    }

    @Override
    protected void initData() {
        setupInputs();
        editPhoneLayout.getEditText()
                .addTextChangedListener(
                        new SpacingTextWatcher(PHONE_MAX_LENGTH, editPhoneLayout.getEditText()) {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                super.onTextChanged(s, start, before, count);
                                String phone = s.toString();
                                if (StringUtils.isPhoneNumber(phone) && phone.length() == PHONE_MAX_LENGTH) {
                                    editPhoneLayout.setEditBgColor(R.color.colorAccent);
                                    if (!counting) {
                                        btnSendCode.setEnabled(true);
                                    }
                                    phoneValid = true;
                                } else if (!StringUtils.isPhoneNumber(phone) && phone.length() == PHONE_MAX_LENGTH) {
                                    editPhoneLayout.setErrorHint(R.color.error_color, getResources().getString(R.string.login_et5), R.color.error_color);
                                    btnSendCode.setEnabled(false);
                                    phoneValid = false;
                                } else {
                                    editPhoneLayout.setEditBgColor(R.color.common_disable_color);
                                    btnSendCode.setEnabled(false);
                                    phoneValid = false;
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                super.afterTextChanged(s);
                                // The login state is recomputed after every edit, so clearing a
                                // digit disables login straight away.
                                updateLoginButton();
                            }
                        });

        String phone = SharedPrefsUtils.getString("phone_number");
        if (!TextUtils.isEmpty(phone)) {
            // An 11-character saved number is split at 3 and 7 into three groups with single
            // spaces, giving the 13 characters the watcher treats as complete. Other lengths are
            // inserted as they are.
            if (phone.length() == 11) {
                StringBuilder sb = new StringBuilder();
                sb.append(phone.substring(0, 3)).append(" ")
                        .append(phone.substring(3, 7)).append(" ")
                        .append(phone.substring(7, 11));
                phone = sb.toString();
            }
            // setText goes through the watcher attached above, so a valid saved number also sets
            // phoneValid and enables sending. The cursor is then moved to the end.
            editPhoneLayout.getEditText().setText(phone);
            editPhoneLayout.getEditText().setSelection(editPhoneLayout.getEditText().getText().length());
        }

        editCodeLayout.setOnTextChangedListener(new MyEditTextLayout.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                final String s = sequence.toString();
                // The length filter caps input at 4, so a code is valid only at exactly 4
                // characters. Any shorter input clears codeValid.
                if (!TextUtils.isEmpty(s) && s.length() == 4) {
                    editCodeLayout.setEditBgColor(R.color.colorAccent);
                    codeValid = true;
                } else {
                    editCodeLayout.setEditBgColor(R.color.common_disable_color);
                    codeValid = false;
                }
                updateLoginButton();
            }
        });

        ClickUtils.setOnThrottledClick(btnLogin, new ClickUtils.Action() {
            @Override
            public void perform() {
                KeyboardUtils.hideCurrentKeyboard(activity);
                // The field text is passed to the presenter as typed, including the spaces that
                // group the phone number.
                presenter.login(editPhoneLayout.getEditText().getText().toString(), editCodeLayout.getEditText().getText().toString());
                AnalyticsUtils.recordEvent(context, R.string.C_020202);
            }
        });

        ClickUtils.setOnThrottledClick(btnSendCode, new ClickUtils.Action() {
            @Override
            public void perform() {
                // The send-code action passes false. The retry in onLoginFail calls the same
                // method with true.
                presenter.setAutoLogin(editPhoneLayout.getEditText().getText().toString(), false);
                AnalyticsUtils.recordEvent(context, R.string.C_020201);
            }
        });
    }


    private void setupInputs() {
        editPhoneLayout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter of 13 matches PHONE_MAX_LENGTH, so the full-length branch of the
        // watcher is the longest possible input.
        editPhoneLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        editPhoneLayout.getEditText().setHint(getResources().getString(R.string.login_et1));
        editPhoneLayout.setEditDrawableLeft(R.mipmap.login_phone);

        editCodeLayout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        editCodeLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        editCodeLayout.getEditText().setHint(getResources().getString(R.string.login_et2));
        editCodeLayout.setEditDrawableLeft(R.mipmap.login_code);
    }

    private void updateLoginButton() {
        if (codeValid && phoneValid) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    @Override
    protected void loadData() {
        // 60 seconds in total, ticking once per second. onLoginSuccess relies on this having run,
        // because it calls start() on this field.
        countDownTimer = new CodeCountDownTimer(COUNTDOWN_MILLIS, 1000);
    }

    @OnClick({R.id.btn_send_code, R.id.tv_user_protocol})
    public void onClick(View view) {
        // The binding also routes send-code clicks here, but they match no case and do nothing in
        // this method.
        switch (view.getId()) {
            case R.id.tv_user_protocol:
                Intent intent = new Intent(activity, SimpleWebViewActivity.class);
                intent.putExtra("title", getString(R.string.login_server_hint3));
                intent.putExtra("url", WebUrls.HELP_HYFWXY_URL);
                startActivity(intent);
                AnalyticsUtils.recordEvent(activity, R.string.C_020203);
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            // Cancelling stops further onTick/onFinish calls from touching the button after the
            // view is gone.
            countDownTimer.cancel();
            countDownTimer = null;
        }
        resetState();
        super.onDestroy();
    }

    private void resetState() {
        phoneValid = false;
        codeValid = false;
    }

    public class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            counting = true;
            btnSendCode.setEnabled(false);
            // Integer division floors the value, so 59400 ms left shows as "59s".
            btnSendCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            counting = false;
            // The button is re-enabled and its label restored whatever the phone field holds, and
            // counting is cleared so the watcher controls the button again.
            btnSendCode.setEnabled(true);
            btnSendCode.setText("获取验证码");
        }
    }

    @Override
    public void onLoggedIn() {
        // Two event codes are posted on the RxBus before the host activity is closed.
        RxBusHelper.post(1355);
        RxBusHelper.post(1356);
        activity.finish();
    }

    @Override
    public void onLoginSuccess() {
        // Starts the resend countdown, which disables the send button until onFinish.
        countDownTimer.start();
    }

    @Override
    public void showError(String message) {
        // The message is shown as the error hint under the code field, not as a toast.
        editCodeLayout.setErrorHint(R.color.error_color, message, R.color.error_color);
    }

    @Override
    public void onLoginFail() {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.showAnim(new d());
        // Touching outside does not close the dialog; the user has to choose one of its buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setConfirmDialogListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                dialog.cancel();
                // Confirming closes the dialog and calls setAutoLogin again with the current phone
                // text and true. Cancelling does nothing.
                presenter.setAutoLogin(editPhoneLayout.getEditText().getText().toString(), true);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
        dialog.afterShow();
    }

    @Override
    public void showMessage(String error) {
        // Uses the injected toast helper, so it depends on member injection having run in
        // initViews.
        toastUtils.showShort(error);
    }

    @Override
    public void hideLoading() {
        AuthDialogs.showFrequentRequestDialog(activity);
    }
}
