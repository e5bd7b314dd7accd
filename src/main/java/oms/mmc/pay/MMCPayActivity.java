/*
 * Screen that hosts the payment fragment: it builds MMCPayFragment from the launching intent and
 * places it in the frame container. Activity results, back presses, restored state and returns
 * from the stopped state are forwarded to that fragment when it exists and implements
 * FragmentCallback.
 */
package oms.mmc.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import oms.mmc.R;
import oms.mmc.app.helper.FragmentCallback;
import oms.mmc.app.fragment.BaseMMCActivity;

/**
 * 支付界面Activity
 */
public class MMCPayActivity extends BaseMMCActivity {
	public static final String TAG = MMCPayActivity.class.getSimpleName();
	/** 支付界面fragment */
	protected MMCPayFragment mFragment;

	@Override
	protected void setupTopTitle(TextView textView) {
		textView.setText(R.string.com_velviria_pay_act_name);
	}

	@Override
	protected void setupTopLeftBottom(Button leftButton) {
		leftButton.setOnClickListener(new BackClickListener(this));
	}

	@Override
	protected void setupTopRightBottom(Button rightButton) {
		rightButton.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.com_velviria_frame_layout);

		requestAds(false);
		requestBottomView(false);

		mFragment = MMCPayFragment.newInstance(getIntent());
		replaceFragmentNo(R.id.com_velviria_frame_container, mFragment);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (hasPayFragment()) {
			mFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		if (hasPayFragment()) {
			// The fragment handles the back press first; the default back handling still runs
			// afterwards in every case.
			mFragment.handleBackPress();
		}

		super.onBackPressed();
	}

	private boolean hasPayFragment() {
		return mFragment != null
				&& mFragment instanceof FragmentCallback;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Parameters are handed to the fragment before the base class restores its own state.
		if (hasPayFragment()) {
			mFragment.restoreParams(savedInstanceState);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (hasPayFragment()) {
			// onRestart fires only when the activity comes back after being stopped, so the
			// fragment is marked as having returned from another screen.
			mFragment.markReturnedFromPay();
		}
	}

}
