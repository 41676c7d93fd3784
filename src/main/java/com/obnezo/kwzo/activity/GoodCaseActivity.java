/*
 * Shows design cases as swipeable pages, one fragment per case, and lets a logged-in user add or
 * remove the current case from favorites. initData connects the adapter to the shared demoCaseBeen
 * list and adds a page listener that tracks curPosition and updates the heart icon.
 * RequestDemosInfo then fetches the first page of cases and refills the list in place. likeClick
 * chooses collectCase or cancelCollectCase from the current bean's favorite flag, and on success
 * the callback updates that bean and refreshes the adapter. The list, the adapter and curPosition
 * are shared by the listener, the click handlers and the network callbacks.
 */
package com.obnezo.kwzo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.InjectView;

import com.obnezo.kwzo.MyApplication;
import com.obnezo.kwzo.R;
import com.obnezo.kwzo.bean.DemoCaseBean;
import com.obnezo.kwzo.fragment.GoodCaseFragment;
import com.obnezo.kwzo.util.Constant;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.UrlConstant;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class GoodCaseActivity extends BaseActivity {


    @InjectView(R.id.iv_like_collect)
    ImageView iv_like_collect;

    @InjectView(R.id.vp_goodcases)
    ViewPager vp_goodcases;

    private GoodCaseAdapter goodCaseAdapter;

    /**
     * Index of the selected page, used by likeClick and both favorite requests. It stays 0 until
     * the user changes pages, which matches the first page.
     */
    private int curPosition;
    /**
     * The adapter keeps a reference to this list object, so it must be refilled in place and never
     * reassigned.
     */
    private ArrayList<DemoCaseBean> demoCaseBeen = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goodcases;
    }

    @Override
    protected void initView() {

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Made before the first request, so the reply's notifyDataSetChanged always finds an
        // adapter.
        goodCaseAdapter = new GoodCaseAdapter(getSupportFragmentManager(), demoCaseBeen);
        vp_goodcases.setAdapter(goodCaseAdapter);
        vp_goodcases.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                curPosition = position;
                // Each page change reads the newly selected bean's favor flag, so the icon follows
                // the visible page.
                DemoCaseBean bean = demoCaseBeen.get(position);
                if (bean.isIsFavor()) {
                    iv_like_collect.setImageResource(R.drawable.ic_like_yes);
                } else {
                    iv_like_collect.setImageResource(R.drawable.ic_like_no);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        RequestDemosInfo();
    }


    /**
     * 收藏案例
     */
    public void collectCase(String caseId) {
        // The tapped page, as the user may swipe on before the reply arrives.
        final int position = curPosition;
        // Every callback path hides the progress bar again: error, reply and no network.
        showProgressBar(true);
        HashMap<String, String> map = new HashMap<>();
        map.put("scene", "0");
        // With id 42 the path is BASE_URL + "Content/42/Favorites". cancelCollectCase sends DELETE
        // to the same path.
        Okhttp.postString(true, UrlConstant.BASE_URL + "Content/" + caseId + "/Favorites", map, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
                showProgressBar(false);
                showToast(state);
            }

            @Override
            public void onResponse(String response, int id) {
                showProgressBar(false);
                try {
                    JSONObject jsonObject_response = new JSONObject(response);
                    boolean result = jsonObject_response.optBoolean("successed");
                    if (result) {
                        showToast("已收藏");
                        // The captured position is updated, not curPosition, so the flag lands on
                        // the case that was tapped.
                        demoCaseBeen.get(position).setIsFavor(true);
                        goodCaseAdapter.notifyDataSetChanged();
                        // If the user has swiped away, only the bean changes; onPageSelected shows
                        // the right icon on return.
                        if (position == curPosition)
                            iv_like_collect.setImageResource(R.drawable.ic_like_yes);
                    }
                } catch (Exception e) {
                    // Any failure while parsing or updating, not only a JSON error, ends in the
                    // server-error toast.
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


    /**
     * 取消收藏案例
     */
    public void cancelCollectCase(String caseId) {
        // Captured for the same reason as in collectCase: the reply must update the case that was
        // tapped.
        final int position = curPosition;
        showProgressBar(true);
        HashMap<String, String> map = new HashMap<>();
        map.put("scene", "0");
        // Removes the favorite with a DELETE to the path that collectCase posts to.
        Okhttp.delete(true, UrlConstant.BASE_URL + "Content/" + caseId + "/Favorites", map, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
                showProgressBar(false);
                showToast(state);
            }

            @Override
            public void onResponse(String response, int id) {
                showProgressBar(false);
                try {
                    JSONObject jsonObject_response = new JSONObject(response);
                    boolean result = jsonObject_response.optBoolean("successed");
                    if (result) {
                        showToast("已取消收藏");
                        demoCaseBeen.get(position).setIsFavor(false);
                        goodCaseAdapter.notifyDataSetChanged();
                        if (position == curPosition)
                            iv_like_collect.setImageResource(R.drawable.ic_like_no);
                    }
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


    /**
     * Wraps a case in a new GoodCaseFragment, passing the bean in its arguments under "casebean".
     */
    public GoodCaseFragment uri(DemoCaseBean bean) {
        GoodCaseFragment fg = new GoodCaseFragment();
        Bundle args = new Bundle();
        args.putSerializable("casebean", bean);
        fg.setArguments(args);
        return fg;
    }


    public void backClick(View view) {
        finish();
    }

    /**
     * 收藏点击
     */
    public void likeClick(View view) {


        // A user who isn't logged in is sent to the login screen instead of toggling a favorite.
        if (MyApplication.getInstance().isLogin()) {
            // Taps before the list has loaded do nothing, so get(curPosition) is never called on
            // an empty list.
            if (demoCaseBeen.size() != 0) {
                DemoCaseBean demoCaseBean = demoCaseBeen.get(curPosition);
                if (demoCaseBean.isIsFavor()) {
                    cancelCollectCase(demoCaseBean.getId());
                } else {
                    collectCase(demoCaseBean.getId());
                }

            }
        } else {
            LoginActivity.startActivity(this);
        }
    }

    class GoodCaseAdapter extends FragmentPagerAdapter {

        ArrayList<DemoCaseBean> beans;

        public GoodCaseAdapter(FragmentManager fm, ArrayList<DemoCaseBean> beans) {
            super(fm);
            this.beans = beans;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for the
            // position; reused fragments are refreshed in instantiateItem.
            return uri(beans.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GoodCaseFragment fragment = (GoodCaseFragment) super.instantiateItem(container, position);
            // setData runs on every instantiation, new or reused, so a fragment always shows the
            // bean currently at its position.
            fragment.setData(beans.get(position));
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {

            // POSITION_NONE makes every notifyDataSetChanged re-instantiate the visible items,
            // which is what pushes a changed favor flag into them through setData.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // The count is 0 until the first reply fills the list.
            return beans.size();
        }
    }


    /**
     * 请求设计案例数据
     */
    private void RequestDemosInfo() {
        showProgressBar(true);
        Map<String, String> param = new HashMap<>();
        // Only the first page is requested: page index 0, ten cases.
        param.put("PageIndex", "0");
        param.put("PageSize", "10");

        if (MyApplication.getInstance().isLogin()) {
            // The user's id is sent only when logged in; otherwise the parameter is left out.
            param.put("userId", MyApplication.getInstance().getUserInfo().getUserId());
        }

        Okhttp.get(true, UrlConstant.HOME_DEMOS_LIST_URL, param, new Okhttp.CallBac() {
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
                    JSONObject data_json = response_json.optJSONObject("data");
                    if (response_json.optBoolean("successed") && data_json != null) {
                        demoCaseBeen.clear();
                        // The cases are read from a nested path, the string under "data" inside
                        // the top-level "data" object.
                        ArrayList<DemoCaseBean> newdemoBeens = JsonUtil.json2beans(data_json.optString("data"), DemoCaseBean.class);
                        demoCaseBeen.addAll(newdemoBeens);
                        goodCaseAdapter.notifyDataSetChanged();
                        // The icon is set from the first bean here, since that is the page shown
                        // when the list first loads.
                        if (demoCaseBeen.size() != 0) {
                            DemoCaseBean demoCaseBean = demoCaseBeen.get(0);
                            if (demoCaseBean.isIsFavor()) {
                                iv_like_collect.setImageResource(R.drawable.ic_like_yes);
                            } else {
                                iv_like_collect.setImageResource(R.drawable.ic_like_no);
                            }
                        }

                    } else {
                        showToast(response_json.optString("message"));
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onNoNetwork(String state) {
                showProgressBar(false);
                showToast(state);
            }
        });
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, GoodCaseActivity.class);
        context.startActivity(intent);
    }
}
