/*
 * Wraps a ViewPager whose adapter builds one ImageView per URL on demand, loads it through
 * ImageLoader and reports taps by position. A single self-reposting runnable moves the pager on
 * one page every four seconds and wraps from the last page to the first; setImgUrlData and
 * attaching to a window restart it, and detaching stops it. The view owns its URL list, and
 * setImgUrlData replaces it whole.
 */
package com.zj.public_lib.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zj.public_lib.utils.ImageLoader;

import java.util.ArrayList;

/**
 * A banner of pictures from their URLs that moves on to the next one every few seconds, round
 * and round; a tap on a picture tells the listener its position.
 */
public class AutoBannerView extends FrameLayout {

    public interface HeaderViewClickListener {
        void HeaderViewClick(int position);
    }

    private static final long INTERVAL = 4000;

    private final ViewPager mPager;
    private final ArrayList<String> mUrls = new ArrayList<>();
    private HeaderViewClickListener mListener;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // With one URL or none there is nowhere to move, but the runnable still reposts
            // itself; with three pages, page 2 goes to (2+1)%3 = 0.
            if (mUrls.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mUrls.size());
            }
            postDelayed(this, INTERVAL);
        }
    };

    public AutoBannerView(Context context) {
        this(context, null);
    }

    public AutoBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and rebuild every page on
                // notifyDataSetChanged, so replaced URLs are shown rather than stale pictures.
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.display(getContext(), mUrls.get(position), image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // position is the one the page was built for, captured when
                            // instantiateItem ran.
                            mListener.HeaderViewClick(position);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setImgUrlData(ArrayList<String> urls) {
        mUrls.clear();
        // The URLs are copied in, so later changes to the caller's list do not reach the pager;
        // urls must not be null.
        mUrls.addAll(urls);
        mPager.getAdapter().notifyDataSetChanged();
        mPager.setCurrentItem(0, false);
        // Removing before posting keeps a single timer chain; without it each call would add
        // another chain and the banner would step faster.
        removeCallbacks(mNext);
        postDelayed(mNext, INTERVAL);
    }

    public void setOnHeaderViewClickListener(HeaderViewClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(mNext);
        postDelayed(mNext, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
