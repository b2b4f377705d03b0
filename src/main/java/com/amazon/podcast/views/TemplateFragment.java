/*
 * Hosts one template-driven view inside a RelativeLayout container and keeps it in step with later
 * bind calls. A caller first hands over the template and its collaborators through createTemplate
 * or createAndBindTemplate. Then onCreate registers the owner id, and onCreateView builds the view
 * through TemplateFactory and dispatches the template's onCreated, plus onBound on the bind path.
 * After that, bindTemplate either rebinds the view or swaps it for a new one. Across recreation,
 * onSaveInstanceState writes the state to TemplateCache under the owner id and onCreate reads it
 * back. The forwarding methods treat the container's first child as the template view.
 */
package com.amazon.podcast.views;

import ZalleDor.v1_0.Method;

import BrabeNix.v1_0.BindTemplateMethod;
import BrabeNix.v1_0.Template;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg;
import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.OwnerRegistration;
import com.amazon.podcast.R;
import com.amazon.podcast.TemplateCache;
import com.amazon.podcast.TemplateCacheEntry;
import com.amazon.podcast.bootstrap.ActionBarProvider;
import com.amazon.podcast.metrics.latency.LatencyMetricInterface;
import com.amazon.podcast.views.contextMenu.ContextMenus;
import com.amazon.podcast.views.galleryTemplate.GalleryTemplateView;
import com.amazon.podcast.views.ptcPodcastsTemplate.PTCBottomSheet;
import com.amazon.podcast.views.refinements.CheckBoxRefinementOptions;

import java.lang.ref.SoftReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TemplateFragment extends Fragment {

    private static final Logger LOGGER = LoggerFactory.getLogger("TemplateFragment");
    /**
     * Holds the view_container layout found in onCreateView. onDestroy clears it and sets it to
     * null.
     */
    private SoftReference<RelativeLayout> viewContainerReference;
    /**
     * True only after createAndBindTemplate. It decides whether onCreateView also dispatches
     * onBound, and it is saved into the cache entry.
     */
    private boolean isCreatedAndBind;
    private Template template;
    private boolean hidePodcastActionBar;
    private MethodsDispatcher methodsDispatcher;
    private String ownerId;
    private OwnerRegistration ownerRegistration;
    private ActionBarProvider actionBarProvider;
    /**
     * Set in onCreateView just before the first TemplateContext is built, and null until then.
     */
    private FragmentManager mChildFragmentManager;

    public String getOwnerId() {
        return ownerId;
    }

    /**
     * Stores the template and collaborators without marking the template bound, so onCreateView
     * will dispatch only onCreated. On a first creation this must run before onCreate, which uses
     * ownerRegistration.
     */
    public void createTemplate(final String ownerId,
                               @NonNull final Template template,
                               final boolean hidePodcastActionBar,
                               @NonNull final ActionBarProvider detailActionBarProvider,
                               @NonNull final MethodsDispatcher methodsDispatcher,
                               @NonNull final OwnerRegistration ownerRegistration) {
        this.ownerId = ownerId;
        this.template = template;
        this.hidePodcastActionBar = hidePodcastActionBar;
        this.actionBarProvider = detailActionBarProvider;
        this.methodsDispatcher = methodsDispatcher;
        this.ownerRegistration = ownerRegistration;
        this.isCreatedAndBind = false;
    }

    /**
     * Same as createTemplate, but it sets isCreatedAndBind so that onCreateView also dispatches
     * onBound after onCreated.
     */
    public void createAndBindTemplate(final String ownerId,
                                      @NonNull final Template template,
                                      final boolean hidePodcastActionBar,
                                      @NonNull final ActionBarProvider detailActionBarProvider,
                                      @NonNull final MethodsDispatcher methodsDispatcher,
                                      @NonNull final OwnerRegistration ownerRegistration) {
        this.ownerId = ownerId;
        this.template = template;
        this.hidePodcastActionBar = hidePodcastActionBar;
        this.actionBarProvider = detailActionBarProvider;
        this.methodsDispatcher = methodsDispatcher;
        this.ownerRegistration = ownerRegistration;
        this.isCreatedAndBind = true;
    }

    public Template getTemplate() {
        return template;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a first creation the fields come from the earlier setter call. If ownerRegistration
        // was never set, this line throws a NullPointerException.
        if (savedInstanceState == null) {
            ownerRegistration.registerOwner(ownerId);
            return;
        }

        // On recreation the fields start empty. The owner id that onSaveInstanceState stored
        // becomes the key into TemplateCache.
        final String savedOwnerId = savedInstanceState.getString("ownerId");
        final TemplateCacheEntry templateCacheEntry = TemplateCache.INSTANCE.read(savedOwnerId);
        // With no cache entry the fields stay null and no owner is registered. onCreateView then
        // returns only the inflated layout, because methodsDispatcher is null.
        if (templateCacheEntry == null) {
            LOGGER.debug("cache is null");
            return;
        }
        final Template template = templateCacheEntry.getTemplate();
        LOGGER.debug("cache restored for template {}", template.getClass().getSimpleName());

        final boolean isCreateAndBind = templateCacheEntry.isCreateAndBind();
        final boolean isHideActionBar = templateCacheEntry.isHideActionBar();

        // The saved flag picks which setter is replayed, so the onBound dispatch in onCreateView
        // matches the original setup.
        if (isCreateAndBind) {
            createAndBindTemplate(savedOwnerId,
                    templateCacheEntry.getTemplate(),
                    isHideActionBar,
                    templateCacheEntry.getActionBarProvider(),
                    templateCacheEntry.getMethodsDispatcher(),
                    templateCacheEntry.getOwnerRegistration());
        } else {
            createTemplate(savedOwnerId,
                    templateCacheEntry.getTemplate(),
                    isHideActionBar,
                    templateCacheEntry.getActionBarProvider(),
                    templateCacheEntry.getMethodsDispatcher(),
                    templateCacheEntry.getOwnerRegistration());
        }
        // This ownerRegistration is the one the replayed setter just restored from the cache
        // entry.
        ownerRegistration.registerOwner(savedOwnerId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.podcast_template_fragment, container, false);
        // With no dispatcher (no setter call and nothing restored), the layout is returned with no
        // template view and no container reference.
        if (methodsDispatcher == null) {
            return root;
        }
        viewContainerReference = new SoftReference<>(
                (RelativeLayout) root.findViewById(R.id.view_container));
        // mChildFragmentManager must be assigned before getTemplateContext runs, because that
        // method copies it into the context.
        if (template != null) {
            mChildFragmentManager = getChildFragmentManager();
            final View templateView = TemplateFactory.fromTemplate(template, getTemplateContext());

            // The view is bound first, then onCreated is dispatched, then onBound only on the
            // createAndBind path.
            bindView(templateView, template);
            methodsDispatcher.dispatch(ownerId, template.getOnCreated());

            if (isCreatedAndBind) {
                methodsDispatcher.dispatch(ownerId, template.getOnBound());
            }

            // The page type is null when the template has no latency element, but LOAD_COMPLETE is
            // still tracked.
            String pageType = template.getLatencyMetricElement() != null ? template.getLatencyMetricElement().getPageType() : null;
            LatencyMetricInterface.trackLatency(LatencyTrackingLeg.LOAD_COMPLETE, pageType);

            if (viewContainerReference != null && viewContainerReference.get() != null) {
                viewContainerReference.get().addView(templateView);
            }
        }
        // Returns the view_container layout as looked up from root, with the template view added
        // to it.
        return viewContainerReference.get();
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without a template, nothing is cached and no ownerId is put in outState.
        if (template == null) {
            LOGGER.debug("onSaveInstanceState, template is null");
            return;
        }
        // Only the owner id goes into the Bundle. The template and collaborators go into the
        // TemplateCache.INSTANCE entry, with the fourth argument always false.
        final TemplateCacheEntry templateCacheEntry = new TemplateCacheEntry(
                template,
                hidePodcastActionBar,
                isCreatedAndBind,
                false,
                actionBarProvider,
                methodsDispatcher,
                ownerRegistration);

        TemplateCache.INSTANCE.write(ownerId, templateCacheEntry);

        final String templateClassName = template.getClass().getSimpleName();
        LOGGER.debug("onSaveInstanceState called. Saving template {}", templateClassName);
        outState.putString("ownerId", ownerId);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Popups that template views may have opened are dismissed whenever the fragment pauses.
        ContextMenus.dismissContextMenuPopUp();
        CheckBoxRefinementOptions.dismissRefinementOptionsPopUp();
        PTCBottomSheet.dismissPTCBottomSheetPopup();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the template view leaves the container empty, and the next onCreateView builds
        // a fresh view.
        if (viewContainerReference != null && viewContainerReference.get() != null) {
            viewContainerReference.get().removeAllViews();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ownerRegistration is still null when no setter ran and onCreate restored nothing, and
        // then nothing is deregistered.
        if (viewContainerReference != null) {
            viewContainerReference.clear();
        }
        viewContainerReference = null;
        if (ownerRegistration == null) {
            return;
        }
        ownerRegistration.deregisterOwner(ownerId);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Child 0 of the container is cast to ViewBinder and receives the change.
        if (viewContainerReference != null && viewContainerReference.get() != null) {
            ((ViewBinder) viewContainerReference.get().getChildAt(0)).onConfigurationChanged();
        }
    }

    /**
     * Forwards the method to the template view at child 0. It does nothing once the container
     * reference is gone.
     */
    public void handleTemplateMethod(final String ownerId, final Method templateMethod) {
        if (viewContainerReference != null && viewContainerReference.get() != null) {
            ((ViewBinder) viewContainerReference.get().getChildAt(0)).handleTemplateMethod(ownerId, templateMethod);
        }
    }

    /**
     * Here child 0 is cast to BaseView, not to ViewBinder.
     */
    public void handleOnViewed() {
        if (viewContainerReference != null && viewContainerReference.get() != null) {
            ((BaseView) viewContainerReference.get().getChildAt(0)).handleOnViewed();
        }
    }

    /**
     * Only a GalleryTemplateView (the version 1.0 gallery view) responds. Any other view is
     * ignored.
     */
    public void showActionBar() {
        if (viewContainerReference != null && viewContainerReference.get() != null) {
            final View view = viewContainerReference.get().getChildAt(0);
            if (view instanceof GalleryTemplateView) {
                ((GalleryTemplateView) view).showActionBar();
            }
        }
    }

    /**
     * Routes by owner id. With ownerId "abc", a source of "abc1" is longer but starts with it, so
     * it is forwarded to the template view's handleTemplateMethod. A source of "abc" or "xyz"
     * rebinds this fragment's own view.
     */
    public void bindTemplate(final String sourceOwnerID, final BindTemplateMethod bindTemplateMethod) {
        final Template newTemplate = bindTemplateMethod.getTemplate();

        // RENDERING is tracked before routing, so forwarded binds record it too.
        String pageType = newTemplate != null && newTemplate.getLatencyMetricElement() != null
                ? newTemplate.getLatencyMetricElement().getPageType() : null;
        LatencyMetricInterface.trackLatency(LatencyTrackingLeg.RENDERING, pageType);

        if (!sourceOwnerID.equals(ownerId) && sourceOwnerID.startsWith(ownerId)) {
            if (viewContainerReference != null && viewContainerReference.get() != null) {
                View childAt = viewContainerReference.get().getChildAt(0);
                if (childAt == null) {
                    return;
                }
                ((ViewBinder) childAt).handleTemplateMethod(sourceOwnerID, bindTemplateMethod);
            }
        } else {
            // A different template class needs a different view type. The old view is removed, and
            // a new one is built, added and then bound.
            if (newTemplate.getClass() != template.getClass() && viewContainerReference != null && viewContainerReference.get() != null) {
                viewContainerReference.get().removeAllViews();
                final View newView = TemplateFactory.fromTemplate(newTemplate, getTemplateContext());
                viewContainerReference.get().addView(newView);
                bindView(newView, newTemplate);
            } else {
                // For the same class, or when the container is gone, the existing view at child 0
                // is rebound in place. The method returns early if there is no container.
                if (viewContainerReference == null || viewContainerReference.get() == null) {
                    return;
                }
                bindView(viewContainerReference.get().getChildAt(0), newTemplate);
            }
            // onBound and LOAD_COMPLETE follow a bind. The template field is replaced last, so the
            // class test above compares against the previous template.
            methodsDispatcher.dispatch(ownerId, newTemplate.getOnBound());
            LatencyMetricInterface.trackLatency(LatencyTrackingLeg.LOAD_COMPLETE, pageType);
            this.template = newTemplate;
        }
    }

    /**
     * The view is cast to ViewBinder, and a null view (an empty container) is skipped.
     */
    private void bindView(@Nullable final View view,
                          @NonNull final Template template) {
        if (view == null) {
            return;
        }
        ((ViewBinder) view).bind(template, hidePodcastActionBar);
    }

    /**
     * Built anew on each call from the fragment's current fields and Android accessors.
     */
    private TemplateContext getTemplateContext() {
        return new TemplateContext(
                ownerId,
                getContext(),
                getViewLifecycleOwner(),
                getFragmentManager(),
                mChildFragmentManager,
                ownerRegistration,
                methodsDispatcher,
                actionBarProvider
        );
    }
}
