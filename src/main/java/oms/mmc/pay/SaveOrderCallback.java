/*
 * Handles the server's reply to a save-order request. On success it only reports true. On failure
 * it reports false, serializes an OrderTask into the store directory under the task's key, and
 * starts SaveOrderService. The task carries the same appkey, content and sign that buildRequest
 * sends.
 */
package oms.mmc.pay;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import oms.mmc.pay.service.SaveOrderService;

final class SaveOrderCallback implements OrderManager.ResponseCallback {

    final OrderManager manager;
    final OrderManager.SaveResultCallback callback;
    final String orderContent;

    SaveOrderCallback(OrderManager manager, OrderManager.SaveResultCallback callback, String orderContent) {
        this.manager = manager;
        this.callback = callback;
        this.orderContent = orderContent;
    }

    @Override
    public final void onResult(Object data) {
        OrderManager.BaseData baseData = (OrderManager.BaseData) data;

        // callback may be null; on failure the retry task below is queued either way.
        if (baseData.isSuccess()) { // 保存成功
            if (callback != null) {
                callback.onResult(true);
            }

        } else { // 保存失败
            if (callback != null) {
                callback.onResult(false);
            }

            // 异步保存订单信息
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("appkey", PayConfig.getAppKey());
            String content = ContentCodec.encode(orderContent.getBytes());
            String sign = PayConfig.sign(content);
            params.put("content", content);
            params.put("sign", sign);
            OrderTask orderTask = new OrderTask(PayConfig.getSaveOrderUrl(), "post", params);

            AsyncTaskStore store = manager.store;
            String key = orderTask.getKey();
            File taskFile = new File(store.storeDir, key);
            // An existing file for the same key is kept as is, so repeated failures of one order
            // leave a single file. A write error is only printed, yet the service still starts.
            if (!taskFile.exists()) {
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(taskFile);
                    ObjectOutputStream os = new ObjectOutputStream(fileOutputStream);
                    os.writeObject(orderTask);
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            SaveOrderService.start(manager.context);
        }
    }
}
