/*
 * Receives the result of the tag update that PushInitializer.addTags starts and logs a note only
 * when the update succeeded and Logger.DEBUG is on; a failure is not reported.
 */
package com.velviria.push.core.bizs.push;

import com.velviria.core.log.Logger;
import com.velviria.push.core.util.TagCallbacks.OperationCallback;

final class TagCallback implements OperationCallback {
    final PushInitializer owner;

    TagCallback(PushInitializer initializer) {
        this.owner = initializer;
    }

    @Override
    public final void onResult(boolean result) {
        if (result&&Logger.DEBUG){
            Logger.print("添加标签成功");
        }
    }
}
