/*
 * Shows a guide web page in a WebView with JavaScript enabled. A SpotsDialog spinner is shown on
 * start and on each followed link, and dismissed whenever a page finishes loading.
 */
package com.cyvovex.sslink.Menu;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvovex.sslink.R;

import dmax.dialog.SpotsDialog;

public class guide extends AppCompatActivity {
    SpotsDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guid);
        WebView wb=(WebView)findViewById(R.id.webView2);
        // Shown before loadUrl, so the spinner covers the page from the start.
        progressDialog=new SpotsDialog(guide.this,R.style.Custom2);
        progressDialog.show();

        wb.getSettings().setJavaScriptEnabled(true);
        wb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wb.loadUrl("http://vendor.example/guide/");
        wb.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView wv,String url)
            {
                progressDialog.show();
                wv.loadUrl(url);
                return false;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Dismisses the spinner after each finished page, including pages reached through
                // links.
                progressDialog.dismiss();

            }
        });


    }
}
