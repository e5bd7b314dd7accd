/*
 * Base handler that supplies a sample default user with a male gender and a fixed string value,
 * and reports that ads are present.
 */
package oms.mmc.mingpanyunshi.agen;

import oms.mmc.mingpanyunshi.sample.YunShiDefaultUserInfo;
import oms.mmc.mingpanyunshi.util.YunShiConstant;

/**
 * 运势处理的抽象类，用来处理一些必要的操作
 */
public abstract class AbsYunShiHandler
        implements IYunShiHandler {
    @Override
    public YunShiDefaultUserInfo getDefaultYunShiUserInfoProfile() {
        return new YunShiDefaultUserInfo("示例用户", YunShiConstant.UserGender.male, "702057600");
    }

    @Override
    public boolean hasYunShiAd() {
        return true;
    }
}
