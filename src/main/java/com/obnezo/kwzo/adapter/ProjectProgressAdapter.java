/*
 * Shows one project progress entry per row: stage label, date with working-day count, percent text
 * and bar, description, and an optional picture strip. When an entry has pictures, only the first
 * is drawn and its count is shown. Tapping that thumbnail opens a full-screen viewer with every
 * picture of the entry, starting at the first.
 */
package com.obnezo.kwzo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.bean.ProjectProgressBean;
import com.obnezo.kwzo.util.SystemUtil;
import com.obnezo.kwzo.util.showbigpic.ShowViewPagePicsActivity;
import com.zj.public_lib.ui.BaseArrayListAdapter;
import com.zj.public_lib.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目进度列表的适配器
 */

public class ProjectProgressAdapter extends BaseArrayListAdapter {
    private Context context;
    private ArrayList<ProjectProgressBean> beans;

    public ProjectProgressAdapter(Context context, ArrayList<ProjectProgressBean> beans) {
        super(context, beans);
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getContentView() {
        return R.layout.item_project_progress;
    }

    @Override
    public void onInitView(View view, int position) {
        final ProjectProgressBean bean = beans.get(position);
        ImageView iv_first_pic = get(view, R.id.iv_first_pic);
        TextView tv_project_progress_stage = get(view, R.id.tv_project_progress_stage);
        TextView tv_progress_time = get(view, R.id.tv_progress_time);
        TextView tv_percent = get(view, R.id.tv_percent);
        TextView tv_projectprogress_content = get(view, R.id.tv_projectprogress_content);
        TextView tv_pic_count = get(view, R.id.tv_pic_count);
        LinearLayout ll_pic_contain = get(view, R.id.ll_pic_contain);
        ProgressBar project_progress = get(view, R.id.project_progress);

        // The step value is turned into display text by SystemUtil.getMateTag under the
        // "ProjectScheduleStep" group.
        tv_project_progress_stage.setText(SystemUtil.getMateTag("ProjectScheduleStep",bean.getStep()));
        // For example, a work day of 5 gives the creation text followed by " 第5天".
        tv_progress_time.setText(bean.getCreateAt() + " 第" + bean.getWorkDay() + "天");
        tv_percent.setText("已完成" + bean.getPercent() + "%");
        // The percent is parsed as an integer for the bar. A percent of "40" gives progress 40 and
        // the text "已完成40%". A non-numeric percent makes Integer.valueOf throw
        // NumberFormatException.
        project_progress.setProgress(Integer.valueOf(bean.getPercent()));
        tv_projectprogress_content.setText(bean.getDescription());

        final List<ProjectProgressBean.PicturesBean> picbeans = bean.getPictures();
        // A null or empty picture list hides the whole picture container, so no thumbnail or count
        // is shown.
        if (picbeans == null || picbeans.size() == 0) {
            ll_pic_contain.setVisibility(View.GONE);
        } else {
            ll_pic_contain.setVisibility(View.VISIBLE);
            ImageLoader.display(context, picbeans.get(0).getPictureUrl(), iv_first_pic);
            // For three pictures this shows "共3张", while only the first picture is loaded above.
            tv_pic_count.setText("共" + picbeans.size() + "张");
            iv_first_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URL list is built from the captured picture list when the click happens,
                    // keeping the entries in order so index 0 matches the thumbnail.
                    ArrayList<String> picUrls = new ArrayList<>();
                    for (int i = 0; i < picbeans.size(); i++) {
                        picUrls.add(picbeans.get(i).getPictureUrl());
                    }
                    ShowViewPagePicsActivity.startActivity(context, picUrls, 0);
                }
            });

        }


    }
}
