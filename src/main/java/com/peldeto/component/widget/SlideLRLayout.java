/*
 * Lays its children side by side from left to right and reveals the later ones by scrolling its
 * own content with scrollTo, so the content moves out of sight while child 1 moves in. Touch
 * handling decides whether a gesture is a horizontal swipe or goes on to the children. A release
 * past half the menu width animates open, otherwise closed, through a Scroller that computeScroll
 * drives frame by frame. mSlideState goes to SLIDING during drags and animations, and settled sets
 * OPEN or CLOSE when an animation ends, calling the open listener whenever it lands fully open.
 */
package com.peldeto.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.peldeto.library.R;

/**
 * List row that slides left to show a delete area. Child 0 is the content, as wide as the row;
 * child 1 the delete area, laid out to the right of it. In edit mode ({@link #openEdit(boolean)})
 * the row closes, stops sliding and shows the content's choice area {@code R.id.rl_chose}.
 */
public class SlideLRLayout extends ViewGroup {

    public static final int STATE_CLOSE = 0;
    public static final int STATE_SLIDING = 1;
    public static final int STATE_OPEN = 2;

    /**
     * Animation length in milliseconds, passed to Scroller.startScroll.
     */
    private static final int DURATION = 250;

    private final Scroller mScroller;
    /**
     * Minimum finger travel in pixels, scaled for the display, before a move counts as a swipe.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * X of the previous event; each move scrolls by the distance from here, not from mDownX.
     */
    private float mLastX;
    /**
     * True while a swipe is in progress; computeScroll will not settle the state while it is set.
     */
    private boolean mDragging;
    private boolean mSwipeEnable = true;
    private int mSlideState = STATE_CLOSE;
    private OnItemOpenListener mOpenListener;

    public SlideLRLayout(Context context) {
        this(context, null);
    }

    public SlideLRLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public View getContentView() {
        return getChildAt(0);
    }

    /**
     * Width the row can open by; it is 0 with no second child, which clamps drags to 0 and keeps
     * settled from reporting open.
     */
    private int menuWidth() {
        View menu = getChildAt(1);
        return menu == null ? 0 : menu.getMeasuredWidth();
    }

    /**
     * @return {@link #STATE_CLOSE}, {@link #STATE_SLIDING} or {@link #STATE_OPEN}
     */
    public int getSlideState() {
        return mSlideState;
    }

    public void setOpenListener(OnItemOpenListener listener) {
        mOpenListener = listener;
    }

    public void setSwipeEnable(boolean enable) {
        mSwipeEnable = enable;
    }

    /**
     * Enters (true) or leaves edit mode.
     */
    public void openEdit(boolean edit) {
        // Stopping the animation first keeps computeScroll from moving the row again after the
        // jump to 0.
        mScroller.forceFinished(true);
        scrollTo(0, 0);
        mSlideState = STATE_CLOSE;
        mSwipeEnable = !edit;
        View chose = findViewById(R.id.rl_chose);
        if (chose != null) {
            chose.setVisibility(edit ? VISIBLE : GONE);
        }
    }

    public void smoothCloseSlide() {
        smoothScrollTo(0);
    }

    private void smoothOpenSlide() {
        smoothScrollTo(menuWidth());
    }

    /**
     * Starts from the current scroll, so a half-dragged row animates only the remaining distance;
     * e.g. scrollX 60 towards a 200 px menu runs dx 140 over 250 ms.
     */
    private void smoothScrollTo(int x) {
        mScroller.forceFinished(true);
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, DURATION);
        mSlideState = STATE_SLIDING;
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true while the animation runs; each frame scrolls and asks
        // for another frame until it ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        } else if (mSlideState == STATE_SLIDING && !mDragging) {
            settled();
        }
    }

    private void settled() {
        int menu = menuWidth();
        // Open only when the scroll reaches the full menu width; any smaller resting scroll counts
        // as closed.
        if (menu > 0 && getScrollX() >= menu) {
            mSlideState = STATE_OPEN;
            if (mOpenListener != null) {
                mOpenListener.getDeleteStatus();
            }
        } else {
            mSlideState = STATE_CLOSE;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (content != null) {
            LayoutParams lp = content.getLayoutParams();
            // Content height follows its own layout params within the parent's spec, while its
            // width is forced to the full row width, so later children start past the right edge.
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
            height = content.getMeasuredHeight();
        }
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Later children take their fixed width when one is given, otherwise up to the row
            // width, and exactly the content's height.
            int childWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children start at x 0, ignoring left padding; child 1 lands at the content's width, off
        // screen until scrolled.
        int left = 0;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                // a tap on the content of an open row closes it
                if (mSlideState == STATE_OPEN && ev.getX() < getWidth() - menuWidth()) {
                    smoothCloseSlide();
                    // Intercepting the down claims the whole gesture, so no child gets the tap and
                    // onTouchEvent receives the rest.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // Horizontal travel must beat both the slop and the vertical travel; e.g. dx 20
                // with dy 30 stays with the child and the parent list.
                if (mSwipeEnable && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mDragging = true;
                    mLastX = ev.getX();
                    // Keeps the parent list from taking the gesture back as a vertical scroll.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // With swiping off, moves are not consumed and the row does not scroll.
                if (!mSwipeEnable) {
                    return false;
                }
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // A finger moving left raises scrollX; clamped to 0..menu width, e.g. scroll
                    // 50, last x 300, new x 280 gives 70.
                    int x = (int) (getScrollX() + mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                    mSlideState = STATE_SLIDING;
                }
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Snaps at half the menu: with a 200 px menu, a release at 101 opens and at
                    // 100 closes.
                    if (getScrollX() > menuWidth() / 2) {
                        smoothOpenSlide();
                    } else {
                        smoothCloseSlide();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    public interface OnItemOpenListener {
        /**
         * Called when the row has opened its delete area.
         */
        void getDeleteStatus();
    }
}
