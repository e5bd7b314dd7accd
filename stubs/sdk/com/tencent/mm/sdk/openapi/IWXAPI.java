/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which is not served; billing is not rebuilt.
 * The API object of the WeChat app: it takes payment requests and never pays them; whether an
 * order was paid is asked of the pay server.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** The API level of the installed WeChat app. */
    int getWXAppSupportAPI();

    boolean sendReq(PayReq req);
}
