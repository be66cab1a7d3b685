/*
 * Opens a page in a full-screen WebView. startHtmlActivity puts the address into the Intent.
 * BaseActivity then calls initView, which finds the WebView, before initData, which loads the
 * address from that extra.
 */
package com.dalsaria.standard.live.activity.html;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.base.activity.BaseActivity;

/**
 * Shows a web page (the user agreement and privacy pages) in a WebView; Back closes it.
 */
public class HtmlActivity extends BaseActivity {
    private static final String EXTRA_URL = "url";
    private WebView webView;

    /**
     * Any Context may call this, and the address travels as the "url" extra that initData reads
     * back.
     */
    public static void startHtmlActivity(Context context, String url) {
        Intent intent = new Intent(context, HtmlActivity.class);
        intent.putExtra(EXTRA_URL, url);
        if (!(context instanceof Activity)) {
            // A dialog's context is no Activity, and startActivity then needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_html;
    }

    @Override
    protected void initView() {
        super.initView();
        webView = findViewById(R.id.html_web_view);
    }

    @Override
    protected void initData() {
        // Links open inside this screen, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        // This depends on initView having run first, since BaseActivity always calls initView
        // before initData; otherwise webView would still be null here.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base class tears down, so the page stops and its
        // resources are released while the activity still exists.
        webView.destroy();
        super.onDestroy();
    }
}
