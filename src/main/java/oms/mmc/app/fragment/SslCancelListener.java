/*
 * Negative-button handler for the SSL warning dialog. It cancels the captured SslErrorHandler, so
 * the WebView stops loading the page whose certificate failed.
 */
package oms.mmc.app.fragment;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class SslCancelListener implements DialogInterface.OnClickListener
  {
    SslCancelListener (WebBrowserFragment fragment, SslErrorHandler handler)
    {
    	this.fragment = fragment;
    	this.handler = handler;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
    	this.handler.cancel();
    }

    final WebBrowserFragment fragment;
    final SslErrorHandler handler;
  }
