/*
 * Shows the about screen. restoreState sets the title, and loadData puts the installed version
 * name, read through PhoneUtils, into the about_us_version text of tv_about_version. initViews
 * only injects the activity through its activity component.
 */
package cn.com.welrafen.ui.personalcenter.more;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.SimpleActivity;
import cn.com.welrafen.utils.PhoneUtils;

/**
 * About screen opened from MoreActivity: the app name, icon and installed version.
 */
public class AboutUsActivity extends SimpleActivity {

    @Override
    protected void initViews() {
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setTitle(getString(R.string.more_about_us));
    }

    @Override
    protected void loadData() {
        TextView tvVersion = (TextView) findViewById(R.id.tv_about_version);
        tvVersion.setText(getString(R.string.about_us_version, PhoneUtils.getVersionName(this)));
    }
}
