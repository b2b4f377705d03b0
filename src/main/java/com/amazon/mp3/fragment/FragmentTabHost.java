/*
 * Hosts a row of tab buttons above a content frame, showing the selected tab's fragment there and
 * hiding the fragments of the other tabs. addTab appends a FragmentTab record and a matching
 * button to the FragmentTabWidget. The widget calls back onTabClicked, which goes through
 * setSelectedTab unless tabs are locked. setSelectedTab centres the button in the scroller, marks
 * it selected, shows or adds the fragment in updateVisibleFragment and notifies the hosting
 * FragmentTabActivity. Each fragment is tagged in the FragmentManager with the decimal string of
 * its tab's title resource id, which is also what saveInstanceState stores, so
 * restoreInstanceState can find the fragments again.
 */
package com.amazon.mp3.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.view.ArrowHorizontalScrollView;

import java.util.ArrayList;

public class FragmentTabHost extends RelativeLayout implements FragmentTabWidget.OnTabClickListener
{
    /**
     * One entry per added tab, in button order; the index into this list is the tab position
     * shared with the widget, the selection and the saved state.
     */
    private ArrayList<FragmentTab> mFragmentTabs;
    /**
     * Index into mFragmentTabs of the selected tab; -1 until setSelectedTab first runs, which
     * getSelectedTabFragment treats as no selection.
     */
    private int mSelectedTab = -1;
    private FragmentTabWidget mTabBar;
    private View mInflatedViewStub;
    private ArrowHorizontalScrollView mTabLayoutHorizontalScroller;
    /**
     * When true, onTabClicked ignores clicks, but a direct call to setSelectedTab still changes
     * the tab.
     */
    private boolean mTabsLocked = false;
    /**
     * Recorded so that saveInstanceState can store the alignment; setLeftAligned is what applies
     * the layout change.
     */
    private boolean mLeftAligned = false;

    public FragmentTabHost(Activity activity)
    {
        super(activity);
        // Must run in the constructor, because every other method relies on the tab list, tab bar
        // and scroller that init creates or looks up.
        init();
    }

    public FragmentTabWidget getTabWidget()
    {
        return mTabBar;
    }
    
    public Fragment getSelectedTabFragment()
    {
    	// Returns null, rather than throwing as setSelectedTab does, when nothing is selected (-1)
    	// or the index is outside the list.
    	if (mFragmentTabs == null || getSelectedTab() <= -1 || getSelectedTab() >= mFragmentTabs.size())
    	{
    		return null;
    	}
        final FragmentTab tab = mFragmentTabs.get(getSelectedTab());
        // mFragment can be null, for example after restoreInstanceState when the manager held no
        // fragment under that tag; updateVisibleFragment creates it lazily.
        return tab != null ? tab.mFragment : null;
    }

    public void setSelectedTab(int position)
    {
    	// Validate arguments
        if (position < 0 || position >= mFragmentTabs.size())
        {
            // Also thrown when no tabs exist, since every position is then out of range.
            throw new IndexOutOfBoundsException();
        }
        
        // Runs before the same-position check, so reselecting the current tab still re-centres its
        // button.
        scrollToCenter(position);

    	// Reselecting the current tab stops here, so its fragment is not re-shown and the activity
    	// is not notified again.
    	if (position == mSelectedTab)
    	{
    		return;
    	}

        // Set 'selected' state
        mSelectedTab = position;
        mTabBar.selectTab(mSelectedTab);
       
        // Load the proper fragment
        updateVisibleFragment(false);
        
        // Notify the activity
        getFragmentTabActivity().onSelectedTabChanged(mSelectedTab);
    }

    public int addTab(Fragment fragment, int titleId)
    {
    	// Default tab style: the tab background drawable, content width, and the header bar tab
    	// margin dimension used as the height.
    	return addTab(fragment, titleId, R.drawable.tab_widget_background, LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.headerbar_tabs_vertical_margin));
    }
    public int addTab(Fragment fragment, int resourceID, int backgroundID, int width, int height)
    {
        // Create the new tab
        mFragmentTabs.add(new FragmentTab(fragment, resourceID));
        // The new tab's position is its index in the list, so the first tab is 0; the same number
        // is given to the button and returned.
        int position = mFragmentTabs.size() - 1;
        
        // Add the button to the scroller
        mTabBar.addTab(resourceID, position, backgroundID, width, height);
        
        // Hide tab bar when we only have 1 tab
        mTabBar.setVisibility(mFragmentTabs.size() > 1 ? VISIBLE : GONE);
        return position;
    }

    public void setLeftAligned(boolean leftAligned)
    {
    	mLeftAligned = leftAligned;
        if (leftAligned)
        {
            // Looks the scroller up from the root view; if it is not found, only the widget's
            // alignment changes.
            View horizontalScroller = getRootView().findViewById(R.id.TabLayoutHorizontalScroller);
            if (horizontalScroller != null)
            {
                LayoutParams params = (RelativeLayout.LayoutParams) horizontalScroller.getLayoutParams();
                // A value of 0 removes the CENTER_HORIZONTAL rule, so the scroller stops centring
                // and sits at the left margin set on the next line.
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                params.setMargins(AmazonApplication.getContext().getResources().getDimensionPixelSize(R.dimen.listview_horizontal_padding), 0, 0, 0);
                horizontalScroller.setLayoutParams(params);
            }
        }
        // The widget needs the flag too, because it reads it to pad the first tab button when that
        // button is added.
        getTabWidget().setLeftAligned(leftAligned);
    }
    
    public void lockTabs()
    {
    	mTabsLocked = true;
    }
    
    public void unlockTabs()
    {
    	mTabsLocked = false;
    }

	@Override
	public void onTabClicked(int position) 
	{
        if (!mTabsLocked)
        {
            setSelectedTab(position);
        }
	}

    /**
     * Scrolls the HorizontalScrollView holding the tabs so the given tab is centered
     * 
     * @param position
     * 		  the position in the holding view
     */
    private void scrollToCenter(int position)
    {
        final View selectedView = mTabBar.getChildAt(position);
        final int screenWidth = getFragmentTabActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Scroll offset that puts the button's centre at the screen's centre: with left 600, width
        // 200 and 10 padding on each side, the button's centre is 600 + 220 / 2 = 710, and on a
        // 1080-wide display 710 - 540 = 170.
        int scrollPos = selectedView.getLeft() + (selectedView.getWidth() + selectedView.getPaddingLeft() + selectedView.getPaddingRight()) / 2 - screenWidth / 2;
        // A tab near the start gives a negative offset (left 100 gives 100 + 110 - 540 = -330),
        // which is clamped to 0.
        scrollPos = scrollPos < 0 ? 0 : scrollPos;
        mTabLayoutHorizontalScroller.scrollTo(scrollPos, 0);
    }

    public View getViewStub()
    {
    	return mInflatedViewStub;
    }

	public int getSelectedTab()
	{
		return mSelectedTab;
	}
	
	/**
	 * Saves only the title ids, the selected index and the alignment; the fragments themselves are
	 * found again by tag on restore.
	 */
	void saveInstanceState(Bundle state)
	{
        if (state != null)
        {
            ArrayList<Integer> tabTitleIds = new ArrayList<Integer>();
            for (FragmentTab fragmentTab : mFragmentTabs)
            {
                tabTitleIds.add(fragmentTab.mTitleId);
            }
            state.putIntegerArrayList("com.amazon.mp3.library.view.EXTRA_TAB_TITLE_ID_LIST", tabTitleIds);
	        state.putInt("com.amazon.mp3.library.view.EXTRA_CURRENT_TAB", mSelectedTab);
	        state.putBoolean("com.amazon.mp3.library.view.EXTRA_LEFT_ALIGNED", mLeftAligned);
        }
	}

    void restoreInstanceState(Bundle state)
    {
        if (state == null)
        {
        	return;
        }

        boolean leftAligned = state.getBoolean("com.amazon.mp3.library.view.EXTRA_LEFT_ALIGNED", false);
        // Applied before the tabs are re-added, because the widget reads its left-aligned flag
        // while padding the first tab.
        setLeftAligned(leftAligned);

        ArrayList<Integer> tabTitleIdList = state.getIntegerArrayList("com.amazon.mp3.library.view.EXTRA_TAB_TITLE_ID_LIST");
        if (tabTitleIdList != null)
        {
            FragmentManager fm = getFragmentTabActivity().getSupportFragmentManager();
            for (int tabTitledId : tabTitleIdList)
            {
                // Uses the same tag that updateVisibleFragment gives each fragment. A null result
                // is still added as a tab, and the fragment is then created lazily when the tab is
                // shown.
                Fragment fragment = fm.findFragmentByTag(Integer.toString(tabTitledId));
                addTab(fragment, tabTitledId);
            }
        }
        // With no tabs, setSelectedTab would throw for any index, so selection is skipped. A saved
        // -1 means no tab was selected, so selection is skipped then too.
        int currentTab = state.getInt("com.amazon.mp3.library.view.EXTRA_CURRENT_TAB", 0);
        if (mFragmentTabs.size() > 0 && currentTab >= 0)
        {
            setSelectedTab(currentTab);
        }
    }
    
    /**
     * Builds one transaction that shows or adds the selected tab's fragment and hides every other
     * tab's fragment that exists under its tag.
     */
    private void updateVisibleFragment(boolean isSaveInstance)
    {
        FragmentTransaction trans = null;
        final FragmentTabActivity activity = getFragmentTabActivity();
        final FragmentManager fm = activity.getSupportFragmentManager();
        if (fm != null)
        {
            // Flushes queued transactions first, so that findFragmentByTag sees fragments they
            // add; otherwise a pending fragment could look absent and be added again.
            fm.executePendingTransactions();
            trans = fm.beginTransaction();
            
            try
            {
                for (int i = 0; i < mFragmentTabs.size(); i++)
                {
                    FragmentTab tab = mFragmentTabs.get(i);
                    String tag = Integer.toString(tab.mTitleId);
                    Fragment frag = fm.findFragmentByTag(tag);
                    if (i == mSelectedTab)
                    {
                    	// With isSaveInstance true, the existing fragment is removed and its
                    	// reference is cleared, so the branch below obtains a new one from the
                    	// activity and adds it under the same tag.
                    	if (isSaveInstance)
                    	{
                    		if (frag != null)
                            {
                                trans.remove(frag);
                    		    tab.mFragment = null;
                            }
                    	}
                    	
                        // A fragment already in the manager is only shown. Otherwise the tab's own
                        // fragment, or one from lazyCreateFragmentForTab, is added into
                        // TabContentView under the tag.
                        if (frag != null && !isSaveInstance)
                        {
                            trans.show(frag);
                        }
                        else 
                        {
                    		if (tab.mFragment == null)
                    		{
                                tab.mFragment = activity.lazyCreateFragmentForTab(i);
                    		}
                    		
                    		trans.add(R.id.TabContentView, tab.mFragment, tag);
                        }
                    }
                    else
                    {	
	                	// Hide the fragment if necessary
	                	if (frag != null)
	                	{
	                        trans.hide(frag);
	                	}
                   }
                }
            }
            finally
            {
                // Committed in finally, so the transaction is committed even when a lookup or the
                // lazy creation throws. Allowing state loss lets the commit run after the
                // activity's state has been saved.
                trans.commitAllowingStateLoss();
            }
        }
    }
    
    /**
     * Uses the tab's stored fragment rather than a tag lookup; with no selection or a null
     * fragment, an empty transaction is committed.
     */
    private void setSelectedFragmentHidden(boolean hidden)
    {
        FragmentTransaction trans = null;
        final FragmentManager fm = getFragmentTabActivity().getSupportFragmentManager();
        if (fm != null)
        {
            trans = fm.beginTransaction();
            try
            {
            	Fragment frag = getSelectedTabFragment();
            	if(frag != null)
            	{
                    if(hidden)
                    {
                    	trans.hide(frag);
                    }
                    else
                    {
                    	trans.show(frag);
                    }
            	}
            }
            finally
            {
                trans.commitAllowingStateLoss();
            }
        }

    }

    private void init()
    {
    	// Inflate contents
        View contents = View.inflate(getContext(), R.layout.library_fragment_tab_activity, null);
        addView(contents);
        

        // Checked right after inflating, because updateVisibleFragment adds every fragment into
        // TabContentView.
        if (findViewById(R.id.TabContentView) == null)
        {
            throw new RuntimeException("Your TabHost must have a " + "FrameLayout whose id attribute is " + "'R.id.TabContentView'");
        }
        
        // Create tab layout
        mFragmentTabs = new ArrayList<FragmentTab>();
        
       
        mTabBar = (FragmentTabWidget)findViewById(R.id.TabLayoutTabWidget);
        mTabLayoutHorizontalScroller = (ArrowHorizontalScrollView)findViewById(R.id.TabLayoutHorizontalScroller);
        mTabLayoutHorizontalScroller.setLeftArrow(findViewById(R.id.LeftArrow));
        mTabLayoutHorizontalScroller.setRightArrow(findViewById(R.id.RightArrow));
        // The scroller is given the tab bar as its content, together with the arrow views set just
        // above.
        mTabLayoutHorizontalScroller.setContent(mTabBar);
        mTabBar.setOnTabClickListener(this);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility)
    {
        super.onWindowVisibilityChanged(visibility);

        // Overscroll is allowed only while the window is visible.
        int overscrollMode = (visibility == VISIBLE) ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER;
        mTabLayoutHorizontalScroller.setOverScrollMode(overscrollMode);
    }

    private FragmentTabActivity getFragmentTabActivity() {
        // Throws ClassCastException if the host was built with an activity that is not a
        // FragmentTabActivity.
        return (FragmentTabActivity) getContext();
    }
    
    public void hideOrShowElements(boolean hide)
    {
    	// INVISIBLE keeps the space of the bar and scroller. Showing sets the bar VISIBLE even
    	// when addTab had set it GONE for a single tab.
    	int visibility = hide ? View.INVISIBLE : View.VISIBLE;
    	mTabBar.setVisibility(visibility);
		mTabLayoutHorizontalScroller.setVisibility(visibility);
    	setSelectedFragmentHidden(hide);
    }
    
    /**
     * Pairs a tab's title resource id, which also serves as its fragment tag, with its fragment,
     * which may stay null until the tab is first shown.
     */
    private static class FragmentTab
    {
		private final int mTitleId;
    	private Fragment mFragment;
    	
		public FragmentTab(Fragment fragment, int titleId)
    	{
			mFragment = fragment;
    		mTitleId = titleId;
    	}
    }

    public static int getInflatedViewStubId()
    {
        return R.id.DetailViewStub;
    }
}
