/*
 * Holds a user's name, gender enum and birthday string. Both the constructor and the setter
 * normalise the birthday, so the stored value has always passed through limitBirthday.
 */
package oms.mmc.mingpanyunshi.bean;

import java.io.Serializable;

import oms.mmc.mingpanyunshi.util.YunShiConstant;

public class YunShiUserInfo implements Serializable {

    private String name;
    private YunShiConstant.UserGender gender;
    private String birthday;

    public YunShiUserInfo(String name, YunShiConstant.UserGender gender, String birthday) {
        this.name = name;
        this.gender = gender;
        this.birthday = limitBirthday(birthday);
    }

    public String getBirthday() {
        return birthday;
    }

    public YunShiConstant.UserGender getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    // Millisecond timestamps (12+ digits) are reduced to seconds
    public String limitBirthday(String birthday) {
        // For example, "1500000000000" (13 chars) becomes "1500000000", while 11 or fewer chars
        // pass unchanged. Null throws NullPointerException, and 12+ char non-numeric or
        // out-of-range text throws NumberFormatException.
        return birthday.length() >= 12 ? String.valueOf((Long.valueOf(birthday) / 1000)) : birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = limitBirthday(birthday);
    }

    public void setGender(YunShiConstant.UserGender gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }
}
