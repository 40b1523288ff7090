/*
 * Static UI helpers. They fetch drawables and colors through the application context, shrink
 * TabLayout tabs to their titles with custom margins, and put custom-font title views on tabs that
 * mirror a ViewPager's pages. ViewPagerAdapter keeps fragments and titles in two parallel lists,
 * so the getPageTitle(i) that the tab helpers read matches getItem(i). RecyclerTouchListener turns
 * single taps on a RecyclerView into ClickListener calls carrying the tapped child view and its
 * position. The tab helpers call getTabAt(i) for each adapter page, so the TabLayout must already
 * hold one tab per page.
 */
package org.pritatro.bildilcin.configs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pritatro.bildilcin.MyApplication;
import org.pritatro.bildilcin.R;
import org.pritatro.bildilcin.listener.ClickListener;

public class Methods {

    /**
     * Resolves against the static MyApplication.context rather than an activity, so no activity
     * theme is applied; id must be a drawable resource id.
     */
    public static Drawable getDrawables(int id) {
        return ContextCompat.getDrawable(MyApplication.context, id);
    }

    /**
     * Reads the drawable referenced by a theme attribute of the given context, such as a themed
     * background attribute.
     */
    public static Drawable getDrawableFromAttrRes(final int attrResId, final Context context) {
        // The one-element array places the requested attribute at index 0 of the TypedArray.
        final TypedArray a = context.obtainStyledAttributes(new int[]{attrResId});
        try {
            // The drawable is read before recycling, so it stays valid after the TypedArray goes
            // back to the framework.
            return a.getDrawable(0);
        } finally {
            // Runs in finally so the TypedArray is recycled even if getDrawable throws.
            a.recycle();
        }
    }

    /**
     * Same application-context lookup as getDrawables, for color resources; the result is a packed
     * ARGB int.
     */
    public static int getColors(int id) {
        return ContextCompat.getColor(MyApplication.context, id);
    }

    /**
     * Gives each tab its content width and sets spacing: the first tab gets externalMargin at its
     * start, the last at its end, and every inner gap uses internalMargin. Example: three tabs
     * with external 16 and internal 4 get (start, end) margins (16,4), (4,4), (4,16). A single tab
     * matches i == 0 and gets (external, internal).
     */
    public static void wrapTabIndicatorToTitle(TabLayout tabLayout, int externalMargin, int internalMargin) {
        // The TabLayout's first child is the strip holding the tab views; if it is not a
        // ViewGroup, nothing is changed.
        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabStripGroup = (ViewGroup) tabStrip;
            int childCount = tabStripGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View tabView = tabStripGroup.getChildAt(i);
                // Zero minimum width and zero horizontal padding let the tab shrink to its title;
                // top and bottom padding are kept.
                tabView.setMinimumWidth(0);
                tabView.setPadding(0, tabView.getPaddingTop(), 0, tabView.getPaddingBottom());
                // Tabs whose layout params carry no margins still lose padding and minimum width,
                // but keep their spacing.
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                    if (i == 0) {
                        setMargin(layoutParams, externalMargin, internalMargin);
                    } else if (i == childCount - 1) {
                        setMargin(layoutParams, internalMargin, externalMargin);
                    } else {
                        setMargin(layoutParams, internalMargin, internalMargin);
                    }
                }
            }

            // Margins changed on existing params objects only show after a new layout pass.
            tabLayout.requestLayout();
        }
    }

    /**
     * Start and end are layout-direction-relative, so in right-to-left layouts the first tab's
     * external margin lands on its right side.
     */
    private static void setMargin(ViewGroup.MarginLayoutParams layoutParams, int start, int end) {
        layoutParams.setMarginStart(start);
        layoutParams.setMarginEnd(end);
    }

    /**
     * For each adapter page, inflates a title TextView, gives it the bundled font and the page
     * title, and installs it as that tab's custom view. The current page's view is marked selected
     * so selector-based styling shows it as active. Nothing happens if context, pager or its
     * adapter is null.
     */
    public static void applyFontedTab(Activity context, ViewPager pager, TabLayout tabLayout) {
        if (context != null && pager != null && pager.getAdapter() != null)
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                TextView tabOne = (TextView) context.getLayoutInflater().inflate(R.layout.item_custom_tab_title, null);
                if (i == pager.getCurrentItem()) {
                    tabOne.setSelected(true);
                }
                // The typeface is loaded from assets again on each pass; createFromAsset throws if
                // that font path is not in the app's assets.
                @SuppressLint("WrongConstant")  Typeface tf = Typeface.createFromAsset(MyApplication.getContext().getAssets(), "fonts/Gilroy-Regular.ttf");
                tabOne.setTypeface(tf);
                tabOne.setText(pager.getAdapter().getPageTitle(i));
                // A tab that already has a custom view keeps it, so repeat calls leave titles and
                // selection unchanged and the newly inflated view is dropped.
                if (tabLayout.getTabAt(i).getCustomView() == null) {
                    tabLayout.getTabAt(i).setCustomView(tabOne);
                }
            }
    }

    /**
     * Same steps as applyFontedTab, but the title text size is forced to 18 in scaled pixels, the
     * default unit of setTextSize(float).
     */
    public static void applyFontedTabForSingleFragment(Activity context, ViewPager pager, TabLayout tabLayout) {
        if (context != null && pager != null && pager.getAdapter() != null)
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                TextView tabOne = (TextView) context.getLayoutInflater().inflate(R.layout.item_custom_tab_title, null);
                if (i == pager.getCurrentItem()) {
                    tabOne.setSelected(true);
                }
                @SuppressLint("WrongConstant")  Typeface tf = Typeface.createFromAsset(MyApplication.getContext().getAssets(), "fonts/Gilroy-Regular.ttf");
                tabOne.setTypeface(tf);
                tabOne.setTextSize(18);
                tabOne.setText(pager.getAdapter().getPageTitle(i));
                if (tabLayout.getTabAt(i).getCustomView() == null) {
                    tabLayout.getTabAt(i).setCustomView(tabOne);
                }
            }


    }

    /**
     * Performs exactly the steps of applyFontedTabForSingleFragment, including the 18sp text size.
     */
    public static void applySearchTab(Activity context, ViewPager pager, TabLayout tabLayout) {
        if (context != null && pager != null && pager.getAdapter() != null)
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                TextView tabOne = (TextView) context.getLayoutInflater().inflate(R.layout.item_custom_tab_title, null);
                if (i == pager.getCurrentItem()) {
                    tabOne.setSelected(true);
                }
                @SuppressLint("WrongConstant")  Typeface tf = Typeface.createFromAsset(MyApplication.getContext().getAssets(), "fonts/Gilroy-Regular.ttf");
                tabOne.setTypeface(tf);
                tabOne.setTextSize(18);
                tabOne.setText(pager.getAdapter().getPageTitle(i));
                if (tabLayout.getTabAt(i).getCustomView() == null) {
                    tabLayout.getTabAt(i).setCustomView(tabOne);
                }
            }
    }

    /**
     * Pages come only from addFragment, and getCount follows the fragment list, so the page count
     * equals the number of fragments added so far.
     */
    public static class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Parallel to mFragmentTitle: index i holds page i's fragment and its title. Both lists
         * stay aligned because addFragment appends to each.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitle = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside the added fragments throws IndexOutOfBoundsException from the
            // list.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitle.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitle.get(position);
        }
    }

    /**
     * Reports taps without taking over touches: it watches events in onInterceptTouchEvent but
     * returns false, so scrolling and child views still receive every event.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            // The detector's onTouchEvent returns true only when the listener handles the event.
            // Here that is only onSingleTapUp, on the up event that ends a tap, and this gates the
            // click below.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // The child under the touch point is looked up for every event, but the callback runs
            // only when the detector has recognised a tap.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Returning false leaves the gesture with the RecyclerView, so this listener's
            // onTouchEvent is never called.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
