/*
 * Handler whose browser and share callbacks all do nothing and which reports no ads, while keeping
 * the inherited sample default user from AbsYunShiHandler.
 */
package oms.mmc.mingpanyunshi.agen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

/**
 *
 * 对不愿意点击分享和广告的运势处理器
 */
public class NoShareAdYunShiHandler extends AbsYunShiHandler {
    @Override
    public void onGoBrowser(Context p_Ctx, String p_Url) {
        //不进行操作
    }

    @Override
    public void onShareMingPan(Activity p_Act, String p_TitleNs, String p_Desc,String p_shareUrl) {
        //不进行操作
    }

    @Override
    public void onShareYunShiFromTodayAndTomorrow(Activity p_Act, Bitmap p_ShareBitmap) {
        //不进行操作
    }

    @Override
    public void onShareYunShiFromWeekAndMonth(Activity p_Act, String p_TitleNs, String p_Desc,String p_shareUrl) {
        //不进行操作
    }

    /**
     * Overrides the parent's true, so callers that check this keep the ad layout hidden.
     */
    @Override
    public boolean hasYunShiAd() {
        return false;
    }
}
