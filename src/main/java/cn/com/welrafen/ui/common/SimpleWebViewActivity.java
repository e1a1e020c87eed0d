/*
 * Hosts a web page given by the url extra, with an optional title extra. restoreState reads the
 * extras, sets the title and installs the clients; loadData then loads the url. A progress bar
 * follows loading through the chrome client and is hidden when the page finishes. The back key
 * steps back through page history before it leaves the activity.
 */
package cn.com.welrafen.ui.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.SimpleActivity;
import cn.com.welrafen.ui.utils.webview.JsBridge;
import cn.com.welrafen.ui.utils.webview.JsBridgeChromeClient;
import cn.com.welrafen.ui.utils.webview.MyWebView;

public class SimpleWebViewActivity extends SimpleActivity {

    @BindView(R.id.webView)
    MyWebView webView;
    @BindView(R.id.webView_progressbar)
    ProgressBar progressBar;

    private String title;
    private String url;

    @Override
    protected void initViews() {
        createActivityComponent().injectFields(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_webview;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        // Until the page finishes loading, an empty title is shown rather than null when no title
        // extra is given.
        setTitle(TextUtils.isEmpty(title) ? "" : title);
        initWebView();
    }

    private void initWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // without a title extra, the page's own title is shown
                setTitle(TextUtils.isEmpty(title) ? view.getTitle() : title);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        // The bridge client receives the name jsInterface and the JsBridge class. Progress
        // callbacks still reach it before the local bar is updated.
        webView.setWebChromeClient(new JsBridgeChromeClient("jsInterface", JsBridge.class) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                updateProgress(newProgress);
            }
        });
    }

    private void updateProgress(int newProgress) {
        if (progressBar != null) {
            // onPageFinished hides the bar, so it is made visible again whenever progress arrives;
            // a second page load shows it again from its first progress report.
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(newProgress);
        }
    }

    @Override
    protected void loadData() {
        // url is set in restoreState; a missing or empty extra leaves the web view blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed and return true, either by moving back in page history or by
        // closing the activity; other keys return the superclass result.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
            onBackPressed();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
