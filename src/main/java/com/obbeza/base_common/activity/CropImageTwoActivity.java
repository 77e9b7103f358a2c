/*
 * Overrides only the two hooks of CropImageActivity: the scale extra is ignored in favour of a
 * ratio of 1, and saved cuts are capped at AVATAR_SIZE.
 */
package com.obbeza.base_common.activity;

/**
 * 头像裁剪：与CropImageActivity相同的传入和返回（"uri"，结果在"path"），
 * 裁剪框固定为正方形，保存的图片边长不超过480像素。
 */
public class CropImageTwoActivity extends CropImageActivity {

    private static final int AVATAR_SIZE = 480;

    @Override
    protected float getCropScale() {
        return 1f;
    }

    @Override
    protected int getMaxOutputSize() {
        return AVATAR_SIZE;
    }
}
