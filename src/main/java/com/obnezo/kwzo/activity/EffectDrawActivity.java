/*
 * Shows a paged, two-column list of effect items that can be filtered by house type, style and
 * colour tone, and loaded by pull-down refresh or pull-up load-more. Each pull calls RequestEffect
 * with the current page and any chosen filter keys. A reply for page 0 replaces effectBeens, and
 * later pages are appended to it; notifyDataSetChanged then updates the adapter and switches the
 * empty-result and error layouts. The filter labels open one shared PopupWindow whose grid gets a
 * different adapter per tag. Picking an option stores that filter's key and calls autoRefresh, so
 * the list is reloaded from page 0.
 */
package com.obnezo.kwzo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obnezo.kwzo.MyApplication;
import com.obnezo.kwzo.R;
import com.obnezo.kwzo.adapter.ImpressionDrawAdapter;
import com.obnezo.kwzo.adapter.OptionsAdapter;
import com.obnezo.kwzo.bean.EffectBean;
import com.obnezo.kwzo.bean.SystemTypeBean;
import com.obnezo.kwzo.util.Constant;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.SystemUtil;
import com.obnezo.kwzo.util.UrlConstant;
import com.obnezo.kwzo.view.DrawableCenterTextView;
import com.obnezo.kwzo.view.SpaceItemDecoration;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.ui.BaseArrayListAdapter;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.Logutil;
import com.zj.public_lib.utils.PublicUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 印象手绘
 */
public class EffectDrawActivity extends BaseActivity {
    @InjectView(R.id.type_house_tv)
    DrawableCenterTextView type_house_tv;
    @InjectView(R.id.type_style_tv)
    DrawableCenterTextView type_style_tv;
    @InjectView(R.id.type_color_tv)
    DrawableCenterTextView type_color_tv;
    @InjectView(R.id.pop_line_v)
    View pop_line_v;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.load_error_ll)
	LinearLayout load_error_ll;
	@InjectView(R.id.load_no_result_ll)
	LinearLayout load_no_result_ll;
	@InjectView(R.id.ptrclassicframelayout)
    PtrClassicFrameLayout ptrclassicframelayout;

    /**
     * Zero-based page index sent as PageIndex; a pull-down refresh resets it to 0 and a pull-up
     * adds one.
     */
    private int page;
    private ImpressionDrawAdapter adapter;
    /**
     * The adapter is built on this same list, so item positions and effectBeens indexes stay
     * aligned.
     */
    ArrayList<EffectBean> effectBeens=new ArrayList<EffectBean>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_effectdraw;
    }

    @Override
    protected void initView() {
        initTopBarForLeft(getString(R.string.title_impression_draw));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    	// The "全部" entry has a null key, so picking it sets decorationTypeId to null and
    	// RequestEffect then leaves out the Style parameter. It is added before addAll, so it
    	// comes first; only the style list gets it.
    	SystemTypeBean all_bean=new SystemTypeBean();
    	all_bean.setKey(null);
    	all_bean.setValue("全部");
    	styleTypeBeans.add(all_bean);
    	houseTypeBeens.addAll(SystemUtil.getSystemParames("DesignSketchHouseType"));//类型
        styleTypeBeans.addAll(SystemUtil.getSystemParames("DecorationStyle"));//style
        colorTypeBeans.addAll(SystemUtil.getSystemParames("DesignSketchToneType"));//colour
        
        recyclerview.setHasFixedSize(true);
        // Two vertical columns of variable-height cells.
        recyclerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter=new ImpressionDrawAdapter(EffectDrawActivity.this, effectBeens,false);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new ImpressionDrawAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes effectBeens directly, the same list the adapter displays.
                EffectDrawDetailActivity.startActivity(EffectDrawActivity.this,effectBeens.get(position).getId());

            }
        });
        SpaceItemDecoration decoration = new SpaceItemDecoration(15);
        recyclerview.addItemDecoration(decoration);


        PublicUtil.setHeadView(this,ptrclassicframelayout);
        // The header stays visible for at least 1000 ms, even when a pull ends sooner.
        ptrclassicframelayout.setLoadingMinTime(1000);
        // BOTH turns on both pull-down refresh and pull-up load-more.
        ptrclassicframelayout.setMode(PtrFrameLayout.Mode.BOTH);
        ptrclassicframelayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Example: after the first load at page 0, one pull-up requests PageIndex 1.
                page++;
                RequestEffect();
                // refreshComplete runs as soon as the request is sent, not when the reply arrives.
                ptrclassicframelayout.refreshComplete();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page=0;
                RequestEffect();
                ptrclassicframelayout.refreshComplete();
            }
        });
        // autoRefresh goes through onRefreshBegin, so the first page is loaded as the screen
        // opens.
        ptrclassicframelayout.autoRefresh();


    }
    public static void startActivity(Context context){
        Intent intent=new Intent(context,EffectDrawActivity.class);
        context.startActivity(intent);
    }


    /**
     * The three label handlers differ only in the label and tag they pass to showHouseTypePop.
     */
    @OnClick(R.id.type_house_tv)  void type_houseClick(){
        showHouseTypePop(type_house_tv,HOUSE_TAG,pop_line_v);
    }
    @OnClick(R.id.type_style_tv)  void type_styleClick(){
        showHouseTypePop(type_style_tv,STYLE_TAG,pop_line_v);
    }
    @OnClick(R.id.type_color_tv)  void type_colorClick(){
        showHouseTypePop(type_color_tv,COLOR_TAG,pop_line_v);
    }





    private PopupWindow type_pop;
    private View shape_v;
    private View houseview;
    private GridView house_type_gv;
    /**
     * Compared with equals in showHouseTypePop; any tag other than STYLE_TAG or COLOR_TAG gets the
     * house options.
     */
    public static String HOUSE_TAG="1";
    public static String STYLE_TAG="2";
    public static String COLOR_TAG="3";
    ArrayList<SystemTypeBean> houseTypeBeens=new ArrayList<>();
    ArrayList<SystemTypeBean> styleTypeBeans=new ArrayList<>();
    ArrayList<SystemTypeBean> colorTypeBeans=new ArrayList<>();
    private ColorOptionsAdapter colorAdapter;
    private OptionsAdapter houseAdapter,typeAdapter;
    /**
     * Chosen filter keys; each stays null until an option is picked, and a null or empty key is
     * not sent.
     */
    private String houseTypeId,decorationTypeId,colorTypeId;
    public void showHouseTypePop(final DrawableCenterTextView textView, final String tag, View parent){
        // While the popup is open, the label shows an up arrow in the theme colour; the dismiss
        // listener set below restores it.
        Drawable tv_draw = getResources().getDrawable(R.drawable.arrow_up);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be set to
        // its minimum size first.
        tv_draw.setBounds(0, 0,tv_draw.getMinimumWidth(),tv_draw.getMinimumHeight());
        textView.setCompoundDrawables(null,null,tv_draw,null);
        textView.setTextColor(getResources().getColor(R.color.text_themeColor));

        // The popup, its root view and its grid are created on the first call and reused on every
        // later one.
        if(type_pop==null){
            houseview=LayoutInflater.from(this).inflate(R.layout.pop_choose_type,null);
            type_pop = new PopupWindow(houseview, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            shape_v=houseview.findViewById(R.id.shape_v);
            house_type_gv=(GridView)houseview.findViewById(R.id.gv_type);
            Drawable drawable = getResources().getDrawable(R.color.gray_hide);
            type_pop.setBackgroundDrawable(drawable);
            // Together with setFocusable, this lets a touch outside or a back press close the
            // popup.
            type_pop.setOutsideTouchable(true);
            type_pop.setFocusable(true);
            type_pop.update();
            // Each call replaces this listener with the one set just before showAsDropDown.
            type_pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    type_pop.dismiss();
                }
            });
            // shape_v fills the area beside the grid, so a tap there closes the popup.
            shape_v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type_pop.dismiss();
                }
            });
        }


        // Each adapter is created once and kept, and the shared grid's adapter and item listener
        // are swapped for the tag shown.
        if(STYLE_TAG.equals(tag)){
            if(typeAdapter==null){
                typeAdapter=new OptionsAdapter(EffectDrawActivity.this, styleTypeBeans);
            }
            house_type_gv.setAdapter(typeAdapter);
            house_type_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    type_pop.dismiss();
                    // Dismissing runs the dismiss listener, which restores the label. autoRefresh
                    // then reloads from page 0 with the new style, while the other two filters
                    // keep their values.
                    decorationTypeId= styleTypeBeans.get(position).getKey();

                    ptrclassicframelayout.autoRefresh();
                }
            });
        }else if(COLOR_TAG.equals(tag)){
            if(colorAdapter==null){
                colorAdapter=new ColorOptionsAdapter(EffectDrawActivity.this, colorTypeBeans);
            }
            house_type_gv.setAdapter(colorAdapter);
            house_type_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    type_pop.dismiss();
                    colorTypeId= colorTypeBeans.get(position).getKey();
                    ptrclassicframelayout.autoRefresh();
                }
            });

        }else{
            if(houseAdapter==null){
                houseAdapter=new OptionsAdapter(EffectDrawActivity.this, houseTypeBeens);
                Logutil.e("new houseTypeBeens");
            }

            house_type_gv.setAdapter(houseAdapter);
            house_type_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    type_pop.dismiss();
                    houseTypeId= houseTypeBeens.get(position).getKey();
                    ptrclassicframelayout.autoRefresh();
                }
            });
        }

        // textView is captured, so only the label that opened this popup is reset.
        type_pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable tv_draw = getResources().getDrawable(R.drawable.arrow_down);
                tv_draw.setBounds(0, 0,tv_draw.getMinimumWidth(),tv_draw.getMinimumHeight());
                textView.setCompoundDrawables(null,null,tv_draw,null);
                textView.setTextColor(getResources().getColor(R.color.text_middle_black));
            }
        });
        // The popup opens directly under the anchor view.
        type_pop.showAsDropDown(parent);
    }














    private void RequestEffect() {
        Map<String,String> param=new HashMap<>();
        // Example: with page 2, the request carries PageIndex "2" and PageSize "10".
        param.put("PageIndex", page+"");
        param.put("PageSize", 10+"");
        if(!TextUtils.isEmpty(houseTypeId))  param.put("House", houseTypeId);
        if(!TextUtils.isEmpty(decorationTypeId)) param.put("Style", decorationTypeId);
        if(!TextUtils.isEmpty(colorTypeId)) param.put("Tone", colorTypeId);
        // The login state also decides the first argument to Okhttp.get.
        if(MyApplication.getInstance().isLogin())  param.put("userId", MyApplication.getInstance().getUserInfo().getUserId());
        // The page this request asks for, as page may move on before the reply arrives.
        final int requestPage=page;
        Okhttp.get(MyApplication.getInstance().isLogin(), UrlConstant.EFFECTDRAW_LIST_URL, param,new Okhttp.CallBac(){

            @Override
            public void onError(Call call, Exception e, String state, int id) {
				// A failed request shows the error layout but leaves the items already loaded in
				// effectBeens.
				load_error_ll.setVisibility(View.VISIBLE);
				load_no_result_ll.setVisibility(View.GONE);
				showToast(state);
            }
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject response_json=new JSONObject(response);
                    JSONObject data_json=response_json.optJSONObject("data");
                    // The reply must have successed true and a data object; the items sit in a
                    // further "data" field inside it, which is parsed into EffectBean objects.
                    if(response_json.optBoolean("successed")&&data_json!=null){
						String data = data_json.optString("data");
						ArrayList<EffectBean> newEffectBeens = JsonUtil.json2beans(data, EffectBean.class);
						// requestPage, not page, decides whether to replace or append, so a
						// refresh reply always replaces the list.
						if(requestPage==0) effectBeens.clear();
						effectBeens.addAll(newEffectBeens);
						notifyDataSetChanged();
                    }else showToast(response_json.optString("message"));
                } catch (Exception e) {
                    showToast(Constant.SERVER_ERROR);
                }

            }

            @Override
            public void onNoNetwork(String state) {
				load_error_ll.setVisibility(View.VISIBLE);
				load_no_result_ll.setVisibility(View.GONE);
				showToast(state);
            }
        });

    }
    /**
     * Refreshes the grid and shows the no-result layout only when effectBeens is empty; in both
     * cases the error layout is hidden.
     */
    public void notifyDataSetChanged(){
        adapter.notifyDataSetChanged();
        if(effectBeens.size()==0){
			load_no_result_ll.setVisibility(View.VISIBLE);
			load_error_ll.setVisibility(View.GONE);
        }else{
			load_no_result_ll.setVisibility(View.GONE);
			load_error_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Grid adapter for tone options whose value may hold a display name and a colour separated by
     * "|".
     */
    public class ColorOptionsAdapter extends BaseArrayListAdapter {
        private Context mContext;
        private List<SystemTypeBean> beans;

        public ColorOptionsAdapter(Context context, List<SystemTypeBean> beans) {
            super(context, beans);
            this.mContext=context;
            this.beans=beans;
        }

        @Override
        public int getContentView() {
            return R.layout.item_choose_type;
        }

        @Override
        public void onInitView(View view, int position) {
            SystemTypeBean bean=beans.get(position);
            TextView tv_type_name=(TextView)view.findViewById(R.id.tv_type_name);
            // Example: "Warm|#FF8800" splits into text "Warm" drawn in that colour, while a value
            // without "|" gives one part and the default text colour.
            String[] split = bean.getValue().split("\\|");
            try {
                if(split.length>1){
                    tv_type_name.setText(split[0]);
                    tv_type_name.setTextColor(Color.parseColor(split[1]));
                }else{
                    tv_type_name.setText(split[0]);
                    tv_type_name.setTextColor(getResources().getColor(R.color.text_middle_black));
                }

                // A selected option gets the theme-colour background, and any other option gets
                // the white one.
                if(bean.isSelect()){
                    tv_type_name.setBackgroundResource(R.drawable.shape_smallcorner_small_themecolor_button);
                }else{
                    tv_type_name.setBackgroundResource(R.drawable.shape_smallcorner_white_button);
                }
            } catch (Exception e) {
                tv_type_name.setText(bean.getValue());
            }

        }
    }

	@OnClick(R.id.loading_again_tv) public void loadingAgainClick(){
	}




}
