/*
 * Hosts the game page in a WebView with JavaScript on and gives it one native object, GameBridge.
 * The page reaches native code in two ways. onHandleInGame reports a UI node opening or closing;
 * it is posted to the UI thread and passed to the activity method that subclasses override.
 * callStaticMethod runs a public static method of the runtime class by name. Results go back to
 * the page as evaluated script, as onRewarded does on the UI thread.
 */
package com.hn.un.game;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.json.JSONArray;

/**
 * 描述  游戏页面：WebView加载游戏，并通过GameBridge与原生代码交互
 */
public class GameWebActivity extends Activity {

    public static final String GAME_URL = "file:///android_asset/index.html";
    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        // Without JavaScript the page could not reach the bridge at all.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Registered before loadUrl, so the interface is present when the page's scripts first
        // run.
        mWebView.addJavascriptInterface(new GameBridge(), "GameBridge");
        setContentView(mWebView);
        mWebView.loadUrl(GAME_URL);
    }

    /**
     * A UI node of the game opened (isShow true) or closed. Subclasses place their ads here.
     */
    public void onHandleInGame(String name, boolean isShow) {
    }

    /**
     * Hands the rewarded video's result to the page. It may be called off the UI thread.
     */
    public void onRewarded(final boolean isReward) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A boolean concatenates as "true" or "false", so the page runs onRewarded(true)
                // or onRewarded(false).
                mWebView.evaluateJavascript("onRewarded(" + isReward + ")", null);
            }
        });
    }

    /**
     * The page's only way to native code.
     */
    public class GameBridge {

        @JavascriptInterface
        public void onHandleInGame(final String name, final boolean isShow) {
            // Bridge calls arrive on a WebView background thread, but views may only be touched on
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GameWebActivity.this.onHandleInGame(name, isShow);
                }
            });
        }

        /**
         * Calls the public static method methodName of the activity's class on this thread, with the
         * items of the JSON array argsJson in order, and the activity for a Context parameter.
         */
        @JavascriptInterface
        public String callStaticMethod(String methodName, String argsJson) throws Exception {
            // A null or empty argsJson means no JSON arguments.
            JSONArray args = new JSONArray(TextUtils.isEmpty(argsJson) ? "[]" : argsJson);
            // getClass() is the runtime subclass, so its static methods are found, and getMethods
            // lists only public ones, inherited ones included. The first method with a matching
            // name wins, and the parameter count is not checked, so which overload runs depends on
            // the list order.
            for (Method method : GameWebActivity.this.getClass().getMethods()) {
                if (!method.getName().equals(methodName) || !Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                int next = 0;
                for (int i = 0; i < types.length; i++) {
                    // A parameter whose type accepts the activity, such as Context, gets the
                    // activity and uses up no JSON item; every other parameter takes the next
                    // item. For example, (Context, String) with ["a"] becomes (activity, "a"). Too
                    // few items make args.get throw JSONException.
                    values[i] = types[i].isInstance(GameWebActivity.this) ? GameWebActivity.this : args.get(next++);
                }
                // The receiver is null because the method is static. A void method returns null,
                // which String.valueOf turns into "null".
                return String.valueOf(method.invoke(null, values));
            }
            // Reached only when no public static method has this name.
            throw new NoSuchMethodException(methodName);
        }
    }
}
