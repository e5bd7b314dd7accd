package oms.mmc.lifecycle.dispatch;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import oms.mmc.android.fast.framwork.widget.block.ActivityLifecycleDelegateFragment;
import oms.mmc.lifecycle.dispatch.base.IDelegateFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DelegateFragmentManagerTest {

    /** 记录执行次数的任务 */
    static final class CountTask implements Runnable {
        int runs;

        @Override
        public void run() {
            runs++;
        }
    }

    @Test
    public void destroyTaskRunsOnceWhenTheActivityIsDestroyed() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        DelegateFragmentManager manager = DelegateFragmentManager.getInstance();
        BaseDelegateFragment fragment = manager.getDelegateFragment(host.get(), ActivityLifecycleDelegateFragment.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(fragment, manager.getDelegateFragment(host.get(), ActivityLifecycleDelegateFragment.class));

        CountTask task = new CountTask();
        fragment.taskMap.put(task.hashCode(), task);
        fragment.getProxyLifecycle().addTask(new StatusTask(fragment, IDelegateFragment.Status.DESTROY, task));
        assertEquals(0, task.runs);

        host.pause().stop().destroy();
        assertEquals(1, task.runs);
        assertTrue(fragment.taskMap.isEmpty());
    }
}
