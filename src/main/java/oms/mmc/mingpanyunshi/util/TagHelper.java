/*
 * Ties network request tags to the life of a FragmentActivity. Each generated tag is stored under
 * the calling method's name. A task registered on the activity's lifecycle delegate fragment
 * cancels all stored tags when the activity reaches DESTROY.
 */
package oms.mmc.mingpanyunshi.util;

import android.support.v4.app.FragmentActivity;

import java.util.HashMap;

import oms.mmc.android.fast.framwork.widget.block.ActivityLifecycleDelegateFragment;
import oms.mmc.lifecycle.dispatch.BaseDelegateFragment;
import oms.mmc.lifecycle.dispatch.DelegateFragmentManager;
import oms.mmc.lifecycle.dispatch.StatusTask;
import oms.mmc.lifecycle.dispatch.base.IDelegateFragment;

public class TagHelper {

    protected HashMap<String, Object> tagMap = new HashMap<>();

    public TagHelper(FragmentActivity owner) {

        Class<? extends BaseDelegateFragment> delegateFragmentClass = ActivityLifecycleDelegateFragment.class;

        BaseDelegateFragment delegateFragment = DelegateFragmentManager.getInstance().getDelegateFragment(owner, delegateFragmentClass);

        // Without a delegate fragment no cancel task is registered, and tags stored by this helper
        // are not cancelled on destroy.
        if (delegateFragment != null) {
            // 页面销毁时取消该页面发起的所有请求
            Runnable runnable = new CancelTagsRunnable(this,owner);
            IDelegateFragment.Status state = IDelegateFragment.Status.DESTROY;
            // taskMap keeps the runnable under its hash code, alongside the StatusTask that runs
            // it on DESTROY.
            delegateFragment.taskMap.put(runnable.hashCode(), runnable);
            delegateFragment.getProxyLifecycle().addTask(new StatusTask(delegateFragment, state, runnable));
        }

    }

    /**
     * Expects a stack trace taken in the calling method, because Func.createTag names the frame
     * that follows getStackTrace.
     */
    public Object generationTag(StackTraceElement[] sts) {

        // A fresh empty array is a unique tag: arrays compare by identity, so cancelRequest
        // matches only requests made with this exact object. Calling again from the same method
        // replaces the map entry, so on destroy only the newest tag for each method name is
        // cancelled.
        int[] tag = {};
        String methodName = Func.createTag(sts);
        tagMap.put(methodName, tag);
        return tag;
    }
}
