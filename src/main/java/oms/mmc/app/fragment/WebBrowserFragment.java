/*
 * Fragment that hosts a WebView page described by the WebIntentParams in its arguments. onCreate
 * reads and checks those params, finishing the host activity when they or their url are missing,
 * and creates a pay result handler when payInfo is present. onViewCreated builds the WebView in
 * code, applies settings, a custom user agent, view and chrome clients and JavaScript bridges,
 * then loads the url with an optional channel parameter. The inner WebClient switches between the
 * web view, the progress bar and a reload layout, and the SSL listeners answer certificate errors.
 * Activity results go to both the pay handler and the file chooser helper.
 */
package oms.mmc.app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import oms.mmc.R;
import oms.mmc.app.MMCApplication;
import oms.mmc.app.helper.FragmentCallback;
import oms.mmc.base.PayCallback;
import oms.mmc.pay.MMCPayActivity;
import oms.mmc.util.AppUtils;
import oms.mmc.util.DebugConfig;
import oms.mmc.util.PackageUtils;
import oms.mmc.web.ActivityClassProvider;
import oms.mmc.web.MMCJsCallJava;
import oms.mmc.web.MMCJsCallJavaV2;
import oms.mmc.web.MMCWebChromeClient;
import oms.mmc.web.MMCWebViewClient;
import oms.mmc.web.WebIntentParams;
import oms.mmc.web.WebJsBridge;
import oms.mmc.web.WebPayResultHandler;
import oms.mmc.web.WebViewHelper;

public class WebBrowserFragment extends BaseFragment implements FragmentCallback, PayCallback {

	public static final String TAG = WebBrowserFragment.class.getSimpleName();

	/**
	 * Arguments are set only for non-null params. A fragment built from null has no arguments, and
	 * onCreate then finishes the activity.
	 */
	public static WebBrowserFragment newInstance(WebIntentParams params) {
		WebBrowserFragment f = new WebBrowserFragment(); 

        Bundle bundle = new Bundle();
        if (params != null) {
        	bundle.putParcelable("com_velviria_web_intent_params", params);
        	f.setArguments(bundle);
        }
        
        return f;
	}
    
	/**
	 * Created in onViewCreated and cleared in onDestroy, so goBack and reload must be called
	 * between those two points.
	 */
	protected WebView webView;
	protected ProgressBar progressBar;
	protected WebViewHelper webViewHelper;
	
	protected WebIntentParams intentParams;

	protected View reloadLayout;
	/**
	 * Non-null only when the params carry payInfo.
	 */
	protected WebPayResultHandler payManager;

	/**
	 * Built on the first SSL error and reused afterwards, so at most one warning dialog exists per
	 * fragment.
	 */
	AlertDialog sslDialog;
	
	public final boolean goBack() {
		// Returns true when it consumed a history step; on false the caller can fall back to
		// normal back handling.
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}
	
	public final void reload() {
		webView.reload();
	}
	
	protected void addJsInterfaces() {
		// The default pay activity class, replaced when the host activity implements
		// ActivityClassProvider.
		Class<? extends Activity> clz = MMCPayActivity.class;
		Activity activity = getActivity();
		if (activity instanceof ActivityClassProvider) {
			clz = ((ActivityClassProvider) activity).getActivityClass();
		}
		// One bridge serves both JavaScript interface objects. It needs webView and intentParams,
		// so this runs only after onViewCreated has set both.
		WebJsBridge bridge = new WebJsBridge(getActivity(), clz, webView, intentParams);
		webViewHelper.addJsInterface(new MMCJsCallJava(bridge), "lingjiWebApp");
		webViewHelper.addJsInterface(new MMCJsCallJavaV2(bridge), "MMCWKEventClient");
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both handlers see every result, and the pay handler is not given the request code.
		if (payManager != null) {
			payManager.handleActivityResult(resultCode, data);
		}
		if (webViewHelper != null) {
			webViewHelper.handleFileChooserResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle argu = getArguments();
		// Each invalid case finishes the activity but returns normally, leaving intentParams null
		// or holding an empty url. onViewCreated checks for that and stops early.
		if (argu == null){
			getActivity().finish();
		} else {
			intentParams = argu.getParcelable("com_velviria_web_intent_params");
			
			if (intentParams == null) {
				getActivity().finish();
			} else if (TextUtils.isEmpty(intentParams.url)) {
				getActivity().finish();
			} else {
				if (intentParams != null && !TextUtils.isEmpty(intentParams.payInfo)) {
					// The factory key selects the component, and the result is cast, so whatever
					// is created for that key must be a WebPayResultHandler.
					payManager = (WebPayResultHandler) MMCApplication.getDataManager(getActivity()).createComponent(getActivity(),
							"pay_version_manager_key_web");
					payManager.setPayListener(this);
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The WebView is not taken from this layout; onViewCreated creates one in code and inserts
		// it into web_container.
		return inflater.inflate(R.layout.oms_mmc_webbrowser_no_webview, null);
	}
	
	@Override
	public void onDestroy() {
		if (webView != null) {
			// Hidden and emptied before the fragment's own teardown, then destroyed afterwards.
			// Any Throwable from destroy is swallowed, so teardown still ends with webView
			// cleared.
			webView.setVisibility(View.GONE);
			webView.removeAllViews();
		}
		super.onDestroy();
		if (webView != null) {
			try {
				webView.destroy();
			} catch (Throwable th) { }
			if (webView != null) {
				webView = null;
			}
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (intentParams == null || TextUtils.isEmpty(intentParams.url)) { // onCreate 已关闭界面
			return;
		}
		
		// These ids must exist in the inflated layout; a missing one fails at the later addView or
		// setVisibility call.
		progressBar = (ProgressBar) findViewById2(R.id.web_progressbar);
		reloadLayout = findViewById2(R.id.web_reload_layout);
		FrameLayout container = (FrameLayout) findViewById2(R.id.web_container);
		webView = new WebView(getActivity());
		// Index 0 places the WebView first in the container, beneath any siblings drawn after it.
		container.addView(webView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		reloadLayout.setVisibility(View.GONE);
		reloadLayout.setOnClickListener(new ReloadClickListener(this));

		webViewHelper = new WebViewHelper(webView);
		webViewHelper.applyWebSettings();

		String pageid = intentParams.pageId;
		if (TextUtils.isEmpty(intentParams.payInfo)) {
			// The page id is only sent for pay pages; with empty payInfo it is dropped from the
			// user agent.
			pageid = null;
		}
		
		String ui = PackageUtils.getVersionName(getActivity());
		FragmentActivity activity = getActivity();
		String appKey = intentParams.appKey;
		boolean isGm = intentParams.isGm;
		String jgid = intentParams.jgid;
		String cc = isGm ? "gm" : "cn";
		// lang is "0" only for locale code 0 on non-GM params; GM params always send "1".
		String lang = AppUtils.getLocaleCode(activity) == 0 ? "0" : "1"; 
		if (isGm) {
			lang = "1";
		}
		
		// Example: appKey k, not GM, version 2.1, pageId 9 with payInfo set, locale code 0 and no
		// jgid give the fixed leading word followed by "k cn/2.1 {p/9}{lang/0}{zxcs_method/100}".
		// With payInfo empty the part after the leading word is "k cn/2.1
		// {lang/0}{zxcs_method/100}".
		StringBuilder sb = new StringBuilder();
		sb.append("linghit ").append(appKey).append(" ").append(cc).append("/").append(ui);
		if (!TextUtils.isEmpty(pageid)) {
			sb.append(" {p/").append(pageid).append("}");
			sb.append("{lang/").append(lang).append("}");
		} else {
			sb.append(" {lang/").append(lang).append("}");
		}
		if (!TextUtils.isEmpty(jgid)) {
			// Appended only when jgid is non-empty; the jgid value itself is not sent.
			sb.append("{nw/100}");
		}
		sb.append("{zxcs_method/100}");
		String userAgent = sb.toString();

		webViewHelper.appendUserAgent(userAgent);

		// The inner client classes reach fragment fields such as progressBar and reloadLayout,
		// which are already set at this point.
		webViewHelper.setViewClient(new WebClient(getActivity()));

		webViewHelper.setChromeClient(new ChromeClient(getActivity(), new IntentLauncher()));

		addJsInterfaces();
		
		String url = intentParams.url;
		String urlChannel = intentParams.channel;
		// 如果URL中带了channel字段，则以URL中的为准。
        // 如果URL中没带channel字段且启动intent中带了，则加到URL的末尾。
        if (!TextUtils.isEmpty(urlChannel) && !url.contains("channel")) {
            // The check is a plain substring test, so any url containing the text channel anywhere
            // is left unchanged. Example: page?a=1 with channel c becomes page?a=1&channel=c, and
            // page becomes page?channel=c.
            if( url.contains("?")) {
                url += "&";
            } else {
                url += "?";
            }
            url += "channel=" + urlChannel;
        }
		webView.loadUrl(url);
	}

	public final class ChromeClient extends MMCWebChromeClient {

		public ChromeClient(Activity activity, MMCWebChromeClient.IntentStarter starter) {
			super(activity, starter);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// 100 marks completion and hides the bar; any other value shows the bar at that
			// progress.
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);// 加载完成
			} else {
				progressBar.setVisibility(View.VISIBLE);// 开始加载
				progressBar.setProgress(newProgress);// 设置到百分比
			}

		}
		
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			// The debug dialog only displays the message; the JsResult is still answered by the
			// superclass.
			if (DebugConfig.debug) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(WebBrowserFragment.this.getActivity());
				dialog.setTitle("WebView Alert消息");
				dialog.setMessage("地址 : " + url + "\n消息 : " + message);
				dialog.setPositiveButton(R.string.com_velviria_pay_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				dialog.create().show();
			}
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
			return super.onJsConfirm(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

	}
	
	public final class IntentLauncher implements MMCWebChromeClient.IntentStarter {
		@Override
		public final void launch(Intent intent) {
			// Started from the activity rather than the fragment, so the result is delivered to
			// the activity's onActivityResult.
			getActivity().startActivityForResult(intent, 132);
		}
	}

	public final class WebClient extends MMCWebViewClient {

		/**
		 * Reset at each page start and set by onReceivedError, so onPageFinished can tell a failed
		 * load from a good one. Without it, a finish arriving after an error would show the broken
		 * page again.
		 */
		private boolean loadFailed = false;
		
		public WebClient(Context context) {
			super(context);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressBar.setVisibility(View.GONE);

			if (loadFailed) {
				webView.setVisibility(View.GONE);
				reloadLayout.setVisibility(View.VISIBLE);
			} else {
				webView.setVisibility(View.VISIBLE);
				reloadLayout.setVisibility(View.GONE);
				// The page's MMCReady function is called only after a load without errors.
				webView.loadUrl("javascript:MMCReady()");
			}

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			// Clears the previous page's failure, so a reload starts clean.
			loadFailed = false;

			progressBar.setVisibility(View.VISIBLE);
			webView.setVisibility(View.VISIBLE); // 设置为可见
			reloadLayout.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			loadFailed = true;

			webView.setVisibility(View.GONE);// 设置不可见
			progressBar.setVisibility(View.GONE);// 设置为不可见
			reloadLayout.setVisibility(View.VISIBLE);// 设置为可见
		}
		
		@Override
		public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
			// Only GM params get the choice dialog; all other params cancel the load on a
			// certificate error.
			if (intentParams.isGm) {
				if (sslDialog == null) {
					AlertDialog.Builder builder = new AlertDialog.Builder(WebBrowserFragment.this.getActivity());
					builder.setTitle(getString(R.string.oms_mmc_webView_ssl_warming_title));
					builder.setMessage(getString(R.string.oms_mmc_webView_ssl_warming));
					builder.setPositiveButton(getString(R.string.oms_mmc_webView_ssl_continue), new SslContinueListener(WebBrowserFragment.this, handler));
					builder.setNegativeButton(getString(R.string.oms_mmc_webView_ssl_cancel), new SslCancelListener(WebBrowserFragment.this, handler));
					// Not cancelable by back or an outside touch, so the user must pick continue
					// or cancel.
					builder.setCancelable(false);
					sslDialog = builder.create();
				}
				if (sslDialog != null) {
					// An already showing dialog is not shown again when several errors arrive.
					if (!sslDialog.isShowing()) {
						sslDialog.show();
					}
				}
			} else {
				// 证书错误时不再静默继续加载
				handler.cancel();
			}
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}
	}
	
}
