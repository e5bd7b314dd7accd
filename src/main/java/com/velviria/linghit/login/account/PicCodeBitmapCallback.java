/*
 * Holds the PicCodeRequestCallback that started it and reads that object's context, dialog owner,
 * toaster, listener and token. The key field is the captcha key received in the first step, so the
 * listener gets the image, token and key in one call.
 */
package com.velviria.linghit.login.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.error.HttpError;
import oms.mmc.util.DebugConfig;

/**
 * Second step of the picture captcha: decodes the image bytes and passes them on with the token
 * and key.
 */
final class PicCodeBitmapCallback extends HttpCallback<byte[]> {
    final PicCodeRequestCallback parent;
    final String key;

    PicCodeBitmapCallback(PicCodeRequestCallback p, String k) {
        parent = p;
        key = k;
    }

    @Override
    public final void onSuccess(byte[] bytes) {
        if (!LoginHelper.isContextInvalid(parent.context)) {
            parent.loginManager.dismissProgressDialog();
            // Null, empty or undecodable bytes end quietly: the dialog closes but there is no
            // toast and no listener call.
            if (bytes != null) {
                try {
                    if (bytes.length > 0) {
                        // decodeByteArray returns null for data it cannot decode, which the
                        // following check filters out.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        if (bitmap != null && parent.listener != null) {
                            parent.listener.onPicCode(bitmap, parent.token, key);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions thrown while decoding or inside the listener's onPicCode are
                    // printed and swallowed.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onError(HttpError e) {
        if (!LoginHelper.isContextInvalid(parent.context)) {
            parent.loginManager.dismissProgressDialog();
            parent.toaster.showToast(parent.context, e.message);
            if (DebugConfig.debug) {
                new StringBuilder("reqPicVerifyCode=============>error:").append(e.message);
            }
        }
    }

}
