/*
 * Sends a card unfreeze request and, on success, opens either the unfreeze form or the unfreeze
 * details screen, depending on whether an application was already submitted.
 */
package com.obbeza.m_main.utils;

import android.os.Bundle;

import com.obbeza.base_common.base.BaseActivity;
import com.obbeza.base_common.network.datafilter.ResultDataSubscriber;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.m_main.bean.ThawCardInfo;
import com.obbeza.m_main.network.HttpManager;

public class RelieveCardActivityUtils {
    /**
     * The card fields passed in are copied onto the response, so the next screen gets them in the
     * same bean as the server data.
     */
    public static void goToRelieveCard(BaseActivity activity, final String cardId, final String cardNo, final String categoryName, final String cardType) {
        activity.showDialog("提交中...");
        HttpManager
                .applyUnfreeze(cardId)
                .subscribe(new ResultDataSubscriber<ThawCardInfo>(activity) {

                    @Override
                    public void onSuccess(String message, ThawCardInfo data) {
                        if (data != null) {
                            data.setCardId(cardId);
                            data.setCardNo(cardNo);
                            data.setCategoryName(categoryName);
                            data.setCardType(cardType);
                        }

                        // An isalreadysubmit of 0 opens the form and 1 opens the details; a null
                        // response or any other value navigates nowhere.
                        if (data != null && data.getIsalreadysubmit() == 0) {
                            //如果没有申请过解冻就跳转到解冻页面
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", data);
                            ARouterUtil.jumpTo("/main/RelieveCardActivity", bundle);
                        } else if (data != null && data.getIsalreadysubmit() == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", data);
                            ARouterUtil.jumpTo("/main/RelieveCardDetailsActivity", bundle);
                        }
                    }

                });
    }
}
