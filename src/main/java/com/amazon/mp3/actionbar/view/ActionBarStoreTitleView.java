/*
 * Shows a store header with a title, an optional subtitle, a drop-down arrow and a SearchView, all
 * inflated from one layout into this action bar view. Every setter writes its value into a static
 * Bundle shared by all instances, and a new instance restores from that Bundle at construction, so
 * the header looks the same when it is rebuilt. A tap on the title area flips the store menu flag
 * and notifies the registered listeners in the order they were added, starting with the view
 * itself. SearchView callbacks handle query submission, suggestion clicks and widening or
 * narrowing the view as it opens or closes.
 */
package com.amazon.mp3.actionbar.view;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.mp3.actionbar.StoreMenuVisibilityListener;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.search.suggestion.SearchSuggestionActionBarView;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.music.events.NavigationAppEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Store title: title, subtitle and accompanying stuff. We
 * expose public API to control title visiblity and store menu.
 *
 */
public class ActionBarStoreTitleView extends SearchSuggestionActionBarView implements StoreMenuVisibilityListener {
    private final static String TAG = ActionBarStoreTitleView.class.getSimpleName();

    /**
     * Static, so the state outlives any single view and is shared by every instance in the
     * process; the keys are those in FragmentState.
     */
    private static Bundle sStateBundle = new Bundle();

    private TextView mTitleView;
    private TextView mSubtitleView;
    private ImageView mArrowView;

    /**
     * The constructor registers this view and onDetachedFromWindow removes it, so other listeners
     * must register and remove themselves.
     */
    private final List<StoreMenuVisibilityListener> mListeners = new ArrayList<StoreMenuVisibilityListener>();

    private boolean mIsStoreMenuVisible;
    private ComponentName mComponentName;

    /**
     * Creates new Store title view
     * @param context Context object
     * @param componentName The ComponentName responsible for searching the music store.
     *                      For more information, please see {@link SearchManager}.
     */
    public ActionBarStoreTitleView(final Context context, final ComponentName componentName) {
        super(context);
        // Set before init() because initSearchView looks up the SearchableInfo for this component.
        mComponentName = componentName;
        addStoreMenuVisibilityListener(this);
        init();
    }

    private void init() {
        Context context = getContext();

        // The themed context is used only for inflating, so the StoreHeaderSearch style applies to
        // the inflated header views.
        Context searchContext = new ContextThemeWrapper(context, R.style.StoreHeaderSearch);
        LayoutInflater.from(context).cloneInContext(searchContext).inflate(R.layout.store_header, this, true);

        View titleHolderView = findViewById(R.id.store_title_holder);
        mTitleView = (TextView) findViewById(R.id.store_title);
        mSubtitleView = (TextView) findViewById(R.id.store_subtitle);
        mArrowView = (ImageView) findViewById(R.id.store_header_arrow);
        // The view lookups must follow the inflate call, and must come before restoreSavedState,
        // whose setters use these views.
        mSearchView = (SearchView) findViewById(R.id.search_view);

        initThrottleSearchSuggestion();
        initSearchView();

        restoreSavedState();

        titleHolderView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // isShown is false while setRefineMenuAvailable(false) has the arrow INVISIBLE, so
                // a tap then changes nothing.
                if (mArrowView.isShown()) {
                    mIsStoreMenuVisible = !mIsStoreMenuVisible;
                    for (StoreMenuVisibilityListener listener : mListeners) {
                        listener.toggleStoreMenuVisibility(mIsStoreMenuVisible);
                    }
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterSearchSuggestionListener();
        removeStoreMenuVisibilityListener(this);
    }

    /**
     * @return is title part of the view loaded
     */
    public static boolean isTitleLoaded() {
        // restoreSavedState always writes the title and refine keys through its setters, so this
        // is true once any instance has been constructed.
        return sStateBundle.size() > 0;
    }

    private static class FragmentState {
        public static String TITLE = "TITLE";
        public static String SUBTITLE = "SUBTITLE";
        public static String REFINE_MENU_AVAILABILITY = "REFINE_MENU_AVAILABILITY";
        public static String STORE_MENU_VISIBILITY = "STORE_MENU_VISIBILITY";
        public static String COLLAPSE_SEARCH_VIEW = "COLLAPSE_SEARCH_VIEW";
    }

    private void restoreSavedState() {
        // On a first run the getters return null and false, so the title is null, the subtitle
        // hidden, the arrow invisible and the menu closed.
        setTitle(sStateBundle.getString(FragmentState.TITLE));
        setSubtitle(sStateBundle.getString(FragmentState.SUBTITLE));
        setRefineMenuAvailable(sStateBundle.getBoolean(FragmentState.REFINE_MENU_AVAILABILITY));
        mIsStoreMenuVisible = sStateBundle.getBoolean(FragmentState.STORE_MENU_VISIBILITY);
        toggleStoreMenuVisibility(mIsStoreMenuVisible);

        if (mSearchView != null) {
            // Defaults to true, so the search view starts collapsed until a collapse state has
            // been stored.
            mSearchView.setIconified(sStateBundle.getBoolean(FragmentState.COLLAPSE_SEARCH_VIEW, true));
        }
    }

    private void initSearchView() {
        Context context = mSearchView.getContext();


        SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
        SearchableInfo info = searchManager.getSearchableInfo(mComponentName);
        mSearchView.setSearchableInfo(info);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                if (query != null) {
                    // This exact query, in any letter case, turns on non-critical logging instead
                    // of running a search; the query is cleared, the view collapsed, and returning
                    // true consumes the submission.
                    if ("A2ZLOGGING".equalsIgnoreCase(query)) {
                        Log.setNonCriticalLoggingEnabled(true);
                        Log.info(TAG, "Logging has been turned on");
                        BauhausToastUtils.showDefaultToast(context, "Logging has been turned on",
                                Toast.LENGTH_SHORT);
                        mSearchView.setQuery("", false);
                        mSearchView.setIconified(true);
                        return true;
                    } else {
                        // Re-sets the text without submitting; returning false lets SearchView
                        // carry out its normal search through the SearchableInfo.
                        mSearchView.setQuery(query, false);
                        return false;
                    }
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newQuery) {
                return querySearchSuggestions(newQuery);
            }
        });
        mSearchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionClick(int position) {
                final String query = getQueryAtPosition(position);
                // Passing true submits the query, so a suggestion click goes through
                // onQueryTextSubmit like a typed query.
                mSearchView.setQuery(query, true);
                return true;
            }

            @Override
            public boolean onSuggestionSelect(int position) {
                // We do nothing on suggestion select. We will act only on suggestion click.
                return false;
            }
        });

        mSearchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the search view widens it to the full parent width; onClose sets it back
                // to WRAP_CONTENT.
                ViewGroup.LayoutParams params = mSearchView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mSearchView.setLayoutParams(params);
                NavigationAppEvent.builder("SEARCH_TAB_PRIME").withOrientation(ScreenUtil.getScreenOrientation(getContext())).publish();
            }
        });

        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                ViewGroup.LayoutParams params = mSearchView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                mSearchView.setLayoutParams(params);
                // Returning false lets SearchView carry on with its own close handling.
                return false;
            }
        });

        // The search button's id belongs to the platform's SearchView layout, so it is resolved by
        // name at run time to swap in the app's icon.
        int searchIconId = getResources().getIdentifier("android:id/search_button", null, null);
        ImageView magImage = (ImageView) mSearchView.findViewById(searchIconId);
        magImage.setImageResource(R.drawable.action_bar_search_button);
    }

    /**
     * Title setter
     *
     * @param title Title string.
     */
    public void setTitle(String title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
        // A null title is stored too, so the key exists after any call.
        sStateBundle.putString(FragmentState.TITLE, title);
    }

    /**
     * Subtitle setter
     *
     * @param subtitle Subtitle string. Can be null.
     */
    public void setSubtitle(String subtitle) {
        if (mSubtitleView != null) {
            // Null hides the view with GONE so it takes no space; an empty string leaves it
            // visible but blank.
            if (subtitle == null) {
                mSubtitleView.setVisibility(View.GONE);
                mSubtitleView.setText("");
            } else {
                mSubtitleView.setVisibility(View.VISIBLE);
                mSubtitleView.setText(subtitle);
            }
        }
        // Only a non-empty subtitle is kept and gives the title the smaller primary size; for
        // example setSubtitle("") drops the key and uses the larger title size, the same as null.
        if (subtitle != null && !subtitle.equals("")) {
            sStateBundle.putString(FragmentState.SUBTITLE, subtitle);
            final float primaryFontTextSize = getResources().getDimension(R.dimen.action_bar_primary_text_size);
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, primaryFontTextSize);
        } else {
            sStateBundle.remove(FragmentState.SUBTITLE);
            final float titleFontTextSize = getResources().getDimension(R.dimen.action_bar_title_text_size);
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleFontTextSize);
        }
    }

    public void onSearchRequested() {
        // Search can be toggled only while the store menu is closed; the stored flag is the
        // iconified state after the toggle, so a restore brings the same state back.
        if (mSearchView != null && !mIsStoreMenuVisible) {
            mSearchView.setIconified(!mSearchView.isIconified());
            sStateBundle.putBoolean(FragmentState.COLLAPSE_SEARCH_VIEW, mSearchView.isIconified());
        }
    }

    public boolean searchHasFocus() {
        if (mSearchView != null) {
            return mSearchView.hasFocus();
        } else {
            return false;
        }
    }

    /**
     * Collapses SearchView
     */
    public void collapseSearchBar() {
        // Clearing without submitting avoids starting a search, and storing true keeps the bar
        // collapsed when it is restored.
        if (mSearchView != null) {
            mSearchView.setQuery("", false);
            mSearchView.setIconified(true);
            sStateBundle.putBoolean(FragmentState.COLLAPSE_SEARCH_VIEW, true);
        }
    }

    /**
     * Turns on/off arrow attached next to store menu
     *
     * @param refineAvailble whether the arrow is shown
     */
    public void setRefineMenuAvailable(boolean refineAvailble) {
        if (mArrowView != null) {
            // INVISIBLE rather than GONE keeps the arrow's space in the layout.
            mArrowView.setVisibility(refineAvailble ? View.VISIBLE : View.INVISIBLE);
        }
        sStateBundle.putBoolean(FragmentState.REFINE_MENU_AVAILABILITY, refineAvailble);
    }

    public void addStoreMenuVisibilityListener(StoreMenuVisibilityListener listener) {
        mListeners.add(listener);
    }

    public void removeStoreMenuVisibilityListener(StoreMenuVisibilityListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void toggleStoreMenuVisibility(boolean isVisible) {
        // Reached from the title tap through the listener list and directly from
        // restoreSavedState; in both branches it sets the subtitle colour and the arrow drawable.
        if (isVisible) {
            mSubtitleView.setTextColor(getResources().getColor(com.amazon.music.curate.R.color.white));
            Drawable upDrawable = getResources().getDrawable(R.drawable.arrow_drop_down);
            mArrowView.setImageDrawable(upDrawable);
        } else {
            mSubtitleView.setTextColor(getResources().getColor(com.amazon.music.find.R.color.grey));
            Drawable upDrawable = getResources().getDrawable(R.drawable.arrow_drop_down);
            mArrowView.setImageDrawable(upDrawable);
        }

        // Stored so that a new instance restores the menu state and the matching colours.
        sStateBundle.putBoolean(FragmentState.STORE_MENU_VISIBILITY, isVisible);
    }
}
