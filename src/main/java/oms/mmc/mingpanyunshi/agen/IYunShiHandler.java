package oms.mmc.mingpanyunshi.agen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import oms.mmc.mingpanyunshi.sample.YunShiDefaultUserInfo;

/**
 * 运势处理接口，用来处理一些必要的操作
 */
public interface IYunShiHandler {
    /**
     * 得到默认的用户对象
     *
     * @return 默认的用户对象
     */
    YunShiDefaultUserInfo getDefaultYunShiUserInfoProfile();

    /**
     * 用来判断是否具有广告，如果具有广告，显示广告Layout。
     *
     * @return 是否具有广告
     */
    boolean hasYunShiAd();

    /**
     * 跳转浏览器
     *
     * @param p_Ctx 进行跳转的上下文对象
     * @param p_Url 进行跳转的URL地址
     */
    void onGoBrowser(Context p_Ctx, String p_Url);

    /**
     * 点击回调事件，进行分享命盘
     *
     * @param p_Act     进行操作的Activity上下文对象
     * @param p_TitleNs 分享标题
     * @param p_Desc    分享描述内容
     * @param p_shareUrl    分享地址
     */
    void onShareMingPan(Activity p_Act, String p_TitleNs, String p_Desc, String p_shareUrl);

    /**
     * 点击【分享】回调事件，进行页面分享(今天和明天的分享是进行图片分享)
     * @param p_Act 进行操作的Activity上下文对象
     * @param p_ShareBitmap 截屏的bitmap
     */
    void onShareYunShiFromTodayAndTomorrow(Activity p_Act, Bitmap p_ShareBitmap);

    /**
     * 点击【分享】回调事件，进行页面分享(本周和本月的分享是链接分享)
     * @param p_Act 进行操作的Activity上下文对象
     * @param p_TitleNs 分享标题
     * @param p_Desc    分享描述内容
     * @param p_shareUrl    分享地址
     */
    void onShareYunShiFromWeekAndMonth(Activity p_Act, String p_TitleNs, String p_Desc, String p_shareUrl);
}
