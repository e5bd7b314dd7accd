/*
 * Renders the user profile card of the ming pan screen from a MingPan held at data index 0. The
 * card shows the name with a gender icon, the solar and lunar dates, the xi yong shen line with
 * its element icon and description, and up to six colored feature labels. onFindView caches the
 * views and onLayoutBefore allocates the feature list and reads the label limit. onRender then
 * fills every view each time it runs and stores the ming pan in a field that
 * switchPropertyDrawable reads. The gender icon and the fallback name come from the YunShiAgent
 * singleton's user info, not from the ming pan.
 */
package oms.mmc.mingpanyunshi.model.delegate;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import mmc.yunshi.R;

import oms.mmc.android.fast.framwork.util.ViewFinder;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseTemplate;
import oms.mmc.android.fast.framwork.widget.rv.base.ItemDataWrapper;
import oms.mmc.mingpanyunshi.agen.YunShiAgent;
import oms.mmc.mingpanyunshi.bean.MingPan;
import oms.mmc.mingpanyunshi.bean.YunShiUserInfo;
import oms.mmc.mingpanyunshi.util.TextUtil;
import oms.mmc.mingpanyunshi.util.YunShiConstant;

public class MingPanUserProfileTpl extends BaseTemplate<ItemDataWrapper> implements View.OnClickListener {
    private TextView mUserName;
    private TextView mBirthday;
    private TextView mLunar;
    private TextView mProperty;
    private TextView mDesc;
    private TextView mFeatureOne;
    private TextView mFeatureTwo;
    private TextView mFeatureThree;
    private TextView mFeatureFour;
    private TextView mFeatureFive;
    private TextView mFeatureSix;
    /**
     * Assigned at the start of each onRender and read by switchPropertyDrawable, so that method
     * must only run after the assignment.
     */
    private MingPan mingPan;
    private TextView mSwitchUser;
	/**
	 * Holds exactly labelMaxCount entries before the setTable calls read indexes 0 to 5: longer
	 * lists are cut to that size and shorter ones are padded up to it.
	 */
	private ArrayList<String> featureList;
	private int labelMaxCount;

	@Override
    public void onFindView(ViewFinder finder) {
        super.onFindView(finder);
        mUserName = finder.findView(R.id.userName);
        mSwitchUser = finder.findView(R.id.switchUser);
        mBirthday = finder.findView(R.id.birthday);
        mLunar = finder.findView(R.id.lunar);
        mProperty = finder.findView(R.id.property);
        mDesc = finder.findView(R.id.desc);
        mFeatureOne = finder.findView(R.id.featureOne);
        mFeatureTwo = finder.findView(R.id.featureTwo);
        mFeatureThree = finder.findView(R.id.featureThree);
        mFeatureFour = finder.findView(R.id.featureFour);
        mFeatureFive = finder.findView(R.id.featureFive);
        mFeatureSix = finder.findView(R.id.featureSix);
    }

	@Override
	public void onLayoutBefore() {
		super.onLayoutBefore();
		// Allocated once per template instance; each onRender empties it and fills it from the ming
		// pan it renders.
		featureList = new ArrayList<>();
		labelMaxCount = YunShiConstant.MingPan.MAX_COUNT;
	}

	@Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.yunshi_ming_pan_item_user_info_profile, parent, false);
    }

    @Override
    protected void onRender(ItemDataWrapper itemDataBean) {
        // The first data item must be a MingPan; any other type throws ClassCastException on this
        // cast.
        mingPan = (MingPan) itemDataBean.getDatas().get(0);
        MingPan.SelfBean self = mingPan.getSelf();
        MingPan.MingZhuBean ming_zhu = mingPan.getMing_zhu();

        //设置性别图标
        switchUserSex();
        //用户名字
        setUserName(self, mUserName);
        //阳历时间
        setViewText(self.getSolar(), mBirthday);
        //农历时间
        setViewText(self.getLunar(), mLunar);
        //喜用神
        setViewText(ming_zhu.getXi_yong_shen().getName() + ":" + ming_zhu.getXi_yong_shen().getXi_yong_shen(), mProperty);
        //命相喜用神的图标
        switchPropertyDrawable();
        //命相喜用神基调
        setViewText(ming_zhu.getXi_yong_shen().getDec(), mDesc);
        //切换用户
        mSwitchUser.setOnClickListener(this);
		//个性锦囊（每次渲染按这次的命盘重新取）
		featureList.clear();
		if (featureList.isEmpty()) {
			// With more than six entries, the first six are taken; e.g. 8 entries give items 0 to 5.
			if(ming_zhu.getTe_dian().getDec().size() > labelMaxCount) {
				for (int i = 0; i < labelMaxCount; i++) {
					featureList.add(ming_zhu.getTe_dian().getDec().get(i));
				}
			}else {
				for (int i = 0; i < ming_zhu.getTe_dian().getDec().size(); i++) {
					featureList.add(ming_zhu.getTe_dian().getDec().get(i));
				}
				// Pads short lists with empty strings so that every index up to labelMaxCount - 1
				// exists, and setTable hides any view whose text is empty. For example, 4 entries
				// get 2 blanks, which leaves featureFive and featureSix GONE.
				if (featureList.size() < labelMaxCount){
					int labelSupCount = labelMaxCount - featureList.size();
					for (int i = 0; i < labelSupCount; i++) {
						featureList.add("");
					}
				}
			}
		}
		//个性锦囊
		setTable(mFeatureOne, featureList.get(0), Color.parseColor("#FBE3B0"), Color.parseColor("#DB9B0F"));
		setTable(mFeatureTwo, featureList.get(1), Color.parseColor("#D0CDF5"), Color.parseColor("#837ADA"));
		setTable(mFeatureThree, featureList.get(2), Color.parseColor("#C5E5F7"), Color.parseColor("#3CAAE9"));
		setTable(mFeatureFour, featureList.get(3), Color.parseColor("#E0E9BA"), Color.parseColor("#82A109"));
		setTable(mFeatureFive, featureList.get(4), Color.parseColor("#FDCAD8"), Color.parseColor("#FF6A91"));
		setTable(mFeatureSix, featureList.get(5), Color.parseColor("#C5E5F7"), Color.parseColor("#3CAAE9"));
    }

    /**
     * 个性锦囊
     */
    private void setTable(TextView view, String content, int bgColor, int textColor) {
        // A null view is skipped. Otherwise visibility follows the content, so an empty label
        // still gets its colors and text set but takes no space.
        if (view != null) {
			if (!TextUtils.isEmpty(content)) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
            // SRC_ATOP tints the existing background with bgColor only where that background is
            // drawn, so the shape's outline and transparent areas are kept.
            view.getBackground().setColorFilter(bgColor, PorterDuff.Mode.SRC_ATOP);
            view.setTextColor(textColor);
            view.setText(content);
        }
    }

    /**
     * Picks the name in this order: the ming pan's own non-empty name, then the agent's stored
     * user name, then an empty string, so the view is cleared rather than keeping earlier text.
     */
    private void setUserName(MingPan.SelfBean self, TextView mUserName) {
        YunShiUserInfo yunShiUserInfo = YunShiAgent.getInstance().getYunShiUserInfo();
        if (self != null && !TextUtil.isEmpty(self.getName())) {
            mUserName.setText(self.getName());
        } else if (yunShiUserInfo != null) {
            mUserName.setText(yunShiUserInfo.getName());
        }else {
            mUserName.setText("");
        }
    }

    /**
     * Compares the self bean's xi yong shen type with the five YunShiConstant.FiveElementType
     * constants in turn and maps the first match to its element icon.
     */
    private void switchPropertyDrawable() {
        //取喜用神中的关键属性
        int resesouce = -1;
        //喜用神对应的图标
        Drawable top_drawable;
        if (YunShiConstant.FiveElementType.jin.equals(mingPan.getSelf().getXi_yong_shen_type()))
            resesouce = R.drawable.yunshi_ic_destiny_analyze_property_gold;
        else if (YunShiConstant.FiveElementType.mu.equals(mingPan.getSelf().getXi_yong_shen_type()))
            resesouce = R.drawable.yunshi_ic_destiny_analyze_property_wood;
        else if (YunShiConstant.FiveElementType.shui.equals(mingPan.getSelf().getXi_yong_shen_type()))
            resesouce = R.drawable.yunshi_ic_destiny_analyze_property_water;
        else if (YunShiConstant.FiveElementType.huo.equals(mingPan.getSelf().getXi_yong_shen_type()))
            resesouce = R.drawable.yunshi_ic_destiny_analyze_property_fire;
        else if (YunShiConstant.FiveElementType.tu.equals(mingPan.getSelf().getXi_yong_shen_type()))
            resesouce = R.drawable.yunshi_ic_destiny_analyze_property_soil;
        // -1 means no constant matched; in that case no icon is set, and any drawable mProperty
        // already had stays.
        if (resesouce != -1) {
            top_drawable = getActivity().getResources().getDrawable(resesouce);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size first; without this step the icon would have empty bounds.
            top_drawable.setBounds(0, 0, top_drawable.getMinimumWidth(), top_drawable.getMinimumHeight());
            mProperty.setCompoundDrawables(null, null, top_drawable, null);
        }
    }

    /**
     * 切换性别图标
     */
    private void switchUserSex() {
        Drawable sex_label;
        // Gender comes from the agent's user info, not from the ming pan, and any value that
        // isMale rejects gets the female icon. The bounds below are set for the same reason as in
        // switchPropertyDrawable.
        if (YunShiConstant.UserGender.isMale(YunShiAgent.getInstance().getYunShiUserInfo().getGender().getGender())) {
            sex_label = getActivity().getResources().getDrawable(R.drawable.yunshi_ic_destiny_analyze_sex_male);
        } else {
            sex_label = getActivity().getResources().getDrawable(R.drawable.yunshi_ic_destiny_analyze_sex_female);
        }
        sex_label.setBounds(0, 0, sex_label.getMinimumWidth(), sex_label.getMinimumHeight());
        mUserName.setCompoundDrawables(sex_label, null, null, null);
    }

    @Override
    public void onClick(View v) {

    }
}
