package com.garnorio.ccpay.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garnorio.ccpay.bean.ActivityBean;
import com.garnorio.ccpay.helper.ObjectUtils;
import com.garnorio.ccpay.utils.ListUtils;
import com.garnorio.ccpay.utils.timer.TimeTickListener;
import com.garnorio.ccpay.utils.timer.TimerManager;
import com.garnorio.pay.sdk.welfare.R;

/**
 * 显示活动倒计时及状态的文本控件
 */
@SuppressLint("HandlerLeak")
public class TimerTextView extends TextView implements TimeTickListener {

    protected ActivityBean bean;

    protected String formatText;

    protected ActivityListener listener;

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setEntityActivityBean(ActivityBean entityActivityBean, ActivityListener activityListener) {
        this.bean = entityActivityBean;
        this.listener = activityListener;
        refreshState();
    }

    /**
     * Requires bean to be set. Only "commingsoon", "ing" and "expired" change the view; a
     * "commingsoon" countdown that reaches 0 seconds is shown as started. Any other status leaves
     * the current text and background as they are.
     */
    protected  void refreshState(){
        // 先判断是否时距离开始还存在
        if ("commingsoon".equals(bean.status) && bean.remainingTime > 0) {
            formatText = getResources().getString(R.string.lion_text_find_activity_time);
            String content = String.format(formatText, ListUtils.formatDuration(bean.remainingTime));
            setText(content);
            // Ticks drive onTick(), which recomputes the remaining time and calls back into this
            // method.
            TimerManager.getInstance().register(this);
            setBackgroundResource(R.drawable.lion_shape_activity_running);
        } else if("ing".equals(bean.status) || "commingsoon".equals(bean.status)){
            // The countdown stops once the activity is running. The listener is called on every
            // refresh while the status is "ing", and once when a countdown reaches 0.
            TimerManager.getInstance().unregister(this);
            String content = getContext().getResources().getString(R.string.lion_text_find_activity_start);
            setText(content);
            if(ObjectUtils.isNotNull(listener)){
                listener.onActivityStarted();
            }
            setBackgroundResource(R.drawable.lion_shape_activity_running);
        } else if("expired".equals(bean.status)){
            String content = getContext().getResources().getString(R.string.lion_text_find_activity_end);
            setText(content);
            setBackgroundResource(R.drawable.lion_shape_activity_end);
        }
    }

    @Override
    public void onTick(long serverTime) {
        // startTime and serverTime are in milliseconds and remainingTime is in seconds, with
        // integer division truncating. For example, 10,000 and 4,500 give 5.
        bean.remainingTime = (bean.startTime - serverTime) / 1000;
        refreshState();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TimerManager.getInstance().unregister(this);
    }
}
