/*
 * Covers BaseViewPagerFragment and BaseSwitchFragment with Page children, which extend Probe and
 * also record onHiddenChanged. Pager supplies two pages with two tab titles. Its test taps the
 * second tab, traces the timing of the page change and of the delayed load of the second page,
 * then hides the pager. Switcher adds both pages into one container through mFragmentManager and
 * shows or hides one in setSelection, and its test checks that only the current page is shown.
 */
package com.garnorio.ccpay.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.garnorio.ccpay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PagerAndSwitchTest {

    public static class Page extends BaseFragmentTest.Probe {
        Boolean hidden;

        @Override
        public void onHiddenChanged(boolean hidden) {
            // The super call keeps BaseFragment's own handling of hiding; only the last value is
            // recorded on top of it.
            super.onHiddenChanged(hidden);
            this.hidden = hidden;
        }
    }

    public static class Pager extends BaseViewPagerFragment {
        /**
         * Created with the pager, so the test can reach both pages after showing it.
         */
        final Page first = new Page();
        final Page second = new Page();

        @Override
        protected int getLayoutId() {
            return R.layout.lion_layout_viewpager;
        }

        @Override
        public void addFragments() {
            addFragment(first);
            addFragment(second);
        }

        @Override
        protected String[] getTabTitles() {
            // One title per fragment, in the order addFragments adds them.
            return new String[] {"订单", "优惠券"};
        }

        @Override
        protected void releaseViewPager() {
        }
    }

    public static class Switcher extends BaseSwitchFragment {
        final Page[] pages = {new Page(), new Page()};

        @Override
        protected int getLayoutId() {
            return R.layout.lion_layout_viewpager;
        }

        @Override
        public void addFragments() {
            // Both pages share one container; which of them is seen is left to setSelection.
            mFragmentManager.beginTransaction().add(R.id.lion_layout_viewpager, pages[0])
                    .add(R.id.lion_layout_viewpager, pages[1]).commitNow();
        }

        @Override
        protected void setSelection(int idx, boolean visible) {
            // Guards pages[idx], which would throw for a negative index.
            if (idx >= 0) {
                if (visible) {
                    mFragmentManager.beginTransaction().show(pages[idx]).commitNow();
                } else {
                    mFragmentManager.beginTransaction().hide(pages[idx]).commitNow();
                }
            }
        }

        @Override
        protected void releaseFragments() {
        }
    }

    @Test
    public void firstPageLoadsAtOnceAndATabTapPreparesTheOtherLater() {
        Pager pager = new Pager();
        BaseFragmentTest.show(pager);
        ShadowLooper.idleMainLooper();
        // Only the first page loads on showing; the second stays unprepared.
        assertEquals(1, pager.first.loads);
        assertEquals(0, pager.second.loads);

        pager.tabWidget.draw(new Canvas(Bitmap.createBitmap(480, 96, Bitmap.Config.ARGB_8888)));
        // Three quarters of the width lies in the second of the two tabs, as the page index 1
        // checked below confirms.
        float x = pager.tabWidget.getWidth() * 3 / 4f;
        pager.tabWidget.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        // A down and an up at the same point form a tap, whose selection is posted with a delay
        // rather than run at once.
        pager.tabWidget.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        // Within 200 ms the pager is on page 1.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(1, pager.viewPager.getCurrentItem());
        // 200 plus 299 ms is not enough and one more millisecond is, so the second page loads
        // exactly 500 ms after the tap.
        ShadowLooper.idleMainLooper(299, TimeUnit.MILLISECONDS);
        assertEquals(0, pager.second.loads);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(1, pager.second.loads);
        // A further second brings no second load.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, pager.second.loads);

        pager.onHiddenChanged(true);
        // Hiding the pager is passed down to its current page.
        assertTrue(pager.second.hidden);
    }

    @Test
    public void switchShowsOneChildAtATime() {
        Switcher switcher = new Switcher();
        BaseFragmentTest.show(switcher);
        // Selecting 0 and then 1 leaves page 0 hidden and page 1 shown; returning to 0 swaps them.
        switcher.setCurrentFragment(0);
        switcher.setCurrentFragment(1);
        assertEquals(1, switcher.getCurrentItem());
        assertTrue(switcher.pages[0].isHidden());
        assertFalse(switcher.pages[1].isHidden());
        switcher.setCurrentFragment(0);
        assertFalse(switcher.pages[0].isHidden());
        assertTrue(switcher.pages[1].isHidden());
    }
}
