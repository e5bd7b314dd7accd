/*
 * Any object that supplies a Context; Android views already satisfy it through getContext().
 */
package oms.mmc.helper.base;

import android.content.Context;

public abstract interface ContextProvider {
    public abstract Context getContext();
}
