/*
 * Hosts the code-login fragment and decides where Back goes. The "home" extra sets fromHome. When
 * it is true, Back reopens HomeActivity and finishes this screen instead of doing the default back
 * action.
 */
package cn.com.welrafen.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.login.LoginPresenter;
import cn.com.welrafen.ui.login.fragment.LoginByCodeFragment;
import cn.com.welrafen.ui.main.activity.HomeActivity;

import javax.inject.Inject;

/**
 *  登录/注册
 */

public class LoginActivity extends BaseActivity<LoginPresenter> {

    @Inject
    LoginByCodeFragment loginFragment;

    boolean fromHome;

    @Override
    protected void initViews() {
        // The component fills loginFragment here, so it is still null until this runs, and
        // loadData's replaceFragment depends on it.
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to false, which keeps the normal back behaviour.
            this.fromHome = intent.getBooleanExtra("home", false);
        }
        replaceFragment(R.id.content_frame, loginFragment);
    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void onBackPressed() {
        if (fromHome) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
