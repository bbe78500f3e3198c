package com.garnorio.ccpay.widget.tab;

import android.content.Context;
import android.util.AttributeSet;

public class ItemWeightWidget extends TabWidget {

	public ItemWeightWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ItemWeightWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void computeItemWeights() {
		// Bounds are laid out once per title set, after the view has a width. setStringArray()
		// clears weightsComputed to force a new layout.
		if (getWidth() > 0 && !weightsComputed && !items.isEmpty()) {
			weightsComputed = true;

			// Integer division. A width of 1000 with 3 items gives 333px each, so the last item
			// ends at 999 and the leftover pixel stays unused.
			int avgWidth = getWidth() / items.size();
			float left = 0;
			float right = avgWidth;
			for (int i = 0; i < items.size(); i++) {
				TabItem item = (TabItem) items.get(i);
				item.bounds.set(left, 0, right, getHeight());
				
				left = right;
				right += avgWidth;
			}
			offsetX = 0;
		}

		// Each item's nextCenterDistance holds half its own width plus half the next item's width,
		// which is the distance between the two centers. For example, two 333px items give 333.
		// The last item's value is never set here.
		for (int i = 0; i < items.size() - 1; ++i) {
			TabItem curItem = (TabItem) items.get(i);
			TabItem nextItem = (TabItem) items.get(i + 1);

			float curHalfWidth = curItem.bounds.width() / 2;
			float nextHalfWidth = nextItem.bounds.width() / 2;

			curItem.nextCenterDistance = curHalfWidth + nextHalfWidth;
		}
	}
	
}
