/*
 * Gives fragments a fixed creation order: onCreateView inflates the layout from getLayoutId(), has
 * ButterKnife inject the annotated fields from it, then calls initView and initData, so subclasses
 * find their views ready in both. The host activity kept in onAttach is used to forward toasts and
 * the progress bar, and onDestroy drops any EventBus registration of the fragment.
 */
package com.zj.public_lib.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zj.public_lib.R;
import com.zj.public_lib.view.HeaderLayout;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

/**
 * Base of the app's fragments: inflates getLayoutId(), injects the views, then initView and
 * initData. Toasts and the progress bar go through the hosting BaseActivity.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity myActivity;
    protected View layoutView;
    protected HeaderLayout mHeaderLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        myActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        layoutView = inflater.inflate(getLayoutId(), container, false);
        // Injection runs before initView so the fields bound by ButterKnife are set when
        // subclasses use them.
        ButterKnife.inject(this, layoutView);
        initView(layoutView);
        initData(savedInstanceState);
        return layoutView;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * Needs onCreateView to have run and the layout to hold a HeaderLayout with the id
     * common_actionbar; it re-inits that bar in title-only style.
     */
    public void initTopBarForOnlyTitle(String title) {
        mHeaderLayout = (HeaderLayout) layoutView.findViewById(R.id.common_actionbar);
        mHeaderLayout.init(HeaderLayout.HeaderStyle.DEFAULT_TITLE);
        mHeaderLayout.setDefaultTitle(title);
    }

    public void showToast(String msg) {
        // Does nothing when the host is not a BaseActivity, or before onAttach has set myActivity.
        if (myActivity instanceof BaseActivity) {
            ((BaseActivity) myActivity).showToast(msg);
        }
    }

    public void showProgressBar(boolean show) {
        if (myActivity instanceof BaseActivity) {
            ((BaseActivity) myActivity).showProgressBar(show);
        }
    }

    @Override
    public void onDestroy() {
        // several fragments register themselves in initData and never unregister
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
