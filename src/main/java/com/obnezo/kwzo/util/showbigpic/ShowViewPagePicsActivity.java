/*
 * Swipeable gallery of pictures: the caller passes an address list and a start position as intent
 * extras through startActivity. initData closes the screen when the list is missing or empty.
 * Otherwise it builds one indicator dot per picture and a pager whose pages are ImagePagerFragment
 * instances. Selecting a page re-highlights the matching dot through setHighshow. A start position
 * of -1 turns the dots off, because initDot and setHighshow both return early on it.
 */
package com.obnezo.kwzo.util.showbigpic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.view.PhotoViewPager;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.utils.PixelUtil;

import java.util.ArrayList;

public class ShowViewPagePicsActivity extends BaseActivity {
    /**
     * Set in initData and read by both the dot builder and the adapter, one entry per page.
     */
    ArrayList<String> mArrayUri;
    public ImagePager adapter;
    PhotoViewPager pager;
    /**
     * Start page from the intent, 0 when the extra is absent; setHighshow tests this field, not
     * its argument, so -1 here disables the dots for the whole screen.
     */
    int           mPagerPosition;

    //指示器所在的线性布局
    private LinearLayout add_dot_ll;
    //指示器小点儿
    private ArrayList<ImageView> dots_ivs;

    @Override protected int getLayoutId() {
        return R.layout.activity_showviewpagepics;
    }

    /**
     * These extra keys must match the ones initData reads.
     */
    public static void startActivity(Context context, ArrayList<String> pics_urls, int position) {
        context.startActivity(new Intent(context, ShowViewPagePicsActivity.class).putStringArrayListExtra("pics_urls", pics_urls).putExtra("position", position));
    }

    @Override protected void initView() {
        pager = (PhotoViewPager) findViewById(R.id.pager);
        add_dot_ll = (LinearLayout) findViewById(R.id.add_dot_ll);

        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }

    @Override protected void initData(Bundle savedInstanceState) {
        mArrayUri = getIntent().getStringArrayListExtra("pics_urls");
        // Checked before anything reads the list, so the dots and the adapter's getCount never see
        // a null or empty list.
        if (mArrayUri == null||mArrayUri.size()==0) {
            finish();
            return;
        }
        mPagerPosition = getIntent().getIntExtra("position", 0);
        // initDot fills dots_ivs before initPager attaches the page listener that calls
        // setHighshow.
        initDot();
        initPager();
    }

    /**
     * 此方法用来初始化小圆点的UI
     */
    private void initDot() {
        if(mPagerPosition==-1)return;
        dots_ivs = new ArrayList<>();
        for (int i = 0; i < mArrayUri.size(); i++) {
            ImageView image_iv = new ImageView(this);

            //设置布局
            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams((int) (5 * PixelUtil.getMyScale(this)), (int) (5 * PixelUtil.getMyScale(this)));

            lp.setMargins(5, 0, 5, 0);
            image_iv.setLayoutParams(lp);

            //设置默认图片
            image_iv.setBackgroundResource(R.drawable.dot_0);

            dots_ivs.add(image_iv);

            //添加到布局文件中
            add_dot_ll.addView(image_iv);
        }

        // Highlights the start dot; for example, position 2 with four pictures lights the third
        // dot.
        setHighshow(mPagerPosition);
    }

    public void setHighshow(int highPosotion) {
        if(mPagerPosition==-1)return;
        int count = dots_ivs.size();
        // Positions at or past the dot count are ignored and every dot keeps its state; for
        // example, with three dots, position 3 changes nothing.
        if (highPosotion < count) {
            //将所有的小圆点变为默认小圆点
            for (int i = 0; i < count; i++) {
                dots_ivs.get(i).setBackgroundResource(R.drawable.dot_0);
            }
            //将当前小圆点变高亮
            dots_ivs.get(highPosotion).setBackgroundResource(R.drawable.dot_1);
        }
    }

    private void initPager() {
        adapter = new ImagePager(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Set before the listener is attached, so the first highlight comes from initDot rather
        // than onPageSelected.
        pager.setCurrentItem(mPagerPosition);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {
                setHighshow(position);
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Creates a new page for one address and also stores it under the arguments key "uri".
     */
    public ImagePagerFragment uri(String uri) {
        ImagePagerFragment fg = new ImagePagerFragment();
        Bundle args = new Bundle();
        args.putString("uri", uri);
        fg.setArguments(args);
        return fg;
    }

    class ImagePager extends FragmentPagerAdapter {
        public ImagePager(FragmentManager fm) {
            super(fm);
        }

        @Override public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for
            // the position yet.
            return uri(mArrayUri.get(position));
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            ImagePagerFragment fragment =
                    (ImagePagerFragment) super.instantiateItem(container, position);
            // The adapter may hand back a fragment it already holds, so the address is set again
            // on every instantiation to match the current list entry.
            fragment.setData(mArrayUri.get(position));
            return fragment;
        }

        @Override public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so the pages are instantiated again.
            return PagerAdapter.POSITION_NONE;
        }

        @Override public int getCount() {
            return mArrayUri.size();
        }
    }
}
