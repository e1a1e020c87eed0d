package cn.com.welrafen.ui.utils.webview;

/**
 * The object the app's web pages see as window.jsInterface (see JsBridgeChromeClient): each
 * public static method taking (WebView, String...) and returning a String or void is callable
 * from the page. No page of the app calls one yet, so it has none.
 */
public final class JsBridge {

    private JsBridge() {
    }
}
