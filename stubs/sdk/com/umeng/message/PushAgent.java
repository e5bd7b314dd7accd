/*
 * Stand-in for the Umeng push SDK (com.umeng.message), which is not served and is not rebuilt:
 * the push cloud is out of reach, so this agent only records what the app asks of it.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    /** Whether onAppStart has been called. */
    public boolean started;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
        started = true;
    }
}
