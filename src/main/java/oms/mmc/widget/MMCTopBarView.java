/*
 * Inflates a title bar layout into itself and keeps the title and two buttons it finds by fixed
 * ids, which the getters return.
 */
package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import oms.mmc.R;

/**
 * 标题栏：左按钮、标题、右按钮。setLayout 换用别的布局，布局里用同样的 id。
 */
public class MMCTopBarView extends FrameLayout {

	private TextView topTextView;
	private Button leftButton;
	private Button rightButton;

	public MMCTopBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayout(R.layout.oms_mmc_top_bar);
	}

	public void setLayout(int layoutId) {
		// Old views are removed first so only one layout is inside. The three fields are looked up
		// again after each call, and an id missing from the new layout leaves its field null.
		removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, this, true);
		topTextView = (TextView) findViewById(R.id.oms_mmc_top_title);
		leftButton = (Button) findViewById(R.id.oms_mmc_top_left_button);
		rightButton = (Button) findViewById(R.id.oms_mmc_top_right_button);
	}

	public TextView getTopTextView() {
		return topTextView;
	}

	public Button getLeftButton() {
		return leftButton;
	}

	public Button getRightButton() {
		return rightButton;
	}
}
