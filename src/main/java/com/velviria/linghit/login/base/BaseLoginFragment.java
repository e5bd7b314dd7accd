/*
 * Base for the login and registration fragments. Subclasses build their content view, and
 * onCreateView places it inside a shared layout that holds a LoginTitleBar above a frame
 * container. titleBar is assigned only during onCreateView, so subclasses can set titles or
 * buttons on it from then on. The back key is handled here for every subclass by finishing the
 * host activity.
 */
package com.velviria.linghit.login.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velviria.linghit.login.R;

import oms.mmc.app.fragment.BaseFragment;

/**
 * 注册登录Fragment积累
 */
public abstract class BaseLoginFragment extends BaseFragment {

    protected LoginTitleBar titleBar;

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    /**
     * Asked by LoginDisplayActivity when back is pressed: true means the fragment has handled back
     * itself (ProfileFragment), the default false lets the activity close.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onPrepare() {

    }

    @Override
    public final boolean onKeyEvent(int keyCode, KeyEvent event) {
        // After finishing, the event still goes to the superclass, and its result is what gets
        // returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().finish();
        }
        return super.onKeyEvent(keyCode, event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = createContentView(inflater, container);

        View fragmentRoot = inflater.inflate(R.layout.linghit_login_base_frag, null);

        this.titleBar = (LoginTitleBar) fragmentRoot.findViewById(R.id.linghit_login_title);

        FrameLayout layout = (FrameLayout) fragmentRoot.findViewById(R.id.linghit_login_frag_container);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layout.addView(contentView, params);
        return fragmentRoot;
    }
}
