/*
 * Launches ExampleActivity under Robolectric, then prints the tab titles that the pager's tab
 * widget draws and the text of each row in the current page's list.
 */
package com.garnorio.ccpay.example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ListView;

import com.garnorio.ccpay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts ExampleActivity under Robolectric and prints what it shows:
 *   mvn test -Dtest=ExampleShow -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleShow {

    @Test
    public void show() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // Runs the pending main-looper work first, so the committed fragment transaction and the
        // pager's pages exist before the test reads them.
        ShadowLooper.idleMainLooper();
        ExamplePagerFragment pager = (ExamplePagerFragment) activity.getSupportFragmentManager()
                .getFragments().get(0);
        final StringBuilder tabs = new StringBuilder();
        // Draws the tab widget onto an off-screen 480x96 canvas whose drawText only records each
        // string, joined by " | ", instead of painting it.
        pager.tabWidget.draw(new Canvas(Bitmap.createBitmap(480, 96, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                tabs.append(tabs.length() > 0 ? " | " : "").append(text);
            }
        });
        System.out.println("tabs: " + tabs);
        ExampleListFragment page = (ExampleListFragment) pager.fragments.get(pager.viewPager.getCurrentItem());
        ListView list = (ListView) page.getView().findViewById(R.id.lion_layout_listview_custom);
        // Only rows that are laid out are children of the list, so a long list prints just its
        // visible rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof android.widget.TextView) {
                System.out.println("row: " + ((android.widget.TextView) row).getText());
            }
        }
    }
}
