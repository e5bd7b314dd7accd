package oms.mmc.fast.web.base;

import android.widget.Button;
import android.widget.TextView;

import oms.mmc.R;
import oms.mmc.app.WebBrowserActivity;
import oms.mmc.web.WebIntentParams;

/**
 * Hosts a WebFragment and replaces the top-left button's default action with a back-or-exit flow
 * driven by WebBackClickListener.
 */
public class WebActivity extends WebBrowserActivity {
    protected WebFragment webFragment;

    /**
     * Final so fragment and webFragment always refer to the same WebFragment; the back button reads
     * webFragment.
     */
    @Override protected final void showFragment(WebIntentParams intentParams) {
        fragment = WebFragment.newInstance(intentParams);
        webFragment = (WebFragment) fragment;
        // Must run after both fields are set, since the back listener dereferences webFragment.
        replaceFragmentNo(R.id.com_velviria_frame_container, fragment);
    }

    @Override protected void setupTopLeftBottom(Button view) {
        super.setupTopLeftBottom(view);
        //设置左边按钮的监听事件
        view.setOnClickListener(new WebBackClickListener(this));
    }

    @Override
    protected void setupTopTitle(TextView view) {     //设置标题
        super.setupTopTitle(view);
        // Overrides any title set by the parent with this fixed text.
        view.setText("易起问");

    }
}
