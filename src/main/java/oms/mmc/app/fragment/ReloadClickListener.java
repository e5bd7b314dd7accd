/*
 * Click handler that reloads the fragment's current WebView page. It reads the webView field at
 * click time, not at construction.
 */
package oms.mmc.app.fragment;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
  ReloadClickListener(WebBrowserFragment fragment) {
    this.fragment = fragment;
  }

  public final void onClick(View view) {
	  fragment.webView.reload();
  }
  
  final WebBrowserFragment fragment;
}
