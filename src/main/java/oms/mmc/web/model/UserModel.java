/*
 * Parcelable holder for one online reading order and its people, with userType choosing which
 * fields matter. The types are a single person, a male and female pair, a surname, or only the
 * reading type. The five-argument constructor fills only the single-person fields. The Parcel
 * constructor mirrors writeToParcel field by field.
 */
package oms.mmc.web.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * new_online 表的一行：一个线上测算订单及其用户资料。生日为秒。
 * userType：0 单人，1 双人，2 家庭（姓氏），3 只有测算类型
 */
public class UserModel implements Parcelable {

    public int userType;
    public String name;
    public String familyName;
    /**
     * Seconds, unlike WebIntentParams.birthday, which is in milliseconds. Converting between the
     * two means multiplying or dividing by 1000, so 1000000000 s is 1000000000000 ms.
     */
    public long birthday;
    public int gender;
    public String email;
    public String orderId;
    public String cesuanName;
    public String maleName;
    public long maleBirthday;
    public String femaleName;
    public long femaleBirthday;
    public int isUnHour;
    public int maleIsUnHour;
    public int femaleIsUnHour;
    public String cesuanType;

    public static final Parcelable.Creator CREATOR = new UserModelCreator();

    public UserModel() {
    }

    public UserModel(int userType, String name, long birthday, int gender, int isUnHour) {
        this.userType = userType;
        this.name = name;
        this.birthday = birthday;
        this.gender = gender;
        this.isUnHour = isUnHour;
    }

    /**
     * 读取顺序与 writeToParcel 一致
     */
    public UserModel(Parcel in) {
        userType = in.readInt();
        name = in.readString();
        familyName = in.readString();
        birthday = in.readLong();
        gender = in.readInt();
        email = in.readString();
        orderId = in.readString();
        cesuanName = in.readString();
        maleName = in.readString();
        maleBirthday = in.readLong();
        femaleName = in.readString();
        femaleBirthday = in.readLong();
        isUnHour = in.readInt();
        maleIsUnHour = in.readInt();
        femaleIsUnHour = in.readInt();
        // The read order must match the write order below exactly; a single mismatch shifts every
        // later field.
        cesuanType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userType);
        dest.writeString(name);
        dest.writeString(familyName);
        dest.writeLong(birthday);
        dest.writeInt(gender);
        dest.writeString(email);
        dest.writeString(orderId);
        dest.writeString(cesuanName);
        dest.writeString(maleName);
        dest.writeLong(maleBirthday);
        dest.writeString(femaleName);
        dest.writeLong(femaleBirthday);
        dest.writeInt(isUnHour);
        dest.writeInt(maleIsUnHour);
        dest.writeInt(femaleIsUnHour);
        dest.writeString(cesuanType);
    }
}
