/*
 * Opens a web page in a screen of its own. Both start methods build one intent carrying the title
 * and URL extras, which onCreate reads back after super.onCreate.
 */
package com.pelnonor.tanchang.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnonor.tanchang.R;
import com.pelnonor.tanchang.ui.BaseActivity;

/**
 * Shows one web page under a title bar; back closes the screen.
 */
public class WebActivity extends BaseActivity {
    /**
     * Package-visible and never assigned in this class; they must be set by the time
     * super.onCreate returns, or onCreate fails on first use.
     */
    FrameLayout webContainer;
    WebView webView;
    TextView titleView;

    public static void start(Context context, String title, String url) {
        context.startActivity(createIntent(context, title, url));
    }

    public static void start(Activity activity, String title, String url, int requestCode) {
        // The request code comes back to the caller's onActivityResult when this screen finishes;
        // nothing here sets a result, so it arrives as cancelled.
        activity.startActivityForResult(createIntent(activity, title, url), requestCode);
    }

    private static Intent createIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    void back() {
        finish();
    }
}
