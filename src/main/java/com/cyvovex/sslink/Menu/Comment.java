/*
 * Shows a feedback web page in a WebView with JavaScript enabled, covering it with a SpotsDialog
 * spinner until the page has loaded.
 */
package com.cyvovex.sslink.Menu;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvovex.sslink.R;

import dmax.dialog.SpotsDialog;

public class Comment extends AppCompatActivity {

    SpotsDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment);
        WebView wb=(WebView)findViewById(R.id.webView);
        // Created and shown before loading starts, so the spinner is visible from the first
        // moment.
        progressDialog=new SpotsDialog(Comment.this,R.style.Custom2);
        progressDialog.show();

        // JavaScript must be on before loadUrl for the page's scripts to run.
        wb.getSettings().setJavaScriptEnabled(true);
        wb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wb.loadUrl("http://vendor.example/ feedback/");
        // Every followed link shows the dialog again and is loaded here, once, in this same
        // WebView.
        // onPageFinished hides the dialog once the page has loaded.
        wb.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView wv,String url)
            {
                progressDialog.show();
                wv.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Dismisses the spinner for every finished page, whether the first one or one
                // reached through a link.
                progressDialog.dismiss();

            }
        });

    }
}
