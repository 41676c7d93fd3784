/*
 * Shows four drawing categories of one project with a count beside each, and opens the detail
 * screen for any category that has at least one drawing. The project id arrives as an intent
 * extra. initData and onRestart both call RequestPics, which fetches the project's drawings,
 * rebuilds designPageBeens from the JSON reply and relabels the four TextViews through
 * setHeadView. The four click handlers read that same list through getCountByTag, then pass the
 * whole list, the project id and a tag from "0" to "3" to DrawsDetailActivity.
 */
package com.obnezo.kwzo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.bean.DesignPageBean;
import com.obnezo.kwzo.util.Constant;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.UrlConstant;
import com.zj.public_lib.ui.BaseActivity;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

// 图纸管理主页面
public class DrawManagerActivity extends BaseActivity
{

    @InjectView(R.id.tv_xiaoguo)
    TextView tv_xiaoguo;

    @InjectView(R.id.tv_pingmian)
    TextView tv_pingmian;

    @InjectView(R.id.tv_shigong)
    TextView tv_shigong;

    @InjectView(R.id.tv_huxing)
    TextView tv_huxing;

    /**
     * Flat list of every picture across all categories from the latest accepted reply; it is
     * cleared and refilled in place rather than replaced.
     */
    private ArrayList<DesignPageBean> designPageBeens = new ArrayList<>();

    private String projectID;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_drawmanager;
    }

    @Override
    protected void initView()
    {
        // Without a project id the screen finishes at once; the request URL is built from this id.
        projectID = getIntent().getStringExtra("projectID");
        if (TextUtils.isEmpty(projectID))
        {
            finish();
        } else
        {
            initTopBarForLeft(getResources().getString(R.string.title_drawmanager));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        RequestPics();
    }

    // back from DrawsDetailActivity, where drawings may have been deleted
    @Override
    protected void onRestart()
    {
        super.onRestart();
        RequestPics();
    }


    /**
     * Handlers for the four category views use tags "0" to "3", and a category with no drawings
     * ignores the tap. The full list is handed over, not only the matching pictures; the detail
     * screen uses the tag to choose its starting category.
     */
    public void Tag_01_Click(View v)
    {
        if (getCountByTag("0") == 0)
        {
            return;
        } else
        {
            DrawsDetailActivity.startActivity(this, projectID, "0", designPageBeens);
        }
    }

    public void Tag_02_Click(View v)
    {
        if (getCountByTag("1") == 0)
        {
            return;
        } else
        {
            DrawsDetailActivity.startActivity(this, projectID, "1", designPageBeens);
        }
    }

    public void Tag_03_Click(View v)
    {
        if (getCountByTag("2") == 0)
        {
            return;
        } else
        {
            DrawsDetailActivity.startActivity(this, projectID, "2", designPageBeens);
        }
    }

    public void Tag_04_Click(View v)
    {
        if (getCountByTag("3") == 0)
        {
            return;
        } else
        {
            DrawsDetailActivity.startActivity(this, projectID, "3", designPageBeens);
        }
    }


    /**
     * Counts entries whose tag equals the given one by a linear scan, so it returns 0 before the
     * first reply. Example: tags 0,0,2 give 2 for "0" and 0 for "1".
     */
    public int getCountByTag(String tag)
    {
        int count = 0;
        for (int i = 0; i < designPageBeens.size(); i++)
        {
            if (tag.equals(designPageBeens.get(i).getPic_tag()))
                count++;
        }

        return count;
    }


    private void RequestPics()
    {
        // The progress bar is hidden again in each of the three callbacks, including the error and
        // offline ones.
        showProgressBar(true);
        Okhttp.get(true, UrlConstant.BASE_URL + "Project/" + projectID + "/drawings", null, new Okhttp.CallBac()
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
                    JSONArray data_array = response_json.optJSONArray("data");
                    // The list is replaced only when successed is true and data holds at least one
                    // category. Otherwise the previous list and labels stay, and the server
                    // message is shown.
                    if (response_json.optBoolean("successed") && (data_array != null) && (data_array.length() > 0))
                    {
                        designPageBeens.clear();
                        for (int i = 0; i < data_array.length(); i++)
                        {
                            // Each category object adds one bean per picture, all sharing the
                            // category string as the first constructor argument. A missing
                            // pictures array makes length() throw, which ends in the catch below.
                            JSONObject data_json = (JSONObject) data_array.get(i);
                            String category = data_json.optString("category");
                            JSONArray pictures_array = data_json.optJSONArray("pictures");
                            for (int m = 0; m < pictures_array.length(); m++)
                            {
                                JSONObject pic_json = (JSONObject) pictures_array.get(m);
                                String title = pic_json.optString("title");
                                String pictureUrl = pic_json.optString("pictureUrl");
                                String pictureid = pic_json.optString("id");
                                designPageBeens.add(new DesignPageBean(category, title, pictureUrl, pictureid));
                            }
                        }
                        // Labels are refreshed only after the whole list is rebuilt, so each count
                        // reflects the new reply.
                        setHeadView("0", tv_xiaoguo);
                        setHeadView("1", tv_pingmian);
                        setHeadView("2", tv_shigong);
                        setHeadView("3", tv_huxing);

                    } else
                    {
                        showToast(response_json.optString("message"));
                    }
                } catch (Exception e)
                {
                    // Any JSON, cast or null exception while reading the reply shows the generic
                    // server error text.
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
     * Sets the fixed label for the tag, then appends the count in parentheses; three pictures
     * tagged "1" give the "1" label followed by "(3)". A tag outside "0" to "3" keeps the view's
     * old text and still gets a count appended.
     */
    public void setHeadView(String tag, TextView v)
    {
        int count = 0;
        for (int i = 0; i < designPageBeens.size(); i++)
        {
            if (tag.equals(designPageBeens.get(i).getPic_tag()))
                count++;
        }

        if (tag.equals("0"))
            v.setText("效果图");
        else if (tag.equals("1"))
            v.setText("平面图");
        else if (tag.equals("2"))
            v.setText("施工图");
        else if (tag.equals("3"))
            v.setText("户型图");

        v.append("(" + count + ")");
    }

    /**
     * Entry point for other screens; the id travels as the projectID extra that initView reads.
     */
    public static void startActivity(Context context, String projectID)
    {
        context.startActivity(new Intent(context, DrawManagerActivity.class).putExtra("projectID", projectID));
    }

}
