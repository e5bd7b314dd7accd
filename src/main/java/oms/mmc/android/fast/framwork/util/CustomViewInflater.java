/*
 * Creates views by trying the ScrollableViewFactory.Adapter parent first. When that returns null
 * and the activity is an AppCompatActivity, it asks the activity's AppCompat delegate instead.
 * Otherwise it returns null.
 */
package oms.mmc.android.fast.framwork.util;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.AttributeSet;
import android.view.View;

import oms.mmc.helper.base.ScrollableViewFactory;

public class CustomViewInflater extends ScrollableViewFactory.Adapter {
    public CustomViewInflater() {
    }

    @Override
    public View createView(Activity activity, View parent, String name, Context context, AttributeSet attrs) {
        View view = super.createView(activity, parent, name, context, attrs);
        if (view == null) {
            if (activity instanceof AppCompatActivity) {
                AppCompatDelegate delegate = ((AppCompatActivity)activity).getDelegate();
                view = delegate.createView(parent, name, context, attrs);
            } else {
                view = null;
            }
        }
        return view;
    }
}
