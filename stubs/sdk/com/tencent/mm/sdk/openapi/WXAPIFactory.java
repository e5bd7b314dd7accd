/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which is not served; billing is not rebuilt.
 * Makes the API object, which accepts the payment requests sent to it and pays none.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    /** The API level this stand-in reports: the first one that supports app payment. */
    public static final int PAY_SUPPORTED_SDK_INT = 570425345;

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new LocalWXAPI();
    }

    static final class LocalWXAPI implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public int getWXAppSupportAPI() {
            return PAY_SUPPORTED_SDK_INT;
        }

        @Override
        public boolean sendReq(PayReq req) {
            // Always true and nothing is sent, unlike the WeChat SDK, which passes the request to
            // WeChat.
            return true;
        }
    }
}
