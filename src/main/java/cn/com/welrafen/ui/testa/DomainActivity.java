/*
 * Screen for storing a user-entered server URL and viewing build information. restoreState shows
 * the current base URL and lets two radio buttons prefill fixed alternatives. The button handler
 * checks that the text is a web URL, normalises the trailing slash, and stores it in shared
 * preferences under "domain". loadData fills a text view with the image upload path, a fixed URL
 * line and two values read from the manifest meta-data.
 */
package cn.com.welrafen.ui.testa;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.welrafen.R;
import cn.com.welrafen.base.SimpleActivity;
import cn.com.welrafen.model.http.HttpUrlManager;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.utils.SharedPrefsUtils;

public class DomainActivity extends SimpleActivity {

    private String devUrl = "http://203.0.113.10:8070/api/";
    private String debugUrl = "http://203.0.113.10:9092/api/";

    @BindView(R.id.et_domain)
    EditText et_domain;
    @BindView(R.id.btn_domain)
    Button btn_domain;

    @BindView(R.id.rg_domain)
    RadioGroup rg_domain;
    @BindView(R.id.file_info)
    TextView tv_fileInfo;

    @Override
    protected void initViews() {
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_domain;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // The field starts from HttpUrlManager.URL_BASE; picking a radio option only replaces the
        // text, and nothing is saved until the button is pressed.
        et_domain.setText(HttpUrlManager.URL_BASE);
        rg_domain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                switch (id) {
                    case R.id.rb_domain_dev:
                        et_domain.setText(devUrl);
                        break;
                    case R.id.rb_domain_debug:
                        et_domain.setText(debugUrl);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void loadData() {
        StringBuilder sbFileInfo = new StringBuilder();
        String path = SearchHistoryModel.getInstance().getInitParam().getImgUploadPath();
        sbFileInfo.append(path + "");
        sbFileInfo.append("\n").append("URL ：https://api.vehicle.example/api/");

        // Any failure here, such as a missing package entry or a manifest with no meta-data
        // bundle, drops the remaining lines, and the text gathered so far is still shown below.
        try {
            //从清单文件获取key
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String appId = appInfo.metaData.getString("PUSH_APPID");
            sbFileInfo.append("\n").append("GETUI ：" + appId);

            String channel = appInfo.metaData.getString("UMENG_CHANNEL");
            sbFileInfo.append("\n").append("UMENG_CHANNEL ：" + channel);
        } catch (Exception e) {
        }
        tv_fileInfo.setText(sbFileInfo.toString());
    }

    @OnClick(R.id.btn_domain)
    public void updateDomain() {
        String domain = et_domain.getText().toString();
        boolean isUrl = Patterns.WEB_URL.matcher(domain).matches();
        if (isUrl) {
            // Only text that matches Patterns.WEB_URL is saved, and always with exactly one
            // trailing slash: a value ending in /api is stored as /api/, while a value that
            // already ends in a slash is left unchanged.
            if (!domain.endsWith("/")) {
                domain += "/";
            }
            SharedPrefsUtils.putString("domain", domain);
            showToastText((CharSequence) "");
        } else {
            showToastText((CharSequence) "");
        }
    }
}
