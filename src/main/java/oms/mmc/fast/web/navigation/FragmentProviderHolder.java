package oms.mmc.fast.web.navigation;

public interface FragmentProviderHolder {
    /**
     * Lets the page choice be set after construction.
     */
    void onFragmentChanged(FragmentClassProvider fragmentProvider);
}
