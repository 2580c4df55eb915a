/*
 * Hosts a JavaScript-bridge web view that loads a fixed game URL and answers one bridge call from
 * the page with the fragment's "model" argument as JSON. onViewCreated finds the view, turns on
 * hardware acceleration for the host window and builds a progress dialog, then init configures the
 * settings, starts the load and installs two inner clients. MWebViewClient keeps every navigation
 * inside this view and hides it on a load error. MWebChromeClient shows the dialog while loading
 * and dismisses it at full progress, so the dialog must exist before init runs.
 */
package com.velvalix.zzy.fragement;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.velvalix.zzy.util.OkgoUtils;
import com.velvalix.zzy.R;
import com.velvalix.zzy.dialog.CustomProDialog;
import com.velvalix.zzy.log.Loger;

public class SecendFragment extends Fragment {
    public Resources resource;
    public String pkgName;
    /**
     * Loaded once, in init; later page navigations come from the page itself through
     * MWebViewClient.
     */
    private String html = OkgoUtils.URL_GAME;
    BridgeWebView webview;
    /**
     * Built in onViewCreated before init installs MWebChromeClient, whose progress callbacks show
     * and dismiss it.
     */
    private CustomProDialog customProDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.layout_webview, container, false);
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resource = getResources();
        pkgName = getActivity().getPackageName();

        webview = view.findViewById(R.id.webview);


        // Passing the same constant as flag and mask turns hardware acceleration on for the whole
        // activity window, so every other view in that activity is affected too.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // The dialog theme is looked up by name at runtime; if no "MyDialog" style exists in this
        // package, getIdentifier returns 0.
        customProDialog = new CustomProDialog(getActivity(), resource.getIdentifier("MyDialog", "style", pkgName));

        init();

    }


    /**
     * Settings are applied before loadUrl so the first page already runs with JavaScript and DOM
     * storage enabled.
     */
    private void init() {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        //打开DOM存储
        settings.setDomStorageEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setSupportMultipleWindows(true);
        // setMixedContentMode exists only from API 21, so the check keeps older devices from
        // calling it.
        if (Build.VERSION.SDK_INT >= 21) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // With LOAD_NO_CACHE, every load, including navigations, is fetched from the network.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //加载html
        webview.loadUrl(html);
        //添加客户端支持
        webview.setWebViewClient(new MWebViewClient());
        webview.setWebChromeClient(new MWebChromeClient());
        // The page calls this handler by the name "getUserInfoFromObjc". The data it sends is only
        // logged, and the reply is always the "model" serializable from the fragment arguments,
        // turned into JSON. If that key is absent, Gson serializes null to the text "null".
        webview.registerHandler("getUserInfoFromObjc", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("Constraints", "handler = submitFromWeb, data from web = " + data);
                Loger.e("data", data);
                function.onCallBack(new Gson().toJson(getArguments().getSerializable("model")));
            }

        });

    }


    private final class MWebViewClient extends WebViewClient {
        //表示在当前view中（也就是当前activity中），浏览新的url。直接打开而不是跳转到系统的浏览器中
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in the same view and returning true keeps links inside this fragment
            // rather than handing them to an external browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // This hides the fragment's webview field rather than the callback's view argument.
            // INVISIBLE keeps its layout space, and nothing in this class makes it visible again.
            webview.setVisibility(View.INVISIBLE);
        }


        @Override
        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }


    }

    private final class MWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Every progress value below 100 calls show again. For example, progress 10, 60 and
            // 100 gives show, show, dismiss.
            if (newProgress == 100) {
                customProDialog.dismiss();
            } else {
                customProDialog.show();
            }
            super.onProgressChanged(view, newProgress);

        }
    }


}
