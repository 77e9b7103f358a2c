package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Plain stand-in for the share service's entry point: ShareAction opens no platform screen, so no
 * activity result ever belongs to a share and onActivityResult leaves each one alone.
 */
public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
