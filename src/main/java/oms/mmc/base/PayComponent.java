/*
 * Base for pay components; attachContext stores the Context that PayComponentFactory supplies
 * after creation.
 */
package oms.mmc.base;

import android.content.Context;

public class PayComponent {
    Context context;

    protected void attachContext(Context context) {
        this.context = context;
    }
}
