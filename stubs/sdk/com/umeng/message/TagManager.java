/*
 * Stand-in for the Umeng push tag manager: keeps this device's tags in memory.
 */
package com.umeng.message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TagManager {

    public interface TagListCallBack {
        void onMessage(boolean isSuccess, List<String> tags);
    }

    public interface TCallBack {
        void onMessage(boolean isSuccess);
    }

    public final List<String> tags = new ArrayList<String>();

    public void list(TagListCallBack callback) {
        // Answers at once, unlike Umeng, which asks the push cloud.
        callback.onMessage(true, new ArrayList<String>(tags));
    }

    /** Replaces the tags with the given ones. */
    public void update(TCallBack callback, String... newTags) {
        tags.clear();
        tags.addAll(Arrays.asList(newTags));
        callback.onMessage(true);
    }
}
