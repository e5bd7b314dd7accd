package oms.mmc.fast.web.base;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import oms.mmc.app.fragment.WebBrowserFragment;
import oms.mmc.pay.MMCPayActivity;
import oms.mmc.web.ActivityClassProvider;
import oms.mmc.web.MMCJsCallJava;
import oms.mmc.web.WebIntentParams;
import oms.mmc.web.WebJsBridge;

/**
 * Builds a web fragment from WebIntentParams, exposes a JavaScript bridge to the page under the
 * name "lingjiWebApp", and lets the host step back through web history. The bridge gets the
 * fragment's Activity, WebView and intent params plus a pay Activity class chosen at attach time.
 */
public class WebFragment extends WebBrowserFragment {

    public static WebFragment newInstance(WebIntentParams intentParams) {

        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        // With null params no arguments Bundle is set at all, so getArguments later returns null
        // rather than an empty Bundle.
        if (intentParams != null) {
            bundle.putParcelable("com_velviria_web_intent_params", intentParams);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected final void addJsInterfaces() {

        // MMCPayActivity is the fallback; a host Activity implementing ActivityClassProvider
        // overrides it with its own class.
        Class<?> payClass = MMCPayActivity.class;
        if (getActivity() instanceof ActivityClassProvider) {
            payClass = ((ActivityClassProvider) getActivity()).getActivityClass();
        }

        // JsBridge methods are invoked through MMCJsCallJava, so the page reaches only what that
        // wrapper exposes.
        JsBridge jsObject = new JsBridge(getActivity(), payClass, webView, intentParams);
        MMCJsCallJava jsCallJava = new MMCJsCallJava(jsObject);
        //H5的js通过window.lingjiWebApp.+方法名进行调用
        webViewHelper.addJsInterface(jsCallJava, "lingjiWebApp");
    }

    /**
     * 用于后退，如果有true，如果没有表示不能后退了，false
     */
    public final boolean goBackIfPossible() {

        boolean ret = false;
        // Returns false without action when the WebView is not created yet or has no history;
        // otherwise it navigates back one entry and returns true.
        if (webView != null && webView.canGoBack()) {

            webView.goBack();
            ret = true;
        }
        return ret;
    }

    public final WebView getWebView() {
        return webView;
    }


    /**
     * Overrides only delegate to WebJsBridge, but being final they stop further subclasses from
     * changing login and user-info behaviour.
     */
    public final class JsBridge extends WebJsBridge {

        public JsBridge(Activity activity, Class<?> payActivityClass, WebView webView, WebIntentParams intentParams) {
            super(activity, payActivityClass, webView, intentParams);

        }

        /**
         * @param param 登陆参数
         */
        @Override
        public final void MMCLogin(String param) {
            super.MMCLogin(param);
        }

        @Override
        public final String getUserInfo() {
            return super.getUserInfo();
        }
    }
}
