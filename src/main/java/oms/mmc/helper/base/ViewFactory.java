/*
 * Hook that may supply a view for an inflated tag, given the activity, parent, tag name, context
 * and attributes.
 */
package oms.mmc.helper.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract interface ViewFactory
{
  public abstract View createView(Activity paramActivity, View paramView, String paramString, Context paramContext, AttributeSet paramAttributeSet);
}
