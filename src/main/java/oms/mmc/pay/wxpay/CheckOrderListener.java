/*
 * Reacts to an order-check result for a WxPayHandler, sharing state through the handler's
 * package-private fields. Status 1 reports success, shows a toast and closes the progress dialog.
 * On the first non-success result it marks the handler as checking, shows a progress dialog that
 * cannot be cancelled, and posts the order number, product id and service id to the order-check
 * URL. CheckOrderCallback then feeds the server's answer back into onResult. Any later non-success
 * result reports failure, shows a toast and closes the dialog.
 */
package oms.mmc.pay.wxpay;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.velviria.base.http.HttpClient;
import com.velviria.base.http.HttpRequest;

import oms.mmc.R;
import oms.mmc.pay.OrderManager;
import oms.mmc.pay.PayConfig;

final class CheckOrderListener implements OrderManager.ResponseCallback<OrderManager.BaseData> {

    final WxPayHandler owner;

    CheckOrderListener(WxPayHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(OrderManager.BaseData result) {
        // Only status 1 counts as success; any other value takes the check-or-fail branch.
        if (result.status == 1) {
            if (owner.payCallback != null) {
                owner.payCallback.onSuccess(owner.orderNo);
            }
            new StringBuilder("[WXPay] WXPay 校验订单成功 订单号 : ").append(owner.orderNo);
            Toast.makeText(owner.activity, R.string.com_velviria_pay_order_check_success, Toast.LENGTH_SHORT).show();
            // An exception from dismissing the dialog is ignored, so the success callback already
            // delivered still stands.
            try {
                if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                    owner.progressDialog.dismiss();
                    owner.progressDialog = null;
                }
            } catch (Exception e) {
            }
        } else {
            // The checking flag allows only one server query per handler; it is never reset here,
            // so later non-success results go straight to failure.
            if (!owner.checking) {
                owner.checking = true;
                WxPayHandler handler = owner;
                String       orderNo = owner.orderNo;
                String       productId = owner.productId;
                String       serviceId = owner.serviceId;
                // If any of these three values is empty, no request is sent and no callback fires,
                // so the payer gets no result.
                if (!TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(productId) && !TextUtils.isEmpty(serviceId)) {
                    if (handler.progressDialog == null || !handler.progressDialog.isShowing()) {
                        handler.progressDialog = new ProgressDialog(handler.activity);
                        handler.progressDialog.setMessage(handler.activity.getString(R.string.com_velviria_pay_order_check));
                        handler.progressDialog.setCancelable(false);
                        handler.progressDialog.show();
                    }
                    handler.orderNo = orderNo;
                    handler.productId = productId;
                    handler.serviceId = serviceId;
                    // The check URL depends on whether the client signed the payment request, a
                    // flag that handleWxResult sets on the handler.
                    String url = PayConfig.getOrderCheckUrl(handler.useClientSign);
                    HttpRequest.Builder builder = new HttpRequest.Builder(url)
                                                         .setRetryPolicy(7000, 2);
                    builder.method = 1;
                    HttpRequest request = builder
                                                         .addParam("appkey", PayConfig.getAppKey())
                                                         .addParam("ordersn", orderNo)
                                                         .addParam("product_id", productId)
                                                         .addParam("service_id", serviceId)
                                                         .build();
                    // The callback reports to handler.checkListener, which is this listener, so
                    // the server's answer re-enters onResult with checking already true.
                    HttpClient.getInstance(handler.activity)
                              .request(request, new CheckOrderCallback(handler));
                }
            } else {
                WxPayHandler handler = owner;
                // 向服务器查询订单失败
                String orderNo = owner.orderNo;
                String resultStatus = String.valueOf(result.status);
                handler.notifyCallback(orderNo);
                new StringBuilder("[WXPay] WXPay 校验订单失败 订单号 : ").append(owner.orderNo);
                Toast.makeText(owner.activity,
                               R.string.com_velviria_pay_alipay_check_sign_failed,
                               Toast.LENGTH_SHORT).show();
                try {
                    if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                        owner.progressDialog.dismiss();
                        owner.progressDialog = null;
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
