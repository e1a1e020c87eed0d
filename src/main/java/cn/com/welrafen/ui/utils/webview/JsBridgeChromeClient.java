/*
 * Exposes the qualifying static methods of a Java class to the page as window.<name>. The
 * constructor scans the class once, keeps the methods that pass isCallable, and builds a
 * javascript: URL that defines one stub per method. onProgressChanged loads that URL on each
 * progress report. Each stub sends its call as a prompt(); onJsPrompt parses the message, invoke
 * picks the method by name and argument count, and prompt() hands the result back to the page as a
 * string.
 */
package cn.com.welrafen.ui.utils.webview;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Gives the page a JavaScript object, window.&lt;name&gt;, whose functions call the public static
 * methods of a Java class. The object is injected while the page loads; a call reaches Java
 * through prompt() with a JSON message {"bridge":name,"method":m,"args":[...]}, and the method's
 * String result is the call's return value. Only methods taking (WebView, String...) qualify.
 */
public class JsBridgeChromeClient extends WebChromeClient {
    private final String name;
    private final List<Method> methods = new ArrayList<>();
    private final String injection;

    public JsBridgeChromeClient(String name, Class<?> bridgeClass) {
        this.name = name;
        // The guard that returns when window.<name> already exists lets the script be loaded on
        // every progress report without redefining the object. The name is inserted as written, so
        // it must be a valid JavaScript identifier.
        StringBuilder js = new StringBuilder("javascript:(function(){if(window.").append(name)
                .append(")return;var b={};");
        for (Method method : bridgeClass.getDeclaredMethods()) {
            if (isCallable(method)) {
                methods.add(method);
                // For a method open and the name jsInterface, this adds b.open=function(){return
                // prompt(JSON.stringify({bridge:'jsInterface',method:'open',args:[...]}));}.
                // Overloads share one stub, and invoke tells them apart by argument count.
                js.append("b.").append(method.getName()).append("=function(){return prompt(JSON.stringify(")
                        .append("{bridge:'").append(name).append("',method:'").append(method.getName())
                        .append("',args:Array.prototype.slice.call(arguments)}));};");
            }
        }
        injection = js.append("window.").append(name).append("=b;})()").toString();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // With no qualifying methods nothing is injected, so window.<name> never appears.
        if (!methods.isEmpty()) {
            view.loadUrl(injection);
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        try {
            // A message that is not a JSON object throws, and the prompt falls through to default
            // handling.
            JSONObject call = new JSONObject(message);
            // optString gives "" when "bridge" is absent, so JSON prompts meant for other bridges
            // also fall through.
            if (name.equals(call.optString("bridge"))) {
                // confirm makes the page's prompt() return this string, and returning true means
                // no dialog is shown. A message without "method" throws and falls through to
                // default handling.
                result.confirm(invoke(view, call.getString("method"), call.optJSONArray("args")));
                return true;
            }
        } catch (JSONException e) {
            // Not a bridge call: the page's own prompt.
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    private String invoke(WebView view, String methodName, JSONArray args) {
        for (Method method : methods) {
            // count is the number of String parameters; the first parameter always receives the
            // WebView.
            int count = method.getParameterTypes().length - 1;
            // A method is chosen only on the same name and an exact argument count. A call without
            // an args array matches only methods that take the WebView alone.
            if (method.getName().equals(methodName) && count == (args == null ? 0 : args.length())) {
                Object[] values = new Object[count + 1];
                values[0] = view;
                for (int i = 0; i < count; i++) {
                    // A JavaScript null arrives as Java null; any other value is turned into its
                    // string form, so the number 5 arrives as "5".
                    values[i + 1] = args.isNull(i) ? null : args.optString(i);
                }
                try {
                    Object value = method.invoke(null, values);
                    // A void method, a null result or an exception thrown by the method all give
                    // the page "".
                    return value == null ? "" : value.toString();
                } catch (Exception e) {
                    return "";
                }
            }
        }
        return "";
    }

    private static boolean isCallable(Method method) {
        int modifiers = method.getModifiers();
        Class<?>[] types = method.getParameterTypes();
        // The first parameter must be exactly WebView, not a subclass, and every later parameter
        // exactly String.
        if (!Modifier.isPublic(modifiers) || !Modifier.isStatic(modifiers) || types.length == 0
                || types[0] != WebView.class) {
            return false;
        }
        for (int i = 1; i < types.length; i++) {
            if (types[i] != String.class) {
                return false;
            }
        }
        return true;
    }
}
