/*
 * Feeds a ViewPager one image page per URL in the array, each cropped to fill the page and loaded
 * through Glide when the pager asks for it. Each page is removed again when the pager drops it.
 */
package com.beldatix.mrbeanspizza;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The banner pager: a page per image URL.
 */
public class MyCustomPagerAdapter extends PagerAdapter {
    private final Context context;
    private final String[] images;

    public MyCustomPagerAdapter(Context context, String[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so a page matches only its
        // own view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(images[position]).into(imageView);
        // The page is attached to the container here, and destroyItem removes the same view by
        // that returned key.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
