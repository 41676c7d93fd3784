/*
 * onCreate sets the layout, injects the ButterKnife views, then calls initView and initData in
 * that order, so initView can use the injected fields and initData gets the saved state. One toast
 * and one progress dialog are reused for the screen's life. The title bar helpers look up
 * common_actionbar on each call, set its style and keep it in mHeaderLayout. Permission answers go
 * to PermissionUtils with this screen as receiver, so the subclass's annotated methods run.
 */
package com.zj.public_lib.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.zj.public_lib.R;
import com.zj.public_lib.permission.PermissionUtils;
import com.zj.public_lib.view.HeaderLayout;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: the layout, the injected views, then initView and initData. The
 * title bar is the HeaderLayout with id common_actionbar in the screen's layout.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected HeaderLayout mHeaderLayout;
    private ProgressDialog progressDialog;
    /**
     * Reused so a new message replaces the shown text instead of queueing another toast.
     */
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.inject(this);
        initView();
        initData(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    public void showToast(String msg) {
        if (toast == null) {
            // Built on the application context.
            toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    public void showProgressBar(boolean show) {
        if (!show) {
            hideProgressBar();
            return;
        }
        // Created on the first show and reused after that.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.public_loading));
            // A touch outside does not close it; the back key still can, as the dialog stays
            // cancelable.
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // isFinishing keeps it off a closing window; isShowing stops a second show.
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressBar() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private HeaderLayout header(HeaderLayout.HeaderStyle style) {
        // The layout must contain common_actionbar, or init is called on null and throws.
        mHeaderLayout = (HeaderLayout) findViewById(R.id.common_actionbar);
        mHeaderLayout.init(style);
        return mHeaderLayout;
    }

    public void initTopBarForOnlyTitle(String title) {
        header(HeaderLayout.HeaderStyle.DEFAULT_TITLE).setDefaultTitle(title);
    }

    public void initTopBarForLeft(String title) {
        // The default back button closes the screen.
        initTopBarForLeftCustomClick(title, new HeaderLayout.onLeftImageButtonClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    public void initTopBarForLeftCustomClick(String title, HeaderLayout.onLeftImageButtonClickListener listener) {
        header(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON)
                .setTitleAndLeftImageButton(title, R.drawable.base_action_bar_back, listener);
    }

    public void initTopBarForBoth(String title, int rightDrawableId, HeaderLayout.onRightImageButtonClickListener listener) {
        header(HeaderLayout.HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON)
                .setTitleAndLeftImageButton(title, R.drawable.base_action_bar_back,
                        new HeaderLayout.onLeftImageButtonClickListener() {
                            @Override
                            public void onClick() {
                                finish();
                            }
                        });
        // Uses the mHeaderLayout that header() has just set.
        mHeaderLayout.setRightImageButton(rightDrawableId, listener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes so the dialog is not left on a destroyed screen.
        hideProgressBar();
        super.onDestroy();
    }
}
