package oms.mmc.app.fragment;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class SslContinueListener implements DialogInterface.OnClickListener {
    SslContinueListener(WebBrowserFragment paramWebShellActivity, SslErrorHandler paramSslErrorHandler)
    {
      this.fragment = paramWebShellActivity;
      this.handler = paramSslErrorHandler;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
      this.handler.proceed();
    }

    final SslErrorHandler handler;
    final WebBrowserFragment fragment;
  }
