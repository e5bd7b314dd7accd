/*
 * Parcelable bundle of values for opening the built-in browser: page address and titles, payment
 * and channel strings, user name, sex and birthday, and several flags. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them. CREATOR is the object the
 * platform uses to rebuild instances.
 */
package oms.mmc.web;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 打开内置浏览器的参数，以 "com_velviria_web_intent_params" 传递
 */
public class WebIntentParams implements Parcelable {

    public String url;
    public String title;
    public String appTitle;
    public String payInfo;
    public String pageId;
    public String appKey;
    public String jgid;
    public String channel;
    public String userName;
    public String spaceName;
    public String appId;
    public boolean isGm;
    public boolean singlePay;
    public boolean shareDiscount;
    public boolean accountDiscount;
    /** 生日，毫秒 */
    public long birthday;
    public int sex;
    public String payOption;
    public int payFlag;
    public String payExtra;

    public static final Parcelable.Creator CREATOR = new WebIntentParamsCreator();

    public WebIntentParams() {
    }

    /**
     * 读取顺序与 writeToParcel 一致
     */
    public WebIntentParams(Parcel in) {
        url = in.readString();
        title = in.readString();
        appTitle = in.readString();
        payInfo = in.readString();
        pageId = in.readString();
        appKey = in.readString();
        jgid = in.readString();
        channel = in.readString();
        userName = in.readString();
        spaceName = in.readString();
        appId = in.readString();
        // Booleans travel as one byte each, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        isGm = in.readByte() != 0;
        singlePay = in.readByte() != 0;
        shareDiscount = in.readByte() != 0;
        accountDiscount = in.readByte() != 0;
        birthday = in.readLong();
        sex = in.readInt();
        payOption = in.readString();
        payFlag = in.readInt();
        // Adding, removing or reordering a field needs the same change in writeToParcel; otherwise
        // every later field is read from the wrong position.
        payExtra = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(appTitle);
        dest.writeString(payInfo);
        dest.writeString(pageId);
        dest.writeString(appKey);
        dest.writeString(jgid);
        dest.writeString(channel);
        dest.writeString(userName);
        dest.writeString(spaceName);
        dest.writeString(appId);
        dest.writeByte((byte) (isGm ? 1 : 0));
        dest.writeByte((byte) (singlePay ? 1 : 0));
        dest.writeByte((byte) (shareDiscount ? 1 : 0));
        dest.writeByte((byte) (accountDiscount ? 1 : 0));
        // Birthday goes out as a long of milliseconds, matching readLong in the constructor.
        dest.writeLong(birthday);
        dest.writeInt(sex);
        dest.writeString(payOption);
        dest.writeInt(payFlag);
        dest.writeString(payExtra);
    }
}
