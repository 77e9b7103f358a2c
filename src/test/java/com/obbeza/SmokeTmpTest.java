package com.obbeza;

import static org.junit.Assert.assertNotNull;

import com.obbeza.base_common.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTmpTest {
    @Test
    public void starts() {
        BaseActivity a = Robolectric.buildActivity(BaseActivity.class).setup().get();
        a.showDialog();
        assertNotNull(a.getString(com.obbeza.m_main.R.string.app_name));
    }
}
