/*
 * ImageView subclass that adds nothing; its only constructor takes an AttributeSet, matching
 * inflation from layout XML.
 */
package com.example.dell.teacher.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 列表图片控件
 */

public class MLImageView extends ImageView {

    public MLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
