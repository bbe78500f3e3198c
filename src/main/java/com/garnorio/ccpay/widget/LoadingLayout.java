/*
 * Overlay that wraps a container view and shows a loading, error, empty or hidden state above it.
 * attachTo must run after inflation: it takes the container's place and layout params in its
 * parent and puts the container at the bottom of this frame. setState shows the panel in every
 * state except hidden, the spinner only while loading, and the message only for error and empty.
 * Clicking the panel calls onReload only in the error state.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garnorio.ccpay.R;

/**
 * 覆盖在容器上的加载、错误、空数据视图
 */
public class LoadingLayout extends FrameLayout implements View.OnClickListener {

    /** 加载中状态 */
    public static final int STATE_LOADING = 0;
    private static final int STATE_ERROR = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_HIDDEN = 3;

    private View panel;
    private View progress;
    private TextView messageView;
    /**
     * Starts hidden, so a click before any state change does nothing.
     */
    private int state = STATE_HIDDEN;
    private OnLoadingActionListener listener;

    // 错误视图的默认值
    private int defaultPaddingTop;
    private int defaultGravity;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        panel = findViewById(R.id.lion_loading_panel);
        progress = findViewById(R.id.lion_loading_progress);
        messageView = (TextView) findViewById(R.id.lion_loading_message);
        // Saves the inflated padding and gravity, so showError can restore them when it is passed
        // -1.
        defaultPaddingTop = messageView.getCompoundDrawablePadding();
        defaultGravity = messageView.getGravity();
        panel.setOnClickListener(this);
    }

    /**
     * 找到parent中的容器，用本视图替换它，容器放在状态视图之下
     */
    public void attachTo(View parent, int containerId) {
        View container = parent.findViewById(containerId);
        ViewGroup containerParent = (ViewGroup) container.getParent();
        // A container without a parent is only wrapped, and this method then adds this frame
        // nowhere.
        if (containerParent != null) {
            int index = containerParent.indexOfChild(container);
            ViewGroup.LayoutParams params = container.getLayoutParams();
            containerParent.removeView(container);
            containerParent.addView(this, index, params);
        }
        // Index 0 keeps the container beneath the panel, which is drawn on top of it.
        addView(container, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnLoadingAction(OnLoadingActionListener listener) {
        this.listener = listener;
    }

    public void setState(int state) {
        this.state = state;
        panel.setVisibility(state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
        progress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        messageView.setVisibility(state == STATE_ERROR || state == STATE_EMPTY ? View.VISIBLE : View.GONE);
    }

    public void hide() {
        setState(STATE_HIDDEN);
    }

    /**
     * 显示错误视图，参数为-1时使用默认值
     */
    public void showError(int drawableId, int drawablePaddingTop, String message, int gravity) {
        // Each -1 means the default: showError(-1, -1, msg, -1) uses the error drawable and the
        // saved padding and gravity.
        messageView.setCompoundDrawablesWithIntrinsicBounds(0,
                drawableId == -1 ? R.drawable.lion_shape_loading_error : drawableId, 0, 0);
        messageView.setCompoundDrawablePadding(drawablePaddingTop == -1 ? defaultPaddingTop : drawablePaddingTop);
        messageView.setText(message);
        messageView.setGravity(gravity == -1 ? defaultGravity : gravity);
        setState(STATE_ERROR);
    }

    public void showEmpty() {
        // Clears any drawable that an earlier error set.
        messageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        messageView.setText(R.string.lion_text_loading_empty);
        setState(STATE_EMPTY);
    }

    @Override
    public void onClick(View v) {
        if (state == STATE_ERROR && listener != null) {
            listener.onReload();
        }
    }
}
