/*
 * Draws a row of text tabs and a sliding indicator directly on a TextView canvas and leaves item
 * layout to subclasses. setStringArray builds TabItem entries with measured text widths. Each
 * onDraw first calls computeItemWeights to fill item bounds, then draws every title and moves the
 * bottom compound drawable under the selected or target tab, shifted by setPoint's progress.
 * onTouchEvent records the pressed item and counts taps within 200 ms, and resetPress clears that
 * state.
 */
package com.garnorio.ccpay.widget.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.garnorio.ccpay.R;

import java.util.ArrayList;
import java.util.List;

public abstract class TabWidget extends TextView {
	OnTabActionListener actionListener;

	/**
	 * Bounds of the indicator drawable; they are sized once and then only moved horizontally on
	 * each draw.
	 */
	protected Rect bounds;
    protected float baselineY;
    protected List items;
    /**
     * Cleared by setStringArray so the subclass lays the items out again for new titles.
     */
    protected boolean weightsComputed;
    protected boolean iconBoundsSet;

    private long lastPressTime = 0;
    private long lastEventTime = 0;

    private int tapCount = 0;
    private int mTouchSlop;
    
    private Runnable pressRunnable = new PressRunnable(this);

    protected int selectedIndex;

    protected int targetIndex;

    protected float progress;

    /** 开始偏移量 */
    protected float offsetX;

    int pressedIndex;
    
    protected float paddingWidth;
    
    private float downX, downY;
    
    public TabWidget(Context context) {
        super(context);
        init(context);
    }
    
	public TabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemWeightWidget);
        // The attribute is doubled and defaults to 0; the other constructors never read it, so
        // paddingWidth stays 0 there.
        paddingWidth = typedArray.getDimension(R.styleable.ItemWeightWidget_ItemWeightWidget_Item_Padding_Width, 0) * 2;
        typedArray.recycle();
        
        init(context);
	}

    public TabWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.setId(R.id.lion_tab_widget);
        bounds = new Rect();
        items = new ArrayList();
        setClickable(true);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    
    protected void resetItems() {
        
    }
    
    public void setStringArray(String[] titles) {
        // weightsComputed is cleared before the items are replaced so the next draw recomputes
        // bounds; text widths come from the paint's current text size.
        resetItems();
        weightsComputed = false;
        items.clear();
        for (String str : titles) {
            TabItem item = new TabItem(this);
            item.text = str;
            item.bounds = new RectF();
            item.textWidth = getPaint().measureText(str);
            onItemsMeasured(item.textWidth);
            items.add(item);
        }

        requestLayout();
        invalidate();
    }
    
    protected void onItemsMeasured(float current) {
    	
    }
    
    /**
     * 设置当前项、目标项和切换进度
     */
    public void setPoint(int indexFrom, int indexTo, float progress) {
        selectedIndex = indexFrom;
        targetIndex = indexTo;
        this.progress = progress;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs before drawing so that item bounds exist; items whose bounds are still empty have
        // zero width.
        computeItemWeights();

        // Each title is placed after the previous item's right edge, not its own left. With a
        // previous right of 300, a 300px item and 100px of text, textX is 400.
        float prevItemRight = offsetX;
        boolean needOffset = false;
        int iconCenterX = (int) offsetX;
        // The indicator follows the target tab while a switch is in progress.
        int checkID = selectedIndex;
        if (targetIndex != selectedIndex) {
            checkID = targetIndex;
        }

        // iconCenterX adds the widths of all items before checkID, then half of checkID's width
        // plus nextCenterDistance scaled by progress. With 300px items, checkID 1 and progress 0
        // this gives 450; progress 1 moves it by the distance to the next item's center.
        for (int i = 0; i < items.size(); ++i) {
            TabItem item = (TabItem) items.get(i);
            int width = (int)item.bounds.width();
            if (checkID == i) {
                iconCenterX = (int) (width / 2 + iconCenterX + item.nextCenterDistance * progress);
                needOffset = true;
            } else if (!needOffset) {
                iconCenterX += width;
            }

            // The selected tab takes the colour its text colour list gives for the selected state;
            // the other tabs use the default colour.
            if (selectedIndex == i) {
            	getPaint().setColor(getTextColors().getColorForState(new int[]{android.R.attr.state_selected}, getTextColors().getDefaultColor()));
            } else {
            	getPaint().setColor(getTextColors().getDefaultColor());
            }
            
            float textX = prevItemRight + (item.bounds.width() - item.textWidth) / 2;
            canvas.drawText(item.text, textX, baselineY, getPaint());

            prevItemRight = item.bounds.right;
        }
        
        // Index 3 is the bottom drawable, which serves as the indicator.
        Drawable drawable = getCompoundDrawables()[3];
        if (drawable != null) {
        	// Bounds are set once, at the left edge and resting on the bottom padding; a later
        	// height change does not move them.
        	if (!iconBoundsSet && getHeight() > 0) {
        		iconBoundsSet = true;
        		int left = 0;
        		int top = getHeight() - getPaddingBottom() - drawable.getIntrinsicHeight();
        		int right = left + drawable.getIntrinsicWidth();
        		int bottom = top + drawable.getIntrinsicHeight();
        		bounds.set(left, top, right, bottom);
            }
        	
        	int newLeft = iconCenterX - drawable.getIntrinsicWidth() / 2;
        	bounds.offsetTo(newLeft, bounds.top);
        	drawable.setBounds(bounds);
        	drawable.draw(canvas);
        }
    }
    
    protected abstract void computeItemWeights();
    
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top,
            Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float paddingTop = getPaddingTop();
        float paddingTextHeight = getHeight() - paddingTop - getPaddingBottom();
        // ascent is negative, so this is descent minus the size of the ascent. With height 100, no
        // padding, ascent -30 and descent 8, textHeight is -22 and baselineY is 61.
        float textHeight = getPaint().ascent() + getPaint().descent();
        baselineY = paddingTop + (paddingTextHeight - textHeight) / 2f;
    }
    
	/*
	 * 移动超过触摸阈值或取消时重置按压状态
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		long curTime = System.currentTimeMillis();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
            	lastEventTime = curTime;
            	//如果与上一次的时间间隔小于重置的时间则将标志置为双击
	        	if (curTime - lastPressTime < 200) {
	        		removeCallbacks(pressRunnable);
	        		if (pressedIndex != selectedIndex) {
	        			resetPress();
	        		} else {
	        			++tapCount;
	        		}
	        	} else if (tapCount == 0) {
	        		setPressed(true);

	        		lastPressTime = curTime;
	        		postDelayed(pressRunnable, 200);
	        	} else {
	        		// A down after the window, with taps already counted, resets and returns
	        		// false, so the rest of this gesture is not delivered to this view.
	        		resetPress();
	        		return false;
	        	}
	        	
        		//记录触摸的榜签
	        	for (int i = 0; i < items.size(); ++i) {
	        		TabItem item = (TabItem) items.get(i);
	        		// If no item contains the point, pressedIndex keeps its earlier value.
	        		if (item.bounds.contains(x, y)) {
	        			pressedIndex = i;
	        			break;
	        		}
	        	}
	        	
                // Record start event for tracking movement
                downX = x;
                downY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
            	// The press record is cleared only when the view is no longer in the pressed
            	// state.
            	if (!isPressed()) {
            		resetPress();
            	}
                break;
            case MotionEvent.ACTION_MOVE:
            	if (isTouchMoved(x, y)) {
            		resetPress();
            	}
            	break;
            case MotionEvent.ACTION_CANCEL:
        		resetPress();
            	break;
            default:
                break;
        }
        return true;
	}
	
	
	final void resetPress() {
		pressedIndex = -1;
		tapCount = 0;
		lastPressTime = 0;
		setPressed(false);
		removeCallbacks(pressRunnable);
	}
	
    /** 
     * @param listener The listener to set on tab widget.
     */
	public void setOnTabWidgetAction(OnTabActionListener listener) {
		actionListener = listener;
	}
	
    /** 
     * Checks whether the touch point has moved at least the touch slop
     * from the down position.
     */
	public boolean isTouchMoved(float x, float y) {
		// Movement of at least the slop on either axis counts, and the slop is used as an absolute
		// value.
		return Math.abs(downX - x) >= Math.abs(mTouchSlop) 
			|| Math.abs(downY - y) >= Math.abs(mTouchSlop);
	}
}
