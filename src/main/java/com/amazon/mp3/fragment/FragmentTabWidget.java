/*
 * Lays out tab buttons as a horizontal row of TabTextView labels and reports clicks, by position,
 * to one OnTabClickListener. Each addTab call builds a label, then pads and styles it. It also
 * attaches a click handler that records a metrics event and forwards the position, and appends the
 * label to both mTabViewList and the layout, so the list index, child index and tab position stay
 * equal. selectTab moves the selected state from the previous label to the new one. Known library
 * title ids are mapped to fixed view ids in mTabIDs, so those tabs get stable ids.
 */
package com.amazon.mp3.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.service.metrics.BaseMetricsRecorder;
import com.amazon.mp3.styles.BauhausTextStyler;
import com.amazon.music.curate.R;

import java.util.ArrayList;

public class FragmentTabWidget extends LinearLayout
{
    /**
     * Must be set before any tab is clicked, because the click handler calls it without a null
     * check.
     */
    private OnTabClickListener mListener;
    /**
     * Index of the selected label; -1 before the first selectTab call.
     */
    private int mSelectedId = -1;
    /**
     * Maps title string resource ids to view ids; a label whose title has no entry gets no
     * explicit id.
     */
    private SparseArray<Integer> mTabIDs;
    private ArrayList<TextView> mTabViewList;
    private static final String TAG = FragmentTabWidget.class.getSimpleName();
    /**
     * Read when a tab is padded, so it affects only tabs added after it is set.
     */
    private boolean mLeftAligned = false;
    private int mCloudToggleButtonID;
    private int mDeviceToggleButtonID;

    interface OnTabClickListener
    {
        void onTabClicked(int position);
    }

    public FragmentTabWidget(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }
    
    public void setLeftAligned(boolean leftAligned)
    {
    	mLeftAligned = leftAligned;
    	if (leftAligned)
    	{
    	    // Only turning alignment on changes the gravity; passing false leaves the current
    	    // gravity in place.
    	    setGravity(Gravity.START);
    	}
    }

    public void defocusAllTabs()
    {
        for (TextView tab : mTabViewList)
        {
            // A pressed label has its background drawable reset to the plain enabled state, which
            // clears the pressed look without changing the view's pressed flag.
            if (tab != null && tab.isPressed())
            {
                if (tab != null && tab.getBackground() != null)
                {
    				tab.getBackground().setState(ViewGroup.ENABLED_STATE_SET);
                }
            }
        }
    }

    void setOnTabClickListener(OnTabClickListener listener)
    {
        mListener = listener;
    }

    void addTab(int resourceID, int position, int backgroundID, int tabWidth, int tabHeight)
    {
        final TabTextView tabView = new TabTextView(getContext());
        // Width and height come from the caller; the host's short addTab passes wrap content and a
        // margin dimension.
        LayoutParams params = new LayoutParams(tabWidth, tabHeight);
		tabView.setBackgroundResource(backgroundID);
		setTabTextViewValues(resourceID, position, tabView, params);
    }
    
    void setTabTextViewValues(final int resourceID, final int position, TabTextView tabView, LayoutParams params)
    {
    	Resources res = getResources();
        // The first tab (position 0) gets the tiny padding on its left when left-aligned, so it
        // lines up with the margin; every other tab, and every tab when centred, gets the wider
        // tab padding.
        int leftPadding = (int) (mLeftAligned && position == 0 ? res.getDimension(R.dimen.tiny_padding) : res.getDimension(com.amazon.mp3.automotiveOS.R.dimen.tab_left_right_padding));
        int rightPadding = (int) res.getDimension(R.dimen.tiny_padding);
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.small_text_size));
        tabView.setPadding(leftPadding, 0, rightPadding, 0);
        if(AmazonApplication.getCapabilities().isBauhausLibraryEnabled())
        {
            BauhausTextStyler bauhausTextStyler = new BauhausTextStyler();
            tabView.setText(bauhausTextStyler.styleText(getContext().getResources().getText(resourceID)));
        }

        else 
        {
            tabView.setText(resourceID);
        }
        tabView.setAllCaps(true);
		tabView.setTextColor(getResources().getColorStateList(com.amazon.mp3.automotiveOS.R.color.fragment_tab_text_color));
        tabView.setFocusable(true);
        tabView.setLayoutParams(params);
        tabView.setSelected(false);
        tabView.setGravity(Gravity.CENTER);
        // Runs after setTextColor, so it replaces the color set above if the style defines a text
        // color.
        tabView.setTextAppearance(getContext(), com.amazon.mp3.automotiveOS.R.style.TextShadow);
        // position and resourceID are captured when the label is built, so each label always
        // reports the index it was added at.
        tabView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                com.amazon.mp3.service.metrics.IMetricsRecorder metricsRecorder = BaseMetricsRecorder.getMetricsRecorder(getContext().getApplicationContext());
                metricsRecorder.tabSelectedEvent(resourceID);
                mListener.onTabClicked(position);
            }
        });
        mTabViewList.add(tabView);
        addView(tabView);

        // Titles with no entry in mTabIDs return here, after the label has already been added.
        if(mTabIDs.get(resourceID) == null)
        {
            return;
        }
        
        int id = mTabIDs.get(resourceID);
        tabView.setId(id);
    }

    void selectTab(int position)
    {
        // Clears the previous label first; both list lookups throw if the index is outside the
        // added tabs.
        if (mSelectedId != -1)
        {
            mTabViewList.get(mSelectedId).setSelected(false);
        }
        mSelectedId = position;
        mTabViewList.get(position).setSelected(true);
    }

    /**
     * Covers only the five library tab titles; any other title leaves its label without a fixed
     * id.
     */
    private void createTabIDs()
    {
        this.mTabIDs = new SparseArray<Integer>();
        this.mTabIDs.put(com.amazon.mp3.automotiveOS.R.string.dmusic_library_playlists_tab, com.amazon.mp3.automotiveOS.R.id.TabWidgetPlaylistsTab);
        this.mTabIDs.put(com.amazon.mp3.automotiveOS.R.string.dmusic_library_artists_tab, com.amazon.mp3.automotiveOS.R.id.TabWidgetArtistsTab);
        this.mTabIDs.put(com.amazon.mp3.automotiveOS.R.string.dmusic_library_albums_tab, com.amazon.mp3.automotiveOS.R.id.TabWidgetAlbumsTab);
        this.mTabIDs.put(com.amazon.mp3.automotiveOS.R.string.dmusic_library_songs_tab, com.amazon.mp3.automotiveOS.R.id.TabWidgetSongsTab);
        this.mTabIDs.put(com.amazon.mp3.automotiveOS.R.string.dmusic_library_genres_tab, com.amazon.mp3.automotiveOS.R.id.TabWidgetGenreTab);
    }

    public void setCloudToggleButtonID(int cloudButtonID)
    {
        mCloudToggleButtonID = cloudButtonID;
    }

    public void setDeviceToggleButtonID(int deviceButtonID)
    {
        mDeviceToggleButtonID = deviceButtonID;
    }

    private void init()
    {
        mTabViewList = new ArrayList<TextView>();
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
        createTabIDs();
    }

    /**
     * Extends TextView to save/restore background information.
     */
    private static class TabTextView extends TextView
    {
        /**
         * Resource id of the current background, or 0 when the background was set as a drawable;
         * it is saved and restored with the view's state.
         */
        int mBackgroundID;

        public TabTextView(Context context)
        {
            super(context);
        }

        @Override
        public void setBackgroundResource(int resid)
        {
            super.setBackgroundResource(resid);
            mBackgroundID = resid;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void setBackgroundDrawable(Drawable background)
        {
            super.setBackgroundDrawable(background);
            // A drawable has no resource id that could be reapplied, so 0 marks that restore
            // should leave the background alone.
            mBackgroundID = 0;
        }

        @Override
        public Parcelable onSaveInstanceState()
        {
            Parcelable state;
            // Wraps the TextView state in a Bundle together with the background id and the layout
            // size, so that restore can reapply them before passing on the inner state.
            Bundle bundle = new Bundle();
            Parcelable superParcelable = super.onSaveInstanceState();
            bundle.putParcelable("SUPER_INSTANCE_STATE", superParcelable);
            bundle.putInt("BACKGROUND", mBackgroundID);
            // Layout params are present because setTabTextViewValues sets them before the label is
            // added.
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            bundle.putInt("WIDTH", layoutParams.width);
            bundle.putInt("HEIGHT", layoutParams.height);
            state = bundle;

            return state;
        }

        @Override
        public void onRestoreInstanceState(Parcelable state)
        {
            // A state that is not a Bundle is passed to TextView unchanged.
            if (state instanceof Bundle)
            {
                Bundle bundle = (Bundle)state;
                mBackgroundID = bundle.getInt("BACKGROUND");
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.width = bundle.getInt("WIDTH");
                layoutParams.height = bundle.getInt("HEIGHT");
                setLayoutParams(layoutParams);
                // Zero means the background came from a drawable, so no resource is reapplied.
                if (mBackgroundID != 0)
                {
                    setBackgroundResource(mBackgroundID);
                }
                // Unwraps the TextView's own state so that the superclass receives the format it
                // saved.
                state = bundle.getParcelable("SUPER_INSTANCE_STATE");
            }
            super.onRestoreInstanceState(state);
        }
    }
}
