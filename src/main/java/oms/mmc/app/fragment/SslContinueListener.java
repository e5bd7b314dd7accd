/*
 * Positive-button handler for the SSL warning dialog. Calling proceed on the captured
 * SslErrorHandler lets the WebView keep loading despite the certificate error.
 */
package oms.mmc.app.fragment;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class SslContinueListener implements DialogInterface.OnClickListener {
    SslContinueListener(WebBrowserFragment fragment, SslErrorHandler handler)
    {
      this.fragment = fragment;
      this.handler = handler;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
      this.handler.proceed();
    }

    final SslErrorHandler handler;
    final WebBrowserFragment fragment;
  }
