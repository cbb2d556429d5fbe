/*
 * Hosts a payment page in a WebView. newInstance packs url, order number, refer and title into
 * arguments, and onCreateView shows the title and loads the url. The close button asks for the
 * payment status and reports it back.
 */
package com.ss.union.login.sdk.captcha;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ss.union.gamecommon.util.ResourceHelper;

import billing.BillingService;

/**
 * The cash desk (flow 19): its title and the order's cash-desk page. Closing asks the billing
 * service whether the order is paid and reports that as result_pay.
 */
public class CashDeskFragment extends BaseFragment {
    public static CashDeskFragment newInstance(String url, String orderNo, String refer, String title) {
        CashDeskFragment fragment = new CashDeskFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("order_no", orderNo);
        args.putString("refer", refer);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ResourceHelper res = ResourceHelper.getInstance();
        View view = inflater.inflate(res.getResourceId("layout", "lg_fragment_cash_desk"), container, false);
        ((TextView) view.findViewById(res.getResourceId("id", "lg_cash_title"))).setText(getArguments().getString("title"));
        WebView webView = view.findViewById(res.getResourceId("id", "lg_cash_web"));
        // JavaScript is on for the loaded page, and a plain WebViewClient keeps link navigation
        // inside this WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url"));
        view.findViewById(res.getResourceId("id", "lg_cash_close")).setOnClickListener(v -> close());
        return view;
    }

    private void close() {
        // Payment status is asked for only when the close button is pressed.
        boolean paid = BillingService.isPaid(getArguments().getString("order_no"));
        Intent intent = new Intent();
        intent.putExtra("result_code", "result_pay");
        intent.putExtra("success", paid);
        // A paid order gives error_code 0 with the success text; an unpaid one gives -1 with the
        // not-completed text.
        intent.putExtra("error_code", paid ? 0 : -1);
        intent.putExtra("error_msg", paid ? "成功" : "支付未完成");
        // RESULT_OK is set either way, so callers must read the success extra to tell a paid order
        // from an unpaid one.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
