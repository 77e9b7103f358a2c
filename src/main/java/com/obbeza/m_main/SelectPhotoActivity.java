/*
 * Registers the inherited photo selection dialog under its route, adding nothing to its setup.
 */
package com.obbeza.m_main;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.activity.SelectPhotoDialog;

@Route(path = "/main/SelectPhotoActivity")
public class SelectPhotoActivity extends SelectPhotoDialog {


    @Override
    protected void initView() {
        super.initView();

    }

}
