/*
 * Shows the current user's profile header: name with a gender icon, solar and lunar birthday, and
 * a switch-user button. loadData takes the name from the passed bean when it is non-empty, and
 * otherwise from YunShiAgent's stored user info. The gender icon always comes from the agent's
 * user info rather than from the bean. onFindView must have bound the views before loadData runs.
 */
package oms.mmc.mingpanyunshi.widget.viewholder;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mmc.yunshi.R;

import oms.mmc.android.fast.framwork.util.ViewFinder;
import oms.mmc.android.fast.framwork.widget.block.BaseBlock;
import oms.mmc.factory.wait.api.WaitDialogProvider;
import oms.mmc.mingpanyunshi.agen.YunShiAgent;
import oms.mmc.mingpanyunshi.bean.YunShi;
import oms.mmc.mingpanyunshi.bean.YunShiUserInfo;
import oms.mmc.mingpanyunshi.util.TextUtil;
import oms.mmc.mingpanyunshi.util.ViewUtil;
import oms.mmc.mingpanyunshi.util.YunShiConstant;

/**
 * 个人信息简介
 */
public class DestinyAnalyzeUseInfoProfileHolder extends BaseBlock implements View.OnClickListener {

    public TextView userName;
    public TextView birthday;
    public TextView lunar;
    public TextView switchUser;

    public DestinyAnalyzeUseInfoProfileHolder(FragmentActivity activity, WaitDialogProvider waitDialogProvider) {
        super(activity, waitDialogProvider);
    }

    public DestinyAnalyzeUseInfoProfileHolder(FragmentActivity activity, WaitDialogProvider waitDialogProvider, ViewGroup parent) {
        super(activity, waitDialogProvider, parent);
    }

    @Override
    protected void onCreate() {

    }

    /**
     * The birthday texts are read from curUserInfo directly, so it must be non-null here even
     * though setUserName tolerates null. Each call registers this holder again as the switch
     * button's click listener.
     */
    public void loadData(YunShi.SelfBean curUserInfo) {
        setUserName(curUserInfo, userName);
        switchUserSex(curUserInfo);
        ViewUtil.setText(curUserInfo.getSolar(), birthday);
        ViewUtil.setText(curUserInfo.getLunar(), lunar);

        switchUser.setOnClickListener(this);
    }

    /**
     * Falls back to the agent's name when the bean is null or its name is empty; the agent's user
     * info must exist in that case.
     */
    private void setUserName(YunShi.SelfBean curUserInfo, TextView username) {
        YunShiUserInfo userInfoBean = YunShiAgent.getInstance().getYunShiUserInfo();
        if (curUserInfo != null && !TextUtil.isEmpty(curUserInfo.getName())) {
            username.setText(curUserInfo.getName());
        } else {
            username.setText(userInfoBean.getName());
        }
    }

    /**
     * 设置性别
     */
    private void switchUserSex(YunShi.SelfBean curUserInfo) {
        YunShiUserInfo userInfoBean = YunShiAgent.getInstance().getYunShiUserInfo();
        Drawable drawable;
        // Any gender that isMale rejects, including unrecognised values, gets the female icon.
        if (YunShiConstant.UserGender.isMale(userInfoBean.getGender().getGender())) {
            drawable = getRoot().getContext().getResources().getDrawable(R.drawable.yunshi_ic_destiny_analyze_sex_male);
        } else {
            drawable = getRoot().getContext().getResources().getDrawable(R.drawable.yunshi_ic_destiny_analyze_sex_female);
        }
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // setCompoundDrawables draws with the drawable's current bounds, which is why they are set
        // just above; the icon is placed on the left of the name.
        userName.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    protected void onDestroy() {

    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.yunshi_item_analyze_destiny_user_info_profile, container, false);
    }

    @Override
    public void onFindView(ViewFinder viewFinder) {
        super.onFindView(viewFinder);
        userName = viewFinder.findView(R.id.userName);
        switchUser = viewFinder.findView(R.id.switchUser);
        birthday = viewFinder.findView(R.id.birthday);
        lunar = viewFinder.findView(R.id.lunar);
    }

    @Override
    public void onClick(View view) {

    }

}
