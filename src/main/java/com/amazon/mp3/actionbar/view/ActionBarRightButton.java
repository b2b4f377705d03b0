/*
 * Provides an action-bar widget that inflates one layout holding a search button, a profile view
 * and an overflow button, and shows one of them according to a style. The style comes from the XML
 * attribute at construction (SEARCH when absent) and can be changed later through setStyle. Each
 * style's init method sets the visibility of the three views and binds a click handler: search
 * opens MusicHomeActivity on the find fragment, profile opens a customer or identity profile
 * screen, and overflow builds a popup menu. The popup is built fresh on every overflow click. Its
 * entries are shown, hidden or wired according to capability, demo-mode, child-user, subscription,
 * playback and car-mode checks, and each wired entry runs its handler and then dismisses the
 * popup. Two optional listeners bracket the popup: the dismiss-hotspot listener fires on each
 * overflow click, and the open-hotspot listener fires whenever the popup is dismissed.
 */
package com.amazon.mp3.actionbar.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.CantileverActivity;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.activity.settings.SettingsActivity;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.auto.AutoUiEventUtil;
import com.amazon.mp3.auto.carmode.CarModeConfigs;
import com.amazon.mp3.auto.carmode.CarModeDataRepository;
import com.amazon.mp3.auto.carmode.CarModeUtility;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.capability.DemoModeManager;
import com.amazon.mp3.casting.CastingFragment;
import com.amazon.mp3.customerprofile.CustomerProfileMetrics;
import com.amazon.mp3.customerprofile.CustomerProfileNavigation;
import com.amazon.mp3.featuregate.PCAEvaluator;
import com.amazon.mp3.find.view.SearchTabFragmentHost;
import com.amazon.mp3.identityprofiles.IdentityActivityHelper;
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.store.activity.HTMLStoreActivityFactory;
import com.amazon.mp3.store.html5.activity.StoreFragment;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.castingviews.CastingUIMetricsLogger;
import com.amazon.music.events.UserInteractionAppEvent;
import com.amazon.music.events.types.InteractionType;
import com.amazon.music.identity.profiles.IdentityMetricsProvider;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.styles.keys.IconSizeKey;
import com.amazon.music.views.library.styles.keys.IconStyleKey;
import com.amazon.ui.foundations.views.BaseButton;

import java.util.Optional;

/**
 * Action Bar custom view to display the Search, and Profile buttons, and an overflow menu.
 */
public class ActionBarRightButton extends FrameLayout {

    /**
     * Tag for the debug log written when profile styling is skipped.
     */
    private static final String TAG = ActionBarRightButton.class.getSimpleName();

    /**
     * Callback run from the popup's dismiss listener, so the hotspot overlay can return once the
     * overflow menu closes.
     */
    public interface OpenHotSpotOverlayListener {
        void showHotspots();
    }

    /**
     * Callback run on each overflow click, after the popup has been shown.
     */
    public interface DismissHotspotOverlayListener {
        void dismissHotspots();
    }

    /**
     * Declaration order matters: setStyleFromAttributes maps the XML integer to a value by
     * ordinal, so SEARCH=0, PROFILE=1, OVERFLOW=2 and IDENTITY=3.
     */
    public static enum Style {SEARCH, PROFILE, OVERFLOW, IDENTITY}
    /**
     * These three views are looked up in init, which runs before any style method touches them.
     */
    private BaseButton mSearch;
    private View mProfile;
    private BaseButton mOverflow;
    private OpenHotSpotOverlayListener openHotSpotOverlayListener;
    private DismissHotspotOverlayListener dismissHotspotOverlayListener;

    /**
     * init must run first, because applying the style reads and changes the views it looks up.
     */
    public ActionBarRightButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setStyleFromAttributes(context, attrs);
    }

    /**
     * Sets the style, which determines which buttons show.
     * @param style The style to use.
     */
    public void setStyle(final Style style) {
        // Each branch only changes visibility and sets a listener on the view it shows. Calling
        // setStyle again leaves earlier listeners attached to views that are now hidden.
        switch (style) {
            case SEARCH:
                initSearchActionButton(getContext());
                break;
            case PROFILE:
                initProfileActionButton(getContext());
                break;
            case OVERFLOW:
                initOverflowActionButton(getContext());
                break;
            case IDENTITY:
                initIdentityProfileActionButton(getContext());
                break;
            default:
                // Only reached by an enum value with no case here. A null style fails at the
                // switch before any branch runs.
                throw new IllegalArgumentException("Called setStyle for unhandled style " + style);
        }
    }

    /**
     * Gives the overflow button the settings icon and the search button the search icon, both
     * medium size and primary style. The profile view is not styled here. Can be called again for
     * each new style sheet.
     */
    public void initButtonStyle(final StyleSheet styleSheet) {
        styleSheet.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.PRIMARY)
            .withIcon(getResources().getDrawable(com.amazon.mp3.automotiveOS.R.drawable.ic_navigation_settings))
            .applyStyle(mOverflow);

        styleSheet.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.PRIMARY)
            .withIcon(getResources().getDrawable(com.amazon.mp3.automotiveOS.R.drawable.ic_navigation_search))
            .applyStyle(mSearch);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this FrameLayout, so
     * the findViewById calls below can find them.
     */
    private void init(final Context context) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(com.amazon.mp3.automotiveOS.R.layout.action_bar_right_button, this, true);

        mSearch = findViewById(com.amazon.mp3.automotiveOS.R.id.Search);
        mProfile = findViewById(R.id.Profile);
        mOverflow = (BaseButton) findViewById(com.amazon.music.find.R.id.overflow_button_open);
        // Clears the button background so only the applied icon is drawn.
        mOverflow.setBackground(null);
    }

    // Grab the attribute from the layout file and set the style of the widget.
    private void setStyleFromAttributes(final Context context, final AttributeSet attrs) {
        // Get the attributes.
        final TypedArray styleAttributes = context.getTheme()
           .obtainStyledAttributes(attrs, com.amazon.mp3.R.styleable.ActionBarRightButton, 0, 0);
        try {
            // Falls back to SEARCH's ordinal when the attribute is absent from the layout.
            final int ordinal = styleAttributes.getInteger(com.amazon.mp3.R.styleable.ActionBarRightButton_rightButtonStyle, Style.SEARCH.ordinal());
            // No need for a check here. The enum to ordinal mapping is generated so it should never fail. But in case
            // someone forgets to update the Style enum, let them know what the problem is by throwing an exception here.
            if (ordinal < 0 || ordinal >= Style.values().length) {
                throw new IllegalArgumentException(
                        "Ordinal " + ordinal + " does not map to a Style");
            }
            // Example: an attribute value of 2 selects OVERFLOW, which runs
            // initOverflowActionButton.
            setStyle(Style.values()[ordinal]);
        } finally {
            // Recycled in finally so the TypedArray is released even when the range check throws.
            styleAttributes.recycle();
        }
    }

    private void initOverflowActionButton(final Context context) {
        mSearch.setVisibility(View.GONE);
        mProfile.setVisibility(View.GONE);
        mOverflow.setVisibility(View.VISIBLE);
        // Order on click: start the prefetch, show the popup, then tell the listener to dismiss
        // hotspots.
        mOverflow.setOnClickListener(v -> {
            /* Prefetch CarMode Home Page data to cache when overflow menu pressed */
            prefetchCarModeHomePage(context);
            showOverflowMenu(context, v);
            if(dismissHotspotOverlayListener != null) {
                dismissHotspotOverlayListener.dismissHotspots();
            }
        });
    }

    private void initSearchActionButton(final Context context) {
        /* Show the Search button, hide the others and bind the listener to Search */
        mSearch.setVisibility(View.VISIBLE);
        mProfile.setVisibility(View.GONE);
        mOverflow.setVisibility(View.GONE);

        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishes the tap metric before starting navigation.
                UserInteractionAppEvent.builder(ActionType.GO_SEARCH.getMetricValue())
                        .withInteractionType(InteractionType.TAP).publish();
                Intent searchIntent = new Intent();
                searchIntent.setClass(context, MusicHomeActivity.class);
                // The extra names the fragment MusicHomeActivity should show, here the search
                // fragment.
                searchIntent.putExtra("com.amazon.mp3.fragment.extra", SearchTabFragmentHost.getFindFragmentName());
                context.startActivity(searchIntent);
            }
        });
    }

    private void initIdentityProfileActionButton(final Context context) {
        // When the evaluator is disabled, nothing changes: visibility stays as inflated and no
        // listener is bound.
        if (PCAEvaluator.getInstance(context).isEnabled()) {
            mSearch.setVisibility(View.GONE);
            mProfile.setVisibility(View.VISIBLE);
            mOverflow.setVisibility(View.GONE);
            mProfile.setOnClickListener(v -> {
                IdentityMetricsProvider.emitUiClickMetric(com.amazon.music.identity.profiles.metrics.ActionType.PROFILE_PICKER);

                final Intent intent = IdentityActivityHelper.getIntentToSettings(context);
                // Opens settings only when the context is a MusicHomeActivity. For any other
                // context the metric is still emitted, but nothing opens. startActivityForResult
                // lets the activity receive the outcome under REQUEST_CODE.
                Optional.of(context)
                        .filter(c -> c instanceof MusicHomeActivity)
                        .map(c -> (MusicHomeActivity)c)
                        .ifPresent(c -> c.startActivityForResult(intent, IdentityActivityHelper.REQUEST_CODE));
            });
        }
    }

    private void initProfileActionButton(final Context context) {
        // The profile button shows only when profiles are supported and the activity feed is not.
        // The overflow menu's my_profile entry needs both to be supported, so the two profile
        // entry points never show at the same time.
        if (!AmazonApplication.getCapabilities().isCustomerProfileSupported()
                || AmazonApplication.getCapabilities().isActivityFeedSupported()) {
            mSearch.setVisibility(GONE);
            mProfile.setVisibility(GONE);
            mOverflow.setVisibility(GONE);
            Log.debug(TAG, "Profiles feature is turned off, not initializing customer's social profile");
            return;
        }
        mSearch.setVisibility(View.GONE);
        mProfile.setVisibility(View.VISIBLE);
        mOverflow.setVisibility(View.GONE);

        mProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Clicks from any context other than MusicHomeActivity are ignored, and no metric
                // is sent.
                if(context instanceof MusicHomeActivity) {
                    // Send the UI metric
                    CustomerProfileMetrics.emitUiClickMetric(ActionType.GO_CUSTOMER_PROFILE);
                    final CustomerProfileNavigation navigation = new CustomerProfileNavigation((MusicHomeActivity)context);
                    navigation.loadProfile();
                }
            }
        });
    }

    /**
     * Inflates menu_overflow with no parent, because the PopupWindow hosts it. A new popup and
     * view tree is built on every call.
     */
    private void showOverflowMenu(final Context context, View v) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View menuView = inflater.inflate(com.amazon.mp3.automotiveOS.R.layout.menu_overflow, null);

        final PopupWindow overflowMenu = new PopupWindow(context);
        overflowMenu.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        overflowMenu.setContentView(menuView);
        // Focusable so the popup takes key input, which lets back dismiss it.
        overflowMenu.setFocusable(true);
        // Runs however the popup closes, whether by an entry's own dismiss call or by outside
        // touch or back.
        overflowMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(openHotSpotOverlayListener != null) {
                    openHotSpotOverlayListener.showHotspots();
                }
            }
        });

        // Align to the end edge in left-to-right layouts, otherwise to the start edge
        final int direction = v.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR ? Gravity.END : Gravity.START;

        // The y offset equals the clicked button's height, so the popup sits just below it.
        // Example: in an RTL layout the gravity is START|TOP.
        overflowMenu.showAtLocation(menuView, direction | Gravity.TOP, 0, v.getHeight());

        // Only display Store icon if showStore is set to true
        menuView.findViewById(R.id.store).setVisibility(AmazonApplication.getCapabilities().shouldShowStoreIcon() ?
                View.VISIBLE : View.GONE);

        // Hidden in demo mode. It is hidden again further down for child users, whatever this line
        // set.
        menuView.findViewById(R.id.contact_customer_support).setVisibility(DemoModeManager.get(context).isDemoMode() ?
                View.GONE : View.VISIBLE);

        TextView tv = menuView.findViewById(R.id.contact_customer_support);
        tv.setText(com.amazon.mp3.automotiveOS.R.string.dmusic_setting_help_and_feedback_title);
        final Drawable feedbackIcon = getContext().getResources().getDrawable(com.amazon.music.find.R.drawable.ic_alerts_help);
        Drawable[] drawables = tv.getCompoundDrawablesRelative();
        // Reuses the bounds of the existing start drawable so the new icon keeps its size.
        // Otherwise the icon gets a fixed 60x60 pixel box.
        if ((drawables.length > 0) && (drawables[0] != null)) {
            feedbackIcon.setBounds(drawables[0].copyBounds() );
        } else {
            feedbackIcon.setBounds( 0,0,60,60 );
        }
        // Places feedbackIcon in the left slot with the bounds set above. setCompoundDrawables
        // does not measure the drawable itself.
        tv.setCompoundDrawables( feedbackIcon,null,null,null );
        // When non-critical logging is on and the debug contact-us preference is off, the entry is
        // relabelled as emailing the log file. The click handler applies a similar condition when
        // it opens the feedback form.
        if (Log.getNonCriticalLoggingEnabled() && !SettingsUtil.getBooleanPref(
                context, com.amazon.mp3.automotiveOS.R.string.setting_key_dev_debug_contact_us_pref)) {
            final TextView contactCustomerSupport = (TextView) menuView.findViewById(R.id.contact_customer_support);
            contactCustomerSupport.setText(com.amazon.mp3.automotiveOS.R.string.dmusic_logging_email_logfile_title);
        }

        // Only display Connect Device option when not in Nightwing state,
        // not in Video content mode, and not a child account
        if (UserSubscriptionUtil.isNightwingOnly() || NowPlayingUtil.isVideoPlaying() || ChildUserUtil.INSTANCE.isChildUser(context)) {
            // Hidden views get no listener. Otherwise the entry opens the casting screen and
            // closes the menu.
            menuView.findViewById(R.id.connect_device).setVisibility(View.GONE);
        } else {
            menuView.findViewById(R.id.connect_device).setOnClickListener(v1 -> {
                handleConnectDeviceClick(context);
                overflowMenu.dismiss();
            });
        }

        // Both capabilities must be true for My Profile to show, which is the opposite of the case
        // where the standalone profile button shows.
        if (AmazonApplication.getCapabilities().isCustomerProfileSupported()
                && AmazonApplication.getCapabilities().isActivityFeedSupported()) {
            menuView.findViewById(R.id.my_profile).setOnClickListener( v12 -> {
                handleMyProfileClick(context);
                overflowMenu.dismiss();
            });
        } else {
            menuView.findViewById(R.id.my_profile).setVisibility(View.GONE);
        }

        // Settings is wired unconditionally.
        menuView.findViewById(R.id.settings).setOnClickListener(v13 -> {
            context.startActivity(SettingsActivity.getStartIntent(context));
            overflowMenu.dismiss();
        });

        // Child users lose both the support and store entries, overriding the visibility set
        // earlier for demo mode and the store capability.
        if (ChildUserUtil.INSTANCE.isChildUser(context)) {
            menuView.findViewById(R.id.contact_customer_support).setVisibility(View.GONE);
            menuView.findViewById(R.id.store).setVisibility(View.GONE);
        } else {
            menuView.findViewById(R.id.contact_customer_support).setOnClickListener(v14 -> {
                handleContactCustomerSupportClick(context);
                overflowMenu.dismiss();
            });

            menuView.findViewById(R.id.store).setOnClickListener(v15 -> {
                // Passes the overflow button v, not this entry, so the store submenu is anchored
                // to the action bar.
                handleStoreClick(context, v);
                overflowMenu.dismiss();
            });
        }

        View carModeIngress = menuView.findViewById(R.id.car_mode_ingress);
        // The car mode entry shows only when car mode is enabled. Its click logs a UI event before
        // navigating.
        if (CarModeUtility.isCarModeEnabled()) {
            carModeIngress.setVisibility(View.VISIBLE);
            carModeIngress.setOnClickListener(v16 -> {
                AutoUiEventUtil.sendUiClickEvent(ActionType.SELECT_CAR_MODE_OVERFLOW_OPEN, PageType.BROWSE_HOME);
                CarModeUtility.INSTANCE.navigateToBrushFragment(context, true, false);
                overflowMenu.dismiss();
            });
        } else {
            carModeIngress.setVisibility(View.GONE);
        }

        // The two test-page entries are always hidden in this menu.
        hideDebugModeMenuItems(menuView);
    }

    private void hideDebugModeMenuItems(final View menuView) {
        menuView.findViewById(R.id.playback_test_page).setVisibility(View.GONE);
        menuView.findViewById(R.id.downloads_test_page).setVisibility(View.GONE);
    }

    /**
     * Every store destination opens MusicHomeActivity on StoreFragment, and storeBundle carries
     * the page-specific arguments.
     */
    private void handleStoreNavigation(Context context, Bundle storeBundle) {
        final Intent mainStoreIntent = new Intent();
        mainStoreIntent.setClass(context, MusicHomeActivity.class);
        mainStoreIntent.putExtra("com.amazon.mp3.fragment.extra",
                        StoreFragment.class.getSimpleName());
        mainStoreIntent.putExtra("com.amazon.mp3.store.extra.STORE_ARGUMENTS_BUNDLE", storeBundle);
        context.startActivity(mainStoreIntent);
    }

    /**
     * The metric content name depends on the hosting activity. It stays null when the context is
     * neither activity, and that null is passed to the logger. The metric is recorded before the
     * casting screen starts.
     */
    private void handleConnectDeviceClick(Context context) {
        Intent castIntent = CastingFragment.getStartIntent(context);
        CastingUIMetricsLogger.ContentName contentName = null;
        if (context instanceof NowPlayingFragmentActivity) {
            contentName = CastingUIMetricsLogger.ContentName.NOW_PLAYING;
        } else if (context instanceof MusicHomeActivity) {
            contentName = CastingUIMetricsLogger.ContentName.ACTION_BAR;
        }
        CastingUIMetricsLogger.recordCastingButtonClickMetric(contentName);
        context.startActivity(castIntent);
    }

    /**
     * Builds a PopupMenu from menu_store. Each item puts its own tab title into the bundle before
     * navigating. Home starts from an empty bundle, and the other items start from the factory
     * bundles.
     */
    private void handleStoreClick(Context context, View v) {
        final PopupMenu pm = new PopupMenu(context, v);
        final MenuInflater mi = pm.getMenuInflater();
        mi.inflate(R.menu.menu_store, pm.getMenu());
        pm.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem item) {
                int id = item.getItemId();
                Bundle storeArguments;
                switch(id) {
                    case R.id.store_home:
                        storeArguments = new Bundle();
                        storeArguments.putString("com.amazon.mp3.store.TITLE",
                                context.getString(R.string.dmusic_store_music_tab));
                        handleStoreNavigation(context, storeArguments);
                        break;
                    case R.id.store_recommended:
                        storeArguments = HTMLStoreActivityFactory.bundleForRecommendedForYou();
                        storeArguments.putString("com.amazon.mp3.store.TITLE",
                                context.getString(R.string.dmusic_store_recommended_tab));
                        handleStoreNavigation(context, storeArguments);
                        break;
                    case R.id.store_best_sellers:
                        storeArguments = HTMLStoreActivityFactory.bundleForBestsellers();
                        storeArguments.putString("com.amazon.mp3.store.TITLE",
                                context.getString(R.string.dmusic_store_best_sellers_tab));
                        handleStoreNavigation(context, storeArguments);
                        break;
                    case R.id.store_new_releases:
                        storeArguments = HTMLStoreActivityFactory.bundleForNewReleases();
                        storeArguments.putString("com.amazon.mp3.store.TITLE",
                                context.getString(R.string.dmusic_store_new_releases_tab));
                        handleStoreNavigation(context, storeArguments);
                        break;
                    case R.id.store_browse_genres:
                        storeArguments = HTMLStoreActivityFactory.bundleForGenres();
                        storeArguments.putString("com.amazon.mp3.store.TITLE",
                                context.getString(R.string.dmusic_store_browse_genres_tab));
                        handleStoreNavigation(context, storeArguments);
                        break;
                }
                // Returns true even for ids not listed above, so every click counts as handled.
                return true;
            }
        });
        pm.show();
    }

    private void handleContactCustomerSupportClick(Context context) {
        // The flag below is set on beta builds, or when non-critical logging is on, and only if
        // the debug contact-us preference is off. Example: a production build with logging off
        // opens the plain CantileverActivity.
        final boolean isProdBuild = !AmazonApplication.BETA;
        final boolean contactUsPref = SettingsUtil.getBooleanPref(context,
                com.amazon.mp3.automotiveOS.R.string.setting_key_dev_debug_contact_us_pref);

        final Intent cantileverIntent = new Intent(context, CantileverActivity.class);
        if ((!isProdBuild || Log.getNonCriticalLoggingEnabled()) && !contactUsPref) {
            final Bundle bundle = new Bundle();
            bundle.putBoolean("com.amazon.mp3.extra.CantileverActivity.EXTRA_LAUNCH_FEEDBACK_FORM", true);
            cantileverIntent.putExtras(bundle);
            context.startActivity(cantileverIntent);

        } else {
            context.startActivity(cantileverIntent);
        }
    }

    /**
     * Follows the same path as the profile button's click, including the silent no-op outside
     * MusicHomeActivity.
     */
    private void handleMyProfileClick(Context context) {
        if(context instanceof MusicHomeActivity) {
            // Send the UI metric
            CustomerProfileMetrics.emitUiClickMetric(ActionType.GO_CUSTOMER_PROFILE);
            final CustomerProfileNavigation navigation = new CustomerProfileNavigation((MusicHomeActivity)context);
            navigation.loadProfile();
        }
    }

    /**
     * Fetches only when the capability allows prefetching on settings and car mode was launched
     * recently. The string tags the request.
     */
    private void prefetchCarModeHomePage(Context context) {
        if (AmazonApplication.getCapabilities().preFetchCarModeOnSettings()) {
            if (CarModeConfigs.isCarModeLaunchedRecently(context)) {
                CarModeDataRepository.fetchCarModePage(context, "carmode-home-prefetch");
            }
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops hotspots being restored on dismiss.
     */
    public void setOpenHotSpotOverlayListener(final OpenHotSpotOverlayListener listener) {
        openHotSpotOverlayListener = listener;
    }

    /**
     * Replaces any earlier listener. Passing null stops overflow clicks from dismissing hotspots.
     */
    public void setDismissHotspotOverlayListener(final DismissHotspotOverlayListener listener) {
        dismissHotspotOverlayListener = listener;
    }
}
