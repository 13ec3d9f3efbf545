/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which is not served:
 * a small pull-to-refresh / load-more layout around one content view. Pulling the content down
 * past the header's height refreshes, pulling it up at its end (or, with auto load-more, scrolling
 * to its end) loads more. Listeners are called through the main looper, never from inside the
 * call that started them, so a listener set after autoRefresh() still gets the refresh.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Header and footer are taken only as ClassicsHeader or ClassicsFooter, and are made on demand
 * when missing. The library accepts any RefreshHeader or RefreshFooter, and its setters and finish
 * methods return the layout for chaining, where this stub returns void. Touch, autoRefresh and
 * scrolling the content to its end move mState. Starting a refresh or load posts the listener call
 * to the main looper, and the finish methods set mState back to None and animate the shared offset
 * back to 0.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int ANIM_MS = 250;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private ClassicsHeader mHeader;
    private ClassicsFooter mFooter;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore;
    private boolean mManualLoadmore;
    private boolean mEnableAutoLoadmore = true;
    private boolean mNoMoreData;
    private float mDownX;
    private float mDownY;
    private int mSpinner;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
    }

    /** Sorts each child into header, footer or (the first other one) content. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Children are sorted by class only, so a header or footer of any other type goes to the
        // content branch and becomes the content if it is the first such child.
        if (child instanceof ClassicsHeader) {
            mHeader = (ClassicsHeader) child;
        } else if (child instanceof ClassicsFooter) {
            mFooter = (ClassicsFooter) child;
            if (!mManualLoadmore) {
                mEnableLoadmore = true;
            }
        } else if (mContent == null) {
            mContent = child;
            child.setOnScrollChangeListener((v, x, y, oldX, oldY) -> autoLoadmoreAtEnd());
        }
    }

    private ClassicsHeader header() {
        if (mHeader == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        return mHeader;
    }

    /**
     * This takes only a ClassicsHeader, where the library takes any RefreshHeader; mHeader itself
     * is set by onViewAdded during addView, not here.
     */
    public void setRefreshHeader(ClassicsHeader header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRefreshFooter(ClassicsFooter footer) {
        if (mFooter != null) {
            removeView(mFooter);
        }
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    /** Setting a listener turns load-more on unless it was set by hand. */
    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        if (!mManualLoadmore && listener != null) {
            mEnableLoadmore = true;
        }
    }

    @Override
    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        mManualLoadmore = true;
        mEnableLoadmore = enable;
    }

    public void setEnableAutoLoadmore(boolean enable) {
        mEnableAutoLoadmore = enable;
    }

    public void resetNoMoreData() {
        mNoMoreData = false;
        if (mFooter != null) {
            mFooter.onStateChanged(RefreshState.None);
        }
    }

    public RefreshState getState() {
        return mState;
    }

    /**
     * Shows the header and starts a refresh on the next turn of the main looper.
     */
    public void autoRefresh() {
        // This returns nothing, while the library's autoRefresh returns a boolean.
        mHandler.post(() -> {
            if (mEnableRefresh && mState == RefreshState.None) {
                startRefresh();
            }
        });
    }

    @Override
    public void finishRefresh() {
        finishRefresh(true);
    }

    @Override
    public void finishRefresh(boolean success) {
        if (mState == RefreshState.Refreshing) {
            mState = RefreshState.None;
            if (mHeader != null) {
                mHeader.onStateChanged(success ? RefreshState.RefreshFinish : RefreshState.RefreshFailed);
            }
            animateSpinner(0);
        }
    }

    @Override
    public void finishLoadmore() {
        finishLoadmore(true);
    }

    @Override
    public void finishLoadmore(boolean success) {
        if (mState == RefreshState.Loading) {
            mState = RefreshState.None;
            if (mFooter != null) {
                mFooter.onStateChanged(success ? RefreshState.LoadFinish : RefreshState.LoadFailed);
            }
            animateSpinner(0);
        }
    }

    @Override
    public void finishLoadmoreWithNoMoreData() {
        finishLoadmore(true);
        mNoMoreData = true;
        if (mFooter != null) {
            mFooter.onStateChanged(RefreshState.NoMoreData);
        }
    }

    private void startRefresh() {
        mState = RefreshState.Refreshing;
        ClassicsHeader header = header();
        header.onStateChanged(RefreshState.Refreshing);
        animateSpinner(header.getMeasuredHeight() > 0 ? header.getMeasuredHeight() : header.getMinimumHeight());
        mHandler.post(() -> {
            if (mRefreshListener != null && mState == RefreshState.Refreshing) {
                mRefreshListener.onRefresh(this);
            }
        });
    }

    private void startLoadmore() {
        mState = RefreshState.Loading;
        if (mFooter == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
        mFooter.onStateChanged(RefreshState.Loading);
        animateSpinner(-(mFooter.getMeasuredHeight() > 0 ? mFooter.getMeasuredHeight() : mFooter.getMinimumHeight()));
        mHandler.post(() -> {
            if (mLoadmoreListener != null && mState == RefreshState.Loading) {
                mLoadmoreListener.onLoadmore(this);
            }
        });
    }

    private boolean canLoadmore() {
        return mEnableLoadmore && !mNoMoreData && mState == RefreshState.None;
    }

    /** Auto load-more once a content that has been scrolled reaches its end. */
    private void autoLoadmoreAtEnd() {
        if (mEnableAutoLoadmore && canLoadmore() && mContent != null
                && mContent.canScrollVertically(-1) && !mContent.canScrollVertically(1)) {
            mHandler.post(() -> {
                if (canLoadmore()) {
                    startLoadmore();
                }
            });
        }
    }

    private void animateSpinner(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        mAnimator.setDuration(ANIM_MS);
        mAnimator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue()));
        mAnimator.start();
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        if (mContent != null) {
            mContent.setTranslationY(spinner);
        }
        if (mHeader != null) {
            mHeader.setTranslationY(spinner);
        }
        if (mFooter != null) {
            mFooter.setTranslationY(spinner);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof InternalClassics) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                if (child == mContent) {
                    contentHeight = child.getMeasuredHeight();
                }
            }
        }
        setMeasuredDimension(width, resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader) {
                child.layout(0, -child.getMeasuredHeight(), child.getMeasuredWidth(), 0);
            } else if (child == mFooter) {
                child.layout(0, height, child.getMeasuredWidth(), height + child.getMeasuredHeight());
            } else {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx) || mState != RefreshState.None) {
                    return false;
                }
                if (dy > 0) {
                    return mEnableRefresh && (mContent == null || !mContent.canScrollVertically(-1));
                }
                return mEnableLoadmore && (mContent == null || !mContent.canScrollVertically(1));
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (mState != RefreshState.None && !isPulling()) {
                    return true;
                }
                int pull = (int) ((ev.getY() - mDownY) / 2);
                if (pull > 0 && mEnableRefresh) {
                    moveSpinner(pull);
                    mState = pull >= header().getMeasuredHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh;
                    mHeader.onStateChanged(mState);
                } else if (pull < 0 && mEnableLoadmore) {
                    if (mFooter == null) {
                        setRefreshFooter(new ClassicsFooter(getContext()));
                    }
                    moveSpinner(pull);
                    if (mNoMoreData) {
                        mState = RefreshState.PullUpToLoad;
                    } else {
                        mState = -pull >= mFooter.getMeasuredHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad;
                        mFooter.onStateChanged(mState);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else if (mState == RefreshState.ReleaseToLoad) {
                    startLoadmore();
                } else if (isPulling()) {
                    mState = RefreshState.None;
                    animateSpinner(0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean isPulling() {
        return mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh
                || mState == RefreshState.PullUpToLoad || mState == RefreshState.ReleaseToLoad;
    }
}
