/*
 * A notice ticker. setStrings turns each NotifyInfo title into a TextView inside a ViewAnimator,
 * and a Handler message loop calls showNext every three seconds with slide animations, so the
 * titles rotate. Clicks report the item index to the AutoScrollLister given to
 * setAutoScrollLister. The loop is started in the constructor, restarted on attach and stopped on
 * detach, and each message schedules the next.
 */
package com.obbeza.m_main.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.NotifyInfo;

import java.util.ArrayList;
import java.util.List;

public class AutoScrollTextView extends RelativeLayout {

    /**
     * The what code that marks timer messages; removeMessages uses it to cancel the loop.
     */
    private final int MSG_CODE = 1639;
    /**
     * Delay between rotations, in milliseconds.
     */
    private final int TIMER_INTERVAL = 3000;
    private ViewAnimator viewAnimator;
    private List<NotifyInfo> datas = new ArrayList<>();
    private AutoScrollLister mAutoScrollLister;

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewAnimator = new ViewAnimator(getContext());

        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewAnimator.setLayoutParams(params);

        this.addView(viewAnimator);

        Message msg = handler.obtainMessage(MSG_CODE);
        handler.sendMessageDelayed(msg, TIMER_INTERVAL);
    }


    /**
     * Replaces all items. The list is copied, the old children are removed, and one TextView is
     * added per item at its own index, so a click on child i reports position i of tempDatas. An
     * empty list leaves the animator with no children.
     */
    public void setStrings(List<NotifyInfo> tempDatas) {
        datas.clear();
        datas.addAll(tempDatas);

        if (this.datas != null) {
            viewAnimator.removeAllViews();

            for (int i = 0; i < this.datas.size(); i++) {
                TextView textView = new TextView(getContext());
                textView.setText(this.datas.get(i).getTitle());
                textView.setTextColor(getResources().getColor(R.color.textcolor_33));
                textView.setTextSize(14f);
                // A copy of i for the listener to capture, since the loop variable keeps changing.
                int finalI = i;
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAutoScrollLister != null) {
                            mAutoScrollLister.onClick(finalI);
                        }
                    }
                });

                viewAnimator.addView(textView, i);
            }
        }
    }

    public void setAutoScrollLister(AutoScrollLister autoScrollLister) {
        this.mAutoScrollLister = autoScrollLister;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pending timer messages are removed first, so only one loop runs even though the
        // constructor already posted a message.
        handler.removeMessages(MSG_CODE);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_CODE), TIMER_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping the loop here means the handler no longer animates the view while it is
        // detached.
        handler.removeMessages(MSG_CODE);
        super.onDetachedFromWindow();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CODE) {
                viewAnimator.setOutAnimation(getContext(), R.anim.slide_out_up);
                viewAnimator.setInAnimation(getContext(), R.anim.slide_in_down);
                // showNext wraps from the last child back to the first, so the titles cycle
                // without end.
                viewAnimator.showNext();

                // Each handled message queues the next one, which forms the repeating three-second
                // loop.
                Message message = handler.obtainMessage(MSG_CODE);
                handler.sendMessageDelayed(message, TIMER_INTERVAL);
            }

        }
    };

}
