/*
 * Wraps one WebView with setup helpers: the constructor caches its Context and WebSettings, and
 * applyWebSettings enables JavaScript, DOM storage, database and caching and configures zoom and
 * content rules. The remaining methods register a JavaScript interface, extend the user agent and
 * install chrome and view clients. The chrome client is also remembered so activity file-chooser
 * results can be forwarded to it.
 */
package oms.mmc.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import oms.mmc.util.DebugConfig;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewHelper {

    protected static final String TAG = WebViewHelper.class.getSimpleName();

    protected WebView webView;
    protected Context context;
    protected WebSettings webSettings;
    protected MMCWebChromeClient webChromeClient;
    protected MMCWebViewClient webViewClient;

    public WebViewHelper(WebView webView) {
        this.webView = webView;
        this.context = this.webView.getContext();
        this.webSettings = this.webView.getSettings();
    }

    /**
     * Writes fixed values onto the cached WebSettings; calling it again reapplies the same values.
     */
    public final void applyWebSettings() {
        this.webSettings.setSaveFormData(false);// 是否保存表单数据
        this.webSettings.setAllowFileAccess(true);
        this.webSettings.setDatabaseEnabled(true);
        this.webSettings.setJavaScriptEnabled(true);
        this.webSettings.setUseWideViewPort(true);
        this.webSettings.setAppCacheEnabled(true);
        this.webSettings.setDomStorageEnabled(true);
        // setDisplayZoomControls exists only from API 11, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.webSettings.setDisplayZoomControls(false);// 是否显示缩放按钮11以上效有果
        }
        this.webSettings.setLoadWithOverviewMode(true);
        this.webSettings.setPluginState(WebSettings.PluginState.ON);
        this.webSettings.setDefaultTextEncodingName("UTF-8");
        this.webSettings.setLoadsImagesAutomatically(true); // 、设置 用户加载网页图片
        this.webSettings.setSupportZoom(true); // 、设置可以支持缩放
        this.webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);// 设置默认缩放级别
        this.webSettings.setBuiltInZoomControls(true); // 、设置出现缩放工具
        this.webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 使用默认缓存策略
        // setMixedContentMode exists from API 21; older versions keep their own default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);// 安全页面不加载 http 资源
        }

    }

    /**
     * Does nothing until setChromeClient has stored a client; otherwise the request code, result
     * code and Intent go to its onFileChooserResult.
     */
    public final void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (this.webChromeClient != null)
            webChromeClient.onFileChooserResult(requestCode, resultCode, intent);
    }

    public final void addJsInterface(Object object, String interfaceName) {
        this.webView.addJavascriptInterface(object, interfaceName);
    }

    public final void appendUserAgent(String useragent) {
        String ua = this.webSettings.getUserAgentString();
        // Appends after a single space, so calling twice with X gives the original string followed
        // by " X X".
        this.webSettings.setUserAgentString(ua + " " + useragent);
        if (DebugConfig.debug) {
            new StringBuilder("UA------------------>").append(this.webSettings.getUserAgentString());
        }
    }

    /**
     * Keeps the reference as well as installing it, so handleFileChooserResult reaches the same
     * client.
     */
    public final void setChromeClient(MMCWebChromeClient webChromeClient) {
        this.webChromeClient = webChromeClient;
        this.webView.setWebChromeClient(this.webChromeClient);
    }

    public final void setViewClient(MMCWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
        this.webView.setWebViewClient(this.webViewClient);
    }

}
