/*
 * Shows a two-tab screen where tapping a tab restyles both labels and switches which of two
 * fragments is visible in the frame_content container. initData wires both labels to onClick,
 * recovers any fragments the manager already holds by tag, and then simulates a tap so one tab is
 * always selected. onClick builds one transaction that hides the other tab's fragment and shows
 * the chosen one, creating and adding the chosen fragment on its first use. The fragment fields
 * keep their values between taps and are never set back to null, so each fragment is created at
 * most once per activity instance.
 */
package com.obnezo.kwzo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.fragment.CollectDemoFragment;
import com.obnezo.kwzo.fragment.CollectEffectFragment;
import com.zj.public_lib.ui.BaseActivity;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.collect_demo_tv)
    TextView collect_demo_tv;
    @InjectView(R.id.collect_effect_tv)
    TextView collect_effect_tv;

    /**
     * Assigned at the start of initData, before the simulated tap, because onClick uses it
     * straight away to begin its transaction.
     */
    private FragmentManager fragmentManager;
    /**
     * Null until its tab is first selected or until a fragment tagged "demo" is found after
     * recreation; the tag given when it is added must match that lookup.
     */
    private CollectDemoFragment demo_fg;
    private CollectEffectFragment effect_fg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycollection;
    }

    @Override
    protected void initView() {
        initTopBarForLeft(getResources().getString(R.string.title_mycollect));

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        collect_demo_tv.setOnClickListener(this);
        collect_effect_tv.setOnClickListener(this);
        // After a recreation the fragment manager has put back both tabs' fragments.
        demo_fg = (CollectDemoFragment) fragmentManager.findFragmentByTag("demo");
        effect_fg = (CollectEffectFragment) fragmentManager.findFragmentByTag("effect");
        // Selects the tab that was shown, the demo tab on open, so its fragment exists and is
        // shown before the user taps anything.
        (effect_fg != null && !effect_fg.isHidden() ? collect_effect_tv : collect_demo_tv).performClick();
    }

    public static void startActivity(Context context){
        Intent intent = new Intent(context,MyCollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (view.getId()){
            // The selected tab gets white text and the "selected" shape, and the other gets the
            // theme color and the "unselect" shape; the effect case mirrors this.
            case R.id.collect_demo_tv:
                collect_demo_tv.setTextColor(Color.parseColor("#ffffff"));
                collect_effect_tv.setTextColor(getResources().getColor(R.color.text_themeColor));
                collect_demo_tv.setBackgroundResource(R.drawable.shape_left_small_circle_selected);
                collect_effect_tv.setBackgroundResource(R.drawable.shape_right_small_circle_unselect);
                // On the very first tap the other fragment does not exist yet, so there is nothing
                // to hide.
                if (effect_fg!=null)fragmentTransaction.hide(effect_fg);
                if (demo_fg==null){
                    demo_fg=new CollectDemoFragment();
                    // The add is committed in its own transaction, which is queued ahead of the
                    // outer show/hide transaction committed at the end of onClick.
                    fragmentManager.beginTransaction().add(R.id.frame_content, demo_fg, "demo").commit();
                }
                fragmentTransaction.show(demo_fg);
                break;
            case R.id.collect_effect_tv:
                collect_effect_tv.setTextColor(Color.parseColor("#ffffff"));
                collect_demo_tv.setTextColor(getResources().getColor(R.color.text_themeColor));
                collect_demo_tv.setBackgroundResource(R.drawable.shape_left_small_circle_unselect);
                collect_effect_tv.setBackgroundResource(R.drawable.shape_right_small_circle_selected);
                if (demo_fg!=null)fragmentTransaction.hide(demo_fg);
                if (effect_fg==null){
                    effect_fg=new CollectEffectFragment();
                    fragmentManager.beginTransaction().add(R.id.frame_content, effect_fg, "effect").commit();
                }
                fragmentTransaction.show(effect_fg);
                break;
            default:

                break;
        }
        // A single commit applies the hide and the show together, so the two fragments are never
        // both changed in separate steps.
        fragmentTransaction.commit();
    }

}
