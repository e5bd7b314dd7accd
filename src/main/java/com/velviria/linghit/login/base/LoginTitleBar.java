/*
 * Title bar view that inflates its own layout into itself and exposes four slots: a back image
 * button, left and right text buttons, and a centred title. Each public setter first applies a
 * fixed visibility preset through applyVisibility and then fills the visible parts, so the last
 * call decides the layout. For example, setButtons hides back and title, while setTitle shows back
 * and title and hides both text buttons. The back button finishes the hosting activity through
 * TitleBarBackListener.
 */
package com.velviria.linghit.login.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velviria.linghit.login.R;

public class LoginTitleBar extends FrameLayout {

	protected ImageButton backButton;
	protected Button rightTextButton;
	protected Button leftTextButton;
	protected TextView centerTextView;

	public LoginTitleBar(Context context) {
		super(context);
		initViews();
	}

	public LoginTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public LoginTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	/**
	 * Shared by all three constructors. The child views must be found before any setter runs,
	 * because the setters use the fields with no null checks.
	 */
	private void initViews() {
		inflate(getContext(), R.layout.linghit_title_layout, this);
		Context context = this.getContext();

		this.backButton = (ImageButton) findViewById(R.id.linghit_login_left_back_btn);
		// The listener gets getContext(), so back finishes the screen only when the view was
		// inflated with an Activity context.
		this.backButton.setOnClickListener(new TitleBarBackListener(this, context));

		this.leftTextButton = (Button) findViewById(R.id.linghit_login_left_text_btn);
		this.rightTextButton = (Button) findViewById(R.id.linghit_login_right_text_btn);

		this.centerTextView = (TextView) findViewById(R.id.linghit_login_center_text_tv);
	}

	private void applyVisibility(int backBtnVisibility,
								 int leftTextBtnVisibility,
								 int centerTvVisibility,
								 int rightTextBtnVisibility) {
		this.backButton.setVisibility(backBtnVisibility);
		this.leftTextButton.setVisibility(leftTextBtnVisibility);
		this.centerTextView.setVisibility(centerTvVisibility);
		this.rightTextButton.setVisibility(rightTextBtnVisibility);
	}

	public final void setButtons(String leftText, View.OnClickListener onLeftListener,
								 String rightText, View.OnClickListener onRightListener) {

		applyVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);

		this.leftTextButton.setText(leftText);
		this.leftTextButton.setOnClickListener(onLeftListener);

		this.rightTextButton.setText(rightText);
		this.rightTextButton.setOnClickListener(onRightListener);
	}

	public TextView getCenterTextTv() {
		return this.centerTextView;
	}

	public ImageButton getLeftBackBtn() {
		return this.backButton;
	}

	public Button getLeftTextBtn() {
		return this.leftTextButton;
	}

	public Button getRightTextBtn() {
		return this.rightTextButton;
	}

	/**
	 * These setters replace only the stored reference. The view already in the layout stays where
	 * it is, and later setTitle or setButtons calls act on the new object instead.
	 */
	public void setCenterTextTv(TextView centerTextView) {
		this.centerTextView = centerTextView;
	}

	public void setLeftBackBtn(ImageButton backButton) {
		this.backButton = backButton;
	}

	public void setLeftTextBtn(Button leftTextButton) {
		this.leftTextButton = leftTextButton;
	}

	public void setRightTextBtn(Button rightTextButton) {
		this.rightTextButton = rightTextButton;
	}

	public void setTitle(int strId) {
		applyVisibility(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE);
		this.centerTextView.setText(strId);
	}

	public void setTitle(String title) {
		applyVisibility(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE);
		this.centerTextView.setText(title);
	}

	/**
	 * Unlike setTitle, this also hides the back button, leaving only the centre text.
	 */
	public void setTitleOnly(int strId) {
		applyVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
		this.centerTextView.setText(strId);
	}

	public void setTitleOnly(String title) {
		applyVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
		this.centerTextView.setText(title);
	}
}
