/*
 * Pages through a project's drawings one picture per page, grouped by category tag, with four
 * TextViews that highlight the current category and jump to its first picture. initData copies the
 * intent's picture list into designPageBeens ordered by tag "0" to "3". It then attaches the
 * DetailImagePager adapter and a page listener to the PhotoViewPager, and clicks the TextView for
 * the requested tag. chooseClick, the page listener and the delete flow all index into
 * designPageBeens, so the list, the adapter count and curPosition must stay in step. deleteClick
 * confirms through a dialog, and deletePicsInfo removes the picture on the server before removing
 * it locally.
 */
package com.obnezo.kwzo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.bean.DesignPageBean;
import com.obnezo.kwzo.fragment.DesignPageShowFragment;
import com.obnezo.kwzo.util.Constant;
import com.obnezo.kwzo.util.DialogUtil;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.UrlConstant;
import com.obnezo.kwzo.view.PhotoViewPager;
import com.zj.public_lib.ui.BaseActivity;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

public class DrawsDetailActivity extends BaseActivity
{
    private String projectID;

    @InjectView(R.id.design_pvg)
    PhotoViewPager design_pvg;

    @InjectView(R.id.xiaoguo_tv)
    TextView xiaoguo_tv;

    @InjectView(R.id.pingmian_tv)
    TextView pingmian_tv;

    @InjectView(R.id.shiyong_tv)
    TextView shiyong_tv;

    @InjectView(R.id.huxing_tv)
    TextView huxing_tv;

    /**
     * Created in initData; deletePicsInfo calls notifyDataSetChanged on it after a removal.
     */
    DetailImagePager adapter;

    /**
     * Pictures in tag order, the single source for pager pages, counts and positions.
     */
    private ArrayList<DesignPageBean> designPageBeens = new ArrayList<>();

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_drawsdetail;
    }

    @Override
    protected void initView()
    {

    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        projectID = getIntent().getStringExtra("projectID");
        String tag = getIntent().getStringExtra("tag");

        // Without a project id, or with no pictures, the screen closes; the early return keeps the
        // pager from being set up with an empty list.
        if (TextUtils.isEmpty(projectID))
        {
            finish();
        } else
        {
            ArrayList<DesignPageBean> onePageBeens = getIntent().getParcelableArrayListExtra("pics");
            if (onePageBeens == null || onePageBeens.size() == 0)
            {
                finish();
                return;
            }

            // 按标签 0~3 的顺序重新排列图片
            for (int i = 0; i < onePageBeens.size(); i++)
            {
                // Each of the four passes keeps one tag, which groups pictures stably: tags
                // 2,0,2,1 become 0,1,2,2. A picture with a tag other than "0" to "3" is left out.
                DesignPageBean designPageBean = onePageBeens.get(i);
                if (designPageBean.getPic_tag().equals("0"))
                {
                    designPageBeens.add(designPageBean);
                }
            }
            for (int i = 0; i < onePageBeens.size(); i++)
            {
                DesignPageBean designPageBean = onePageBeens.get(i);
                if (designPageBean.getPic_tag().equals("1"))
                {
                    designPageBeens.add(designPageBean);
                }
            }
            for (int i = 0; i < onePageBeens.size(); i++)
            {
                DesignPageBean designPageBean = onePageBeens.get(i);
                if (designPageBean.getPic_tag().equals("2"))
                {
                    designPageBeens.add(designPageBean);
                }
            }
            for (int i = 0; i < onePageBeens.size(); i++)
            {
                DesignPageBean designPageBean = onePageBeens.get(i);
                if (designPageBean.getPic_tag().equals("3"))
                {
                    designPageBeens.add(designPageBean);
                }
            }
            // The adapter reads designPageBeens directly, so it is created only after the list is
            // filled.
            adapter = new DetailImagePager(getSupportFragmentManager());
            design_pvg.setAdapter(adapter);
            // The listener is kept in pageChangeListener so that deletePicsInfo can run it again
            // after a removal.
            design_pvg.setOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener()
            {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                {

                }

                @Override
                public void onPageSelected(int position)
                {
                    // curPosition is what deleteClick deletes, so it follows every page change.
                    curPosition = position;
                    DesignPageBean designPageBean = designPageBeens.get(position);
                    final String tag = designPageBean.getPic_tag();
                    xiaoguo_tv.setTextColor(getResources().getColor(R.color.text_low_black));
                    pingmian_tv.setTextColor(getResources().getColor(R.color.text_low_black));
                    shiyong_tv.setTextColor(getResources().getColor(R.color.text_low_black));
                    huxing_tv.setTextColor(getResources().getColor(R.color.text_low_black));

                    // Any tag other than "1" to "3" highlights xiaoguo_tv, the same fallback
                    // chooseClick uses.
                    if ("1".equals(tag))
                        pingmian_tv.setTextColor(getResources().getColor(R.color.text_color_white));
                    else if ("2".equals(tag))
                        shiyong_tv.setTextColor(getResources().getColor(R.color.text_color_white));
                    else if ("3".equals(tag))
                        huxing_tv.setTextColor(getResources().getColor(R.color.text_color_white));
                    else
                        xiaoguo_tv.setTextColor(getResources().getColor(R.color.text_color_white));
                }

                @Override
                public void onPageScrollStateChanged(int state)
                {

                }
            });

            // A null or unknown tag falls to the last branch and clicks xiaoguo_tv.
            if ("1".equals(tag))
                pingmian_tv.performClick();
            else if ("2".equals(tag))
                shiyong_tv.performClick();
            else if ("3".equals(tag))
                huxing_tv.performClick();
            else
                xiaoguo_tv.performClick();
        }
    }


    /**
     * Serves one DesignPageShowFragment per entry of designPageBeens, built by uri.
     */
    class DetailImagePager extends FragmentPagerAdapter
    {

        public DetailImagePager(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int i)
        {
            return uri(designPageBeens.get(i));
        }

        /**
         * FragmentPagerAdapter reuses fragments by position, so after a deletion the fragment at a
         * position can hold an older picture. setData refreshes it with the current entry's url
         * and name.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            DesignPageShowFragment fragment = (DesignPageShowFragment) super.instantiateItem(container, position);
            fragment.setData(designPageBeens.get(position).getPic_url(), designPageBeens.get(position).getPic_name());
            return fragment;
        }

        /**
         * POSITION_NONE marks every page as changed, so notifyDataSetChanged rebuilds all pages
         * instead of keeping old positions.
         */
        @Override
        public int getItemPosition(Object object)
        {
            return POSITION_NONE;
        }

        @Override
        public int getCount()
        {
            return designPageBeens.size();
        }
    }


    /**
     * Packs the picture's url and name as fragment arguments under the keys "url" and "name".
     */
    public DesignPageShowFragment uri(DesignPageBean designPageBean)
    {
        DesignPageShowFragment fg = new DesignPageShowFragment();
        Bundle args = new Bundle();
        args.putString("url", designPageBean.getPic_url());
        args.putString("name", designPageBean.getPic_name());
        fg.setArguments(args);
        return fg;
    }

    /**
     * The tag comes from the view's tag and is compared as a string below. A category with no
     * pictures leaves both the highlight and the page unchanged.
     */
    public void chooseClick(View view)
    {
        String tag = (String) view.getTag();

        if (getCountByTag(tag) == 0)
        {
            return;
        } else
        {
            xiaoguo_tv.setTextColor(getResources().getColor(R.color.text_low_black));
            pingmian_tv.setTextColor(getResources().getColor(R.color.text_low_black));
            shiyong_tv.setTextColor(getResources().getColor(R.color.text_low_black));
            huxing_tv.setTextColor(getResources().getColor(R.color.text_low_black));

            if ("1".equals(tag))
                pingmian_tv.setTextColor(getResources().getColor(R.color.text_color_white));
            else if ("2".equals(tag))
                shiyong_tv.setTextColor(getResources().getColor(R.color.text_color_white));
            else if ("3".equals(tag))
                huxing_tv.setTextColor(getResources().getColor(R.color.text_color_white));
            else
                xiaoguo_tv.setTextColor(getResources().getColor(R.color.text_color_white));

            // Scrolls smoothly to the first picture of the tag; the page listener then updates
            // curPosition.
            design_pvg.setCurrentItem(getPositionByTag(tag), true);
        }
    }

    /**
     * Linear count of pictures with this tag; tags 0,0,1 give 2 for "0".
     */
    public int getCountByTag(String tag)
    {
        int count = 0;
        for (int i = 0; i < designPageBeens.size(); i++)
        {
            DesignPageBean designPageBean = designPageBeens.get(i);
            if (designPageBean.getPic_tag().equals(tag))
                count++;
        }
        return count;
    }

    /**
     * Returns the index of the first picture with this tag by counting the entries before it; with
     * tags 0,0,1, the tag "1" gives 2. If nothing matches it returns the list size, a case
     * chooseClick avoids by checking the count first.
     */
    public int getPositionByTag(String tag)
    {
        int count = 0;
        for (int i = 0; i < designPageBeens.size(); i++)
        {
            DesignPageBean designPageBean = designPageBeens.get(i);
            if (designPageBean.getPic_tag().equals(tag))
            {
                break;
            }
            count++;
        }
        return count;
    }

    /**
     * The list travels as a parcelable extra, so this screen works on its own copy of the
     * pictures.
     */
    public static void startActivity(Context context, String projectID, String tag, ArrayList<DesignPageBean> pics)
    {
        context.startActivity(new Intent(context, DrawsDetailActivity.class)
                .putExtra("projectID", projectID).putExtra("tag", tag).putParcelableArrayListExtra("pics", pics));
    }


    /**
     * position indexes designPageBeens and picID names the drawing in the URL; the local entry is
     * removed only after the server reports success.
     */
    private void deletePicsInfo(final int position, final String picID)
    {
        showProgressBar(true);
        Okhttp.delete(true, UrlConstant.BASE_URL + "Project/" + projectID + "/drawings/" + picID, null, new Okhttp.CallBac()
        {
            @Override
            public void onError(Call call, Exception e, String state, int id)
            {
                showProgressBar(false);
                showToast(state);
            }

            @Override
            public void onResponse(String response, int id)
            {
                showProgressBar(false);
                try
                {
                    JSONObject response_json = new JSONObject(response);
                    if (response_json.optBoolean("successed"))
                    {
                        showToast("删除成功");
                        // Removing an entry shifts later pictures down by one; deleting index 2 of
                        // 5 leaves 4 entries, and the old index 3 is now 2.
                        designPageBeens.remove(position);
                        //设置新的主view
                        adapter.notifyDataSetChanged();
                        // The picture that moves into the shown page may be of another category.
                        if (!designPageBeens.isEmpty())
                            pageChangeListener.onPageSelected(design_pvg.getCurrentItem());
                    } else
                    {
                        // When successed is false, the list and the pager stay as they were.
                        showToast(response_json.optString("message"));
                    }

                } catch (Exception e)
                {
                    showToast(Constant.SERVER_ERROR);
                }
            }

            @Override
            public void onNoNetwork(String state)
            {
                showProgressBar(false);
                showToast(state);

            }
        });
    }

    /**
     * Index of the page on screen; only the page listener updates it, and it starts at 0.
     */
    private int curPosition;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Closes the screen; DrawManagerActivity then requests its drawings again in onRestart.
     */
    public void finishClick(View view)
    {
        finish();
    }

    /**
     * Asks for confirmation before deleting the picture at curPosition; the dialog shows nothing
     * at all when the list is empty.
     */
    public void deleteClick(View view)
    {
        if (designPageBeens.size() < 1)
        {
            showToast("没有效果图");
        } else
        {
            DialogUtil.showPublicDialog(DrawsDetailActivity.this, "是否删除此效果图?" + curPosition, true, new DialogUtil.DialogBack()
            {
                @Override
                public void clickOK()
                {

                    // The id is read when OK is tapped, from whichever entry curPosition points to
                    // at that moment.
                    deletePicsInfo(curPosition, designPageBeens.get(curPosition).getPic_id());
                }

                @Override
                public void clickNO()
                {

                }
            });
        }
    }
}
