/*
 * Handles a tap on a coupon: for a usable coupon it returns the coupon's id and a display name to
 * the caller with result code 88888 and closes the activity; taps on coupons in any other status
 * do nothing.
 */
package oms.mmc.pay.prize;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import oms.mmc.R;

/**
 * 优惠券列表项单击事件监听器
 *
 */
final class PrizeItemClickListener implements AdapterView.OnItemClickListener {
    final MMCPrizeActivity activity;

    PrizeItemClickListener(MMCPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        PrizeEntity bean = (PrizeEntity) adapterView.getAdapter().getItem(position);
        int status = bean.status;
        // 只有等待激活和没有使用状态下，才能用户点击可以有效使用该优惠券
        if (status == 0 || status == 4) {
            Intent intent = new Intent();
            // 返回优惠券Id
            intent.putExtra("prize", bean.prizeId);
            // Truncated to int: a time coupon with num 30 gives name + "30" + the time-coupon
            // text, while any other coupon with num 85 gives name + "85折", matching the adapter's
            // title.
            int num = (int) bean.num;
            // 类型为时间以及不为0
            if ("1".equals(bean.priceType) && num != 0) {
                intent.putExtra("prize_name", bean.name + num + activity.getString(R.string.com_velviria_pay_act_time_coupon));
            } else { // 返回优惠券[名称]
                String discount = PrizeEntity.formatDiscount(bean.num);
                intent.putExtra("prize_name", TextUtils.isEmpty(discount) ? bean.name : bean.name + discount + "折");
            }
            activity.setResult(88888, intent);
            activity.finish();
        }
    }
}
