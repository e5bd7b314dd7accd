/*
 * Holds every setting of one payment request and moves it to the pay Activity as a Parcelable.
 * startPayActivity wraps it in an Intent and starts the Activity for a result, and the receiving
 * side rebuilds it through CREATOR and the Parcel constructor. writeToParcel and that constructor
 * walk the fields in one fixed order, with each boolean as a 0 or 1 byte. A field added to one
 * must therefore be added at the same position in the other.
 */
package oms.mmc.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;

import oms.mmc.util.DebugConfig;

/**
 * Carries the whole pay request to the pay Activity under the extra key
 * "com_velviria_pay_intent_params".
 */
public class PayIntentParams implements Parcelable{

    public String username;
    public String userid;
    public String channel;
    public String productid;
    public String serverid;
    public MMCPayController.ServiceContent serviceContent;
    public float productPrice    = 0.0f;
    /**
     * These two default to an empty string rather than null, unlike most other strings here.
     */
    public String productOriginPrice = ""; //自定义商品原价
    public String couponTitle = "";  //自定义优惠券

    public String productName   ;
    public String productContent;
    public boolean isWxPayV3     = false;
    public String prizeid;
    public String prizeRuldid;
    public boolean enablePrize   = false;
    public String orderId; //支付的订单号

    public String onLineParamsKey;

    /**
     * 是否启用支付宝支付，默认启用
     */
    public boolean enableAliPay      = true; 
    /**
     * 是否启用微信支付， 默认启用
     */
    public boolean enabWxPay         = true;
    /**
     * 是否启用银联支付，默认启用
     */
    public boolean enabUnionPay      = true;
    /**
     * 是否使用客户自定义的商品名称
     */
    public boolean useCustomerProName = false;
    /**
     * 是否隐藏静态价格区域
     */
    public boolean hiddenPrice       = false;
    
    /**
     * 是否使用Android M的支付特性
     */
    public boolean useAndroidM       = false;
    
    
    /**
     * An online order id counts only through isOnLineOrderValid, which also checks
     * orderPlatformid.
     */
    public String onLineOrderId;
    public String onLineServerId;
    
    /**
     * 是否启用GM支付
     */
    public boolean enabGmPay = false;
    
    /**
     * 内购商品，消耗型商品的SKU
     */
    public String[] consumableSkus    = null;
    
    /**
     * 内购商品，非消耗型商品的SKU
     */
    public String[] nonConsumableSkus = null;
    
    /**
     * 内购商品，订阅型商品的SKU
     */
    public String[] subscribedSkus    = null;
    
    /**
     * Defaults to 1; isOnLineOrderValid accepts only 1 or 2.
     */
    public int orderPlatformid = 1;

    /**
     * 应用的ID，下单时作为用户名发送
     */
    public String appId;
    /**
     * 登录用户的token，有它才可以使用优惠券
     */
    public String userToken;
    /**
     * 网页支付的参数
     */
    public String payFrom;
    public String payOption;
    public boolean singlePay = false;
    public boolean shareDiscount = false;
    public boolean accountDiscount = false;
    /**
     * payFlag and payExtra are carried through the Parcel but not printed by toString.
     */
    public int payFlag;
    public String payExtra;
    
    /**
     * The field initialisers supply the defaults: the Alipay, WeChat and UnionPay switches on, GM
     * pay off, price 0 and orderPlatformid 1.
     */
    public PayIntentParams()
    {}
    
    /**
     * Must read in the same order writeToParcel writes. serviceContent is read with
     * ServiceContent's class loader, and string arrays written as null come back as null.
     */
    protected PayIntentParams(Parcel in) {
        username = in.readString();
        userid = in.readString();
        channel = in.readString();
        productid = in.readString();
        serverid = in.readString();
        serviceContent = in.readParcelable(MMCPayController.ServiceContent.class.getClassLoader());
        productPrice = in.readFloat();
        productOriginPrice = in.readString();
        couponTitle = in.readString();
        productName = in.readString();
        productContent = in.readString();
        isWxPayV3 = in.readByte() != 0;
        prizeid = in.readString();
        prizeRuldid = in.readString();
        enablePrize = in.readByte() != 0;
        orderId = in.readString();
        onLineParamsKey = in.readString();
        enableAliPay = in.readByte() != 0;
        enabWxPay = in.readByte() != 0;
        enabUnionPay = in.readByte() != 0;
        useCustomerProName = in.readByte() != 0;
        hiddenPrice = in.readByte() != 0;
        useAndroidM = in.readByte() != 0;
        onLineOrderId = in.readString();
        onLineServerId = in.readString();
        enabGmPay = in.readByte() != 0;
        consumableSkus = in.createStringArray();
        nonConsumableSkus = in.createStringArray();
        subscribedSkus = in.createStringArray();
        orderPlatformid = in.readInt();
        appId = in.readString();
        userToken = in.readString();
        payFrom = in.readString();
        payOption = in.readString();
        singlePay = in.readByte() != 0;
        shareDiscount = in.readByte() != 0;
        accountDiscount = in.readByte() != 0;
        payFlag = in.readInt();
        payExtra = in.readString();
    }
    
    /**
     * Prints the fields through orderPlatformid only; appId, userToken and the later web-pay
     * fields stay out of the text.
     */
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("PayIntentParams{");
        builder.append("username='").append(username).append("'");
        builder.append(", userid='").append(userid).append("'");
        builder.append(", channel='").append(channel).append("'");
        builder.append(", productid='").append(productid).append("'");
        builder.append(", serverid='").append(serverid).append("'");
        builder.append(", serviceContent=").append(serviceContent);
        builder.append(", productPrice=").append(productPrice);
        builder.append(", productOriginPrice='").append(productOriginPrice).append("'");
        builder.append(", couponTitle='").append(couponTitle).append("'");
        builder.append(", productName='").append(productName).append("'");
        builder.append(", productContent='").append(productContent).append("'");
        builder.append(", isWxPayV3=").append(isWxPayV3);
        builder.append(", prizeid='").append(prizeid).append("'");
        builder.append(", prizeRuldid='").append(prizeRuldid).append("'");
        builder.append(", enablePrize=").append(enablePrize);
        builder.append(", orderId='").append(orderId).append("'");
        builder.append(", onLineParamsKey='").append(onLineParamsKey).append("'");
        builder.append(", enableAliPay=").append(enableAliPay);
        builder.append(", enabWxPay=").append(enabWxPay);
        builder.append(", enabUnionPay=").append(enabUnionPay);
        builder.append(", useCustomerProName=").append(useCustomerProName);
        builder.append(", hiddenPrice=").append(hiddenPrice);
        builder.append(", useAndroidM=").append(useAndroidM);
        builder.append(", onLineOrderId='").append(onLineOrderId).append("'");
        builder.append(", onLineServerId='").append(onLineServerId).append("'");
        builder.append(", enabGmPay=").append(enabGmPay);
        builder.append(", consumableSkus=").append(Arrays.toString(consumableSkus));
        builder.append(", nonConsumableSkus=").append(Arrays.toString(nonConsumableSkus));
        builder.append(", subscribedSkus=").append(Arrays.toString(subscribedSkus));
        builder.append(", orderPlatformid=").append(orderPlatformid);
        builder.append("}");
        return builder.toString();
    }
    
    /**
     * If startActivityForResult throws, for example when payClass is not declared, the error is
     * only logged and the caller is not told.
     */
    public static void startPayActivity(Activity activity, PayIntentParams params, Class<?> payClass)
    {
        // 组装Intent数据
        Bundle bundle = new Bundle();
        bundle.putParcelable("com_velviria_pay_intent_params", params);
        Intent intent = new Intent(activity, payClass);
        intent.putExtras(bundle);
        try
        {
            // The result returns to this activity's onActivityResult with request code 250, which
            // the caller must match to recognise it.
            activity.startActivityForResult(intent, 250);
        } catch (Exception e)
        {
            DebugConfig.error("PayIntentParams", "开启支付Activity失败", e);
        }
    }
    
    /**
     * True only for orderPlatformid 1 or 2 with a non-empty onLineOrderId. Example: platform 2
     * with "A1" gives true; platform 3 with "A1", or platform 1 with "", gives false. params must
     * be non-null.
     */
    public static boolean isOnLineOrderValid(PayIntentParams params) {
        return (params.orderPlatformid == 1 || params.orderPlatformid == 2) && !TextUtils.isEmpty(params.onLineOrderId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans are written as bytes 1 or 0 and read back as true for any non-zero byte.
     * serviceContent is written with writeParcelable, so its own Parcelable code decides its form.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(userid);
        dest.writeString(channel);
        dest.writeString(productid);
        dest.writeString(serverid);
        dest.writeParcelable(serviceContent, flags);
        dest.writeFloat(productPrice);
        dest.writeString(productOriginPrice);
        dest.writeString(this.couponTitle);
        dest.writeString(productName);
        dest.writeString(productContent);
        dest.writeByte((byte) (isWxPayV3 ? 1 : 0));
        dest.writeString(prizeid);
        dest.writeString(prizeRuldid);
        dest.writeByte((byte) (enablePrize ? 1 : 0));
        dest.writeString(orderId);
        dest.writeString(onLineParamsKey);
        dest.writeByte((byte) (enableAliPay ? 1 : 0));
        dest.writeByte((byte) (enabWxPay ? 1 : 0));
        dest.writeByte((byte) (enabUnionPay ? 1 : 0));
        dest.writeByte((byte) (useCustomerProName ? 1 : 0));
        dest.writeByte((byte) (hiddenPrice ? 1 : 0));
        dest.writeByte((byte) (useAndroidM ? 1 : 0));
        dest.writeString(onLineOrderId);
        dest.writeString(onLineServerId);
        dest.writeByte((byte) (enabGmPay ? 1 : 0));
        dest.writeStringArray(consumableSkus);
        dest.writeStringArray(nonConsumableSkus);
        dest.writeStringArray(subscribedSkus);
        dest.writeInt(orderPlatformid);
        dest.writeString(appId);
        dest.writeString(userToken);
        dest.writeString(payFrom);
        dest.writeString(payOption);
        dest.writeByte((byte) (singlePay ? 1 : 0));
        dest.writeByte((byte) (shareDiscount ? 1 : 0));
        dest.writeByte((byte) (accountDiscount ? 1 : 0));
        dest.writeInt(payFlag);
        dest.writeString(payExtra);
    }

    /**
     * Android uses this to rebuild the object on the receiving side through the Parcel
     * constructor.
     */
    public static final Creator<PayIntentParams> CREATOR = new PayIntentParamsCreator();
}
