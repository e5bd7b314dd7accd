/*
 * HTTP callback for a prize request from the fragment. None of its methods change the fragment or
 * pass the result on.
 */
package oms.mmc.pay;

import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.error.HttpError;

final class PrizeRequestCallback extends HttpCallback {
    final MMCPayFragment fragment;

    PrizeRequestCallback(MMCPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onError(HttpError error) {
        new StringBuilder("消耗优惠券失败：").append(error.message);
    }

    @Override
    public final void onSuccess(Object o) {
    }
}
