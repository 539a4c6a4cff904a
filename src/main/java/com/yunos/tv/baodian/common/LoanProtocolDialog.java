/*
 * Shows a loan agreement web page with a title and one confirm button in a dialog. The constructor
 * only stores its arguments, and onCreate looks up every view by resource name, so key handling
 * depends on onCreate having run first. Clicking confirm reports agreement to the listener and
 * closes the dialog. Back or B reports refusal, but only when a listener is set. Up and down key
 * presses also go to the WebView, so the page scrolls while focus stays on the button.
 * ProtocolWebViewClient hides loadingView once the page finishes or fails.
 */
package com.yunos.tv.baodian.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.de.aligame.tv.models.BaodianUserInfo;
import com.yunos.tv.baodian.utils.ResourceUtils;
import com.yunos.tv.baodian.view.FocusHighlightListener;

/**
 * 展示借款协议
 */
public final class LoanProtocolDialog extends Dialog implements View.OnClickListener {
    /**
     * Set in onCreate. D-pad key-down events are forwarded to it from dispatchKeyEvent.
     */
    private WebView webView;
    private Button confirmButton;
    /**
     * Package-visible so that ProtocolWebViewClient can hide it after a load or an error.
     */
    LinearLayout loadingView;
    /**
     * May be null. Then onClick only dismisses the dialog, and onKeyDown neither dismisses nor
     * reports anything for Back.
     */
    private ProtocolDialogListener listener;
    private String url;
    private String title;
    private TextView titleView;

    private String confirmText;
    /**
     * Kept for the resource-name lookups in the constructor and in onCreate.
     */
    private Context context;
    protected int consumeQuantity = 0;
    protected BaodianUserInfo userInfo = null;

    public interface ProtocolDialogListener {
        void onConfirm(boolean is_user_agreed);
    }

    public LoanProtocolDialog(Context context,
                              LoanProtocolDialog.ProtocolDialogListener listener, String url,
                              String title, String confirm) {
        // The dialog theme is looked up by name. ResourceUtils gives -1 if the lookup throws, and
        // Android gives 0 if the name is unknown.
        super(context, ResourceUtils.getResourceId(context, "baodianPayDialog",
                "style"));
        this.context = context;
        this.listener = listener;
        this.url = url;
        this.title = title;
        confirmText = confirm;
    }

    /**
     * Only stores consume_quantity and user_info. Nothing in this dialog reads them.
     */
    public final void setPayInfo(int consume_quantity, BaodianUserInfo user_info) {
        consumeQuantity = consume_quantity;
        userInfo = user_info;
    }

    /**
     * 响应上下键滚动webview
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        boolean is_processed = false;
        // Only ACTION_DOWN is forwarded. Key-up events go only to the normal dialog handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                // With Alt held the key is not forwarded to the WebView.
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (!event.isAltPressed()) {
                        is_processed = webView.dispatchKeyEvent(event);
                    }
                    break;
                // It is forwarded so the agreement text scrolls while focus stays
                // on the confirm button.
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (!event.isAltPressed()) {
                        is_processed = webView.dispatchKeyEvent(event);
                    }
                    break;
            }
        }

        // The super call is on the left, so it runs for every event. The result is true if either
        // the dialog or the WebView handled the key.
        return super.dispatchKeyEvent(event) || is_processed;
    }

    public final void onClick(View view) {
        if (listener != null) {
            listener.onConfirm(true);
        }
        // Agreement is reported before the dialog closes. In onKeyDown the order is reversed:
        // dismiss first, then report refusal.
        dismiss();
    }

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getResourceId(context, "ali_de_bd_loan_protocol", "layout"));

        confirmButton = (Button) findViewById(ResourceUtils.getResourceId(context,
                "ali_de_bd_consume_loan_confirm", "id"));

        confirmButton.setText(confirmText);
        confirmButton.setOnClickListener(this);
        confirmButton
                .setOnFocusChangeListener(new FocusHighlightListener(confirmButton, getContext()));
        // Focus starts and stays on the button, so the WebView only sees D-pad keys through
        // dispatchKeyEvent.
        confirmButton.requestFocus();

        titleView = (TextView) findViewById(ResourceUtils.getResourceId(context,
                "ali_de_bd_protocol_title", "id"));


        titleView.setText(title);

        webView = (WebView) findViewById(ResourceUtils.getResourceId(context,
                "ali_de_bd_loan_protocol_wv", "id"));
        loadingView = (LinearLayout) findViewById(ResourceUtils.getResourceId(context,
                "ali_de_bd_loan_loading_view_ll", "id"));

        WebSettings webSettings = webView.getSettings();
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // JavaScript is turned on for the agreement page. Zoom controls are off, and network
        // images are not blocked.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setBlockNetworkImage(false);

        // This client hides loadingView when the page finishes or reports an error.
        webView.setWebViewClient(new ProtocolWebViewClient(this));
        webView.loadUrl(url);

    }

    public final boolean onKeyDown(int key_code, KeyEvent key_event) {
        // The super handler is still called after this branch, whether or not a listener is set.
        if ((key_code == KeyEvent.KEYCODE_BACK || key_code == KeyEvent.KEYCODE_BUTTON_B)) {
            if (listener != null) {
                dismiss();
                listener.onConfirm(false);
            }
        }
        return super.onKeyDown(key_code, key_event);
    }

    /**
     * onStart and onStop only defer to the base class.
     */
    protected final void onStart() {
        super.onStart();
    }

    protected final void onStop() {
        super.onStop();
    }

}
