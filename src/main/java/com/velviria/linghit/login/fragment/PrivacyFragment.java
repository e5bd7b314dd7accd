/*
 * Shows a static privacy text screen. It inflates its own layout, sets the title bar text and
 * fills a single TextView from a string resource, with no input handling or network calls.
 */
package com.velviria.linghit.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.base.BaseLoginFragment;

/**
 * 隐私政策
 */
public class PrivacyFragment extends BaseLoginFragment {
    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.linghit_privacy_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleBar.setTitle(R.string.linghit_login_login_regist2);

        // The TextView is looked up in the view passed to onViewCreated, which is the layout this
        // fragment inflated.
        TextView tv = (TextView) view.findViewById(R.id.linghit_privacy_tv);
        tv.setText(R.string.linghit_privacy_txt);
    }
}
