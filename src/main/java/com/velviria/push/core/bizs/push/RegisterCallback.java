/*
 * Receives the outcome of the registration that PushInitializer.initialize starts; success and
 * failure are only logged, and only when Logger.DEBUG is on.
 */
package com.velviria.push.core.bizs.push;

import com.velviria.core.log.Logger;
import com.umeng.message.IUmengRegisterCallback;

final class RegisterCallback implements IUmengRegisterCallback {
    final PushInitializer owner;

    RegisterCallback(PushInitializer initializer) {
        this.owner = initializer;
    }

    @Override
    public final void onFailure(String message, String detail) {
        if (Logger.DEBUG) {
            Logger.log("push", "register error 信息:"+message+"\n 信息2:"+detail);
        }
    }

    @Override
    public final void onSuccess(String deviceToken) {
        if (Logger.DEBUG) {
            Logger.log("push", "device token："+deviceToken);
        }
    }
}
