/*
 * Builds a horizontally scrolling row of text tabs from a ViewPager's adapter and keeps it in step
 * with the pager. setViewPager clears the strip, registers a page listener and adds one bold white
 * tab per page. Tapping a tab calls setCurrentItem; pager scroll and selection events call
 * TabStrip.moveTo. moveTo records the position and offset, marks the matching tab selected,
 * scrolls it toward the centre and redraws, and TabStrip.onDraw then paints the indicator from
 * those two values. setDistributeEvenly only affects tabs added by a later setViewPager call.
 */
package com.syrerel.temples.Class_adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per ViewPager page title. Tapping a tab selects its page, and a bar under the
 * selected tab follows the pager as it scrolls.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the indicator colour for a tab position.
     */
    public interface TabColorizer {
        /**
         * Called on each indicator draw with the selected position; when no colorizer is set, the
         * bar is white.
         */
        int getIndicatorColor(int position);
    }

    private final TabStrip mTabStrip;
    private ViewPager mViewPager;
    private boolean mDistributeEvenly;
    private TabColorizer mTabColorizer;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // setFillViewport lets the strip stretch to this view's width when its tabs are narrower,
        // which even distribution relies on.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabColorizer = tabColorizer;
        // The strip redraws so the new colour shows at once.
        mTabStrip.invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are removed first, so calling this again rebuilds the row from the new pager.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        // A null pager leaves an empty strip.
        if (viewPager == null) return;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mTabStrip.moveTo(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                mTabStrip.moveTo(position, 0f);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The adapter is used without a null check, so the pager must have its adapter set before
        // this call.
        PagerAdapter adapter = viewPager.getAdapter();
        int pad = dp(12);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTypeface(Typeface.DEFAULT_BOLD);
            tab.setTextColor(Color.WHITE);
            tab.setAllCaps(true);
            tab.setPadding(pad, pad, pad, pad);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            // Even mode gives each tab width 0 and weight 1, splitting the strip equally.
            // Otherwise each tab is as wide as its text plus padding.
            if (mDistributeEvenly) {
                mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            } else {
                mTabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }
        // Marks the pager's current page right away, without waiting for a scroll event.
        mTabStrip.moveTo(viewPager.getCurrentItem(), 0f);
    }

    /**
     * dp(12) on a density-2.0 screen gives 24 pixels; the cast drops any fraction.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Holds the tabs and draws the indicator under the selected one, sliding towards the next tab
     * by the pager's scroll offset.
     */
    private class TabStrip extends LinearLayout {
        private final Paint mPaint = new Paint();
        /**
         * The page the indicator starts from; mSelectionOffset is how far (0 up to below 1) it has
         * moved toward the next tab, as onPageScrolled reports.
         */
        private int mSelectedPosition;
        private float mSelectionOffset;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        void moveTo(int position, float offset) {
            mSelectedPosition = position;
            mSelectionOffset = offset;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(i == position);
            }
            View tab = getChildAt(position);
            if (tab != null) {
                // Centres the tab. With a view 400 wide and a tab at left 500 with width 100, the
                // scroll x is 500 - 150 = 350; HorizontalScrollView clamps values past either end.
                SlidingTabLayout.this.smoothScrollTo(tab.getLeft() - (SlidingTabLayout.this.getWidth() - tab.getWidth()) / 2, 0);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            View tab = getChildAt(mSelectedPosition);
            if (tab == null) return;
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(mSelectedPosition + 1);
            // Interpolates between tabs: with offset 0.25, a left of 0 and a next left of 120, the
            // bar's left edge is 30. On the last tab there is no next child, so the bar stays
            // under it.
            if (mSelectionOffset > 0f && next != null) {
                left += mSelectionOffset * (next.getLeft() - left);
                right += mSelectionOffset * (next.getRight() - right);
            }
            mPaint.setColor(mTabColorizer != null ? mTabColorizer.getIndicatorColor(mSelectedPosition) : Color.WHITE);
            // Draws a 3 dp bar along the strip's bottom edge.
            canvas.drawRect(left, getHeight() - dp(3), right, getHeight(), mPaint);
        }
    }
}
