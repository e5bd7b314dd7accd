package oms.mmc.fast.web.navigation;

/**
 * Marks a FragmentClassProvider as a page provider, adding no methods.
 */
public interface FragmentProvider extends FragmentClassProvider {
}
