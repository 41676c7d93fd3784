// Stand-in for the load-more fork of ultra-ptr (pull down to refresh, pull up to load more),
// which no registry serves. A FrameLayout around one content view: a pull down while the handler
// allows it (by default: the content is at its top) past the threshold starts onRefreshBegin; in
// mode BOTH a pull up while allowed (the content at its bottom) starts onLoadMoreBegin;
// refreshComplete() ends either once the loading minimum time has passed. The header view (set by
// setHeaderView) sits above the content and comes down with it.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class PtrFrameLayout extends FrameLayout {

    public enum Mode {
        REFRESH, BOTH
    }

    /** The content moves this many times less than the finger. */
    private static final float RESISTANCE = 1.7f;

    private Mode mMode = Mode.REFRESH;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private View mHeaderView;
    private int mLoadingMinTime;
    private long mLoadingStart;
    private boolean mLoading;
    /** The pull under way: 1 down, -1 up, 0 none. */
    private int mPull;
    private float mDownX;
    private float mDownY;
    private float mOffset;
    private final int mTouchSlop;
    private final int mDefaultThreshold;

    private final Runnable mComplete = new Runnable() {
        @Override
        public void run() {
            mLoading = false;
            moveTo(0);
            for (PtrUIHandler handler : mUIHandlers) {
                handler.onUIRefreshComplete(PtrFrameLayout.this);
            }
        }
    };

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    /** The shortest time, in ms, a refresh stays shown. */
    public void setLoadingMinTime(int time) {
        mLoadingMinTime = time;
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        mUIHandlers.add(handler);
    }

    /** Starts a refresh as if pulled, once the layout's queue comes to it. */
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!mLoading && mPtrHandler != null) {
                    start(true);
                }
            }
        });
    }

    /** Ends the refresh or load, no sooner than the loading minimum time after it began. */
    public void refreshComplete() {
        if (!mLoading) {
            return;
        }
        long left = mLoadingMinTime - (SystemClock.uptimeMillis() - mLoadingStart);
        if (left > 0) {
            postDelayed(mComplete, left);
        } else {
            mComplete.run();
        }
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeaderView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mHeaderView != null) {
            mHeaderView.layout(0, -mHeaderView.getMeasuredHeight(), getWidth(), 0);
        }
    }

    private int threshold() {
        return mHeaderView != null && mHeaderView.getHeight() > 0 ? mHeaderView.getHeight() : mDefaultThreshold;
    }

    private void moveTo(float offset) {
        mOffset = offset;
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (mHeaderView != null) {
            mHeaderView.setTranslationY(Math.max(0, offset));
        }
    }

    private void start(boolean refresh) {
        mLoading = true;
        mLoadingStart = SystemClock.uptimeMillis();
        if (refresh) {
            moveTo(mHeaderView != null ? mHeaderView.getHeight() : 0);
            for (PtrUIHandler handler : mUIHandlers) {
                handler.onUIRefreshBegin(this);
            }
            mPtrHandler.onRefreshBegin(this);
        } else {
            moveTo(0);
            mPtrHandler.onLoadMoreBegin(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getContentView();
        if (!isEnabled() || content == null || mPtrHandler == null || mLoading) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mPull = 0;
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mPull == 0 && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(ev.getX() - mDownX)) {
                    if (dy > 0 && mPtrHandler.checkCanDoRefresh(this, content, mHeaderView)) {
                        mPull = 1;
                    } else if (dy < 0 && mMode == Mode.BOTH && mPtrHandler.checkCanDoLoadMore(this, content, null)) {
                        mPull = -1;
                    }
                    if (mPull != 0) {
                        // the content's own scrolling or press stops here
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mPull != 0) {
                    moveTo((mPull > 0 ? Math.max(0, dy) : Math.min(0, dy)) / RESISTANCE);
                    for (PtrUIHandler handler : mUIHandlers) {
                        handler.onUIPositionChange(this, Math.abs(mOffset) >= threshold());
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPull != 0) {
                    int pull = mPull;
                    mPull = 0;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(mOffset) >= threshold()) {
                        start(pull > 0);
                    } else {
                        moveTo(0);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
