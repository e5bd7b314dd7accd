/*
 * Tests the base activity's frame. Content set through setContentView lands in a container below
 * the top bar. The title goes to the top bar's text, and the bottom bar is hidden. The left
 * top-bar button pops the fragment back stack first, and only finishes the activity once the stack
 * is empty.
 */
package oms.mmc.app.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import oms.mmc.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseMMCActivityTest {

    @Test
    public void showsContentUnderTopBarAndLeftButtonGoesBack() {
        BaseMMCActivity activity = Robolectric.buildActivity(BaseMMCActivity.class).setup().get();
        TextView content = new TextView(activity);
        content.setText("内容");
        activity.setContentView(content);
        activity.setTitle("我的标题");

        assertEquals("我的标题", activity.getTopBarView().getTopTextView().getText().toString());
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.oms_mmc_base_container_layout);
        // setContentView places the content inside the container rather than replacing the
        // activity's whole layout.
        assertEquals(container, content.getParent());
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.oms_mmc_base_layout);
        // A lower child index means the top bar comes before the container in the root layout.
        assertTrue(root.indexOfChild(activity.getTopBarView()) < root.indexOfChild(container));
        assertEquals(View.GONE, activity.getBottomBarView().getVisibility());

        // 有返回栈时先退回上一页，再按则关闭界面
        activity.replaceFragment(new Fragment());
        // Runs the pending replace transaction now, so the back-stack entry exists before the
        // first click.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.getTopBarView().getLeftButton().performClick();
        // The first click pops the one entry and leaves the activity open; the second, with an
        // empty stack, finishes it.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(activity.isFinishing());
        activity.getTopBarView().getLeftButton().performClick();
        assertTrue(activity.isFinishing());
    }
}
