/*
 * Recharge screen with two controls, each opening another screen: tapping the card-choice text
 * starts ChoicePaycardActivity and tapping the recharge button starts RechargeDetailActivity. The
 * views are looked up and their listeners attached only in onFirstVisibleToUser, and the visible
 * and invisible hooks do nothing.
 */
package com.obbeza.m_main.ui.homepage.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obbeza.base_common.base.BaseLazyFragment;
import com.obbeza.m_main.R;
import com.obbeza.m_main.ui.homepage.activity.ChoicePaycardActivity;
import com.obbeza.m_main.ui.homepage.activity.RechargeDetailActivity;

public class CardRechargeFragment extends BaseLazyFragment {
    private Button bt_gotorecharge;
    private TextView tv_choicecard;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fm_cardrecharge;
    }

    @Override
    protected void onVisibleToUser() {
    }

    @Override
    protected void onInvisibleToUser() {
    }

    @Override
    protected void onFirstVisibleToUser() {
        // Both views are bound here rather than when the fragment is created, so the fields stay
        // null until the first-visible callback has run. No other method in the class reads them.
        tv_choicecard = (TextView) bind(R.id.tv_choicecard);
        tv_choicecard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChoicePaycardActivity.class);
                startActivity(intent);
            }
        });

        bt_gotorecharge = (Button) bind(R.id.bt_gotorecharge);
        bt_gotorecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RechargeDetailActivity.class);
                startActivity(intent);
            }
        });
    }

}
