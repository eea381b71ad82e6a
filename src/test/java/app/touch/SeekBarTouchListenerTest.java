/*
 * Drives VerticalSeekBar, and SeekBarTouchListener wrapping a DropdownMenuEndIconDelegate, under
 * Robolectric with synthetic touch events. The bar's press and release callbacks are recorded as
 * strings in calls, in the order they fire, so each test can check both the values and their
 * sequence.
 */
package app.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.lukelorusso.verticalseekbar.VerticalSeekBar;
import com.smart.sukoon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import textfield.DropdownMenuEndIconDelegate;

@RunWith(RobolectricTestRunner.class)
public class SeekBarTouchListenerTest {
    /**
     * Touch dispatch and popups need a real activity context; JUnit builds a fresh one for each
     * test instance.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final List<String> calls = new ArrayList<>();

    /** A bar 200 high, laid out, whose press and release callbacks are recorded. */
    private VerticalSeekBar bar() {
        VerticalSeekBar bar = new VerticalSeekBar(activity);
        // Each lambda returns Unit.INSTANCE because the listeners are Kotlin function types called
        // from Java.
        bar.setOnPressListener(p -> { calls.add("press " + p); return Unit.INSTANCE; });
        bar.setOnReleaseListener(p -> { calls.add("release " + p); return Unit.INSTANCE; });
        // Measured and laid out at 50 by 200, so the bar has a real height for turning touch
        // positions into progress; without this every height would be 0.
        bar.measure(View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 50, 200);
        return bar;
    }

    private static boolean touch(View view, int action, float y) {
        // Coordinates are taken as local to the view the event is dispatched to; x of 10 stays
        // inside the 50-wide bar.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    @Test
    public void draggingTheBarSetsProgressInverselyToTheDistance() {
        VerticalSeekBar bar = bar();
        View track = bar.findViewById(R.id.barCardView);
        // The down fires press with the progress it leaves, 0 here.
        touch(track, MotionEvent.ACTION_DOWN, 300);
        touch(track, MotionEvent.ACTION_MOVE, 250);
        // Moving up, to a smaller y, raises progress: 250 gives 75.
        assertEquals(75, bar.getProgress());
        touch(track, MotionEvent.ACTION_MOVE, 150);
        // Progress is clamped at both ends, so 150 gives 100 and 420 gives 0.
        assertEquals(100, bar.getProgress());
        touch(track, MotionEvent.ACTION_MOVE, 420);
        assertEquals(0, bar.getProgress());
        // The up is consumed, and release reports the last progress, 0.
        assertTrue(touch(track, MotionEvent.ACTION_UP, 420));
        assertEquals(List.of("press 0", "release 0"), calls);
    }

    @Test
    public void theThumbSetsProgressWhereItIsTouchedUnlessTurnedOff() {
        VerticalSeekBar bar = bar();
        View thumb = bar.getChildAt(1);
        bar.setProgress(100);
        // The same y of 56 gives 75 on the down and 50 on the move, so the result depends on where
        // the thumb sits, not on y alone.
        touch(thumb, MotionEvent.ACTION_DOWN, 56);
        assertEquals(75, bar.getProgress());
        touch(thumb, MotionEvent.ACTION_MOVE, 56);
        assertEquals(50, bar.getProgress());
        // With the thumb turned off, a move leaves progress at 50, and release still reports it.
        bar.setUseThumbToSetProgress(false);
        touch(thumb, MotionEvent.ACTION_MOVE, 150);
        assertEquals(50, bar.getProgress());
        touch(thumb, MotionEvent.ACTION_UP, 150);
        assertEquals(List.of("press 75", "release 50"), calls);
    }

    @Test
    public void anUpTogglesTheDropdownUnlessItWasJustDismissed() {
        AutoCompleteTextView field = new AutoCompleteTextView(activity);
        field.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"One", "Two"}));
        // Set as content so the field is attached to a window, which the popup needs before it can
        // show.
        activity.setContentView(field);
        DropdownMenuEndIconDelegate delegate = new DropdownMenuEndIconDelegate(field);
        // With mode 2, an up toggles the field's dropdown.
        SeekBarTouchListener listener = new SeekBarTouchListener(delegate, 2);
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
        // The up is not consumed, so the field still receives it.
        assertFalse(listener.onTouch(field, up));
        assertTrue(field.isPopupShowing());
        listener.onTouch(field, up);
        assertFalse(field.isPopupShowing());
        field.showDropDown();
        field.dismissDropDown();
        // The dismissal just before makes this up skip reopening and clear dropdownPopupDirty;
        // only the next up opens the popup.
        listener.onTouch(field, up);
        assertFalse(field.isPopupShowing());
        assertFalse(delegate.dropdownPopupDirty);
        listener.onTouch(field, up);
        assertTrue(field.isPopupShowing());
    }
}
