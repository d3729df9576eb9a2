/*
 * Shows a swipeable sequence of images, each loaded from a string source through ImageLoader, with
 * a progress indicator per page and a next button that advances one page. initViews wires the
 * pager and button once per construction. setImages builds the pages and installs a fresh adapter.
 * The next button is hidden on the last page, both when the page changes and right after images
 * are set.
 */
package com.welsabex.baseui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welsabex.baseui.R;
import com.welsabex.support.ImageLoadListener;
import com.welsabex.support.ImageLoader;
import com.welsabex.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageGuideView extends FrameLayout {

    ViewPager pager;

    public ImageGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.baseui_image_guide, this);
        final View nextButton = findViewById(R.id.img_next);
        nextButton.setAlpha(0.5f);
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Advances only while a later page exists: with three images a click on page 1
                // moves to page 2, and on page 2 nothing happens. With no images, getCount() - 1
                // is -1, so clicks do nothing.
                if (pager.getCurrentItem() < pager.getAdapter().getCount() - 1)
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });

        pager = findViewById(R.id.pager);
        // Keeps up to two pages on each side of the current one instantiated, so their image loads
        // start before they are reached; pages are separated by an 8 dp gap.
        pager.setOffscreenPageLimit(2);
        pager.setPageMargin(ScreenUtils.dpToPx(8.0f));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Hides the button on the last index, size - 1, and shows it on every other page.
                if (position == pager.getAdapter().getCount() - 1) {
                    nextButton.setVisibility(INVISIBLE);
                } else {
                    nextButton.setVisibility(VISIBLE);
                }
            }
        });
    }

    public void setImages(final List<String> images) {
        // One page view per image is inflated up front and reused whenever the pager re-creates
        // that page.
        final List<View> views = new ArrayList<>();

        for (int i = 0; i < images.size(); i++) {
            final View view = inflate(getContext(), R.layout.baseui_image_guide_item, null);
            views.add(view);
        }

        pager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                // Pages are matched by the view itself, since instantiateItem returns the view as
                // the page object.
                return view == o;
            }

            @Override
            public int getCount() {
                return images.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                final View view = views.get(position);
                // Attached here and removed in destroyItem, so a page created again later gets the
                // same view back and reloads its image.
                container.addView(view);

                ImageLoader.getInstance().display(images.get(position), (ImageView) view.findViewById(R.id.img_content), new ImageLoadListener() {
                    @Override
                    public void onLoadComplete(String url, View imageView, Bitmap bitmap) {
                        // Hides this page's progress indicator once its image has loaded.
                        view.findViewById(R.id.progress).setVisibility(GONE);
                    }
                });
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // The first page is never reported as selected, so its button state is set here.
        findViewById(R.id.img_next).setVisibility(pager.getCurrentItem() == images.size() - 1 ? INVISIBLE : VISIBLE);
    }

    /**
     * Same setup as the two-argument constructor, with a default style attribute.
     */
    public ImageGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
