/*
 * Holds one tab's title, area, title width and distance to the next centre in package-private
 * fields that code in the package reads and writes directly.
 */
package com.garnorio.ccpay.widget.tab;

import android.graphics.RectF;

/**
 * 选项卡中的一项
 */
public class TabItem {

	/** 标题 */
	String text;

	/** 所占区域 */
	RectF bounds;

	/** 标题宽度 */
	float textWidth;

	/** 到下一项中心的距离 */
	float nextCenterDistance;

	public TabItem(TabWidget owner) {
	}
}
