/*
 * Stacks a KZToolBar above a WebView in a vertical layout built in code, then sets up the web view
 * with JavaScript, DOM storage, a user agent from generateUserAgent() and a plain WebViewClient,
 * so links load inside the view. The menu comes later through configActionbar, which must supply
 * one before the bar's button is clicked.
 */
package org.apache.cordova.plugins.actionbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import org.apache.cordova.plugins.actionbar.module.KZWebMenu;

/**
 * A KZToolBar over a web view. The bar's listener is the activity when it implements
 * KZToolBar.KZToolbarListener.
 */
@SuppressLint("SetJavaScriptEnabled")
public class KZWebActivity extends Activity {

    protected KZToolBar mToolBar;
    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mToolBar = new KZToolBar(this);
        mWebView = new WebView(this);
        root.addView(mToolBar);
        // Height 0 with weight 1 gives the web view all the height the bar leaves.
        root.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Called after mWebView exists, so the default returns the view's own agent unchanged.
        mWebView.getSettings().setUserAgentString(generateUserAgent());
        mWebView.setWebViewClient(new WebViewClient());
        // A subclass that implements the listener gets item clicks with no extra call.
        if (this instanceof KZToolBar.KZToolbarListener) {
            mToolBar.setListener((KZToolBar.KZToolbarListener) this);
        }
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void configMenuEnable(boolean enable) {
        mToolBar.setMenuEnable(enable);
    }

    public void configActionbar(KZWebMenu menu, boolean menuEnable) {
        mToolBar.setMenu(menu);
        configMenuEnable(menuEnable);
    }

    /**
     * The web view's user agent; a subclass gives its own.
     */
    public String generateUserAgent() {
        return mWebView.getSettings().getUserAgentString();
    }
}
