/*
 * Exercises BaseListFragment and BaseCustomListFragment through two small subclasses whose
 * loadData appends items to dataList and then notifies the adapter. TextAdapter renders every item
 * as a TextView showing String.valueOf of it, and a test can set its back-press answer. The test
 * class itself is the CustomListViewAction, so its more field decides whether the custom list may
 * load more. The tests cover rendering and the data helpers, scroll-bottom detection, the loading,
 * empty and error panel, load-more with the footer, and the release of references on removal.
 */
package com.garnorio.ccpay.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.adapter.BaseListAdapter;
import com.garnorio.ccpay.widget.CustomListViewAction;
import com.garnorio.ccpay.widget.LoadingLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ListFragmentsTest implements CustomListViewAction {

    /**
     * False by default, so the custom list is refused more data until a test sets it.
     */
    boolean more;

    @Override
    public boolean canLoadMore() {
        return more;
    }


    static class TextAdapter extends BaseListAdapter {
        /**
         * Returned from onBackPressed, so a test can check that the fragment passes the adapter's
         * answer through.
         */
        boolean handlesBack;

        TextAdapter(List dataList) {
            super(dataList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built for every row and convertView is ignored, so each child's
            // text always matches its current item.
            TextView view = new TextView(parent.getContext());
            view.setText(String.valueOf(getItem(position)));
            return view;
        }

        @Override
        public boolean onBackPressed() {
            return handlesBack;
        }
    }

    public static class PlainList extends BaseListFragment {
        int loads;
        int bottoms;
        /**
         * Number of rows appended per loadData call: 2 by default, raised to 60 where the list
         * must be taller than the screen.
         */
        int rows = 2;

        @Override
        protected void loadData(Context context) {
            loads++;
            // Every call appends rather than replaces, so a second load would double the rows; the
            // reattach check below depends on that.
            for (int i = 0; i < rows; i++) {
                addItem("row " + i);
            }
            notifyDataSetChanged();
        }

        @Override
        protected void onScrollBottom() {
            bottoms++;
        }

        @Override
        protected BaseListAdapter createAdapter() {
            return new TextAdapter(dataList);
        }

        @Override
        protected void releaseListView() {
        }
    }

    public static class CustomList extends BaseCustomListFragment {
        @Override
        protected void loadData(Context context) {
            // Three rows are few enough that the last one is on screen straight after layout,
            // which the load-more test relies on.
            addAll(Arrays.asList("a", "b", "c"));
            notifyDataSetChanged();
        }

        @Override
        protected BaseListAdapter createAdapter() {
            return new TextAdapter(dataList);
        }

        @Override
        protected void releaseCustomList() {
        }
    }

    @Test
    public void listShowsItsDataThroughTheAdapter() {
        PlainList list = new PlainList();
        FragmentActivity activity = BaseFragmentTest.show(list);
        // Idling the main looper lets queued layout and adapter work run before the children are
        // counted.
        list.prepareData(activity);
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.listView.getChildCount());
        assertEquals("row 0", ((TextView) list.listView.getChildAt(0)).getText().toString());
        // back from the back stack: the view is built again and keeps the loaded rows
        activity.getSupportFragmentManager().beginTransaction().detach(list).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(list).commitNow();
        // The count is still 2: had loadData run again on reattach, two more rows would have been
        // appended and the count would be 4.
        assertEquals(2, list.listView.getAdapter().getCount());

        list.insertItem(0, "first");
        list.addAll(Arrays.asList(1, 2, 3, 4, 5, 6, 7));
        list.notifyDataSetChanged();
        // The 2 loaded rows plus the inserted one plus 7 more make 10, with the inserted item at
        // position 0.
        assertEquals(10, list.listView.getAdapter().getCount());
        assertEquals("first", list.adapter.getItem(0));
        // Ten items give a page count of 2; after clearData the empty list gives 1, not 0.
        assertEquals(2, list.getPageCount());
        list.clearData();
        assertTrue(list.isEmpty());
        assertEquals(1, list.getPageCount());

        ((TextAdapter) list.adapter).handlesBack = true;
        // onBackPressed returns whatever the adapter answers, true and then false.
        assertTrue(list.onBackPressed());
        ((TextAdapter) list.adapter).handlesBack = false;
        assertFalse(list.onBackPressed());
    }

    @Test
    public void scrollBottomComesOnlyWithTheLastRowInView() {
        PlainList list = new PlainList();
        // Sixty rows cannot all fit the 800 pixel high list, so the last row is off screen until
        // selected.
        list.rows = 60;
        FragmentActivity activity = BaseFragmentTest.show(list);
        list.prepareData(activity);
        ShadowLooper.idleMainLooper();
        list.registerScrollListener();
        assertEquals(0, list.bottoms);
        list.listView.setSelection(59);
        // Measuring and laying out at 480 by 800 applies the selection of row 59, bringing the
        // last row into view.
        list.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.listView.layout(0, 0, 480, 800);
        // At least one bottom callback is required rather than an exact number, since layout may
        // produce several scroll events.
        assertTrue(list.bottoms > 0);
    }

    @Test
    public void loadingStatesCoverTheListAndErrorTapReloads() {
        PlainList list = new PlainList();
        FragmentActivity activity = BaseFragmentTest.show(list);
        // The fragment's root is the LoadingLayout, with the list as its direct child.
        LoadingLayout loading = (LoadingLayout) list.getView();
        assertSame(loading, list.listView.getParent());
        View panel = loading.findViewById(R.id.lion_loading_panel);
        TextView message = (TextView) loading.findViewById(R.id.lion_loading_message);

        list.showLoading();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, loading.findViewById(R.id.lion_loading_progress).getVisibility());
        list.showEmpty();
        assertEquals("暂无数据", message.getText().toString());
        // A tap on the empty panel does not reload. prepareData was never called here, so loads
        // counts only reloads from taps and stays 0.
        panel.performClick();
        assertEquals(0, list.loads);

        list.showError("网络不给力");
        assertEquals("网络不给力", message.getText().toString());
        assertEquals(View.VISIBLE, message.getVisibility());
        // A tap in the error state reloads once and shows the progress again.
        panel.performClick();
        assertEquals(1, list.loads);
        assertEquals(View.VISIBLE, loading.findViewById(R.id.lion_loading_progress).getVisibility());
        list.dismissLoading();
        // dismissLoading sets the panel to GONE, not just INVISIBLE.
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void customListLoadsMoreAtTheLastRowWhileAllowedWithAHiddenFooter() {
        CustomList list = new CustomList();
        // Set before the fragment is shown, so the action is in place from the first layout.
        list.setCustomListViewAction(this);
        FragmentActivity activity = BaseFragmentTest.show(list);
        list.prepareData(activity);
        ShadowLooper.idleMainLooper();
        assertFalse(list.isCustomLoading());
        // Exactly one footer is added, and it reports no loading until setFooterVisible(true).
        assertEquals(1, list.listView.getFooterViewsCount());
        assertFalse(list.isFooterLoading());
        list.setFooterVisible(true);
        assertTrue(list.isFooterLoading());

        // Once more is allowed, a new layout pass with the last row in view starts loading more.
        more = true;
        list.listView.requestLayout();
        ShadowLooper.idleMainLooper();
        assertTrue(list.isCustomLoading());
        list.addItem("d");
        list.notifyDataSetChanged();
        // New data arriving through notifyDataSetChanged ends the loading state.
        assertFalse(list.isCustomLoading());
    }

    @Test
    public void destroyReleasesTheListAndDropsPendingWork() {
        PlainList list = new PlainList();
        FragmentActivity activity = BaseFragmentTest.show(list);
        // A one-element array lets the anonymous Runnable increment a counter held in a final
        // local.
        final int[] runs = {0};
        list.postDelayed(new Runnable() {
            @Override
            public void run() {
                runs[0]++;
            }
        }, 1000);
        // Kept in a local so its count can be checked after the fragment has dropped its
        // references.
        BaseListAdapter adapter = list.adapter;
        activity.getSupportFragmentManager().beginTransaction().remove(list).commitNow();
        // Two seconds covers the 1000 ms delay, so the runnable would have run had removal not
        // dropped it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, runs[0]);
        // Removal nulls the list view, the data list and the activity, and empties the adapter.
        assertNull(list.listView);
        assertNull(list.dataList);
        assertEquals(0, adapter.getCount());
        assertNull(list.activity);
    }
}
