/*
 * Connects a method engine to on-screen templates. The constructor registers with the engine the
 * method class names this object takes, and the engine then calls executeMethod. Each call is
 * moved to the foreground handler and routed to the TemplateList whose id begins the owner id.
 * createTemplateList creates those lists, stores them and registers their ids as owners, and
 * passes this object in as dispatcher and owner registrar so the lists' own calls reach the
 * engine. Alert templates with no matching list are cached and shown in their own activity
 * instead. The context, fragment info provider and card owner must be set first, or the methods
 * that depend on them return early or are not redirected.
 */
package com.amazon.podcast;

import Podcast.Touch.AlertTemplateInterface.v1_0.AlertTemplate;
import Podcast.Touch.AlertTemplateInterface.v1_0.StackedButtonsAlertTemplate;
import Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.AddCardsMethod;
import Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.NextCardMethod;
import Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.PreviousCardMethod;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.ShowVisualShovelerMethod;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.ShowWidgetsMethod;
import Podcast.Touch.GalleryTemplateInterface.v1_0.AddWidgetsMethod;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.AddHorizontalItemsMethod;
import Podcast.Touch.LatestTemplateInterface.v2_0.AddEpisodeRowItemsMethod;
import Podcast.Touch.NotificationElementInterface.v1_0.CloseNotificationMethod;
import Podcast.Touch.NotificationElementInterface.v1_0.ShowNotificationMethod;
import Podcast.Touch.PTCTemplateInterface.v1_0.AddGridElementsMethod;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCTrailerPlaybackErrorMethod;
import Podcast.Touch.PTCTemplateInterface.v1_0.ShowPTCTrailerMethod;
import Podcast.Touch.VerticalGridTemplateInterface.v1_0.AddVerticalItemsMethod;
import Podcast.Touch.VisualRowTemplateInterface.v1_0.AddVisualRowItemsMethod;
import Podcast.UpsellInterface.v1_0.ShowUpsellMethod;

import ZalleDor.v1_0.Method;

import BrabeNix.v1_0.BindTemplateMethod;
import BrabeNix.v1_0.CreateAndBindTemplateMethod;
import BrabeNix.v1_0.CreateTemplateMethod;
import BrabeNix.v1_0.RemoveTemplateMethod;
import BrabeNix.v1_0.Template;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.amazon.podcast.bootstrap.ActionBarProvider;
import com.amazon.podcast.bootstrap.FragmentInfoProvider;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.views.alertTemplate.AlertTemplateActivity;
import com.amazon.podcast.views.episodeRowTemplate.EpisodeRowTemplateMethods;
import com.amazon.podcast.views.podcastDetailTemplate.PodcastDetailTemplateMethods;
import com.amazon.podcast.views.stackedButtonsAlertTemplate.StackedButtonsAlertTemplateActivity;
import com.amazon.podcast.views.widgets.WidgetsMethods;
import com.amazon.soa.core.Engine;
import com.amazon.soa.core.MethodCallback;
import com.amazon.soa.core.OnMethodExecutedListener;
import com.amazon.soa.core.OwnerIdGenerator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Templates implements MethodCallback, MethodsDispatcher, OwnerRegistration {
    private static final Logger logger = LoggerFactory.getLogger(Templates.class.getSimpleName());
    private final Engine engine;
    /**
     * Maps each id made by OwnerIdGenerator.forTemplateList to its list. Lookup is by prefix, so
     * any owner id that begins with a list id resolves to that list.
     */
    private final Map<String, TemplateList> lookup;
    /**
     * Application context used only to start alert activities; alerts are skipped while it is
     * null.
     */
    private Context context;
    private FragmentManager nowPlayingFragmentManager;
    /**
     * Taken from the latest createTemplateList call; executeMethodForeground returns without
     * acting while this or its fragment manager is null.
     */
    private FragmentInfoProvider fragmentInfoProvider;

    /**
     * When set, card navigation and add-cards methods are redirected to this owner id, whatever
     * owner the engine gave them.
     */
    private String cardNowPlayingOwner;

    public Templates(final Engine engine) {
        this.engine = engine;
        this.lookup = new HashMap<>();

        // Class names collected here are handed to registerMethods with this object as callback,
        // so the engine routes these methods to executeMethod. Three helper classes add their own
        // sets of names.
        final Set<String> handledMethods = new HashSet<String>();
        handledMethods.add(CreateTemplateMethod.class.getCanonicalName());
        handledMethods.add(CreateAndBindTemplateMethod.class.getCanonicalName());
        handledMethods.add(BindTemplateMethod.class.getCanonicalName());
        handledMethods.add(RemoveTemplateMethod.class.getCanonicalName());
        handledMethods.add(AddVerticalItemsMethod.class.getCanonicalName());
        handledMethods.add(AddHorizontalItemsMethod.class.getCanonicalName());
        handledMethods.add(AddVisualRowItemsMethod.class.getCanonicalName());
        handledMethods.add(AddWidgetsMethod.class.getCanonicalName());
        handledMethods.addAll(WidgetsMethods.methodsForRegistry());
        handledMethods.add(AddGridElementsMethod.class.getCanonicalName());
        handledMethods.addAll(PodcastDetailTemplateMethods.methodsForRegistry());
        handledMethods.add(AddEpisodeRowItemsMethod.class.getCanonicalName());
        handledMethods.add(ShowVisualShovelerMethod.class.getCanonicalName());
        handledMethods.add(ShowWidgetsMethod.class.getCanonicalName());
        handledMethods.add(ShowPTCTrailerMethod.class.getCanonicalName());
        handledMethods.add(PTCTrailerPlaybackErrorMethod.class.getCanonicalName());
        handledMethods.add(NextCardMethod.class.getCanonicalName());
        handledMethods.add(PreviousCardMethod.class.getCanonicalName());
        handledMethods.add(AddCardsMethod.class.getCanonicalName());
        handledMethods.add(ShowNotificationMethod.class.getCanonicalName());
        handledMethods.add(CloseNotificationMethod.class.getCanonicalName());
        handledMethods.addAll(EpisodeRowTemplateMethods.methodsForRegistry());
        handledMethods.add(ShowNotificationMethod.class.getCanonicalName());
        handledMethods.add(CloseNotificationMethod.class.getCanonicalName());

        // ShowUpsellMethod goes in the second set given to registerMethods, not the first;
        // executeMethodForeground still checks for it.
        final Set<String> unhandledMethods = new HashSet<>();
        unhandledMethods.add(ShowUpsellMethod.class.getCanonicalName());

        this.engine.registerMethods(
                handledMethods,
                unhandledMethods,
                this
        );
    }

    /**
     * Kept for the lifetime of this object and used with FLAG_ACTIVITY_NEW_TASK to start alert
     * activities.
     */
    public void setApplicationContext(final  Context context) {
        this.context = context;
    }

    /**
     * Each call replaces the stored fragmentInfoProvider, so the newest list's provider gates all
     * method execution, including methods for older lists. The new list gets a fresh id.
     */
    public TemplateList createTemplateList(final Context context, final ActionBarProvider actionBarProvider, final FragmentInfoProvider fragmentInfoProvider, final boolean isRestoringPlayback) {
        this.fragmentInfoProvider = fragmentInfoProvider;
        final String id = OwnerIdGenerator.forTemplateList();

        final TemplateList templateList = new TemplateList(
            id,
            context,
            actionBarProvider,
            fragmentInfoProvider,
            this,
            this,
            isRestoringPlayback
        );

        // Both steps are needed: the engine must know the owner to send it methods, and lookup
        // must hold the id so those methods find this list.
        lookup.put(id, templateList);
        engine.registerOwner(id);

        return templateList;
    }

    public void setNowPlayingFragmentManager(final FragmentManager nowPlayingFragmentManager) {
        this.nowPlayingFragmentManager = nowPlayingFragmentManager;
    }

    public void setCardNowPlayingOwner(final String cardNowPlayingOwner) {
        this.cardNowPlayingOwner = cardNowPlayingOwner;
    }

    @Override
    public void dispatch(final String ownerId, final List<Method> methods) {
        engine.handleMethods(ownerId, methods);
    }

    @Override
    public void registerOwner(final String ownerId) {
        engine.registerOwner(ownerId);
    }

    @Override
    public void deregisterOwner(final String ownerId) {
        engine.deregisterOwner(ownerId);
    }

    @Override
    public void executeMethod(final Method method, final String ownerId, final OnMethodExecutedListener onMethodExecutedListener) {
        // Routing and view changes all run on the foreground handler's thread, in posting order,
        // whichever thread the engine calls from.
        Handlers.INSTANCE.getForeground().post(new Runnable() {
            @Override
            public void run() {
                executeMethodForeground(method, ownerId, onMethodExecutedListener);
            }
        });
    }

    /**
     * Steps run in this order: upsell handling, the fragment manager gate, owner translation for
     * card methods, list lookup by prefix, then dispatch by method type.
     */
    private void executeMethodForeground(final Method method, String ownerId, final OnMethodExecutedListener onMethodExecutedListener) {
        // Upsell messages are shown through the dynamic messaging provider rather than a template.
        // Either disabled check returns without notifying the listener; otherwise execution
        // continues below.
        if(method instanceof ShowUpsellMethod) {
            if(Podcast.isAlertsDisabled()) {
                logger.debug("Showing alert is disabled,ignoring ShowUpsellMethod execution");
                return;
            }

            if(!Podcast.getFeatureGatePreferences().isRedhoodPlusUXEnabled()) {
                logger.debug("Redhood plus UX is NOT enabled,ignoring ShowUpsellMethod execution");
                return;
            }

            ShowUpsellMethod upsellMethod = (ShowUpsellMethod)method;
            Podcast.getDynamicMessagingProvider().showDynamicMessage(upsellMethod.getTrigger(), upsellMethod.getRedirectDeeplinkUrl(), UiMetricAttributes.PageType.NONE.toString());
        }

        // While no fragment manager is available, everything below is skipped, including alerts,
        // and the listener is not called.
        if (fragmentInfoProvider == null || fragmentInfoProvider.fragmentManager() == null)
            return;

        TemplateList templateList = null;

        // Example: a NextCardMethod for owner "x", with cardNowPlayingOwner "y", is looked up and
        // handled as owner "y".
        if (isCardPlayingTemplateMethod(method) && cardNowPlayingOwner != null) {
            // translate owner ID
            ownerId = cardNowPlayingOwner;
        }

        // Owner ids are matched by prefix against the registered template list ids.
        for (final Map.Entry<String, TemplateList> entry : lookup.entrySet()) {
            // Every entry is checked. If several ids are prefixes of the owner id, the one visited
            // last in HashMap iteration order is kept.
            if (ownerId.startsWith(entry.getKey())) {
                templateList = entry.getValue();
            }
        }

        // The listener is notified either way. Only create or bind methods that carry an alert
        // template produce UI here.
        if (templateList == null) {
            if (isAlertTemplate(method)) {
                showAlertTemplate(method, ownerId);
                onMethodExecutedListener.onMethodExecuted(method);
            } else {
                onMethodExecutedListener.onMethodExecuted(method);
            }
            return;
        }

        // Create methods are not given the owner id; bind, remove and all other methods are.
        if (method instanceof BindTemplateMethod) {
            templateList.bindTemplateMethod(ownerId, (BindTemplateMethod) method, onMethodExecutedListener);
        } else if (method instanceof CreateTemplateMethod) {
            templateList.createTemplateMethod((CreateTemplateMethod) method, onMethodExecutedListener);
        } else if (method instanceof CreateAndBindTemplateMethod) {
            templateList.createAndBindTemplateMethod((CreateAndBindTemplateMethod) method, onMethodExecutedListener);
        } else if (method instanceof RemoveTemplateMethod) {
            templateList.removeTemplateMethod(ownerId, (RemoveTemplateMethod) method, onMethodExecutedListener);
        } else {
            templateList.handleTemplateMethod(ownerId, method, onMethodExecutedListener);
        }
    }

    /**
     * True only for the three create or bind method types, and only when their template is an
     * AlertTemplate or a StackedButtonsAlertTemplate; a null template gives false.
     */
    private boolean isAlertTemplate(final Method method) {
        if (method instanceof BindTemplateMethod) {
            Template template = ((BindTemplateMethod) method).getTemplate();
            return template instanceof AlertTemplate || template instanceof StackedButtonsAlertTemplate;
        }
        if (method instanceof CreateTemplateMethod) {
            Template template = ((CreateTemplateMethod) method).getTemplate();
            return template instanceof AlertTemplate || template instanceof StackedButtonsAlertTemplate;
        }
        if (method instanceof CreateAndBindTemplateMethod) {
            Template template = ((CreateAndBindTemplateMethod) method).getTemplate();
            return template instanceof AlertTemplate || template instanceof StackedButtonsAlertTemplate;
        }
        return false;
    }

    private boolean isCardPlayingTemplateMethod(final Method method) {
        return (method instanceof NextCardMethod)
                || (method instanceof PreviousCardMethod)
                || (method instanceof AddCardsMethod);
    }

    /**
     * Reached only when isAlertTemplate is true, so the template is one of the two alert types and
     * getIntentForAlert returns a non-null intent.
     */
    private void showAlertTemplate(final Method method, final String ownerId) {
        if (context == null)
            return;

        if(Podcast.isAlertsDisabled()) {
            logger.debug("Showing alert is disabled");
            return;
        }

        Template template = null;

        if (method instanceof BindTemplateMethod) {
            template = ((BindTemplateMethod) method).getTemplate();
        }
        else if (method instanceof CreateTemplateMethod) {
            template = ((CreateTemplateMethod) method).getTemplate();
        }
        else if (method instanceof CreateAndBindTemplateMethod) {
            template = ((CreateAndBindTemplateMethod) method).getTemplate();
        }

        // The entry is cached under the shard id, and that same id goes to the activity as the
        // ownerId extra. The write happens before startActivity, so the entry exists when the
        // activity starts.
        String shardOwnerId = OwnerIdGenerator.forTemplateShard(ownerId);

        TemplateCacheEntry templateCacheEntry = new TemplateCacheEntry(template, true, true, true, null, this, this);
        TemplateCache.INSTANCE.write(shardOwnerId, templateCacheEntry);

        Intent intent = getIntentForAlert(template);
        intent.putExtra("ownerId", shardOwnerId);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns null for any other template type.
     */
    private Intent getIntentForAlert(final Template template) {
        Intent intent = null;
        if (template instanceof AlertTemplate) {
            intent = new Intent(context, AlertTemplateActivity.class);
        }
        else if (template instanceof StackedButtonsAlertTemplate) {
            intent = new Intent(context, StackedButtonsAlertTemplateActivity.class);
        }

        return intent;
    }
}
