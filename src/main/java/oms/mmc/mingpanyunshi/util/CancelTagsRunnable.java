/*
 * Runs when the owning page is destroyed and cancels every request tag the TagHelper has stored in
 * its shared tagMap, through YunShiApiClient.cancelRequest.
 */
package oms.mmc.mingpanyunshi.util;

import android.support.v4.app.FragmentActivity;

import java.util.Map;
import java.util.Set;

class CancelTagsRunnable implements Runnable {

    final TagHelper tagHelper;
    final FragmentActivity activity;

    CancelTagsRunnable(TagHelper tagHelper, FragmentActivity owner) {
        this.tagHelper = tagHelper;
        this.activity = owner;
    }

    @Override
    public void run() {

        /*取消该页面中所有的网络请求*/
        Set<Map.Entry<String, Object>> entry = tagHelper.tagMap.entrySet();
        // Only the values, which are the tag objects, are used. The keys are method names, so a
        // method that made several requests has only its latest tag here.
        for (Map.Entry<String, Object> item : entry) {
            YunShiApiClient.cancelRequest(activity, item.getValue());
        }


    }
}
