/*
 * Provides a drag-to-lock/unlock control: a RelativeLayout holding a slider view and an anchor
 * view, whose inflated layouts and positions depend on State. Touch events go to a ViewDragHelper,
 * which captures only the slider and clamps its vertical position to a state-dependent range. On
 * release, the helper animates the slider back or onward, depending on which side of the range
 * midpoint it stopped. computeScroll drives those animations frame by frame, and OnDragListener
 * hears when a lock or unlock slide starts; swapping the layouts to the other state happens only
 * through setState.
 */
package com.peldeto.component.rc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.peldeto.library.R;

public class VerticalSlideLayout extends RelativeLayout {

    public enum State {
        LOCK,
        UNLOCK
    }

    ViewDragHelper mDragHelper;
    private ViewGroup mSliderView;//滑动部分，即要移动部分的布局
    private View mAnchorView;//用于定位的部分
    /**
     * Latest top offset of the slider, updated on every move and compared against the midpoint on
     * release; starts at 0.
     */
    private int mViewDragRange;//滑动部分View当前的顶部位置
    public State mState;//当前页面状态

    private OnDragListener onDragListener;


    public VerticalSlideLayout(Context context) {
        this(context, null);
    }

    public VerticalSlideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        DragHelperCallback mDragHelperCallback = new DragHelperCallback();
        mDragHelper = ViewDragHelper.create(this, 1.0f, mDragHelperCallback);

        setState(State.LOCK);
    }

    public void setState(State state) {
        mState = state;
        if (state == State.LOCK) {
            // In LOCK the slider is added first without rules, so it sits at the top, and the
            // anchor is pinned to the bottom.
            this.removeAllViewsInLayout();
            mSliderView = (ViewGroup) View.inflate(getContext(), R.layout.rc_layout_vertical_slide_lock, null);
            mAnchorView = View.inflate(getContext(), R.layout.rc_bt_unlock_unselect, null);
            LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            this.addView(mSliderView, 0, lp1);
            lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp1.addRule(ALIGN_PARENT_BOTTOM);
            this.addView(mAnchorView, 1, lp1);
        } else {
            // UNLOCK reverses the arrangement: the anchor is at the top and the slider is pinned
            // to the bottom.
            this.removeAllViewsInLayout();
            mAnchorView = View.inflate(getContext(), R.layout.rc_bt_lock_unselect, null);
            LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            this.addView(mAnchorView, 0, lp1);
            mSliderView = (ViewGroup) View.inflate(getContext(), R.layout.rc_layout_vertical_slide_unlock, null);
            lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp1.addRule(ALIGN_PARENT_BOTTOM);
            this.addView(mSliderView, 1, lp1);
        }
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Returning true keeps this view receiving the rest of the gesture even when the touch did
        // not land on the slider.
        return true;
    }

    @Override
    public void computeScroll() {
        // While the helper is still settling, another frame is requested so the slide animation
        // continues.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void lock() {
        // Slides to the anchor height, the top bound of the UNLOCK range; mState is left
        // unchanged, and the listener fires as the slide starts, not when it ends.
        mDragHelper.smoothSlideViewTo(mSliderView, 0, mAnchorView.getHeight());

        ViewCompat.postInvalidateOnAnimation(this);
        if (onDragListener != null)
            onDragListener.onLockDone();
    }

    private void unLock() {
        // Slides to the bottom of the LOCK range, just above the anchor; as with lock, mState is
        // not changed here.
        mDragHelper.smoothSlideViewTo(mSliderView, 0, getHeight() - mSliderView.getHeight() - mAnchorView.getHeight());

        ViewCompat.postInvalidateOnAnimation(this);
        if (onDragListener != null)
            onDragListener.onUnlockDone();
    }

    public void backToUnlock() {
        this.mState = State.UNLOCK;
        mDragHelper.smoothSlideViewTo(mSliderView, 0, getHeight() - mSliderView.getHeight());
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void backToLock() {
        this.mState = State.LOCK;
        mDragHelper.smoothSlideViewTo(mSliderView, 0, 0);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    class DragHelperCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            //如果当前触摸的child是滑动View，则开始捕获。
            return child == mSliderView;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Example with height 1000, slider 300, anchor 100 and no top padding: LOCK allows
            // tops from 0 to 600, and UNLOCK allows 100 to 700.
            if (mState == State.LOCK) {
                final int topBound = getPaddingTop();
                final int bottomBound = getHeight() - mSliderView.getHeight() - mAnchorView.getHeight();
                return Math.min(Math.max(top, topBound), bottomBound);
            } else {
                final int topBound = mAnchorView.getHeight();
                final int bottomBound = getHeight() - mSliderView.getHeight();
                return Math.min(Math.max(topBound, top), bottomBound);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mViewDragRange = top;
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (mState == State.LOCK) {
                // With the example sizes, a LOCK release with top below 300 returns to 0; at 300
                // or more it slides to 600.
                if (mViewDragRange < (getHeight() - mSliderView.getHeight() - mAnchorView.getHeight()) / 2) {
                    //如果滑动的范围没超过顶部View默认的范围的一半，则回到默认位置。
                    backToLock();
                } else {
                    unLock();
                }
            } else if (mState == State.UNLOCK) {
                // In UNLOCK the midpoint is shifted by the anchor height: with the example sizes,
                // a top above 400 returns to 700, otherwise the slider locks to 100.
                if (mViewDragRange > (getHeight() - mSliderView.getHeight() - mAnchorView.getHeight()) / 2 + mAnchorView.getHeight()) {
                    backToUnlock();
                } else {
                    lock();
                }
            }
        }
    }

    public interface OnDragListener {
        void onLockDone();

        void onUnlockDone();
    }
}
