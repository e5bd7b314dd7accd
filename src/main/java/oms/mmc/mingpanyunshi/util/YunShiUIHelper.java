/*
 * Opens the chart screen and defines two enums. YunShiType maps the four periods to the ints 1 to
 * 4, and JumpType maps the two start pages to the string sent as the jump_type extra.
 */
package oms.mmc.mingpanyunshi.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import oms.mmc.mingpanyunshi.ui.activity.MingPanYunShiActivity;

/**
 * 运势界面的常量与跳转
 */
public final class YunShiUIHelper {

    private YunShiUIHelper() {
    }

    /**
     * 打开命盘运势界面，jumpType 决定先显示命盘还是运势
     */
    public static void startMingPanYunShi(Context context, JumpType jumpType) {
        Intent intent = new Intent(context, MingPanYunShiActivity.class);
        // The extra is sent as a string, so it can be matched with JumpType.isMingPan or isYunShi.
        intent.putExtra("jump_type", jumpType.getType());
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, because there is no current task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 运势类型：今日、明日、本周、本月
     */
    public enum YunShiType {
        TODAY(1),
        TOMORROW(2),
        WEEK(3),
        MONTH(4);

        private final int mType;

        YunShiType(int type) {
            mType = type;
        }

        public final int getType() {
            return mType;
        }
    }

    /**
     * 打开界面时先显示的页面：命盘或运势
     */
    public enum JumpType {
        MING_PAN("ming_pan"),
        YUN_SHI("yun_shi");

        private final String mType;

        JumpType(String type) {
            mType = type;
        }

        public final String getType() {
            return mType;
        }

        public static boolean isMingPan(String jumpType) {
            // equals is called on the constant, so a null jumpType gives false instead of
            // throwing.
            return MING_PAN.getType().equals(jumpType);
        }

        public static boolean isYunShi(String jumpType) {
            return YUN_SHI.getType().equals(jumpType);
        }
    }
}
