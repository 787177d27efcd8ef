package com.andrognito.patternlockview;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screen lock compares the string of the dots a drag passes with the saved one. */
@RunWith(RobolectricTestRunner.class)
public class PatternLockViewTest {

    @Test
    public void dragReportsTheDotsItPassesIncludingJumpedOnes() {
        final PatternLockView view = new PatternLockView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        final List<String> completed = new ArrayList<>();
        view.addPatternLockListener(new PatternLockViewListener() {
            public void onStarted() { }
            public void onProgress(List<PatternLockView.Dot> progressPattern) { }
            public void onComplete(List<PatternLockView.Dot> pattern) {
                completed.add(PatternLockUtils.patternToString(view, pattern));
            }
            public void onCleared() { }
        });
        // Dot centres are at 50, 150, 250: top left, straight to top right, down to bottom right.
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        touch(view, MotionEvent.ACTION_MOVE, 250, 50);
        touch(view, MotionEvent.ACTION_MOVE, 250, 250);
        touch(view, MotionEvent.ACTION_MOVE, 20, 280); // between dots: adds nothing
        touch(view, MotionEvent.ACTION_UP, 20, 280);
        assertEquals("01258", completed.get(0));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }
}
