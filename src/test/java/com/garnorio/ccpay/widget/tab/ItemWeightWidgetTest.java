/*
 * Robolectric tests for ItemWeightWidget, inflated from a layout, given three labels and laid out
 * at exactly 300 by 60, so each label cell is 100 pixels wide. The drawing test paints the widget
 * into a TextCanvas, which records every text draw instead of rendering it, and checks label
 * centring, selected colour and where the bottom indicator sits. The touch test registers itself
 * as the widget's OnTabActionListener, so reported indices land in taps, and advances the main
 * looper clock to see when a tap is reported.
 */
package com.garnorio.ccpay.widget.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.garnorio.ccpay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ItemWeightWidgetTest implements OnTabActionListener {

    /**
     * Indices the widget reports through setCurrentItem; JUnit makes a new instance per test, so
     * it starts empty in each.
     */
    final List<Integer> taps = new ArrayList<Integer>();

    @Override
    public void setCurrentItem(int idx) {
        taps.add(idx);
    }


    /**
     * Only this drawText overload is recorded, so the assertions count just the text the widget
     * draws through it; all other drawing goes to the backing bitmap.
     */
    static class TextCanvas extends Canvas {
        final List<String> texts = new ArrayList<String>();
        final List<Integer> colors = new ArrayList<Integer>();
        final List<Float> xs = new ArrayList<Float>();

        TextCanvas() {
            // The bitmap matches the 300 by 60 layout used by widget().
            super(Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            colors.add(paint.getColor());
            xs.add(x);
        }
    }

    /**
     * The layout must hold an ItemWeightWidget under lion_tab_widget, or the cast fails; measuring
     * and laying out before returning fixes the width at 300.
     */
    private ItemWeightWidget widget() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        activity.setContentView(R.layout.lion_layout_viewpager);
        ItemWeightWidget widget = (ItemWeightWidget) activity.findViewById(R.id.lion_tab_widget);
        widget.setStringArray(new String[] {"一", "二", "三"});
        widget.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, 300, 60);
        return widget;
    }

    private static void touch(View view, int action, float x) {
        // Both times are zero, so any delay the widget applies can only elapse through the looper
        // idling below; y 30 is the vertical middle.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 30, 0));
    }

    @Test
    public void drawsEqualCellsWithTheSelectedColourAndIndicator() {
        ItemWeightWidget widget = widget();
        widget.setPoint(1, 1, 0);
        TextCanvas canvas = new TextCanvas();
        widget.draw(canvas);
        assertEquals(3, canvas.texts.size());
        float cell = 100;
        for (int i = 0; i < 3; i++) {
            // For label width w in cell 1 the expected x is 100 + (100 - w) / 2, within half a
            // pixel.
            assertEquals(i * cell + (cell - widget.getPaint().measureText(canvas.texts.get(i))) / 2,
                    canvas.xs.get(i), 0.5f);
        }
        int selected = widget.getTextColors().getColorForState(
                new int[] {android.R.attr.state_selected}, 0);
        // Guards the colour checks: if both colours matched, the next two assertions would pass
        // trivially.
        assertNotEquals(widget.getTextColors().getDefaultColor(), selected);
        assertEquals(selected, (int) canvas.colors.get(1));
        assertEquals(widget.getTextColors().getDefaultColor(), (int) canvas.colors.get(0));
        // Index 3 is the bottom compound drawable; 150 is the middle of the second cell, which
        // spans 100 to 200.
        assertEquals(150, widget.getCompoundDrawables()[3].getBounds().centerX(), 1);

        // dragging back from the third page: half way between the second and third cells
        widget.setPoint(2, 1, 0.5f);
        widget.draw(new TextCanvas());
        // 200 lies midway between the second cell's centre at 150 and the third's at 250.
        assertEquals(200, widget.getCompoundDrawables()[3].getBounds().centerX(), 1);

        // Built without attributes and laid out without a measure pass, yet it is still expected
        // to draw its single label.
        ItemWeightWidget styled = new ItemWeightWidget(widget.getContext(), null, 0);
        styled.setStringArray(new String[] {"四"});
        styled.layout(0, 0, 300, 60);
        canvas = new TextCanvas();
        styled.draw(canvas);
        assertEquals("四", canvas.texts.get(0));
    }

    @Test
    public void singleTapSelectsItsCellAfterTheDelayAndDragOrCancelDropsIt() {
        ItemWeightWidget widget = widget();
        widget.draw(new TextCanvas());
        widget.setOnTabWidgetAction(this);
        // x 250 falls in the third cell, spanning 200 to 300, so the expected index is 2.
        touch(widget, MotionEvent.ACTION_DOWN, 250);
        touch(widget, MotionEvent.ACTION_UP, 250);
        // No report at 199 ms; one more millisecond reaches 200 ms and the tap arrives.
        ShadowLooper.idleMainLooper(199, TimeUnit.MILLISECONDS);
        assertEquals(0, taps.size());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(2, (int) taps.get(0));

        touch(widget, MotionEvent.ACTION_DOWN, 150);
        touch(widget, MotionEvent.ACTION_MOVE, 153);
        touch(widget, MotionEvent.ACTION_MOVE, 200);
        touch(widget, MotionEvent.ACTION_UP, 200);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        touch(widget, MotionEvent.ACTION_DOWN, 150);
        touch(widget, MotionEvent.ACTION_CANCEL, 150);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Neither the drag from 150 to 200 nor the cancelled press may add a report, even after a
        // second of idling each.
        assertEquals(1, taps.size());
    }
}
