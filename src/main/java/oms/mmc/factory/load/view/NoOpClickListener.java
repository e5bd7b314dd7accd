/*
 * Click listener whose onClick does nothing; setting it on the empty view makes that view consume
 * clicks.
 */
package oms.mmc.factory.load.view;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final DefaultLoadViewController controller;

    NoOpClickListener(DefaultLoadViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {

    }
}
