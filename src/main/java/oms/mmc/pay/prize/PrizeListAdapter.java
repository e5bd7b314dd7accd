/*
 * Binds each PrizeEntity to a list row: an icon and background chosen from the coupon's rule id, a
 * status label, a title built from the name and value, and an expiry date line.
 * MMCPrizeActivity.updateView fills it with setItems, and PrizeListCallback extends it with
 * addItems.
 */
package oms.mmc.pay.prize;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import oms.mmc.R;
import oms.mmc.app.adapter.BaseArrayAdapter;
import oms.mmc.app.adapter.ViewHolder;

/**
 * 优惠信息列表框
 *
 */
public final class PrizeListAdapter extends BaseArrayAdapter {

    public PrizeListAdapter(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public final void bindView(ViewHolder holder, Object item) {
        PrizeEntity bean = (PrizeEntity) item;

        PrizeCode code;
        // Only a 7-digit, all-numeric rule id is split, so parseInt cannot fail: two-digit type,
        // two-digit subtype and three-digit index, e.g. "0402015" gives type 4, subType 2, index
        // 15. Anything else, including null or empty, uses PrizeCode("0601001").
        String prizeCode = bean.ruleId;
        if (!TextUtils.isEmpty(prizeCode) && prizeCode.length() == 7) {
            if (prizeCode.matches("^[0-9]*$")) {
                code = new PrizeCode();
                code.code = prizeCode;
                code.type = Integer.parseInt(prizeCode.subSequence(0, 2).toString());
                code.subType = Integer.parseInt(prizeCode.subSequence(2, 4).toString());
                code.index = Integer.parseInt(prizeCode.subSequence(4, 7).toString());
            } else {
                code = new PrizeCode("0601001");
            }
        } else {
            code = new PrizeCode("0601001");
        }
        int imageId = -1;
        int backgroundId = -1;
        // Type 1 gets the wap icon and types 2 and 3 the shop icon, both on the act background;
        // every other type, including 4 to 7, gets the app icon on the nor background.
        switch (code.type) {
        case 1:
            imageId = R.drawable.oms_mmc_prize_gift_wap;
            backgroundId = R.drawable.oms_mmc_prize_item_no_use_act;
            break;
        case 2:
        case 3:
            imageId = R.drawable.oms_mmc_prize_gift_shop;
            backgroundId = R.drawable.oms_mmc_prize_item_no_use_act;
            break;
        case 4: // APP
        case 5:
        case 6:
        case 7:
            imageId = R.drawable.oms_mmc_prize_gift_app;
            backgroundId = R.drawable.oms_mmc_prize_item_no_use_nor;
            break;
        default:
            imageId = R.drawable.oms_mmc_prize_gift_app;
            backgroundId = R.drawable.oms_mmc_prize_item_no_use_nor;
            break;
        }

        ((ImageView) holder.getView(R.id.lingji_prize_listview_item_icon)).setImageResource(imageId);
        LinearLayout layout = (LinearLayout) holder.getView(R.id.lingji_prize_listview_item_container);
        TextView useText = (TextView) holder.getView(R.id.lingji_prize_listview_item_use);
        // Status sets the label; statuses 1 and 3 also replace the type-based background with the
        // used one, and values outside 0 to 4 leave the label text untouched by this call.
        if (bean.status == 0) {
            useText.setText(R.string.oms_mmc_prize_text_use);
        } else if (bean.status == 1) {
            backgroundId = R.drawable.oms_mmc_prize_item_used;
            useText.setText(R.string.oms_mmc_prize_text_used);
        } else if (bean.status == 2) {
            useText.setText(R.string.oms_mmc_prize_text_using);
        } else if (bean.status == 3) {
            backgroundId = R.drawable.oms_mmc_prize_item_used;
            useText.setText(R.string.oms_mmc_prize_text_over_time);
        } else if (bean.status == 4) {
            useText.setText(R.string.oms_mmc_prize_text_wait_active);
        }
        layout.setBackgroundResource(backgroundId);

        /**
         * 优惠券名称 = prizeName + prizeMoneyValue
         */
        int num = (int) bean.num;
        // 类型为时间以及不为0
        if ("1".equals(bean.priceType) && num != 0) {
            // A time coupon with a nonzero whole value shows name + value + time-coupon text; any
            // other coupon shows its value as a discount through formatDiscount.
            holder.setText(R.id.lingji_prize_listview_item_title,
                    bean.name + num + context.getString(R.string.com_velviria_pay_act_time_coupon));
        } else {
            String discount = PrizeEntity.formatDiscount(bean.num);
            if (TextUtils.isEmpty(discount)) {
                holder.setText(R.id.lingji_prize_listview_item_title, bean.name);
            } else {
                holder.setText(R.id.lingji_prize_listview_item_title, bean.name + discount + "折");
            }

        }

        /**
         * 优惠券有效期 = 过期时间[overTime] * 1000
         */
        long endTime = Long.parseLong(bean.overTime) * 1000;
        // Long.parseLong above requires overTime to be a decimal string, e.g. "86400" gives
        // 86,400,000 ms; the pattern keeps only the day, rendered in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String endDate = format.format(new Date(endTime));
        String limitTime = context.getString(R.string.oms_mmc_prize_text_limit_time) + endDate;
        holder.setText(R.id.lingji_prize_listview_item_date, limitTime);

    }
}
