/*
 * Hosts one MingPanYunShiFragment with two pages, the chart at index 0 and the fortune at index 1,
 * and keeps the title bar, a draggable floating button and the top-right share button in step with
 * it. onCreate chooses the start page from the "jump_type" extra. It then reuses the fragment
 * found under its class-name tag or adds a new one. Finally it wires the floating button to flip
 * pages and a page listener to update the title and button text. The share fortune type stored
 * here is set and read by other callers.
 */
package oms.mmc.mingpanyunshi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velviria.core.share.ShareHelper;

import mmc.yunshi.R;

import oms.mmc.android.fast.framwork.util.FragmentFactory;
import oms.mmc.app.fragment.BaseMMCActivity;
import oms.mmc.mingpanyunshi.ui.fragment.MingPanYunShiFragment;
import oms.mmc.mingpanyunshi.util.SuspensionButtonAction;
import oms.mmc.mingpanyunshi.util.YunShiConstant;
import oms.mmc.mingpanyunshi.util.YunShiMobUtil;
import oms.mmc.mingpanyunshi.util.YunShiUIHelper;
import oms.mmc.mingpanyunshi.widget.CanDragLayout;

/**
 * 命盘
 */

public class MingPanYunShiActivity extends BaseMMCActivity {

    /**
     * Created in onCreate before the page listener that calls setButtonTipText on it is
     * registered.
     */
    SuspensionButtonAction mSuspensionButtonAction;
    /**
     * Holds the TODAY type value until setChooseShareYunShiType changes it.
     */
    private int mChooseYunShiType = YunShiUIHelper.YunShiType.TODAY.getType();

    @Override
    protected void setupTopTitle(TextView textView) {
        super.setupTopTitle(textView);
        textView.setVisibility(View.VISIBLE);
        textView.setText(getString(R.string.lingji_destiny_analyze_title));
    }

    @Override
    protected void setupTopRightBottom(Button button) {
        super.setupTopRightBottom(button);
        button.setVisibility(View.VISIBLE);
        button.setBackgroundResource(R.drawable.yunshi_ic_destiny_analyze_topbar_share);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same tag as the fragment added in onCreate. The result can be null
                // before the asynchronous commit has run, so the click is ignored then.
                MingPanYunShiFragment yunShiFragment = (MingPanYunShiFragment) getSupportFragmentManager().findFragmentByTag(MingPanYunShiFragment.class.getName());
                if (yunShiFragment != null) {
                    yunShiFragment.share();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunshi_activity_ming_pan);
        ShareHelper.init(this.getApplication());

        Intent intent = getIntent();
        String jumpType = intent.getStringExtra("jump_type");

        // Start page index, where 0 is the chart. Only a jump_type accepted by isYunShi changes it
        // to 1.
        int currentIndex = 0;

        if (YunShiUIHelper.JumpType.isMingPan(jumpType)) {
            // 当前是命盘，不用处理
        } else if (YunShiUIHelper.JumpType.isYunShi(jumpType)) {
            currentIndex = 1;
        }

        // After recreation the fragment manager restores the tagged fragment, and reusing it
        // avoids a duplicate. In that case the args built below are never applied.
        MingPanYunShiFragment fragment = (MingPanYunShiFragment) getSupportFragmentManager().findFragmentByTag(MingPanYunShiFragment.class.getName());
        Bundle args = new Bundle();
        args.putInt(YunShiConstant.Key.MING_PAN_YUN_SHI_CHOOSE_INDEX, currentIndex);

        if (fragment == null) {
            fragment = FragmentFactory.newInstance(getActivity(), MingPanYunShiFragment.class, args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, MingPanYunShiFragment.class.getName()).commit();
        }

        // Final copy so that both anonymous listeners can capture the fragment.
        final MingPanYunShiFragment finalFragment = fragment;
        mSuspensionButtonAction = new SuspensionButtonAction(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.lingji_destiny_analyze_lingji_destiny_analyze_suspension_button), (ViewGroup) findViewById(R.id.base_container), new CanDragLayout.OnDragLayoutClickListener() {
            @Override
            public void onClick() {
                // Toggles the page: from index 0 it switches to the fortune page, and from any
                // other index it switches back to the chart.
                if (finalFragment.getCurrentPagerIndex() == 0) {
                    finalFragment.switchYunShi();
                } else {
                    finalFragment.switchMingPan();
                }

                // The index is read again after the switch call. An index of 0 logs the chart
                // event, 1 logs the fortune event, and any other value logs nothing.
                YunShiMobUtil.Event event = null;
                switch (finalFragment.getCurrentPagerIndex()) {
                    case 0:
                        event = YunShiMobUtil.Event.SWITCH_MING_PAN;
                        break;
                    case 1:
                        event = YunShiMobUtil.Event.SWITCH_YUN_SHI;
                        break;
                    default:
                        break;
                }
                if (event != null) {
                    YunShiMobUtil.onEvent(event);
                }
            }
        });

        fragment.setViewPagerPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switchTitleBar(position);
                // Uses the fragment's index rather than position. Index 0 restores the same button
                // text given at creation, and every other index uses the chart-switch text.
                if (finalFragment.getCurrentPagerIndex() == 0) {
                    mSuspensionButtonAction.setButtonTipText(MingPanYunShiActivity.this.getResources().getString(R.string.lingji_destiny_analyze_lingji_destiny_analyze_suspension_button));
                } else {
                    mSuspensionButtonAction.setButtonTipText(MingPanYunShiActivity.this.getResources().getString(R.string.lingji_destiny_analyze_lingji_ming_pan_suspension_button));
                }
            }
        });
    }

    /**
     * Position 0 shows the analysis title, and any other position shows the today-fortune title.
     */
    final void switchTitleBar(int position) {
        if (position == 0) {
            getTopBarView().getTopTextView().setText(R.string.lingji_destiny_analyze_title);
        } else {
            getTopBarView().getTopTextView().setText(R.string.lingji_today_destiny_title);
        }
    }


    /**
     * Stores only the type's int value and returns this, so calls can be chained.
     */
    public MingPanYunShiActivity setChooseShareYunShiType(YunShiUIHelper.YunShiType yunShiType) {
        mChooseYunShiType = yunShiType.getType();
        return this;
    }

    public int getChooseShareYunShiType() {
        return mChooseYunShiType;
    }
}
