/*
 * Shows one design as a swipeable pager of pictures, with its title and a favorite icon, and lets
 * a logged-in user add it to or remove it from favorites. The design id arrives as the "drawID"
 * extra. initData builds the pager adapter over the shared pictureUrls list and then fetches the
 * design. The reply callback fills the title, the isFavor flag, the icon and the list. isFavor
 * decides whether lickClick sends the add (POST) or the remove (DELETE) request, and each
 * successful reply flips it and swaps the icon.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.obnezo.kwzo.MyApplication;
import com.obnezo.kwzo.R;
import com.obnezo.kwzo.bean.EffectDrawDetailBean;
import com.obnezo.kwzo.fragment.EffectDrawFragment;
import com.obnezo.kwzo.util.Constant;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.UrlConstant;
import com.obnezo.kwzo.view.PhotoViewPager;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class EffectDrawDetailActivity extends BaseActivity {


    @InjectView(R.id.design_pvg)
    PhotoViewPager design_pvg;
    @InjectView(R.id.draw_name_tv)
    TextView draw_name_tv;
    @InjectView(R.id.iv_like_collect)
    ImageView iv_like_collect;

    /**
     * Design id read from the "drawID" extra; the detail request URL is built from it, and
     * lickClick passes it to the favorite requests.
     */
    private String drawID;
    DetailImagePager adapter;
    /**
     * The same list object is held by the adapter as pics. Only the design reply appends to it, so
     * each successful load adds its pictures after any already present.
     */
    private ArrayList<String> pictureUrls = new ArrayList<>();
    /**
     * Tracks the favorite state. It is set from the design reply and changed only by a successful
     * add or remove reply; lickClick reads it to pick the request.
     */
    private boolean isFavor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_effectdrawdetail;
    }

    @Override
    protected void initView() {
        drawID = getIntent().getStringExtra("drawID");
        // An empty id only ends initView early; nothing here closes the screen.
        if (TextUtils.isEmpty(drawID)) {

            return;
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter wraps pictureUrls by reference, so the addAll in the response callback
        // reaches it.
        adapter = new DetailImagePager(getSupportFragmentManager(),
                pictureUrls);
        design_pvg.setAdapter(adapter);
        // All three page callbacks are empty, so page changes trigger nothing in this class.
        design_pvg
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
        RequestEffectDraw();
        // If the reply has not arrived yet, this notify sees an empty list (count 0); the reply
        // callback notifies again after appending.
        adapter.notifyDataSetChanged();


    }

    // 内部类
    class DetailImagePager extends FragmentPagerAdapter {

        /**
         * Same object as pictureUrls, so getCount follows whatever the reply appended.
         */
        ArrayList<String> pics;

        public DetailImagePager(FragmentManager fm, ArrayList<String> pics) {
            super(fm);
            this.pics = pics;
        }

        @Override
        public Fragment getItem(int i) {
            // FragmentPagerAdapter calls this only when its FragmentManager has no fragment for
            // the position yet, so the "url" argument reflects the list at first creation.
            return uri(pics.get(i));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns either a fragment reused from the manager or a new one from getItem.
            // setData pushes the current url into it in both cases, so a reused page still shows
            // the list's present entry. The cast holds because getItem only returns
            // EffectDrawFragment.
            EffectDrawFragment fragment = (EffectDrawFragment) super
                    .instantiateItem(container, position);
            fragment.setData(pics.get(position));
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed, so notifyDataSetChanged makes the pager
            // run instantiateItem again for its pages, and setData refreshes them.
            return FragmentPagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {

            return pics.size();
        }
    }

    /**
     * Used by getItem; the url travels in the fragment's arguments under the "url" key.
     */
    public EffectDrawFragment uri(String url) {

        EffectDrawFragment fg = new EffectDrawFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fg.setArguments(args);
        return fg;
    }

    public void backClick(View view) {
        finish();
    }

    /**
     * Does nothing when there is no id or no login. Otherwise a true isFavor sends the remove
     * request and a false one sends the add request. Because login is already required here, the
     * login redirect inside those two methods never fires from this path.
     */
    public void lickClick(View view) {

        if (TextUtils.isEmpty(drawID)) {
            return;
        }
        if (MyApplication.getInstance().isLogin()) {
            if (isFavor) {
                cancelCollectDemo(drawID);
            } else
                collectDemo(drawID);
        }
    }

    // 收藏
    public void collectDemo(String demoID) {
        if (!MyApplication.getInstance().isLogin()) {
            LoginActivity.startActivity(this);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("scene", "1");
        // POST to BASE_URL + "Content/<id>/Favorites" adds the favorite; cancelCollectDemo sends
        // DELETE to the same path to remove it.
        Okhttp.postString(true, UrlConstant.BASE_URL + "Content/" + demoID + "/Favorites", map, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
                showToast(state);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    // The state and icon change only when "successed" is true. A reply that fails
                    // to parse shows the server-error toast and leaves isFavor unchanged.
                    if (response_json.optBoolean("successed")) {
                        showToast("已收藏");
                        isFavor = true;
                        iv_like_collect.setImageResource(R.drawable.ic_like_yes);

                    } else {
                        // A reply whose "successed" is false shows the server's message and leaves
                        // isFavor and the icon as they were.
                        showToast(response_json.optString("message"));
                    }
                } catch (Exception e) {
                    showToast(Constant.SERVER_ERROR);
                }
            }

            @Override
            public void onNoNetwork(String state) {
                showToast(state);

            }
        });
    }

    // 点击取消收藏
    public void cancelCollectDemo(String demoID) {
        if (!MyApplication.getInstance().isLogin()) {
            LoginActivity.startActivity(this);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("scene", "1");
        Okhttp.delete(true, UrlConstant.BASE_URL + "Content/" + demoID + "/Favorites", map, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
                showToast(state);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    // Mirrors collectDemo. Only a true "successed" clears isFavor and switches to
                    // ic_like_no; a parse failure shows SERVER_ERROR and keeps the state.
                    if (response_json.optBoolean("successed")) {
                        showToast("已取消收藏");
                        isFavor = false;
                        iv_like_collect.setImageResource(R.drawable.ic_like_no);
                    } else {
                        showToast(response_json.optString("message"));
                    }
                } catch (Exception e) {
                    showToast(Constant.SERVER_ERROR);
                }
            }

            @Override
            public void onNoNetwork(String state) {
                showToast(state);
            }
        });
    }


    // 启动当前页面
    public static void startActivity(Context context, String drawID) {
        // Callers open the screen through this method, so the id travels under the same "drawID"
        // key that initView reads.
        context.startActivity(new Intent(context, EffectDrawDetailActivity.class).putExtra("drawID", drawID));
    }


    // 网络请求
    private void RequestEffectDraw() {

        // Each of the three outcomes (error, reply, no network) hides the progress bar again.
        showProgressBar(true);
        Map<String, String> param = new HashMap<>();
        // The same login check decides both whether userId is sent and Okhttp.get's first
        // argument.
        if (MyApplication.getInstance().isLogin())
            param.put("userId", MyApplication.getInstance().getUserInfo().getUserId());

        Okhttp.get(MyApplication.getInstance().isLogin(), UrlConstant.BASE_URL + "Content/Designs/" + drawID, param, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
                showProgressBar(false);
                showToast(state);
            }

            @Override
            public void onResponse(String response, int id) {
                showProgressBar(false);
                try {
                    JSONObject response_json = new JSONObject(response);
                    String data = response_json.optString("data");
                    // Both a true "successed" and a non-empty "data" string are needed; otherwise
                    // the server's message is shown. A failure to parse or map the data falls into
                    // the catch and shows SERVER_ERROR.
                    if (response_json.optBoolean("successed") && !TextUtils.isEmpty(data)) {
                        EffectDrawDetailBean detailBean = JsonUtil.json2pojo(data, EffectDrawDetailBean.class);
                        draw_name_tv.setText(detailBean.getTitle());
                        isFavor = detailBean.isIsFavor();
                        iv_like_collect.setImageResource(isFavor ? R.drawable.ic_like_yes : R.drawable.ic_like_no);
                        List<EffectDrawDetailBean.PicturesBean> pictureBeans = detailBean.getPictures();
                        // The title and icon are already set before this check. A design with no
                        // pictures still shows them, but the pager stays empty.
                        if (null == pictureBeans || pictureBeans.size() == 0) {
                            return;
                        }
                        // For example, two pictures A and B give picUrls [urlA, urlB]. These are
                        // appended to pictureUrls, so the adapter count goes from 0 to 2 on the
                        // notify below.
                        ArrayList<String> picUrls = new ArrayList<>();
                        for (int i = 0; i < pictureBeans.size(); i++) {
                            picUrls.add(pictureBeans.get(i).getPictureUrl());
                        }
                        pictureUrls.addAll(picUrls);
                        adapter.notifyDataSetChanged();

                    } else
                        showToast(response_json.optString("message"));
                } catch (Exception e) {
                    showToast(Constant.SERVER_ERROR);
                }
            }

            @Override
            public void onNoNetwork(String state) {
                showProgressBar(false);
                showToast(state);
            }
        });
    }


}
