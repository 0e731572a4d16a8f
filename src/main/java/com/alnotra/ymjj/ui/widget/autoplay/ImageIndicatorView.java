/*
 * Keeps pages in a list that the pager adapter reads directly, and draws the title line and dots
 * through one method used by swipes, added pages and new titles. isShow gates those updates, since
 * before show there is no adapter. AutoPlayManager drives it through getTotalCount,
 * getCurrentIndex and setCurrentItem.
 */
package com.alnotra.ymjj.ui.widget.autoplay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel of pages with a title line and a row of dots for the current page at the bottom. Pages
 * are added with addViewItem and titles with setTitleList, then show puts them on screen.
 */
public class ImageIndicatorView extends FrameLayout {

    /**
     * position is the index the page had when it was added.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    /**
     * True once show has run.
     */
    public boolean isShow = false;

    /**
     * Pages in order; the adapter's count is this list's size.
     */
    private final List<View> viewList = new ArrayList<>();
    /**
     * May be shorter than the page list; pages past its end show an empty title.
     */
    private List<String> titleList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private LinearLayout bottomBar;
    private TextView titleView;
    private LinearLayout dotLayout;

    public ImageIndicatorView(Context context) {
        super(context);
        init();
    }

    public ImageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Builds the pager filling the frame, then the bottom bar added after it so it draws on top;
     * the bar stays hidden until show.
     */
    private void init() {
        viewPager = new ViewPager(getContext());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        bottomBar = new LinearLayout(getContext());
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        // ARGB with alpha 0x66 on black gives a translucent dark strip.
        bottomBar.setBackgroundColor(0x66000000);
        bottomBar.setPadding(dp(8), dp(4), dp(8), dp(4));
        bottomBar.setVisibility(GONE);

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 lets the title take all width the dots leave, ellipsized at its
        // end.
        bottomBar.addView(titleView, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        dotLayout = new LinearLayout(getContext());
        dotLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.addView(dotLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));

        // Keeps title and dots in step with swipes and with setCurrentItem.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * Adds a page. A tap on it reports its position to the click listener.
     */
    public void addViewItem(View view) {
        // Taken before the add, so the first page gets 0, the second 1, and so on; the click
        // reports this index, not the pager's current page.
        final int position = viewList.size();
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, position);
                }
            }
        });
        viewList.add(view);
        // Before show only the list grows; after show the adapter must hear of the new page, and
        // the dots are rebuilt, for example from 3 to 4.
        if (isShow) {
            pagerAdapter.notifyDataSetChanged();
            updateIndicator(getCurrentIndex());
        }
    }

    /**
     * Titles of the pages, in page order.
     */
    public void setTitleList(List<String> titleList) {
        // The list is stored as given, so later changes to it show at the next indicator update.
        this.titleList = titleList;
        if (isShow) {
            updateIndicator(getCurrentIndex());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Puts the added pages into the pager and shows the title line and dots for the first one.
     */
    public void show() {
        // A new adapter on each call; instantiateItem adds the stored view itself to the pager and
        // destroyItem removes it.
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page object is the view itself, so identity is the test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = viewList.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        bottomBar.setVisibility(VISIBLE);
        // Set before the update so that later addViewItem and setTitleList calls refresh the pager
        // and indicator.
        isShow = true;
        updateIndicator(getCurrentIndex());
    }

    /**
     * Number of pages added.
     */
    public int getTotalCount() {
        return viewList.size();
    }

    /**
     * Position of the page shown.
     */
    public int getCurrentIndex() {
        return viewPager.getCurrentItem();
    }

    /**
     * Turns to the given page, scrolling smoothly.
     */
    public void setCurrentItem(int index) {
        // A smooth move still fires onPageSelected, so the dots and title follow.
        viewPager.setCurrentItem(index, true);
    }

    /**
     * Shows the title of the given page and marks its dot white, the others grey. The dots are
     * rebuilt when the number of pages changed.
     */
    private void updateIndicator(int position) {
        // A child count unequal to the page count covers the first call and added pages; with no
        // pages the dots are cleared and none are drawn.
        if (dotLayout.getChildCount() != viewList.size()) {
            dotLayout.removeAllViews();
            for (int i = 0; i < viewList.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                dotLayout.addView(dot, params);
            }
        }
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            // With 3 pages and position 2, only the third dot is white; a position past the last
            // dot whitens none.
            drawable.setColor(i == position ? Color.WHITE : Color.GRAY);
            dotLayout.getChildAt(i).setBackground(drawable);
        }
        // Titles match pages by index: with 3 pages and 2 titles, page 2 shows an empty line.
        titleView.setText(position < titleList.size() ? titleList.get(position) : "");
    }

    private int dp(int value) {
        // Converts dp to pixels by screen density, truncating; at density 2, dp(6) is 12.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
