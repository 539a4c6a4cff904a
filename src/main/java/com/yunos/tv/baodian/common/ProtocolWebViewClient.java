/*
 * WebView client for LoanProtocolDialog. Its only job is to hide the dialog's loading view once
 * loading ends, whether the page finished or an error was reported.
 */
package com.yunos.tv.baodian.common;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 展示协议的webviewclient，加载结束后隐藏加载视图
 */

final class ProtocolWebViewClient extends WebViewClient {
    final LoanProtocolDialog dialog;

    ProtocolWebViewClient(LoanProtocolDialog dialog) {
        this.dialog = dialog;
    }

    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Reaches into the dialog's package-visible field. This assumes onCreate has already found
        // the view.
        dialog.loadingView.setVisibility(View.GONE);
    }

    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Hidden on error too, so the loading view does not stay shown after a failed load.
        dialog.loadingView.setVisibility(View.GONE);
    }
}
