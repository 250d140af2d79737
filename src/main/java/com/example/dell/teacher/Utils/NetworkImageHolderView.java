/*
 * Banner page holder. createView builds one stretched ImageView and keeps it in a field, and
 * UpdateUI loads the URL string into that view through ImageLoader, so UpdateUI relies on
 * createView having run first on the same instance.
 */
package com.example.dell.teacher.Utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 轮播图的网络图片页
 */

public class NetworkImageHolderView implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        ImageLoader.getInstance().displayImage(data, imageView);
    }
}
