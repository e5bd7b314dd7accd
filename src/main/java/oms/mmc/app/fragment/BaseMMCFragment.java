/*
 * Abstract fragment that wraps the subclass's own content view in the shared LayoutHelper frame
 * and wires the top bar's left button to back navigation. onCreate must set the helper's activity
 * before onCreateView calls setup. The helper's destroy, pause and resume follow the fragment
 * lifecycle.
 */
package oms.mmc.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import oms.mmc.app.helper.LayoutHelper;
import oms.mmc.widget.MMCTopBarView;

/**
 * Fragment基类
 */
public abstract class BaseMMCFragment extends BaseFragment {

	LayoutHelper controller = new LayoutHelper();
	
	public abstract View getContentView();

	@Override
	public final View findViewById2(int id) {
		return controller.findView(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		controller.activity = getActivity();
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflater and container are not used; the subclass builds its view itself. The view
		// returned is the helper's root, not this content view.
		View contentView = getContentView();
		controller.setup(contentView);
		
		// topBar must be non-null after setup, because its left button is used unconditionally.
		MMCTopBarView topView = controller.topBar;
		Button leftButton = topView.getLeftButton();
		leftButton.setOnClickListener(new FragmentBackListener(this));
		return controller.rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		controller.destroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		controller.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		controller.resume();
	}

}
