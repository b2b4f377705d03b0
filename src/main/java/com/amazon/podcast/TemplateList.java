/*
 * Routes template methods from a dispatcher into the screen: create and create-and-bind either add
 * a TemplateFragment to the main or child fragment manager or start a dedicated activity (now
 * playing, alert, PTC, card now playing), while bind, handle and remove reach existing fragments
 * and tracked activities. Delivery is by owner-id prefix, so a method with owner id "abc.1"
 * reaches every fragment or activity whose owner id is "abc". The constructor registers this
 * object with the fragment info provider, the action bar provider and the Application's activity
 * lifecycle callbacks. Activity callbacks maintain activityMap and currentActivity, and back-stack
 * changes trim TemplateCache and drop listeners when no template fragment remains.
 */
package com.amazon.podcast;

import Podcast.Touch.AlertTemplateInterface.v1_0.AlertTemplate;
import Podcast.Touch.AlertTemplateInterface.v1_0.StackedButtonsAlertTemplate;
import Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.CardNowPlayingTemplate;
import Podcast.Touch.ChromeTemplateInterface.v1_0.ChromeTemplate;
import Podcast.Touch.DefaultTemplateInterface.v1_0.DefaultTemplate;
import Podcast.Touch.GalleryTemplateInterface.v1_0.GalleryTemplate;
import Podcast.Touch.NowPlayingTemplateInterface.v1_0.NowPlayingTemplate;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCTemplate;

import ZalleDor.v1_0.Method;

import BrabeNix.v1_0.BindTemplateMethod;
import BrabeNix.v1_0.CreateAndBindTemplateMethod;
import BrabeNix.v1_0.CreateTemplateMethod;
import BrabeNix.v1_0.RemoveTemplateMethod;
import BrabeNix.v1_0.Template;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg;
import com.amazon.podcast.bootstrap.ActionBarListener;
import com.amazon.podcast.bootstrap.ActionBarProvider;
import com.amazon.podcast.bootstrap.FragmentInfoProvider;
import com.amazon.podcast.bootstrap.FragmentManagerListener;
import com.amazon.podcast.cardNowPlaying.CardNowPlayingActivity;
import com.amazon.podcast.deeplinks.PodcastDeeplink;
import com.amazon.podcast.featuregating.PodcastFeatureGating;
import com.amazon.podcast.mappers.Mappers;
import com.amazon.podcast.metrics.latency.LatencyMetricInterface;
import com.amazon.podcast.nowplaying.NowPlayingActivity;
import com.amazon.podcast.views.TemplateActivity;
import com.amazon.podcast.views.TemplateFragment;
import com.amazon.podcast.views.alertTemplate.AlertTemplateActivity;
import com.amazon.podcast.views.ptcTemplate.PTCTemplateActivity;
import com.amazon.podcast.views.stackedButtonsAlertTemplate.StackedButtonsAlertTemplateActivity;
import com.amazon.soa.core.OnMethodExecutedListener;
import com.amazon.soa.core.OwnerIdGenerator;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Listens to fragment lifecycle, back-stack, fragment-manager, action-bar and activity lifecycle
 * events so it always knows which fragments and activities can receive template methods.
 */
final class TemplateList extends FragmentManager.FragmentLifecycleCallbacks implements FragmentManager.OnBackStackChangedListener, FragmentManagerListener, ActionBarListener, Application.ActivityLifecycleCallbacks {
    private static final Logger logger = LoggerFactory.getLogger(TemplateList.class.getSimpleName());

    private final Context context;
    private final FragmentInfoProvider fragmentInfoProvider;
    private final ActionBarProvider actionBarProvider;
    private final String ownerId;
    private final OwnerRegistration ownerRegistration;
    private final MethodsDispatcher methodsDispatcher;
    /**
     * When true, onActionBarUpdated returns without touching action bar visibility.
     */
    private final boolean isRestoringPlayback;
    /**
     * Keyed by each template activity's owner id. Entries are added in onActivityStarted only for
     * ids starting with this ownerId and removed in onActivityDestroyed. Weak references let
     * collected activities be skipped.
     */
    private final Map<String, WeakReference<TemplateActivity>> activityMap;
    /**
     * Starts false, so the child-container path in shouldShowPodcastToggleOnTemplate is off until
     * the setter enables it.
     */
    private boolean isLibraryPodcastToggleSupported;
    /**
     * Last resumed activity of any type in the process. It is never cleared on pause or destroy,
     * so it can refer to an activity that is already finishing.
     */
    private Activity currentActivity;

    public TemplateList(final String ownerId,
                        final Context context,
                        final ActionBarProvider actionBarProvider,
                        final FragmentInfoProvider fragmentInfoProvider,
                        final MethodsDispatcher methodsDispatcher,
                        final OwnerRegistration ownerRegistration,
                        final boolean isRestoringPlayback) {
        this.ownerId = ownerId;
        this.context = context;
        this.actionBarProvider = actionBarProvider;
        this.fragmentInfoProvider = fragmentInfoProvider;
        // Registering here makes the providers call onFragmentManagerUpdated and
        // onActionBarUpdated. These listeners are added only in this constructor and are removed
        // in onBackStackChanged once no template fragment remains.
        fragmentInfoProvider.addFragmentManagerListener(this);
        actionBarProvider.addActionBarListener(this);
        this.methodsDispatcher = methodsDispatcher;
        this.ownerRegistration = ownerRegistration;
        this.isRestoringPlayback = isRestoringPlayback;
        // The map must exist before the activity callbacks below are registered, because
        // onActivityStarted writes to it.
        this.activityMap = new HashMap<>();
        ((Application) context.getApplicationContext()).
                registerActivityLifecycleCallbacks(this);
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    /**
     * Read at call time by shouldShowPodcastToggleOnTemplate, so the setting only affects
     * templates created after this call.
     */
    public final void setIsLibraryPodcastToggleSupported(final boolean isLibraryPodcastToggleSupported) {
        this.isLibraryPodcastToggleSupported = isLibraryPodcastToggleSupported;
    }

    /**
     * Delivers the bind to matching fragments in the main manager, then in the child manager when
     * one exists, then to every live tracked activity whose owner id is a prefix of ownerId. The
     * listener is told only after all of these deliveries.
     */
    public void bindTemplateMethod(final String ownerId,
                                    final BindTemplateMethod method,
                                    final OnMethodExecutedListener onMethodExecutedListener) {

        bindTemplateMethod(fragmentInfoProvider.fragmentManager(), ownerId, method);

        final FragmentManager childFragmentManager = fragmentInfoProvider.childFragmentManager();
        if (childFragmentManager != null) {
            bindTemplateMethod(childFragmentManager, ownerId, method);
        }

        for (final Map.Entry<String, WeakReference<TemplateActivity>> entry : activityMap.entrySet()) {
            String activityOwnerId = entry.getKey();
            // A cleared weak reference is skipped, but its entry stays in the map until
            // onActivityDestroyed removes it.
            TemplateActivity activityRef = entry.getValue().get();
            if (activityRef == null) {
                continue;
            }
            if (ownerId.startsWith(activityOwnerId)) {
                activityRef.bindTemplate(ownerId, method);
            }
        }
        // Unlike removeTemplateMethod, the listener here is notified after delivery.
        onMethodExecutedListener.onMethodExecuted(method);
    }

    public void createTemplateMethod(final CreateTemplateMethod method,
                                     final OnMethodExecutedListener onMethodExecutedListener) {
        // Differs from createAndBindTemplateMethod only in passing false for isBindTemplate.
        createOrCreateAndBind(method, method.getTemplate(), false, onMethodExecutedListener);
    }

    public void createAndBindTemplateMethod(final CreateAndBindTemplateMethod method,
                                            final OnMethodExecutedListener onMethodExecutedListener) {
        createOrCreateAndBind(method, method.getTemplate(), true, onMethodExecutedListener);
    }

    /**
     * Notifies the listener before any work, then applies the removal to the main manager and to
     * the child manager if present. Each pass finishes a current now-playing activity and pops the
     * top fragment only on an exact owner-id match.
     */
    public void removeTemplateMethod(final String ownerId,
                                     final RemoveTemplateMethod removeTemplateMethod,
                                     final OnMethodExecutedListener onMethodExecutedListener) {
        onMethodExecutedListener.onMethodExecuted(removeTemplateMethod);

        FragmentManager fragmentManager = fragmentInfoProvider.fragmentManager();
        FragmentManager childFragmentManager = fragmentInfoProvider.childFragmentManager();
        removeTemplateMethod(fragmentManager, ownerId);

        if (childFragmentManager == null) {
            return;
        }
        removeTemplateMethod(childFragmentManager, ownerId);
    }

    /**
     * Fragments in both managers get the method by prefix match. Activities are then chosen in
     * order: a current now-playing activity of either kind gets it together with the dispatcher,
     * and tracked template activities are considered only when neither is current.
     */
    public void handleTemplateMethod(final String ownerId,
                                     final Method method,
                                     final OnMethodExecutedListener onMethodExecutedListener) {

        FragmentManager fragmentManager = fragmentInfoProvider.fragmentManager();
        FragmentManager childFragmentManager = fragmentInfoProvider.childFragmentManager();

        handleTemplateMethod(fragmentManager, ownerId, method);

        if (childFragmentManager != null) {
            handleTemplateMethod(childFragmentManager, ownerId, method);
        }

        if (currentActivity instanceof NowPlayingActivity) {
            NowPlayingActivity nowPlayingActivity = (NowPlayingActivity) currentActivity;
            nowPlayingActivity.handleTemplateMethod(ownerId, methodsDispatcher, method);
        } else if (currentActivity instanceof com.amazon.podcast.nowplayingstage.NowPlayingActivity) {
            com.amazon.podcast.nowplayingstage.NowPlayingActivity nowPlayingActivity =
                    (com.amazon.podcast.nowplayingstage.NowPlayingActivity) currentActivity;
            nowPlayingActivity.handleTemplateMethod(ownerId, methodsDispatcher, method);
        } else {
            for (final Map.Entry<String, WeakReference<TemplateActivity>> entry : activityMap.entrySet()) {
                String activityOwnerId = entry.getKey();
                TemplateActivity activityRef = entry.getValue().get();
                if (activityRef == null) {
                    continue;
                }
                if (ownerId.startsWith(activityOwnerId)) {
                    activityRef.handleTemplateMethod(ownerId, method);
                }
            }
        }

        onMethodExecutedListener.onMethodExecuted(method);
    }

    /**
     * Called when the provider reports a new fragment manager. Passing false registers the
     * lifecycle callbacks for this manager's fragments only, not for fragments nested in child
     * managers.
     */
    @Override
    public void onFragmentManagerUpdated(final FragmentManager fragmentManager) {
        logger.debug("onFragmentManagerUpdated");
        fragmentManager.addOnBackStackChangedListener(this);
        fragmentManager.registerFragmentLifecycleCallbacks(this, false);
    }

    @Override
    public void onActionBarUpdated(final ActionBar actionBar) {
        logger.debug("onActionBarUpdated");
        if (isRestoringPlayback) {
            return;
        }

        FragmentManager fragmentManager = fragmentInfoProvider.fragmentManager();
        final List<Fragment> fragments = fragmentManager.getFragments();
        // Guards the last-index lookup below against an empty fragment list.
        if (fragments.isEmpty()) {
            return;
        }

        updateActionBarVisibility(fragments.get(fragments.size() - 1));
    }

    /**
     * Checks only the topmost fragment. If it is a TemplateFragment whose template has launch mode
     * "singleUse", it is removed 500 ms later, so a single-use screen gives way to the template
     * being created.
     */
    private void popSingleUseTemplateFragment(FragmentManager fragmentManager) {
        final List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null || fragments.size() == 0) {
            return;
        }
        final Fragment lastFragment = fragments.get(fragments.size() - 1);
        if (!(lastFragment instanceof TemplateFragment)) {
            return;
        }
        final Template template = ((TemplateFragment) lastFragment).getTemplate();
        if (template == null) {
            return;
        }
        if ("singleUse".equals(template.getLaunchMode())) {
            popFragmentBackStackWithDelay(fragmentManager, lastFragment, 500);
        }
    }

    /**
     * Unlike the fragment variant, this checks every live tracked activity, not just the top one,
     * and finishes each single-use one immediately.
     */
    private void popSingleUseTemplateActivity() {
        for (final WeakReference<TemplateActivity> templateActivityWeakReference : activityMap.values()) {
            final TemplateActivity templateActivity = templateActivityWeakReference.get();
            if (templateActivity == null) {
                continue;
            }
            final Template template = templateActivity.getTemplate();
            if (template == null) {
                continue;
            }
            if ("singleUse".equals(template.getLaunchMode())) {
                templateActivity.finish();
            }
        }
    }

    /**
     * Removal runs later on the handler, after the caller's own transaction has been scheduled.
     * commitNowAllowingStateLoss runs the removal synchronously and tolerates the activity's state
     * already having been saved by then.
     */
    private void popFragmentBackStackWithDelay(final FragmentManager fragmentManager,
                                               final Fragment lastFragment,
                                               final int delayInMilliseconds) {
        Runnable removeFragment = new Runnable() {
            @Override
            public void run() {
                fragmentManager.beginTransaction().remove(lastFragment).commitNowAllowingStateLoss();
            }
        };
        Handlers.INSTANCE.getForeground().postDelayed(removeFragment, delayInMilliseconds);
    }

    /**
     * Computes the toggle decision and target manager, clears single-use screens, then branches on
     * template type. Now-playing, alert, PTC and card now-playing templates start activities. Any
     * other template becomes a TemplateFragment added to a container. Every branch notifies the
     * listener and returns.
     */
    private void createOrCreateAndBind(final Method method,
                                       final Template template,
                                       final boolean isBindTemplate,
                                       final OnMethodExecutedListener onMethodExecutedListener) {
        // Computed once so that the fragment manager, the container id and the fragment's toggle
        // flag all follow the same decision.
        final boolean shouldShowPodcastToggleOnTemplate = shouldShowPodcastToggleOnTemplate(template);
        // When the toggle applies, this is the child manager, which
        // shouldShowPodcastToggleOnTemplate has already checked for null.
        FragmentManager fragmentManager = getFragmentManagerForTemplate(template);
        popSingleUseTemplateFragment(fragmentManager);
        popSingleUseTemplateActivity();

        if (template instanceof NowPlayingTemplate) {
            final Intent intent;

            // The feature gate only selects the activity class. Both branches below put the same
            // two extras.
            if (PodcastFeatureGating.PODCAST_YA_IMMERSE_NPS.isEnabled()) {
                intent = new Intent(this.context,
                        com.amazon.podcast.nowplayingstage.NowPlayingActivity.class);
            } else {
                intent = new Intent(this.context, NowPlayingActivity.class);
            }

            // If serialization fails, the error is logged and the activity is still started
            // without the on-viewed extras.
            try {
                String onViewedMetho = Mappers.mapper().
                        writeValueAsString(((NowPlayingTemplate) template).getOnViewed());

                if (!PodcastFeatureGating.PODCAST_YA_IMMERSE_NPS.isEnabled()) {
                    intent.putExtra("com.amazon.dmpplaybackservice.playback.ON_VIEWED_METHODS",
                            onViewedMetho);
                    intent.putExtra("com.amazon.dmpplaybackservice.playback.ON_VIEWED_OWNER_ID", ownerId);
                } else {
                    intent.putExtra("com.amazon.dmpplaybackservice.playback.ON_VIEWED_METHODS",
                            onViewedMetho);
                    intent.putExtra("com.amazon.dmpplaybackservice.playback.ON_VIEWED_OWNER_ID", ownerId);
                }
            } catch (IOException e) {
                logger.error("Failed serializing on viewed methods" + e.getMessage());
            }
            // Required because startActivity is called on a Context that may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);

            // onCreated and onBound are both dispatched whatever isBindTemplate is, right after
            // startActivity and without waiting for the activity to appear.
            methodsDispatcher.dispatch(ownerId, ((NowPlayingTemplate) template).getOnCreated());
            methodsDispatcher.dispatch(ownerId, ((NowPlayingTemplate) template).getOnBound());
            onMethodExecutedListener.onMethodExecuted(method);
            return;
        }

        // Both alert types share one path. The listener is notified even when showAlertTemplate
        // returns early because alerts are disabled.
        if (template instanceof AlertTemplate || template instanceof StackedButtonsAlertTemplate) {
            showAlertTemplate(template);
            onMethodExecutedListener.onMethodExecuted(method);
            return;
        }

        if (template instanceof PTCTemplate) {
            showPTCTemplate(template);
            onMethodExecutedListener.onMethodExecuted(method);
            return;
        }

        // The only activity-based branch that passes isBindTemplate on.
        if (template instanceof CardNowPlayingTemplate) {
            showCardNowPlayingTemplate(template, isBindTemplate);
            onMethodExecutedListener.onMethodExecuted(method);
            return;
        }

        // Stays null when the template or its latency element is null, and trackLatency is still
        // called with null.
        String logPageType = null;
        if (template != null && template.getLatencyMetricElement() != null) {
            logPageType = template.getLatencyMetricElement().getPageType();
        }

        LatencyMetricInterface.trackLatency(LatencyTrackingLeg.RENDERING, logPageType);

        final TemplateFragment templateFragment = new TemplateFragment();
        // The new id serves as the fragment's owner id, its tag and its back-stack entry name.
        // removeTemplateMethod later compares against it exactly.
        final String templateFragmentOwnerId = OwnerIdGenerator.forTemplateShard(ownerId);
        if (isBindTemplate) {
            // The non-short-circuit | on booleans evaluates isFacetedNavigation even when the
            // toggle flag is already true.
            templateFragment.createAndBindTemplate(templateFragmentOwnerId, template, shouldShowPodcastToggleOnTemplate | isFacetedNavigation(template), actionBarProvider, methodsDispatcher, ownerRegistration);
        } else {
            templateFragment.createTemplate(templateFragmentOwnerId, template, shouldShowPodcastToggleOnTemplate | isFacetedNavigation(template), actionBarProvider, methodsDispatcher, ownerRegistration);
        }

        // Mirrors the manager choice. The child container id is used only when
        // shouldShowPodcastToggleOnTemplate has checked that it is non-null, so unboxing it is
        // safe.
        int containerId = shouldShowPodcastToggleOnTemplate ?
                fragmentInfoProvider.childFragmentContainerId() :
                fragmentInfoProvider.fragmentContainerId();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerId, templateFragment, templateFragmentOwnerId);
        transaction.addToBackStack(templateFragmentOwnerId);
        // commitAllowingStateLoss only schedules the transaction, so the new fragment is not yet
        // in getFragments when the check below runs.
        transaction.commitAllowingStateLoss();

        // An empty set means no template fragment was present before this one. onBackStackChanged
        // may then have removed these listeners, so they are registered again on this manager.
        if (getFragmentOwnerIds(fragmentManager).isEmpty()) {
            logger.debug("registering for fragment life cycles and back stack change listener");
            fragmentManager.registerFragmentLifecycleCallbacks(this, false);
            fragmentManager.addOnBackStackChangedListener(this);
        }
        onMethodExecutedListener.onMethodExecuted(method);
    }

    /**
     * Alerts are shown as activities, not fragments. The template is cached under a fresh shard
     * owner id before the activity starts, and that id is passed as the "ownerId" extra.
     */
    private void showAlertTemplate(final Template template) {
        if (Podcast.isAlertsDisabled()) {
            logger.debug("Showing alert is disabled");
            return;
        }

        String alertOwnerId = OwnerIdGenerator.forTemplateShard(this.ownerId);
        TemplateCacheEntry templateCacheEntry = new TemplateCacheEntry(template, true, true, true, null, methodsDispatcher, ownerRegistration);
        TemplateCache.INSTANCE.write(alertOwnerId, templateCacheEntry);
        // Returns null for other template types. Its only caller is reached for the two alert
        // types, so intent is non-null here.
        final Intent intent = getIntentForAlert(template);
        intent.putExtra("ownerId", alertOwnerId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private Intent getIntentForAlert(final Template template) {
        Intent intent = null;
        if (template instanceof AlertTemplate) {
            intent = new Intent(this.context, AlertTemplateActivity.class);
        } else if (template instanceof StackedButtonsAlertTemplate) {
            intent = new Intent(this.context, StackedButtonsAlertTemplateActivity.class);
        }
        return intent;
    }

    /**
     * Follows the same cache-then-start pattern as showAlertTemplate, but has no disabled check
     * and always uses PTCTemplateActivity.
     */
    private void showPTCTemplate(final Template template) {
        String ptcTemplateOwnerId = OwnerIdGenerator.forTemplateShard(this.ownerId);
        TemplateCacheEntry templateCacheEntry = new TemplateCacheEntry(template, true, true, true, null, methodsDispatcher, ownerRegistration);
        TemplateCache.INSTANCE.write(ptcTemplateOwnerId, templateCacheEntry);
        Intent intent = new Intent(this.context, PTCTemplateActivity.class);
        intent.putExtra("ownerId", ptcTemplateOwnerId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The cache entry differs from the alert and PTC entries: its third flag carries
     * isBindTemplate and its fourth is false.
     */
    private void showCardNowPlayingTemplate(final Template template,final boolean isBindTemplate) {
        String cardNowPlayingOwnerId = OwnerIdGenerator.forTemplateShard(this.ownerId);
        TemplateCacheEntry templateCacheEntry = new TemplateCacheEntry(template, true, isBindTemplate, false, null, methodsDispatcher, ownerRegistration);
        TemplateCache.INSTANCE.write(cardNowPlayingOwnerId, templateCacheEntry);
        Intent intent = new Intent(this.context, CardNowPlayingActivity.class);
        intent.putExtra("ownerId", cardNowPlayingOwnerId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Collects the owner ids of template fragments only, so it can include null. The caller uses
     * it only to test whether it is empty.
     */
    private Set<String> getFragmentOwnerIds(final FragmentManager fragmentManager) {
        final List<Fragment> fragments = fragmentManager.getFragments();
        final Set<String> templateFragmentOwnerIds = new HashSet<>();
        for (Fragment fragment : fragments) {
            if (fragment instanceof TemplateFragment) {
                TemplateFragment templateFragment = (TemplateFragment) fragment;
                String fragmentOwnerId = templateFragment.getOwnerId();
                templateFragmentOwnerIds.add(fragmentOwnerId);
            }
        }
        return templateFragmentOwnerIds;
    }

    private FragmentManager getFragmentManagerForTemplate(final Template template) {
        FragmentManager childFragmentManager = fragmentInfoProvider.childFragmentManager();
        return !shouldShowPodcastToggleOnTemplate(template) ? fragmentInfoProvider.fragmentManager() :
                childFragmentManager;
    }

    /**
     * Binds every template fragment whose owner id is a prefix of ownerId. For an alert template,
     * the matching fragment is not bound: the main manager's back stack is popped immediately and
     * the alert activity is started instead, even when iterating the child manager.
     */
    private void bindTemplateMethod(final FragmentManager fragmentManager,
                                    final String ownerId,
                                    final BindTemplateMethod method) {
        if (ownerId == null) {
            return;
        }
        Template template = method.getTemplate();
        for (final Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof TemplateFragment) {
                final TemplateFragment templateFragment = (TemplateFragment) fragment;
                final String fragmentOwnerId = templateFragment.getOwnerId();
                if (fragmentOwnerId == null) {
                    continue;
                }
                if (ownerId.startsWith(fragmentOwnerId)) {
                    if (template instanceof AlertTemplate || template instanceof StackedButtonsAlertTemplate) {
                        fragmentInfoProvider.fragmentManager().popBackStackImmediate();
                        showAlertTemplate(template);
                    } else {
                        templateFragment.bindTemplate(ownerId, method);
                    }
                }
            }
        }
    }

    /**
     * Runs once per manager, so a current now-playing activity of either kind is finished before
     * the fragment check. A fragment is popped only when the top one is a TemplateFragment whose
     * owner id equals ownerId exactly, not by prefix.
     */
    private void removeTemplateMethod(final FragmentManager fragmentManager,
                                      final String ownerId) {
        if (ownerId == null) {
            return;
        }
        // Remove now playing activity
        if (currentActivity instanceof NowPlayingActivity || currentActivity instanceof com.amazon.podcast.nowplayingstage.NowPlayingActivity) {
            currentActivity.finish();
        }

        final List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null || fragments.size() == 0) {
            return;
        }
        final Fragment lastFragment = fragments.get(fragments.size() - 1);
        if (!(lastFragment instanceof TemplateFragment)) {
            return;
        }
        TemplateFragment lastFragmentTemplateFragment = (TemplateFragment) lastFragment;
        if (!ownerId.equals(lastFragmentTemplateFragment.getOwnerId())) {
            return;
        }
        try {
            // popBackStack is asynchronous and can throw IllegalStateException, for example after
            // state has been saved. The exception is logged instead of propagated.
            fragmentManager.popBackStack();
        } catch (IllegalStateException exception) {
            logger.error("Error in remove template method, ", exception);
        }
    }

    /**
     * Unlike removal, this reaches every prefix-matching template fragment in the manager, not
     * only the top one.
     */
    private void handleTemplateMethod(final FragmentManager fragmentManager,
                                      final String ownerId,
                                      final Method method) {
        if (ownerId == null) {
            return;
        }

        for (final Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof TemplateFragment) {
                final TemplateFragment templateFragment = (TemplateFragment) fragment;
                final String fragmentOwnerId = templateFragment.getOwnerId();
                if (fragmentOwnerId == null) {
                    continue;
                }

                if (ownerId.startsWith(fragmentOwnerId)) {
                    templateFragment.handleTemplateMethod(ownerId, method);
                }
            }
        }
    }

    /**
     * Looks only at the main manager. The owner ids of its template fragments are handed to
     * TemplateCache.INSTANCE.keep. When none remain, every listener is dropped;
     * createOrCreateAndBind re-registers the manager callbacks, but the provider listeners are not
     * added back outside the constructor.
     */
    @Override
    public void onBackStackChanged() {
        logger.debug("onBackStackChanged");

        final List<Fragment> fragments = fragmentInfoProvider.fragmentManager().getFragments();
        final Set<String> templateFragmentOwnerIds = new HashSet<>();
        for (Fragment fragment : fragments) {
            if (fragment instanceof TemplateFragment) {
                TemplateFragment templateFragment = (TemplateFragment) fragment;
                String fragmentOwnerId = templateFragment.getOwnerId();
                templateFragmentOwnerIds.add(fragmentOwnerId);
            }
        }

        TemplateCache.INSTANCE.keep(templateFragmentOwnerIds);

        if (templateFragmentOwnerIds.isEmpty()) {
            logger.debug("back stack is empty removing listeners");
            final FragmentManager fragmentManager = fragmentInfoProvider.fragmentManager();
            fragmentManager.removeOnBackStackChangedListener(this);
            fragmentManager.unregisterFragmentLifecycleCallbacks(this);
            fragmentInfoProvider.removeFragmentListener(this);
            actionBarProvider.removeActionBarListener(this);
        }

        // Runs even after the listeners are removed, because non-template fragments may remain.
        if (fragments.isEmpty()) {
            return;
        }

        updateActionBarVisibility(fragments.get(fragments.size() - 1));
    }

    /**
     * True only when the setter enabled the toggle, the template is a ChromeTemplate, and both the
     * child manager and its container id exist.
     */
    private boolean shouldShowPodcastToggleOnTemplate(final Template template) {
        return isLibraryPodcastToggleSupported &&
                template instanceof ChromeTemplate &&
                fragmentInfoProvider.childFragmentManager() != null &&
                fragmentInfoProvider.childFragmentContainerId() != null;
    }

    /**
     * Reads the current deeplink from the client state. The result is true only for the
     * "facetedNavigation" ingress page combined with a default, gallery or gallery-v2 template.
     */
    private boolean isFacetedNavigation(final Template template) {
        final PodcastDeeplink podcastDeeplink = Podcast.getClientState().getDeeplinkInfo();

        if (podcastDeeplink == null) {
            return false;
        }

        return "facetedNavigation".equals(podcastDeeplink.getIngressPage()) &&
                (template instanceof DefaultTemplate || template instanceof GalleryTemplate ||
                        FacetedNavigationHelper.isGalleryTemplateV2(template));
    }

    /**
     * Ignores non-template fragments. A faceted-navigation template shows the provider's action
     * bar directly, a template on the toggle path is left untouched, and any other template asks
     * its fragment to show the action bar.
     */
    private void updateActionBarVisibility(final Fragment fragment) {
        if (fragment instanceof TemplateFragment) {
            TemplateFragment templateFragment = (TemplateFragment) fragment;
            final Template template = templateFragment.getTemplate();
            if (isFacetedNavigation(template)) {
                actionBarProvider.actionBar().show();
            } else if (!shouldShowPodcastToggleOnTemplate(template)) {
                templateFragment.showActionBar();
            }
        }
    }

    /**
     * Required by Application.ActivityLifecycleCallbacks. Tracking starts at onActivityStarted, so
     * nothing is done here.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    /**
     * Tracks only template activities whose owner id begins with this ownerId. An activity with an
     * owner id already in the map replaces the earlier entry.
     */
    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (!(activity instanceof TemplateActivity)) {
            return;
        }
        final TemplateActivity templateActivity = (TemplateActivity) activity;
        final String activityOwnerId = templateActivity.getOwnerId();
        if (!activityOwnerId.startsWith(ownerId)) {
            return;
        }
        activityMap.put(activityOwnerId, new WeakReference<>(templateActivity));
    }

    /**
     * Records every activity, template or not. handleTemplateMethod and removeTemplateMethod read
     * it to find a now-playing activity.
     */
    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    /**
     * Removal is by owner id. A destroyed activity that was never tracked leaves the map
     * unchanged.
     */
    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (!(activity instanceof TemplateActivity)) {
            return;
        }

        final String activityOwnerId = ((TemplateActivity) activity).getOwnerId();
        activityMap.remove(activityOwnerId);
    }
}
