/*
 * Compound LinearLayout offering two delivery choices in a RadioGroup. Checking rbtn_type2 shows
 * the pick-up point row and its divider and reports 0 to an optional listener. Checking rbtn_type1
 * hides them and reports 1. The pick-up row and its name label are exposed so the host can attach
 * clicks and fill in the chosen point.
 */
package com.obbeza.m_main.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obbeza.m_main.R;

/**
 * 自提点提货view
 */

public class SelfPickUpView extends LinearLayout {
    private TextView tvSelfPickUpName;
    private RadioGroup radioGroup;
    private LinearLayout llSelfPickUp;
    private View lineSelfPickUp;

    public SelfPickUpView(Context context) {
        super(context);
        init();
    }

    public SelfPickUpView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelfPickUpView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_self_pick_up, this, true);
        tvSelfPickUpName = (TextView) findViewById(R.id.tv_self_pick_up_name);
        llSelfPickUp = (LinearLayout) findViewById(R.id.ll_self_pick_up);
        lineSelfPickUp = findViewById(R.id.line_self_pick_up);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        // The listener is attached after inflation, so any checked state set in the layout does
        // not trigger it. The row's starting visibility comes from the layout itself.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The reported codes run opposite to the button names: rbtn_type1 reports 1,
                // rbtn_type2 reports 0. A cleared group passes -1, which matches neither branch,
                // so the views are left unchanged.
                if (i == R.id.rbtn_type1) {
                    llSelfPickUp.setVisibility(View.GONE);
                    lineSelfPickUp.setVisibility(View.GONE);
                    if (viewCheckedChangeListener != null) viewCheckedChangeListener.viewCheckedChange(1);
                } else if (i == R.id.rbtn_type2) {
                    llSelfPickUp.setVisibility(View.VISIBLE);
                    lineSelfPickUp.setVisibility(View.VISIBLE);
                    if (viewCheckedChangeListener != null) viewCheckedChangeListener.viewCheckedChange(0);
                }
            }
        });
    }

    public LinearLayout getLlSelfPickUp() {
        return llSelfPickUp;
    }

    public TextView getTvSelfPickUpName() {
        return tvSelfPickUpName;
    }

    /**
     * Null until set; the show and hide step still runs without a listener.
     */
    private ViewCheckedChangeListener viewCheckedChangeListener;

    public void setViewCheckedChangeListener(ViewCheckedChangeListener viewCheckedChangeListener) {
        this.viewCheckedChangeListener = viewCheckedChangeListener;
    }

    public interface ViewCheckedChangeListener {
        void viewCheckedChange(int checkedType);
    }
}
