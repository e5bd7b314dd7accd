/*
 * Callback for the push agent's addAlias call in MainActivity, which binds the restored user's id
 * as an alias.
 */
package mmc.base;

import com.umeng.message.UTrack;

final class AliasCallback implements UTrack.ICallBack {

    final MainActivity activity;

    AliasCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessage(boolean isSuccess, String message) {

        final StringBuilder builder = new StringBuilder();
        builder.append(isSuccess).append("-----").append(message);
    }

}
