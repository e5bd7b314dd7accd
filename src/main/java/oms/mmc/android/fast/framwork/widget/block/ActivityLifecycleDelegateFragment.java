package oms.mmc.android.fast.framwork.widget.block;

import oms.mmc.lifecycle.dispatch.BaseDelegateFragment;

/**
 * 代理Activity生命周期的Fragment
 */
public class ActivityLifecycleDelegateFragment extends BaseDelegateFragment {
}
