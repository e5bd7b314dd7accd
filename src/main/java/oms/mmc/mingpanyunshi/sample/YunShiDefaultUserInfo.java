/*
 * Concrete, final YunShiUserInfo that only forwards a name, gender and birthday to the parent
 * constructor.
 */
package oms.mmc.mingpanyunshi.sample;

import oms.mmc.mingpanyunshi.bean.YunShiUserInfo;
import oms.mmc.mingpanyunshi.util.YunShiConstant;

public final class YunShiDefaultUserInfo extends YunShiUserInfo {
    public YunShiDefaultUserInfo(String name, YunShiConstant.UserGender gender, String birthday) {
        super(name, gender, birthday);
    }
}
