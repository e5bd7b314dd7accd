package oms.mmc.fast.web.navigation;

import android.support.v4.app.Fragment;

/**
 * Declares a source of a Fragment class for a navigation page.
 */
public interface FragmentClassProvider {
    Class<? extends Fragment> getFragmentClass();
}
