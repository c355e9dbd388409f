/*
 * Supplies a ViewPager with one ImageView per entry in the given list, each filled by ImageLoader.
 * Pages are created in instantiateItem and removed in destroyItem. The ImageView itself is the
 * page key, so isViewFromObject is a plain identity check. The list is kept by reference, so
 * entries must not change without notifying the pager.
 */
package com.calvitor.chargerbooster.gallerylocker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One page per image; takes file:// URIs or plain paths.
 */
public class PagerAdapter extends android.support.v4.view.PagerAdapter {

    private Context mContext;
    private List<String> mImages;

    public PagerAdapter(Context context, List<String> images) {
        mContext = context;
        mImages = images;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the very view it adds to the container.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        String image = mImages.get(position);
        ImageLoader.getInstance().displayImage(image.startsWith("file://") ? image : "file://" + image, imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView that instantiateItem returned, so removing it detaches
        // exactly that page.
        container.removeView((View) object);
    }
}
