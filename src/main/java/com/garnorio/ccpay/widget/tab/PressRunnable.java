/*
 * The pressed index is read from the widget when the runnable runs, not when it is posted, and
 * resetPress is called whether or not a listener is set.
 */
package com.garnorio.ccpay.widget.tab;

/**
 * 延迟执行的单击：通知选中按下的那一项，然后重置按压状态
 */
public class PressRunnable implements Runnable {

	private final TabWidget widget;

	public PressRunnable(TabWidget widget) {
		this.widget = widget;
	}

	@Override
	public void run() {
		if (widget.actionListener != null) {
			widget.actionListener.setCurrentItem(widget.pressedIndex);
		}
		widget.resetPress();
	}
}
