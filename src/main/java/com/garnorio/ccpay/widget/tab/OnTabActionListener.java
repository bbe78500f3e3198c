/*
 * Receives the index of the tab chosen by a press on the tab widget.
 */
package com.garnorio.ccpay.widget.tab;

/**
 * 选项卡点击回调
 */
public interface OnTabActionListener {

	void setCurrentItem(int idx);
}
