/*
 * Drives SuspensionButtonAction inside a Robolectric activity and feeds raw touch events to the
 * layout it adds to the container. The test checks three cases: a tap fires the click listener
 * once, a drag moves the button without a click, and a touch away from the button is not consumed.
 * The clicks field is shared by the listener and the assertions.
 */
package oms.mmc.mingpanyunshi.util;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mmc.yunshi.R;
import oms.mmc.mingpanyunshi.widget.CanDragLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuspensionButtonActionTest {

    /**
     * CountingListener increments this. JUnit makes a new instance for each test, so the expected
     * counts are absolute.
     */
    int clicks;

    final class CountingListener implements CanDragLayout.OnDragLayoutClickListener {
        @Override
        public void onClick() {
            clicks++;
        }
    }

    /**
     * Builds a single-pointer event with down time and event time zero and returns whether the
     * view consumed it. The event is not recycled afterwards.
     */
    private static boolean touch(View view, int action, float x, float y) {
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void tapClicksDragMovesWithoutClickAndOtherTouchesPassThrough() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        new SuspensionButtonAction(activity, "看运势", container, new CountingListener());
        // Runs any work posted to the main looper during construction before the layout's first
        // child is read.
        shadowOf(Looper.getMainLooper()).idle();
        View layout = container.getChildAt(0);
        TextView button = layout.findViewById(R.id.can_drag_content);
        assertEquals("看运势", button.getText().toString());
        // Aims at the centre of the button in the layout's coordinates, so the down event lands on
        // it.
        float x = button.getX() + button.getWidth() / 2f;
        float y = button.getY() + button.getHeight() / 2f;

        assertTrue(touch(layout, MotionEvent.ACTION_DOWN, x, y));
        touch(layout, MotionEvent.ACTION_UP, x, y);
        assertEquals(1, clicks);

        touch(layout, MotionEvent.ACTION_DOWN, x, y);
        // Moving 100 pixels up and left must count as a drag. The assertions expect translationX
        // within half a pixel of -100 and the click count still at one.
        touch(layout, MotionEvent.ACTION_MOVE, x - 100, y - 100);
        touch(layout, MotionEvent.ACTION_UP, x - 100, y - 100);
        assertEquals(1, clicks);
        assertEquals(-100f, button.getTranslationX(), 0.5f);

        // A down at (1, 1), away from the button, must come back unconsumed so the touch can pass
        // through.
        assertFalse(touch(layout, MotionEvent.ACTION_DOWN, 1, 1));
    }
}
