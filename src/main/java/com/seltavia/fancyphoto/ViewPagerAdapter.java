/*
 * Supplies pages to a ViewPager. Each page is a new ImageView loaded from the path at its
 * position, added to the container when built and removed when destroyed. The view itself is the
 * page's key object, so isViewFromObject is an identity check.
 */
package com.seltavia.fancyphoto;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages through a list of image file paths, one ImageView a page.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Kept by reference: after the caller changes this list, notifyDataSetChanged must be called
     * before the pager sees the new count.
     */
    private final ArrayList<String> paths;

    public ViewPagerAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setImageURI(Uri.fromFile(new File(paths.get(position))));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
