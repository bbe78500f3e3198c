/*
 * Drives TimerTextView through ActivityBean values made by bean, which sets the status, the
 * remaining seconds and a start time that many seconds ahead of the test clock. The coming-soon
 * status shows an HH:MM:SS countdown that ticks once a second on the main looper. A switch to the
 * running status, or the countdown reaching zero, shows the running text and calls the
 * ActivityListener once. The expired status shows the ended text and background. Ticks stop once
 * the activity finishes and the view is removed.
 */
package com.garnorio.ccpay.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import com.garnorio.ccpay.bean.ActivityBean;
import com.garnorio.pay.sdk.welfare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystem;

import java.util.concurrent.TimeUnit;

/** The timer package is instrumented so that its System.currentTimeMillis() follows the test clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.garnorio.ccpay.utils.timer")
public class TimerTextViewTest {

    static class Starts implements ActivityListener {
        /**
         * Number of onActivityStarted calls, which must stay at one per view.
         */
        int calls;

        @Override
        public void onActivityStarted() {
            calls++;
        }
    }

    private TimerTextView view() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TimerTextView view = new TimerTextView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(view);
        return view;
    }

    private static ActivityBean bean(String status, long remainingSeconds) {
        ActivityBean bean = new ActivityBean();
        bean.status = status;
        bean.remainingTime = remainingSeconds;
        // The start time in milliseconds is the test clock plus the remaining seconds times 1000,
        // so remaining time and start time agree.
        bean.startTime = ShadowSystem.currentTimeMillis() + remainingSeconds * 1000;
        return bean;
    }

    private static int background(TimerTextView view) {
        // getCreatedFromResId gives the resource id the background drawable was loaded from, so
        // the tests can tell which shape is set.
        return Shadows.shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void comingSoonCountsDownWithTheClock() {
        TimerTextView view = view();
        view.setEntityActivityBean(bean("commingsoon", 3725), null);
        // 3725 seconds is 1 hour, 2 minutes and 5 seconds, hence 01:02:05.
        assertEquals("距离开始还有 01:02:05", view.getText().toString());
        // The coming-soon state uses the running background.
        assertEquals(R.drawable.lion_shape_activity_running, background(view));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("距离开始还有 01:02:04", view.getText().toString());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Two more seconds take 01:02:04 to 01:02:02.
        assertEquals("距离开始还有 01:02:02", view.getText().toString());

        ((Activity) view.getContext()).finish();
        ((ViewGroup) view.getParent()).removeView(view);
        // With the activity finishing and the view detached, two more seconds leave the text
        // unchanged: ticking has stopped.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("距离开始还有 01:02:02", view.getText().toString());
    }

    @Test
    public void runningStopsTheTicksAndTellsTheListener() {
        TimerTextView view = view();
        Starts starts = new Starts();
        ActivityBean bean = bean("commingsoon", 10);
        view.setEntityActivityBean(bean, starts);
        // The bean is changed after it was handed over, and the next tick picks up the new status.
        bean.status = "ing";
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("活动进行中", view.getText().toString());
        assertEquals(1, starts.calls);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Three more seconds bring no further call.
        assertEquals(1, starts.calls);

        Starts atZero = new Starts();
        TimerTextView reachesZero = view();
        // With 2 seconds left, the countdown reaches zero and switches to the running text without
        // any change of status.
        reachesZero.setEntityActivityBean(bean("commingsoon", 2), atZero);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("活动进行中", reachesZero.getText().toString());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Later ticks do not call the listener again.
        assertEquals(1, atZero.calls);
    }

    @Test
    public void expiredShowsTheEndedState() {
        TimerTextView view = view();
        view.setEntityActivityBean(bean("expired", 0), null);
        assertEquals("活动已结束", view.getText().toString());
        assertEquals(R.drawable.lion_shape_activity_end, background(view));
    }
}
