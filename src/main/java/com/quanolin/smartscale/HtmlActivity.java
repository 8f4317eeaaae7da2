/*
 * Shows a web page whose URL arrives in the WEB_URL extra; the static start method builds that
 * intent. onCreate sets the layout, reads the URL and then configures the WebView with JavaScript
 * enabled. While a page loads, a progress bar is shown and updated with the load progress and
 * hidden when the page finishes; the page title is copied into the title bar. The close button
 * finishes the activity.
 */
package com.quanolin.smartscale;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

public class HtmlActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key shared by start and readUrl; it is public, static and not final.
     */
    public static String EXTRA_URL = "WEB_URL";
    private WebView webView;
    private ProgressBar progressBar;
    private String url;
    private TextView titleView;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.close:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        // readUrl must run first, because initWebView loads whatever url holds when it runs.
        readUrl();
        initWebView();
    }

    public static void start(Context context, String url) {
        Intent starter = new Intent(context, HtmlActivity.class);
        starter.putExtra(EXTRA_URL, url);
        context.startActivity(starter);

    }

    private void initWebView() {
        findViewById(R.id.close).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        progressBar = (ProgressBar) findViewById(R.id.progerss);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                handler.cancel();// Android默认的处理方式
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title replaces whatever the layout's title view showed.
                titleView.setText(title);
            }

        });
        // With a missing or empty URL the WebView is configured but nothing is loaded, and the
        // progress bar keeps its layout state.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private void readUrl() {
        url = getIntent().getStringExtra(EXTRA_URL);
    }
}
