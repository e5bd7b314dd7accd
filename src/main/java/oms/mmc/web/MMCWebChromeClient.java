/*
 * Serves file inputs in a page. onShowFileChooser keeps the page's callback and asks the host to
 * open a chooser. The host forwards the activity result to onFileChooserResult, which hands the
 * chosen URIs back and clears the callback. Only one request is pending at a time.
 */
package oms.mmc.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 内置浏览器的 WebChromeClient：网页选择文件时打开系统的选择界面，选中的文件交回网页
 */
public class MMCWebChromeClient extends WebChromeClient {

    /**
     * 由宿主以自己的请求码打开选择界面
     */
    public interface IntentStarter {
        void launch(Intent intent);
    }

    protected Activity activity;
    protected IntentStarter starter;
    ValueCallback<Uri[]> filePathCallback;

    public MMCWebChromeClient(Activity activity, IntentStarter starter) {
        this.activity = activity;
        this.starter = starter;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // 上一次未完成的选择先结束
        if (filePathCallback != null) {
            // Null ends the older request as cancelled before the new callback replaces it.
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        starter.launch(Intent.createChooser(params.createIntent(), null));
        // Returning true tells the WebView that this client owns the callback and will answer it.
        return true;
    }

    /**
     * 选择界面的结果（请求码 132，见 WebBrowserFragment.IntentLauncher）；取消时网页得到 null
     */
    public void onFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 132 && filePathCallback != null) {
            // parseResult yields null for a cancelled result; the callback is then cleared so each
            // one is answered once.
            filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }
}
