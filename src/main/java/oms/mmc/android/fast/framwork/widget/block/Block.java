package oms.mmc.android.fast.framwork.widget.block;

import oms.mmc.android.fast.framwork.base.ArgumentsHost;
import oms.mmc.android.fast.framwork.base.FragmentHost;

/**
 * 显示模块
 *
 */

public interface Block extends FragmentHost, ArgumentsHost {



}
