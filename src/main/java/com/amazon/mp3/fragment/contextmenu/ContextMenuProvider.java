package com.amazon.mp3.fragment.contextmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.auto.carmode.CarModePresetsUtility;
import com.amazon.mp3.auto.carmode.CarModeUtility;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.dialog.fragment.NetworkErrorDialogHandler;
import com.amazon.mp3.library.fragment.BasePrimeFragment;
import com.amazon.mp3.library.item.CatalogContent;
import com.amazon.mp3.library.item.Playlist;
import com.amazon.mp3.library.util.ShopLinkUtil;
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity;
import com.amazon.mp3.playlist.EntityPlaylistUtil;
import com.amazon.mp3.playlist.PlaylistSeedEntityType;
import com.amazon.mp3.previews.PreviewPlaybackManager;
import com.amazon.mp3.prime.browse.SimilarRecommendationsFragment;
import com.amazon.mp3.prime.browse.pager.PaginatedDataType;
import com.amazon.mp3.styles.BauhausTextStyler;
import com.amazon.mp3.util.ArrayUtil;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.MetricsUtil;
import com.amazon.music.find.model.search.SearchItem;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;

import java.util.Map;

/**
 * Base for list-row context menus, where T is the row holder type. Subclasses supply the layout
 * and prune its items. The metric fields here persist on the provider, so a later event reuses the
 * page type, block ref, entity id and content info unless something overwrites them.
 */
public abstract class ContextMenuProvider<T> {

    protected BauhausTextStyler mBauhausTextStyler = new BauhausTextStyler();
    protected FragmentActivity mActivity;
    private NetworkErrorDialogHandler mNetworkErrorHandler;

    // clicked item holder
    protected T mClickedItemHolder;

    private ContextMenuMetricHandler mMetricHandler;
    // Metrics related fields
    protected PageType mPageType;
    protected String mSourceID;
    protected String mBlockRef;
    protected String mEntityId;
    protected EntityIdType mEntityIdType;
    protected InteractionType mInteractionType;

    // context information describing the metric event
    protected Map<String,String> mContentInfo;

    /**
     * Leaves mActivity and the network error handler null. A subclass using this constructor must
     * call init before any method that reads mActivity.
     */
    protected ContextMenuProvider() {
    }

    public ContextMenuProvider(FragmentActivity activity) {
        init(activity);
    }

    /**
     * Rebinds the provider to the given activity and creates a new error dialog handler for it.
     */
    protected void init(FragmentActivity activity) {
        mActivity = activity;
        mNetworkErrorHandler = new NetworkErrorDialogHandler(activity);
    }

    /**
     * Inflates, drops the queue entries during preview playback, lets the subclass prune, then
     * styles last so styling covers the menu as the subclass left it. When
     * shouldDisplayMenuForItem is false, nothing is inflated and the menu stays empty.
     */
    public void onCreateContextMenu(Activity fragment, ContextMenu menu,
            Object holder, int position, String sourceID) {
        if (shouldDisplayMenuForItem(position, holder)) {
            MenuInflater inflater = fragment.getMenuInflater();
            inflater.inflate(getContextMenuLayoutId(), menu);
            // Remove menu elements that are not applicable based on the application state.
            final Context context = fragment.getApplicationContext();
            // Removing an id the inflated layout lacks does nothing, so one list can cover the
            // album, playlist and song menus. Subclass ids such as the genre queue entries are not
            // in this list.
            if (context != null && PreviewPlaybackManager.INSTANCE.isPreviewPlaybackLoaded(context)) {
                menu.removeItem(R.id.MenuAlbumAddToPlayQueue);
                menu.removeItem(R.id.MenuPlaylistAddToPlayQueue);
                menu.removeItem(R.id.menu_songs_add_to_playqueue);
                menu.removeItem(R.id.menu_songs_play_next);
                menu.removeItem(R.id.MenuAlbumPlayNext);
                menu.removeItem(R.id.MenuPlaylistPlayNext);
            }

            updateContextMenuItems(fragment, menu, holder, position, sourceID);
            mBauhausTextStyler.styleMenu(menu);
        }
    }

    protected void setStyledHeaderTitle(CharSequence title, ContextMenu menu) {
        menu.setHeaderTitle(mBauhausTextStyler.styleText(title));
    }

    /**
     * Stores the metric context and sends the event before building the menu, so the event goes
     * out even when shouldDisplayMenuForItem declines the row. iType is kept only when actionType
     * is VIEW_CONTEXT_MENU; otherwise sendMetricEvent replaces it with TAP.
     */
    public void onCreateContextMenu(final Activity fragment, final ContextMenu menu,
            Object holder, int position, String sourceID,
            ActionType actionType, PageType pageType, InteractionType iType,
            String entityId, EntityIdType entityIdType) {

        mPageType = pageType;
        mInteractionType = iType;
        setClickedEntityIdAndType(entityId, entityIdType);
        setSourceID(sourceID);
        sendMetricEvent(actionType);

        onCreateContextMenu(fragment, menu, holder, position, sourceID);
    }

    /**
     * Uses the two-argument sendMetricEvent. That always records TAP whatever iType was passed,
     * bypasses the metric handler, and sends only action, interaction, page and entity type.
     */
    public void onCreateContextMenu(final Activity fragment, final ContextMenu menu,
            Object holder, int position, String sourceID,
            ActionType actionType, PageType pageType, InteractionType iType,
            String entityId, EntityIdType entityIdType, EntityType entityType) {

        mPageType = pageType;
        mInteractionType = iType;
        setClickedEntityIdAndType(entityId, entityIdType);
        setSourceID(sourceID);
        sendMetricEvent(actionType, entityType);

        onCreateContextMenu(fragment, menu, holder, position, sourceID);
    }

    /**
     * Default shows the menu for every row; override to suppress it for some positions.
     */
    protected boolean shouldDisplayMenuForItem(int position, Object holder) {
        return true;
    }

    // Provide the resource id of the context menu items layout id
    protected abstract int getContextMenuLayoutId();

    // Setup the views/text etc for the context menu items, this method is called
    // OnCreateContextMenu before it's displayed
    protected abstract void updateContextMenuItems(Activity fragment,
            ContextMenu menu, Object tag, int position, String sourceID);

    // the menu item is selected, return true if the selection was handled,
    // otherwise false
    public boolean onContextMenuItemSelected(FragmentActivity fragment,
            MenuItem item, AdapterView.AdapterContextMenuInfo menuInfo, String sourceID) {

        // The cast to T is unchecked, so a tag of another type fails only where a subclass uses it
        // as its concrete holder. Returns false so the subclass goes on to handle the item.
        setClickedItemHolder((T) menuInfo.targetView.getTag());

        return false;
    }

    /**
     * Default stores no holder and handles nothing.
     */
    public boolean onContextMenuItemSelected(FragmentActivity fragment,
            MenuItem item, Object tag, String sourceID) {
        return false;
    }

    protected void setClickedItemHolder(T clickedItemHolder) {
        mClickedItemHolder = clickedItemHolder;
    }

    public T getClickedItemHolder() {
        return mClickedItemHolder;
    }

    public void setClickedEntityIdAndType(final String entityId, final EntityIdType entityIdType) {
        mEntityId = entityId;
        mEntityIdType = entityIdType;

    }

    /**
     * The entry is removed if any of the three conditions holds. Otherwise its title gets the
     * artist name; the null check covers layouts without the entry.
     */
    protected void updateExploreArtistContextMenu(Activity fragment, Menu menu, String artist) {
        // artist cannot be used if...
        //      artist is blacklisted
        //      store disabled
        //      child user
        if (ShopLinkUtil.isArtistBlacklisted(artist) ||
                !AmazonApplication.getCapabilities().isStoreSupported() ||
                ChildUserUtil.INSTANCE.isChildUser(fragment)) {

            menu.removeItem(R.id.MenuExploreArtist);
        } else {
            String menuTitle = fragment.getString(R.string.dmusic_context_shop_for,
                    artist);
            MenuItem menuItem = menu.findItem(R.id.MenuExploreArtist);
            if (menuItem != null) {
                menuItem.setTitle(menuTitle);
            }
        }
    }

    /**
     * Update the visibility of the 'Add to My Presets' and 'Remove from My Presets' menu items.
     * Outside car mode, or without content, both items are removed.
     * For items that are eligible to be presets but not are not currently a preset,
     * remove the "Remove from My Presets" option from the context menu
     * For playlists with no tracks "Add to My Presets" will be greyed out,
     * for other ineligible content it will not be in the context menu
     * For items that are currently presets, remove the "Add To My Presets" option from the context menu
     * @param context The context
     * @param content  The content object for the content item
     * @param menu   The context menu
     * @param addPresetId The resource id of the "Add to My Presets" menu item
     * @param removePresetId The resource id of the "Remove from My Presets" menu item
     */
    protected void updatePresetsContextMenu(Context context, CatalogContent content, Menu menu, int addPresetId, int removePresetId) {
        if (!CarModeUtility.isCarModeEnabled() || content == null) {
            menu.removeItem(addPresetId);
            menu.removeItem(removePresetId);
        } else if (CarModePresetsUtility.isPreset(context, content)) {
                menu.removeItem(addPresetId);
        } else {
            menu.removeItem(removePresetId);
            // The empty-playlist check runs before the eligibility check, so an empty playlist
            // shows a disabled entry instead of losing it.
            if (content instanceof Playlist && ((Playlist) content).getTrackCount() == 0) {
                MenuItem item = menu.findItem(addPresetId);
                if (item != null) {
                    item.setEnabled(false);
                }
            } else if (!CarModePresetsUtility.isContentEligible(content)) {
                menu.removeItem(addPresetId);
            }
        }
    }
    protected void goToSimilarRecommendationsFragment(PaginatedDataType type, String objectAsin) {
        // Without an ASIN there is nothing to show, so the call does nothing.
        if (objectAsin == null) {
            return;
        }

        Bundle arguments = new Bundle();
        BasePrimeFragment fragment = new SimilarRecommendationsFragment.Builder(arguments)
                .setDataType(type)
                .setAsin(objectAsin)
                .build();

        // We need to distinguish a call from NPV versus other places in the app (ie: ContextMenu or library)
        // NPV: launch a new MusicHomeActivity to host the SimilarRecommendationsFragment and let the user
        // navigate back to the NPV via back press
        // Other places: Host fragment in the same activity and allow user to back out using the back button
        if (mActivity instanceof NowPlayingFragmentActivity) {
            // A separate activity hosts the screen here, so it receives the type and ASIN as
            // extras rather than the fragment instance built above.
            Intent fragmentIntent = new Intent();
            fragmentIntent.putExtra("SIMILAR_RECS_FRAGMENT_DATA_TYPE_KEY", type);
            fragmentIntent.putExtra("SIMILAR_RECS_FRAGMENT_ASIN_KEY", objectAsin);
            fragmentIntent.setClass(mActivity.getApplicationContext(), MusicHomeActivity.class);
            fragmentIntent.putExtra("com.amazon.mp3.fragment.extra",
                    SimilarRecommendationsFragment.class.getSimpleName());
            mActivity.startActivity(fragmentIntent);
        } else {
            changeScreenFragment(mActivity.getSupportFragmentManager(), fragment);
        }
    }

    /**
     * The click metric is sent before the null check, so it is recorded even when no navigation
     * happens.
     */
    protected void goToEntityPlaylistFragment(String entityId, PlaylistSeedEntityType entityType) {
        // Send click metric event
        sendMetricEvent(ActionType.GO_ENTITY_PLAYLIST);

        if (entityId == null || entityType == null) {
            return;
        }

        if (mActivity instanceof NowPlayingFragmentActivity) {
            // launch a new MusicHomeActivity to host EntityPlaylistFetchFragment
            Intent fragmentIntent = EntityPlaylistUtil.buildEntityPlaylistIntent(
                    mActivity.getApplicationContext(), entityId, entityType);
            mActivity.startActivity(fragmentIntent);
        } else {
            Fragment fragment = EntityPlaylistUtil.buildEntityPlaylistFetchFragment(entityId, entityType);
            changeScreenFragment(mActivity.getSupportFragmentManager(), fragment);
        }
    }

    /**
     * Replaces whatever fills music_screen_container and pushes the change on the back stack under
     * the fragment's simple class name, so back returns to the previous screen.
     * commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after state
     * is saved, but the change can be lost if that state is restored.
     */
    protected void changeScreenFragment(FragmentManager fm, Fragment fragment) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.music_screen_container, fragment, fragment.getClass().getSimpleName());
        ft.addToBackStack(fragment.getClass().getSimpleName());
        ft.commitAllowingStateLoss();
    }

    /**
     * The latency start leg is emitted first, even when the metric handler later consumes the
     * event. A handler returning true suppresses the default UiClickEvent, and it sees the
     * interaction type before the TAP override.
     */
    protected void sendMetricEvent(final ActionType actionType) {
        MetricsUtil.emitLatencyStartLegMetricForAllowedActionTypes(actionType, mPageType);

        if (mMetricHandler != null &&
                mMetricHandler.handleSendMetricEvent(new ContextMenuItemClickEvent(getClickedItemHolder(),
                        mSourceID, actionType, mInteractionType, mPageType,  mBlockRef, mEntityId, mEntityIdType, mContentInfo))) {
            return;
        }

        // all metrics should be tap events, except context menu views
        if (actionType != ActionType.VIEW_CONTEXT_MENU) {
            // This overwrites the field, so later events from this provider also carry TAP unless
            // it is set again.
            mInteractionType = InteractionType.TAP;
        }

        if (actionType != null) {
            // A null action type sends no UiClickEvent. Wrapping mContentInfo in an array passes a
            // possibly null map through the null-excluding conversion.
            UiClickEvent uiClickEvent =
                    UiClickEvent.builder(actionType)
                    .withInteractionType(mInteractionType)
                    .withPageType(mPageType)
                    .withEntityId(mEntityId)
                    .withEntityIdType(mEntityIdType)
                    .withEventTime(System.currentTimeMillis())
                    .withBlockRef(mBlockRef)
                    .withContentInfo(ArrayUtil.convertToListExcludingNulls(new Map[]{mContentInfo}))
                    .build();

            MetricsHolder.getManager().handleEvent(uiClickEvent);
        }
    }

    protected void sendMetricEvent(final ActionType actionType, EntityType et) {

        // Set before the null check, so the field becomes TAP even when no event is sent.
        mInteractionType = InteractionType.TAP;

        if (actionType != null && et != null) {
            UiClickEvent uiClickEvent =
                    UiClickEvent.builder(actionType)
                    .withInteractionType(mInteractionType)
                    .withPageType(mPageType)
                    .withEntityType(et)
                    .build();

            MetricsHolder.getManager().handleEvent(uiClickEvent);
        }
    }

    /**
     * Queues only after the streaming access check calls back with canContinue. The callback
     * ignores its item argument and uses the captured content.
     */
    public <D extends SearchItem & CatalogContent> void addToPlayQueue(final FragmentActivity activity, final D content,
            final boolean playNext) {
        ContentAccessUtil.checkCanContinueCatalogAction(activity, content,
                ContentAccessUtil.ContentAccessOperation.STREAM,
                new ContentAccessUtil.CatalogActionListener<D>() {
                    @Override
                    public void continueCatalogAction(D item, boolean canContinue) {
                        if (canContinue) {
                            ContextMenuProvider.this.addToPlayQueue(content, playNext);
                        }
                    }
                });
    }

    /**
     * Does nothing by default; subclasses that support queueing override it.
     */
    public <D extends SearchItem & CatalogContent> void addToPlayQueue(final D content,
                                                                          final boolean playNext) {}

    protected boolean isOfflineLibrary(final String sourceID) {
        // Matches the exact source ID string, so a null source ID gives false.
        return "cirrus-local".equals(sourceID);
    }

    public void setBlockRef(final String blockRef) {
        mBlockRef = blockRef;
    }

    public void setContentInfo(final Map<String,String> contentInfo) {
        mContentInfo = contentInfo;
    }

    public void setPageType(final PageType pageType) {
        mPageType = pageType;
    }

    public PageType getPageType() {
        return mPageType;
    }

    public void setSourceID(final String sourceID) {
        mSourceID = sourceID;
    }

    public void setMetricHandler(final ContextMenuMetricHandler metricHandler) {
        mMetricHandler = metricHandler;
    }
}
