/*
 * Resends stored requests on IntentService's worker thread. It sends every OrderTask file in the
 * AsyncTaskStore directory first, then every offline order to the save-order URL. A file or an
 * order is deleted only when the server's answer parses as success. Failed and unreadable entries
 * stay for the next start.
 */
package oms.mmc.pay.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.velviria.base.http.HttpClient;
import com.velviria.base.http.HttpRequest;

import java.io.File;
import java.util.Map;

import oms.mmc.pay.AsyncTaskStore;
import oms.mmc.pay.MMCPayController;
import oms.mmc.pay.OrderManager;
import oms.mmc.pay.OrderTask;
import oms.mmc.pay.PayConfig;

/**
 * 在后台重发保存失败的订单（AsyncTaskStore 中的 OrderTask）和本地的离线订单，发送成功后删除
 */
public class SaveOrderService extends IntentService {

    public SaveOrderService() {
        super("SaveOrderService");
    }

    public static void start(Context context) {
        context.startService(new Intent(context, SaveOrderService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // listFiles returns null when the directory is missing or cannot be read; the loop then
        // does nothing.
        File[] files = new AsyncTaskStore(this).storeDir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            OrderTask task = AsyncTaskStore.readOrderTask(files[i]);
            if (task == null) {
                continue;
            }
            HttpRequest.Builder builder = new HttpRequest.Builder(task.url).setRetryPolicy(7000, 2);
            builder.method = 1;
            for (Map.Entry<String, String> param : task.params.entrySet()) {
                builder.addParam(param.getKey(), param.getValue());
            }
            // Blocks this worker thread until the answer text returns, which is why the service
            // sends from onHandleIntent.
            String answer = HttpClient.getInstance(this).requestSync(builder.build());
            if (OrderManager.parseBaseData(answer).isSuccess()) {
                files[i].delete();
            }
        }
        OrderManager manager = OrderManager.getInstance(this);
        for (Map.Entry<String, String> order : MMCPayController.getOfflineOrders(this).entrySet()) {
            String answer = manager.requestSync(order.getValue(), PayConfig.getSaveOrderUrl());
            if (OrderManager.parseBaseData(answer).isSuccess()) {
                // Removed by its key, so the other offline orders are untouched.
                MMCPayController.removeOfflineOrder(this, order.getKey());
            }
        }
    }
}
