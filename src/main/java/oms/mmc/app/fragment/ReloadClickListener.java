package oms.mmc.app.fragment;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
  ReloadClickListener(WebBrowserFragment paramWebShellActivity) {
    this.fragment = paramWebShellActivity;
  }

  public final void onClick(View paramView) {
	  fragment.webView.reload();
  }
  
  final WebBrowserFragment fragment;
}
