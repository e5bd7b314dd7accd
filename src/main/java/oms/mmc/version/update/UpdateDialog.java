/*
 * Update prompt dialog whose title, message, button text, listeners and styling are set as package
 * fields through UpdateChecker before show. onCreate inflates the layout and sizes the window, and
 * show copies the fields into the views each time it is called. Empty text and zero resource or
 * color values keep whatever the layout defines.
 */
package oms.mmc.version.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public final class UpdateDialog extends Dialog{
	String message;
	String title;
	String buttonText;
	View.OnClickListener confirmListener;
	View.OnClickListener closeListener;
	boolean closable;
	private TextView titleView;
	private TextView messageView;
	private TextView updateBtn;
	private ImageView closeView;
	/**
	 * Cast to Activity in onCreate, so the dialog must be built with an Activity context or that
	 * cast throws.
	 */
	private Context activity;

	public final static class Builder {

		UpdateDialog dialog;

		public Builder(Context context) {
			dialog = new UpdateDialog(context);
		}
	}

	// 配置变量
	// 按钮和标题文字颜色
	int textColor = 0;
	// 关闭按钮资源
	int closeImageRes = 0;
	// 按钮的背景资源
	int buttonBackgroundRes = 0;

	private UpdateDialog(Context context) {
		super(context,R.style.UpdateDialog);
		activity = context;
	}

	@Override
	public void onBackPressed() {
		// The dialog is made non-cancelable, so the base handler does not close it; when closable
		// is false, back ends the whole process instead.
		super.onBackPressed();
		if (!closable) {
			System.exit(0);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_update);
		titleView = (TextView) findViewById(R.id.tv_update_title);
		messageView = (TextView) findViewById(R.id.tv_update_message);
		updateBtn = (TextView) findViewById(R.id.tv_update_update);
		closeView = (ImageView) findViewById(R.id.iv_update_close);

		Window dialogWindow = getWindow();
		WindowManager m = ((Activity) activity).getWindowManager();
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		dialogWindow.setGravity(Gravity.CENTER);
		// The window width is 70 percent of the display, e.g. 1080 pixels gives 756.
		p.width = (int) (m.getDefaultDisplay().getWidth() * 0.7); // 宽度设置为屏幕的0.7
		dialogWindow.setAttributes(p);
	}

	@Override
	public void show() {
		// super.show() runs onCreate on first display, so the views exist before they are filled
		// in below.
		super.show();

		if(!TextUtils.isEmpty(title)){
			titleView.setText(title);
		}
		
		if (!TextUtils.isEmpty(message)) {
			// Turns a space followed by the two characters backslash and n into a real line break,
			// so such text shows on two lines.
			messageView.setText(message.replace(" \\n", "\n"));
		}

		updateBtn.setOnClickListener(confirmListener);

		if (!TextUtils.isEmpty(buttonText)) {
			updateBtn.setText(buttonText);
		}

		closeView.setOnClickListener(closeListener);

		if (!closable) {
			closeView.setVisibility(View.GONE);
		}

		// 设置按钮和标题文字颜色
		if (textColor != 0) {
			updateBtn.setTextColor(textColor);
			titleView.setTextColor(textColor);
		}

		// 设置关闭按钮资源
		if (closeImageRes != 0) {
			closeView.setImageResource(closeImageRes);
		}

		// 设置按钮的背景
		if (buttonBackgroundRes != 0) {
			updateBtn.setBackgroundResource(buttonBackgroundRes);
		}
	}
}
