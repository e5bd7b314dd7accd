/*
 * Starts the push agent only when its class can be found through the context's class loader.
 */
package oms.mmc.onlineparams;

import android.content.Context;

import com.umeng.message.PushAgent;

public final class PushStarter {
	
    /**
     * 开启umeng的消息推送功能
     */
    public static void startPush(Context context) {
        try {
            // Passing false checks that the class exists without initializing it, and a missing
            // class is swallowed so startPush does nothing.
            Class.forName("com.umeng.message.PushAgent", false, context.getClassLoader());
            PushAgent pushAgent = PushAgent.getInstance(context);
            pushAgent.onAppStart();
        } catch (ClassNotFoundException e) {
        }
    }
}
