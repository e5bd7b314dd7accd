package oms.mmc.app.fragment;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class SslCancelListener implements DialogInterface.OnClickListener
  {
    SslCancelListener (WebBrowserFragment paramWebShellActivity, SslErrorHandler paramSslErrorHandler)
    {
    	this.fragment = paramWebShellActivity;
    	this.handler = paramSslErrorHandler;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
    	this.handler.cancel();
    }

    final WebBrowserFragment fragment;
    final SslErrorHandler handler;
  }
