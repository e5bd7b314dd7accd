/*
 * Holds one ad-type string, preset from YunShiConstant.AdType.YUN_SHI_AD.getType() at construction
 * and replaceable via the public field or the setter.
 */
package oms.mmc.mingpanyunshi.bean;

import oms.mmc.mingpanyunshi.util.YunShiConstant;

public class AdType {
    public String adType = YunShiConstant.AdType.YUN_SHI_AD.getType();

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }
}
