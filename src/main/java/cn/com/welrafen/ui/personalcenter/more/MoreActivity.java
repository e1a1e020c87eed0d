package cn.com.welrafen.ui.personalcenter.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.contract.ServiceBindContract;
import cn.com.welrafen.e.i.settings.SettingsPresenter;
import cn.com.welrafen.model.search.SearchHistoryModel;

/**
 * The "More" settings screen opened from the home drawer: cache size with clear, about, and log
 * out. SettingsPresenter reports the cache size through showError and the finished logout
 * through showLoading13; after logout the screen closes and the home screen shows the
 * logged-out state on resume.
 */
public class MoreActivity extends BaseActivity<SettingsPresenter> implements ServiceBindContract.ServiceBindView {

    private TextView tvCacheSize;
    private Button btnLogOut;

    @Override
    protected void initViews() {
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setTitle(getString(R.string.more_settings));
        tvCacheSize = (TextView) findViewById(R.id.tv_cache_size);
        btnLogOut = (Button) findViewById(R.id.btn_log_out);
        findViewById(R.id.rl_clear_cache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.unbindService(MoreActivity.this);
            }
        });
        findViewById(R.id.tv_about_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MoreActivity.this, AboutUsActivity.class));
            }
        });
        btnLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadConfig();
            }
        });
    }

    @Override
    protected void loadData() {
        btnLogOut.setVisibility(SearchHistoryModel.getInstance().getUser().isLogin() ? View.VISIBLE : View.GONE);
        presenter.bindService(this);
    }

    /**
     * The cache size, formatted by CacheUtils.
     */
    @Override
    public void showError(String cacheSize) {
        tvCacheSize.setText(cacheSize);
    }

    /**
     * Logged out.
     */
    @Override
    public void showLoading13() {
        finish();
    }
}
