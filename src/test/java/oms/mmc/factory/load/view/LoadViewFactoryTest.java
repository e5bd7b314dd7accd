/*
 * Drives the controller from LoadViewFactory through its loading, error, empty and content states
 * on a view bound inside a parent. It checks that each state takes the bound view's slot while the
 * sibling before it stays put. The retries field is shared with RetryListener, so a click on the
 * error page's refresh button shows up as a count the test can assert.
 */
package oms.mmc.factory.load.view;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import oms.mmc.factory.load.R;
import oms.mmc.factory.load.contract.LoadViewProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class LoadViewFactoryTest {

    /**
     * Counts clicks that reach RetryListener and starts at zero for each test instance.
     */
    int retries;

    /** 重试按钮的监听 */
    final class RetryListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            retries++;
        }
    }

    @Test
    public void controllerSwapsContentForLoadingErrorAndEmptyAndRestoresIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        TextView header = new TextView(activity);
        TextView content = new TextView(activity);
        parent.addView(header);
        parent.addView(content);
        activity.setContentView(parent);

        LoadViewProvider.LoadViewController controller = new LoadViewFactory().createController();
        // Binding names the content view, at index 1 of the parent, as the slot each state view
        // takes over. The header at index 0 is the control that must not move.
        controller.bind(content, new RetryListener());

        controller.showLoading();
        // The loading view is found by its text rather than by an id, so text returns null and the
        // assertion fails if the message is absent.
        assertEquals("正在加载…", text(parent.getChildAt(1), "正在加载…"));
        assertSame(header, parent.getChildAt(0));

        controller.showError();
        assertEquals("加载失败了", ((TextView) parent.getChildAt(1).findViewById(R.id.base_list_error_tip)).getText().toString());
        // Clicking refresh should call back into the listener given to bind, taking retries from 0
        // to 1.
        parent.getChildAt(1).findViewById(R.id.base_list_error_refresh).performClick();
        assertEquals(1, retries);

        controller.showEmpty();
        // After switching to empty, the error page's refresh button is gone and the child count is
        // still 2. So states replace one another instead of stacking.
        assertNull(parent.findViewById(R.id.base_list_error_refresh));
        assertEquals(2, parent.getChildCount());

        controller.showContent();
        // showContent is expected to put back the very same view instance that was bound, not a
        // copy.
        assertSame(content, parent.getChildAt(1));

        // The error toast is separate from the in-place state views, and ShadowToast keeps the
        // latest toast text for checking.
        controller.showErrorToast();
        assertEquals("网络加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    /** 在视图中找到显示expected的TextView，返回它的文字 */
    private static String text(View view, String expected) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given string, ignoring case,
        // searching the view and its descendants.
        view.findViewsWithText(found, expected, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : ((TextView) found.get(0)).getText().toString();
    }
}
