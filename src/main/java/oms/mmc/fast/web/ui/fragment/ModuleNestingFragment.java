/*
 * Wraps one module fragment whose class comes from the arguments. onLayoutBefore reads that class
 * and the extra arguments. onLayoutAfter then creates the module fragment and puts it in
 * R.id.module_container under its class-name tag. It reports the module class through
 * getFragmentClass and never consumes back presses.
 */
package oms.mmc.fast.web.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import oms.mmc.android.fast.framwork.base.BaseFastFragment;
import oms.mmc.android.fast.framwork.util.FragmentFactory;
import oms.mmc.fast.web.R;
import oms.mmc.fast.web.navigation.FragmentClassProvider;
import oms.mmc.fast.web.navigation.WebHost;

/**
 * 模块普通嵌套
 * 1.需要设置主要内容区域在xml 中
 * 2.getFragmentClass()
 */
 public class ModuleNestingFragment extends BaseFastFragment implements WebHost, FragmentClassProvider {
    class Args {
        /**
         * Key shared with FastWebViewPagerFragment, which stores the module class under it.
         */
        static final String MODULE_FRAGMENT_CLASS = "key_module_fragment_class";//class name
    }

    /**
     * Stays null when arguments are missing, and then no module fragment is added.
     */
    private Class<? extends Fragment> moduleClass;
    private Bundle moduleArgs;

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fast_module_nesting_fragment, container, false);
    }

    @Override
    public void onLayoutBefore() {
        super.onLayoutBefore();
        Bundle bundle = getArguments();
        if (bundle != null) {
            moduleClass = (Class<? extends Fragment>) bundle.getSerializable(Args.MODULE_FRAGMENT_CLASS);
            // Config extras stored by FastWebViewPagerFragment under this key; null when the
            // config had none.
            moduleArgs = bundle.getParcelable("key_data_bundle");
        }
    }

    @Override
    public void onLayoutAfter() {
        super.onLayoutAfter();
        // Without a module class nothing is added and the container stays empty; a module fragment
        // restored after recreation is kept.
        if (moduleClass != null && getChildFragmentManager().findFragmentByTag(moduleClass.getName()) == null) {
            // The module receives only the config extras, not this fragment's own arguments.
            Fragment fragment = FragmentFactory.newInstance(getActivity(), moduleClass, moduleArgs);
            FragmentManager fm = getChildFragmentManager();
            // The class name doubles as the tag checked above, so a module class is added once per
            // child manager.
            fm.beginTransaction().replace(R.id.module_container, fragment, moduleClass.getName()).commit();
        }
    }

    @Override
    public final void onShow() {

    }

    @Override
    public final Class<? extends Fragment> getFragmentClass() {
        // Null when no module class was passed in.
        return moduleClass;
    }

    /**
     * 如果本身不因处理，则默认不消费返回事件
     */
    @Override
    public final boolean handleBackPress(FragmentManager fragmentManager) {
        // Returning false makes WebPagerActivity run onBackUnhandled for module pages.
        return false;
    }

}
