/*
 * Hosts a web view that loads a page packaged in the app's assets, with a chrome client built
 * around a JavaScript bridge name and class. The back key steps back through the web view's
 * history first and leaves the screen only when no history is left.
 */
package cn.com.welrafen.ui.personalcenter.action;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import butterknife.BindView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.SimpleActivity;
import cn.com.welrafen.ui.utils.webview.JsBridge;
import cn.com.welrafen.ui.utils.webview.JsBridgeChromeClient;
import cn.com.welrafen.ui.utils.webview.MyWebView;

/**
 * describe: 加载本地H5页面的Activity
 */

public class ActionActivity extends SimpleActivity {
    @BindView(R.id.webView)
    MyWebView webView;

    private String url;


    @Override
    protected void initViews() {
        // Injects the toast helper through ActionActivity_MembersInjector; nothing else in this
        // class is injected.
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_action;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {
        url = "file:///android_asset/test.htm";

        // The chrome client is set before loadUrl so it receives the first page's callbacks, such
        // as its title.
        webView.setWebChromeClient(new JsBridgeChromeClient(
                "jsInterface", JsBridge.class) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: after following two links, two back presses call goBack, and the third, with no
        // history left, calls onBackPressed. Both branches return true, so the key press is
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack() == false) {
            onBackPressed();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
