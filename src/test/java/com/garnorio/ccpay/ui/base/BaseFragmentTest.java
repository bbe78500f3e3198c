/*
 * Checks when BaseFragment runs loadData and how it reports visibility, using Probe, a subclass
 * that counts loadData calls and records the last onVisibilityChanged value. show adds a fragment
 * to a freshly resumed FragmentActivity with commitNow, so its view exists when the call returns.
 * The tests then vary the order of view creation and prepareData. The helper and Probe are reused
 * by the other base fragment tests.
 */
package com.garnorio.ccpay.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.garnorio.ccpay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /**
     * Public and static with a default constructor, as a Fragment subclass must be for the
     * fragment manager to recreate it.
     */
    public static class Probe extends BaseFragment {
        int loads;
        /**
         * Stays null until the first callback, so the assertTrue below would throw on unboxing if
         * visibility were never reported.
         */
        Boolean visible;

        @Override
        protected void loadData(Context context) {
            loads++;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
        }

        @Override
        protected int getLayoutId() {
            // Any existing layout serves here; initViews does nothing and the tests never look
            // inside the view.
            return R.layout.lion_layout_listview;
        }

        @Override
        protected void initViews(View view) {
        }

        @Override
        protected void releaseResources() {
        }
    }

    static FragmentActivity show(BaseFragment fragment) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow runs the transaction synchronously, so the fragment's view has been created
        // when show returns.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void loadsOnceWhenViewAndPreparedDataMeet() {
        Probe viewFirst = new Probe();
        FragmentActivity activity = show(viewFirst);
        // The view exists but prepareData has not been called, so nothing loads yet.
        assertEquals(0, viewFirst.loads);
        viewFirst.prepareData(activity);
        // A second prepareData after the load has happened does not load again: the count stays at
        // 1.
        viewFirst.prepareData(activity);
        assertEquals(1, viewFirst.loads);
        // refresh loads regardless of the earlier load, taking the count to 2.
        viewFirst.refresh();
        assertEquals(2, viewFirst.loads);

        Probe preparedFirst = new Probe();
        preparedFirst.prepareData(activity);
        // Prepared before it has a view, the fragment waits.
        assertEquals(0, preparedFirst.loads);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, preparedFirst).commitNow();
        // Attaching creates the view, which meets the earlier prepareData and triggers the single
        // load.
        assertEquals(1, preparedFirst.loads);
    }

    @Test
    public void visibilityFollowsResumeAndStop() {
        // A controller is kept so the activity can later be paused and stopped.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        Probe probe = new Probe();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, probe).commitNow();
        assertTrue(probe.visible);
        assertFalse(probe.isFinishing());
        // Pausing and stopping the activity must flip the recorded visibility to false.
        controller.pause().stop();
        assertFalse(probe.visible);
    }
}
