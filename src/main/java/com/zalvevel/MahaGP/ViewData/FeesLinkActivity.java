/*
 * Opens a fixed online payment page in an embedded WebView with JavaScript on, and shows a
 * blocking progress dialog while each page loads.
 */
package com.zalvevel.MahaGP.ViewData;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvevel.MahaGP.R;

public class FeesLinkActivity extends Activity {
    private ProgressDialog progDailog;
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fees);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // The dialog appears right away and stays until the first page finishes loading.
        progDailog = ProgressDialog.show(this, "Loading", "Please wait...", true);
        progDailog.setCancelable(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Wide viewport with overview mode lays the page out at its own width and then zooms out
        // to fit the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                progDailog.show();
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progDailog.dismiss();
            }
        });
        webView.loadUrl("https://www.onlinesbi.com/sbicollect/icollecthome.htm?corpID=YOUR_CORP_ID");
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity is destroyed keeps its
        // window from outliving the activity.
        if (progDailog != null && progDailog.isShowing()) {
            progDailog.dismiss();
        }
        super.onDestroy();
    }
}
