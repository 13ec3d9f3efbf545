/*
 * Builds a row of equally weighted text tabs from the titles, gives the ViewPager an adapter over
 * the given fragments, and listens to the pager. It colours the current tab and moves a short bar
 * along the bottom. During a swipe, onPageScrolled keeps the page on the left and the fraction
 * moved towards the next one, and onDraw shifts the bar by that fraction of a tab width.
 * onPageSelected then fixes the current tab and updates the text colours. Nothing is drawn until
 * setViewPager has added the tabs.
 */
package com.peldeto.component.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Row of equal tabs over a ViewPager, with a bar under the current tab that follows the paging.
 * A tap on a tab shows its page.
 */
public class SlidingTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener {

    private static final int SELECTED_COLOR = 0xFFC6B8AE;
    private static final int UNSELECTED_COLOR = 0xFFA3A4A4;

    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mIndicatorHeight;
    private final float mIndicatorWidth;
    private ViewPager mViewPager;
    private int mCurrentTab;
    private float mPositionOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default when it has no background; this call makes the
        // bar's onDraw run.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // Sizes in dp are turned into pixels: the bar is 2 dp tall and 24 dp wide.
        mIndicatorHeight = 2 * density;
        mIndicatorWidth = 24 * density;
        mIndicatorPaint.setColor(SELECTED_COLOR);
    }

    /**
     * Pages the fragments in the pager, one tab a title, both in the same order.
     */
    public void setViewPager(ViewPager vp, String[] titles, FragmentManager fm, ArrayList<Fragment> fragments) {
        mViewPager = vp;
        // the legacy behaviour hands the pages setUserVisibleHint, on which the monthly reports load
        vp.setAdapter(new FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Removed before being added, so calling setViewPager again on the same pager does not
        // register this layout twice.
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        // Old tabs are dropped, so a repeated call rebuilds the row from the new titles.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            final int position = i;
            tab.setOnClickListener(v -> mViewPager.setCurrentItem(position));
            // Zero width with weight 1 shares the row equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Takes the pager's current page, so the highlight is right when the pager is not on page
        // 0.
        mCurrentTab = vp.getCurrentItem();
        updateTabs();
    }

    private void updateTabs() {
        // The cast holds because setViewPager adds only TextViews as children.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == mCurrentTab ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        // Example: a tab 100 wide at left 0, with offset 0.5, gives a centre of 50 + 50 = 100,
        // halfway to the next tab's centre. This relies on all tabs having the same width, which
        // the equal weights give.
        float center = tab.getLeft() + tab.getWidth() / 2f + mPositionOffset * tab.getWidth();
        canvas.drawRect(center - mIndicatorWidth / 2, getHeight() - mIndicatorHeight,
                center + mIndicatorWidth / 2, getHeight(), mIndicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page on the left of the visible area, so while moving from page 1 to
        // page 2 it stays 1 as the offset grows from 0 towards 1. Text colours are left to
        // onPageSelected.
        mCurrentTab = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        // The offset is reset so the bar snaps under the selected tab at once.
        mPositionOffset = 0;
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
