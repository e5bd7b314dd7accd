/*
 * Handles the update dialog's close button: it dismisses the dialog and counts in shared
 * preferences how often the dialog was closed for the current version name.
 */
package oms.mmc.version.update;

import android.content.Context;
import android.view.View;

final class DialogCloseListener implements View.OnClickListener {

	final UpdateChecker manager;
	final Context context;

	DialogCloseListener(UpdateChecker manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		manager.dialog.dismiss();

		int count = (Integer) SpUtils.get(context, "SP_CLOSE_TIME", 0);
		String version = (String) SpUtils.get(context, "SP_VERSION", "");
		
		String currentVersion = manager.versionName;
		
		// The count restarts per version: stored "2.1" with count 3 and current "2.1" gives 4,
		// while current "2.2" resets the count to 1 and stores "2.2".
		if (version.equals(currentVersion)) {
			count++;
			SpUtils.put(context, "SP_CLOSE_TIME", count);
		} else {
			SpUtils.put(context, "SP_CLOSE_TIME", 1);
			SpUtils.put(context, "SP_VERSION", manager.versionName);
		}
	}
}
