/*
 * Opens the support URL from WebUrls.Support in WebBrowserActivity when the hint text is clicked,
 * using the pager fragment's activity as the starting context.
 */
package oms.mmc.fast.web.ui.fragment;

import android.view.View;

import oms.mmc.app.WebBrowserActivity;
import oms.mmc.fast.web.base.WebParamsFactory;
import oms.mmc.fast.web.config.WebUrls;

final class OpenUrlListener implements View.OnClickListener {
    OpenUrlListener(FastWebViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    final FastWebViewPagerFragment fragment;

    @Override
    public final void onClick(View v) {
        String url = WebUrls.Support.kefuUrl;
        WebBrowserActivity.start(fragment.getActivity(), WebParamsFactory.createParams(url));
    }
}
