/*
 * Lists followed companies with logo, name, address and star rating, and can show a cooperate
 * button on every row. The button is shown only while the shared companyTag is "11" or "21".
 * Tapping it asks for confirmation, then posts the company id to the cooperate endpoint. The
 * hosting SubscribeDetailActivity shows the progress bar and toasts, and on success it reloads the
 * subscription info.
 */
package com.obnezo.kwzo.adapter;

import android.view.View;
import android.widget.TextView;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.activity.SubscribeDetailActivity;
import com.obnezo.kwzo.bean.WatchedCompanyBean;
import com.obnezo.kwzo.util.DialogUtil;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.UrlConstant;
import com.zj.public_lib.ui.BaseArrayListAdapter;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的关注的公司  列表的适配器
 */
public class WatchedCompanyAdapter extends BaseArrayListAdapter {
    /**
     * Typed as the concrete activity because the request callbacks call its showProgressBar,
     * showToast and RequestSubscribeInfo methods.
     */
    private SubscribeDetailActivity context;
    private ArrayList<WatchedCompanyBean> beans;
    /**
     * One tag is shared by all rows and decides whether the cooperate button is visible. It may be
     * null, which hides the button.
     */
    private String companyTag;

    public WatchedCompanyAdapter(SubscribeDetailActivity context, ArrayList<WatchedCompanyBean> beans, String companyTag) {
        super(context, beans);
        this.context = context;
        this.beans = beans;
        this.companyTag = companyTag;
    }

    public void setCompanyTag(String companyTag) {
        this.companyTag = companyTag;
        // Changing the tag re-binds the displayed rows so each button's visibility follows the new
        // value.
        notifyDataSetChanged();
    }

    @Override
    public int getContentView() {
        return R.layout.item_watchedcompany;
    }

    @Override
    public void onInitView(final View view, final int position) {
        final WatchedCompanyBean bean = beans.get(position);
        CircleImageView iv_head = get(view, R.id.iv_head);
        TextView tv_companyname = get(view, R.id.tv_companyname);
        TextView tv_companyaddress = get(view, R.id.tv_companyaddress);
        TextView tv_star = get(view, R.id.tv_star);
        TextView tv_cooperate = get(view, R.id.tv_cooperate);

        tv_companyname.setText(bean.getName());
        tv_companyaddress.setText(bean.getAddress());
        tv_star.setText(bean.getStar() + "星");

        ImageLoader.display(context, bean.getLogoUrl(), iv_head);

        //默认隐藏确定合作按钮
        tv_cooperate.setVisibility(View.INVISIBLE);
        //companyTag 为 11 或 21 时可以确定合作
        if (companyTag != null && (companyTag.equals("11") || companyTag.equals("21"))) {
            tv_cooperate.setVisibility(View.VISIBLE);
        }


        // The listener is attached on every bind, including rows whose button is hidden by the tag
        // check.
        tv_cooperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is sent only from clickOK. Choosing no closes the dialog without
                // doing anything.
                DialogUtil.showPublicDialog(context, "确定与此公司合作?", true, new DialogUtil.DialogBack() {
                    @Override
                    public void clickOK() {
                        coorperateRequest(bean.getId(), position);
                    }

                    @Override
                    public void clickNO() {
                    }
                });
            }
        });
    }


    /**
     * 确定合作请求
     */
    public void coorperateRequest(String companyId, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("companyId", companyId);

        // The progress bar is shown before the post. Each callback below hides it first, whether
        // the request fails, answers or finds no network.
        context.showProgressBar(true);
        Okhttp.postString(true, UrlConstant.COORPERETE_URL, map, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
                context.showProgressBar(false);
                context.showToast(state);
            }

            @Override
            public void onResponse(String response, int id) {
                context.showProgressBar(false);
                try {
                    JSONObject response_json = new JSONObject(response);
                    // optBoolean returns false when "successed" is missing, so such a reply goes
                    // down the failure branch and shows the message text.
                    if (response_json.optBoolean("successed")) {
                        context.showToast("已确定合作");
                        // On success the activity reloads the subscription data instead of this
                        // adapter changing its own list.
                        context.RequestSubscribeInfo();
                    } else {
                        context.showToast(response_json.optString("message"));
                    }
                } catch (JSONException e) {
                    // A response that is not JSON only prints the stack trace. The progress bar
                    // was already hidden above, and no toast is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork(String state) {
                // With no network the progress bar is hidden and the state text from the HTTP
                // helper is shown as a toast.
                context.showProgressBar(false);
                context.showToast(state);
            }
        });
    }
}
