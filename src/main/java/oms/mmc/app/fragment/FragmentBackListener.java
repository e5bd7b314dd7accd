/*
 * Back-button click handler for BaseMMCFragment. It pops the fragment's manager back stack, and
 * when that stack was empty it hands the press to the hosting activity.
 */
package oms.mmc.app.fragment;

import android.view.View;

final class FragmentBackListener implements View.OnClickListener {
    final BaseMMCFragment fragment;

    FragmentBackListener(BaseMMCFragment fragment) {
    	super();

      this.fragment = fragment;
    }

    public final void onClick(View view) {
    	if (!fragment.getFragmentManager().popBackStackImmediate()) {
    		fragment.getActivity().onBackPressed();
    	}
    }
}
