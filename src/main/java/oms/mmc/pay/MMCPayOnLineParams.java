/*
 * Describes one payment method offered to the user, built from a JSON array taken either from
 * string resources or from online parameters. parseList turns the JSON into objects, and
 * filterByChannels then sorts the list and drops methods whose handler is absent. The Parcelable
 * methods let the list travel between components. The five string fields are written and read in
 * one order, which the Parcel constructor and writeToParcel must both keep.
 */
package oms.mmc.pay;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import oms.mmc.R;
import oms.mmc.util.DebugConfig;
import oms.mmc.pay.alipay.PayManager;
import oms.mmc.pay.unionpay.PayNotifier;
import oms.mmc.pay.wxpay.WxPayHandler;
import oms.mmc.pay.gmpay.GMPayHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 友盟在线获取的实体类
 */
public class MMCPayOnLineParams implements Parcelable {
    
    public String paymodeId;   // 支付方式的唯一ID
    public String paymodeName; // 支付方式的名称
    public String isRecommend; // 是否推荐
    public String recommendString; // 推荐字符串
    public String description; // 描述文字
    
    public MMCPayOnLineParams()
    {
        super();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side alone
     * shifts every later value.
     */
    protected MMCPayOnLineParams(Parcel in) {
        paymodeId = in.readString();
        paymodeName = in.readString();
        isRecommend = in.readString();
        recommendString = in.readString();
        description = in.readString();
    }
    
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("MMCPayOnLineParams={");
        builder.append("paymodeId='").append(paymodeId).append("'");
        builder.append(", paymodeName='").append(paymodeName).append("'");
        builder.append(", isRecommend='").append(isRecommend).append("'");
        builder.append(", recommendString='").append(recommendString).append("'");
        builder.append(", description='").append(description).append("'");
        builder.append("}");
        return builder.toString();
    }
    
    /**
     * isGmSpecial chooses the GM-specific default resource instead of the general one. Both go
     * through parseList, so a bad resource yields an empty or short list, not an exception.
     */
    public static List<MMCPayOnLineParams> loadDefault(Context context, boolean isGmSpecial)
    {
        String json = isGmSpecial ? context.getString(R.string.com_velviria_pay_default_online_params_gm) : context.getString(R.string.com_velviria_pay_default_online_params);
        return parseList(json);
    }
    
    /**
     * Always returns a new, mutable list, never null. Each array item must have all five keys as
     * strings. getString throws on a missing key, the loop stops there, and items parsed before it
     * stay in the result. Example: an array of three items where the second lacks "description"
     * returns a list with only the first. Null or empty input gives an empty list.
     */
    public static List<MMCPayOnLineParams> parseList(String json)
    {
        List<MMCPayOnLineParams> results = new LinkedList<MMCPayOnLineParams>();
        if (!TextUtils.isEmpty(json))
        {
            try
            {
                JSONArray array = new JSONArray(json);
                int length = array.length();
                for (int i = 0; i < length; i++)
                {
                    JSONObject item = array.getJSONObject(i);
                    MMCPayOnLineParams params = new MMCPayOnLineParams();
                    params.paymodeId = item.getString("paymodeId");
                    params.isRecommend = item.getString("isRecommend");
                    params.paymodeName = item.getString("paymodeName");
                    params.recommendString = item.getString("recommendString");
                    params.description = item.getString("description");
                    
                    results.add(params);
                }
            } catch (JSONException e)
            {
                DebugConfig.error("MMCPayOnLineParams", "values/string 下面的com_mmc_pay_default_online_params字符串配置出错或者友盟在线参数配置出错", e);
            }
        } else
        {
            DebugConfig.error("MMCPayOnLineParams", "values/string 下面的com_mmc_pay_default_online_params字符串配置出错或者友盟在线参数配置为空");
        }
        return results;
    }
    
    /**
     * Sorts the given list in place and removes entries from it, returning the same list object.
     * Ids "1" to "4" are kept only when the matching aliPay, wxPay, unionPay or gmPay argument is
     * non-null, and any other id is removed; paymodeId must be non-null. Example: ids 1, 2 and 5
     * with only wxPay null leave just the id 1 entry.
     */
    public static List<MMCPayOnLineParams> filterByChannels(final List<MMCPayOnLineParams> params, PayManager aliPay, WxPayHandler wxPay, PayNotifier unionPay, GMPayHelper gmPay)
    {
        Collections.sort(params, new OnLineParamsComparator());
        for (int index = 0; index < params.size(); index++)
        {
            MMCPayOnLineParams param = params.get(index);
            if (param.paymodeId.equals("1"))
            {
                if (aliPay == null)
                {
                    // Stepping index back after a removal makes the loop look at the element that
                    // shifted into this slot.
                    params.remove(index);
                    index --;
                }
            }
            else if (param.paymodeId.equals("2"))
            {
                if (wxPay == null)
                {
                    params.remove(index);
                    index --;
                }
            }
            else if (param.paymodeId.equals("3"))
            {
                if (unionPay == null)
                {
                    params.remove(index);
                    index --;
                }
            }
            else if (param.paymodeId.equals("4"))
            {
                if (gmPay == null)
                {
                    params.remove(index);
                    index --;
                }
            } else
            {
                // 本地渠道不支持，移除
                params.remove(index);
                index --;
            }
        }
        return params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymodeId);
        dest.writeString(paymodeName);
        dest.writeString(isRecommend);
        dest.writeString(recommendString);
        dest.writeString(description);
    }

    public static final Creator<MMCPayOnLineParams> CREATOR = new MMCPayOnLineParamsCreator();
}
