package oms.mmc.fast.web.navigation;

public interface FragmentProviderHolder {
    /**
     * Told which page was selected.
     */
    void onFragmentChanged(FragmentClassProvider fragmentProvider);
}
