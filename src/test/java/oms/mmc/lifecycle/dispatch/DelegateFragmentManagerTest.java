/*
 * Checks that several components registering on the same FragmentActivity within one main-thread
 * frame end up sharing one ActivityLifecycleDelegateFragment. Destroying the activity should then
 * run each registered onDestroy exactly once and leave the delegate's task map empty. CountBlock
 * counts its onDestroy calls so the test can tell a single run from none or from a duplicate.
 */
package oms.mmc.lifecycle.dispatch;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import oms.mmc.android.fast.framwork.widget.block.ActivityLifecycleDelegateFragment;
import oms.mmc.android.fast.framwork.widget.block.BaseBlock;
import oms.mmc.mingpanyunshi.util.TagHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DelegateFragmentManagerTest {

    /** 记录onDestroy次数的模块 */
    static final class CountBlock extends BaseBlock {
        /**
         * Incremented only by onDestroy, so a value of 1 after destruction means the callback ran
         * exactly once.
         */
        int destroys;

        CountBlock(FragmentActivity activity) {
            super(activity, null);
        }

        @Override
        protected void onCreate() {
        }

        @Override
        protected void onDestroy() {
            destroys++;
        }

        @Override
        public View onLayoutView(LayoutInflater inflater, ViewGroup container) {
            // A plain view is enough here because the test never inspects the block's layout.
            return new View(inflater.getContext());
        }
    }

    @Test
    public void registrationsInOneFrameShareOneDelegateAndEachRunsOnceOnDestroy() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // 同一帧里登记三次，之间不执行主线程的事务
        CountBlock first = new CountBlock(host.get());
        // TagHelper is the middle of three registrations. There is no idle between them, so no
        // fragment transaction has committed yet when the later ones look for a delegate.
        new TagHelper(host.get());
        CountBlock second = new CountBlock(host.get());
        // Idling commits the pending transactions; afterwards exactly one fragment, the delegate,
        // should be attached.
        shadowOf(Looper.getMainLooper()).idle();

        List<Fragment> fragments = host.get().getSupportFragmentManager().getFragments();
        assertEquals(1, fragments.size());
        assertTrue(fragments.get(0) instanceof ActivityLifecycleDelegateFragment);
        BaseDelegateFragment delegate = (BaseDelegateFragment) fragments.get(0);
        // The map is expected to hold a single entry after three registrations, not one entry per
        // registration.
        assertEquals(1, delegate.taskMap.size());

        // Both blocks must see onDestroy once each, even though they were registered alongside a
        // third component in the same frame.
        host.pause().stop().destroy();
        assertEquals(1, first.destroys);
        assertEquals(1, second.destroys);
        // Once the callbacks have run, the task map is expected to be empty.
        assertTrue(delegate.taskMap.isEmpty());
    }
}
