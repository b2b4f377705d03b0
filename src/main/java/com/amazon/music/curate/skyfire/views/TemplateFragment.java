/*
 * Hosts one server-driven template in a fragment. A caller hands over the owner id, template,
 * dispatcher and owner registration through createTemplate or createAndBindTemplate, and this must
 * happen before onCreate, because onCreate registers the owner with the stored registration.
 * onCreateView then builds a child view with TemplateFactory, binds it, and dispatches the
 * template's onCreated methods, plus its onBound methods on the create-and-bind path. Later bind,
 * remove and template methods either act on this fragment's own template or go to the child view,
 * depending on whether the source owner id extends this fragment's owner id. Gallery templates
 * also record library latency legs.
 */
package com.amazon.music.curate.skyfire.views;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Template;

import DrateNo.v1_0.TriggerExternalActionMethod;

import DrabeDex.v1_0.BindManagedContainerMethod;
import DrabeDex.v1_0.BindStandaloneContainerMethod;

import WeldeRio.v1_0.RemoveTemplateMethod;

import Touch.GalleryTemplateInterface.v1_0.GalleryTemplate;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.amazon.music.curate.R;
import com.amazon.music.curate.provider.LibraryNavigationProvider;
import com.amazon.music.curate.skyfire.OwnerRegistration;
import com.amazon.music.curate.skyfire.bootstrap.CurateBootstrapProviders;
import com.amazon.music.curate.skyfire.views.defaultTemplate.DefaultTemplateView;
import com.amazon.music.curate.skyfire.views.galleryTemplate.GalleryTemplateView;
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor;
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode;
import com.amazon.music.skyfire.platform.MethodsDispatcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Displays a Skyfire template and forwards template methods to its view.
 */
public class TemplateFragment extends Fragment {

    private static final String TAG = TemplateFragment.class.getSimpleName();
    private static final Logger logger = LoggerFactory.getLogger(TAG);
    private static final String OWNER_ID = TemplateFragment.class.getSimpleName();
    private String ownerId;
    private Template template;
    private ConstraintLayout viewContainer;
    private View templateView;
    private OwnerRegistration ownerRegistration;
    private MethodsDispatcher<Method> methodsDispatcher;
    private CurateBootstrapProviders curateBootstrapProviders;
    /**
     * True only when set through createAndBindTemplate. It decides whether onCreateView also
     * dispatches onBound and tracks the RENDERING latency leg.
     */
    private boolean isCreatedAndBind;
    /**
     * Rebuilt whenever a new child view is made, and reset in onDestroyView.
     */
    private TemplateViewContext templateViewContext;
    /**
     * The view built in onCreateView, kept so onDestroyView can clear a gallery view's adapter and
     * listeners.
     */
    private View childView;

    /**
     * Attaches an empty argument bundle. The template and its collaborators arrive afterwards
     * through setCurateBootstrapProviders and createTemplate or createAndBindTemplate, not through
     * arguments.
     */
    public static TemplateFragment newInstance() {
        final Bundle args = new Bundle();
        final TemplateFragment fragment = new TemplateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCurateBootstrapProviders(final CurateBootstrapProviders curateBootstrapProviders) {
        this.curateBootstrapProviders = curateBootstrapProviders;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens only on a fresh creation; when the fragment is restored from saved
        // state, this step is skipped.
        if (savedInstanceState == null) {
            ownerRegistration.registerOwner(ownerId);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {

        // The RENDERING leg is tracked only for a gallery template set through
        // createAndBindTemplate, and before any inflation happens.
        if (isCreatedAndBind && template != null && template instanceof GalleryTemplate) {
            LatencyTracker.INSTANCE.track(new LatencyEventDescriptor(LatencyTrackingLeg.RENDERING,
                                                                     PageLoadLatencyCode.LIBRARY));
        }

        templateView = inflater.inflate(R.layout.curate_template_fragment, container, false);

        // In this case viewContainer is not assigned, so later bindTemplate and
        // onConfigurationChanged calls return early.
        if (methodsDispatcher == null) {
            // Nothing to dispatch to; return the inflated view as is
            return templateView;
        }

        viewContainer = templateView.findViewById(R.id.template_container);

        if (template != null) {
            // Removes the first DefaultTemplateView child, if the container holds one, before the
            // template's own view is added.
            removeSpinner();
            templateViewContext = createTemplateViewContext();
            childView = TemplateFactory.fromTemplate(template, templateViewContext, curateBootstrapProviders);
            // The child is bound before onCreated methods are dispatched, and onBound follows
            // onCreated only on the create-and-bind path.
            bindView(childView, template);
            methodsDispatcher.dispatchMethods(ownerId, template.onCreated());

            if (isCreatedAndBind) {
                methodsDispatcher.dispatchMethods(ownerId, template.onBound());
            }
            // Later calls reach the template view as getChildAt(0), so they rely on this view
            // being the container's first child.
            viewContainer.addView(childView);
        }

        // For a gallery template, LOAD_COMPLETE is tracked on every view creation. The cold-start
        // landing leg is tracked only while the provider flag is set, and clearing the flag stops
        // the next view creation from tracking it again until something sets it.
        if (template != null && template instanceof GalleryTemplate) {
            final LibraryNavigationProvider libraryNavigationProvider = curateBootstrapProviders.getLibraryNavigationProvider();
            final LatencyTracker latencyTracker = LatencyTracker.INSTANCE;
            latencyTracker.track(new LatencyEventDescriptor(LatencyTrackingLeg.LOAD_COMPLETE,
                                                            PageLoadLatencyCode.LIBRARY));

            if (libraryNavigationProvider != null && libraryNavigationProvider.isColdStartInitiated()) {
                latencyTracker.track(new LatencyEventDescriptor(LatencyTrackingLeg.LANDING_PAGE_LOAD_COMPLETE,
                                                                PageLoadLatencyCode.COLD_START));
                libraryNavigationProvider.setColdStartInitiated(false);
            }
        }
        // Returns the container rather than the inflated root; only the no-dispatcher branch above
        // returns the root.
        return viewContainer;
    }

    @Override
    public void onDestroy() {
        // The null checks let destruction pass without effect for a fragment that was never given
        // a registration or providers, or whose references were already dropped.
        super.onDestroy();
        if (ownerRegistration != null) {
            ownerRegistration.deregisterOwner(ownerId);
            ownerRegistration = null;
        }

        methodsDispatcher = null;

        if (curateBootstrapProviders != null) {
            curateBootstrapProviders.reset();
            curateBootstrapProviders = null;
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Without a created view the change is ignored; otherwise only the container's first child
        // is told, and it must implement TemplateViewBinder.
        if (viewContainer == null) {
            return;
        }
        ((TemplateViewBinder)viewContainer.getChildAt(0)).onConfigurationChanged();
    }

    /**
     * Returns the ownerId associated with this TemplateFragment.
     *
     * @return the ownerId associated with this TemplateFragment
     */
    public String getOwnerId() {
        return ownerId;
    }

    /**
     * Sets the template to be created once the view is created.
     *
     * @param ownerId the ownerId of the created view
     * @param template the template itself
     * @param methodsDispatcher the methodsDispatcher to use
     * @param ownerRegistration the OwnerRegistration to use
     */
    public void createTemplate(final String ownerId,
                               final Template template,
                               final MethodsDispatcher methodsDispatcher,
                               final OwnerRegistration ownerRegistration) {
        // Only stores state and builds nothing; the view is built in the next onCreateView, and a
        // call after the view exists does not rebuild it.
        this.ownerId = ownerId;
        this.template = template;
        this.methodsDispatcher = methodsDispatcher;
        this.ownerRegistration = ownerRegistration;
        isCreatedAndBind = false;
    }

    /**
     * Sets the template to be created and bound once the view is created.
     *
     * @param ownerId the ownerId of the created view
     * @param template the template itself
     * @param methodsDispatcher the methodsDispatcher to use
     * @param ownerRegistration the OwnerRegistration to use
     */
    public void createAndBindTemplate(final String ownerId,
                                      final Template template,
                                      final MethodsDispatcher methodsDispatcher,
                                      final OwnerRegistration ownerRegistration) {
        // Same as createTemplate except for the flag, which makes onCreateView dispatch onBound
        // and track the rendering leg.
        this.ownerId = ownerId;
        this.template = template;
        this.methodsDispatcher = methodsDispatcher;
        this.ownerRegistration = ownerRegistration;
        isCreatedAndBind = true;
    }

    /**
     * Tells the TemplateFragment to bind a new template. If the Template that is being passed in
     * is a different type from the currently displayed Template, replace the ViewGroup
     * corresponding to the old template by a corresponding ViewGroup rendering the new template.
     *
     * @param sourceOwnerID the ownerId the method comes from
     * @param method the bind method carrying the template
     */
    public void bindTemplate(final String sourceOwnerID, final Method method) {
        final Template template;

        // With no view (destroyed and not yet recreated) there is nothing to bind into.
        if (viewContainer == null) {
            return;
        }

        // Template methods for one of the children are passed along to the child view
        if (sourceOwnerID.equals(ownerId) || !sourceOwnerID.startsWith(ownerId)) {
            // Reached when the source is this owner or an unrelated one. For example, with ownerId
            // "page", the sources "page" and "other" land here, while "page/child" goes to the
            // child view. The method must be one of the two bind types, since any other is cast as
            // a standalone bind.
            if (method instanceof BindManagedContainerMethod) {
                template = ((BindManagedContainerMethod) method).template();
            } else {
                template = ((BindStandaloneContainerMethod) method).template();
            }

            // Compares exact runtime classes. A different class gets a fresh context and view that
            // replace every child, while the same class rebinds the existing first child in place.
            // this.template must be set for the comparison.
            if (template.getClass() != this.template.getClass()) {
                viewContainer.removeAllViews();

                templateViewContext = createTemplateViewContext();
                final View view = TemplateFactory.fromTemplate(template, templateViewContext, curateBootstrapProviders);
                viewContainer.addView(view);
                bindView(view, template);
            } else {
                bindView(viewContainer.getChildAt(0), template);
            }

            // onBound is dispatched under this fragment's owner id after binding, and the new
            // template is stored so the next class comparison uses it.
            methodsDispatcher.dispatchMethods(ownerId, template.onBound());
            this.template = template;
        } else {
            ((TemplateViewBinder)viewContainer.getChildAt(0)).handleTemplateMethod(sourceOwnerID, method);
        }
    }

    /**
     * External-action methods are handled with a new ExternalActionBinder on the host activity.
     * Every other method goes to the container's first child, which needs a created view.
     */
    public void handleTemplateMethod(final String ownerId, final Method method) {
        if (method instanceof TriggerExternalActionMethod) {
            new ExternalActionBinder(getActivity(), curateBootstrapProviders).handleExternalAction((TriggerExternalActionMethod) method);
        } else {
            ((TemplateViewBinder)viewContainer.getChildAt(0)).handleTemplateMethod(ownerId, method);
        }
    }

    public Template getTemplate() {
        return template;
    }

    /**
     * Each view built by TemplateFactory is expected to implement TemplateViewBinder; otherwise
     * this cast fails.
     */
    private void bindView(final View view, final Template template) {
        ((TemplateViewBinder) view).bind(template);
    }

    /**
     * Snapshot of the fragment's current owner id, context, view lifecycle owner, fragment
     * manager, registration and dispatcher, handed to the template view and held until reset in
     * onDestroyView.
     */
    private TemplateViewContext createTemplateViewContext() {
        return new TemplateViewContext(ownerId, getContext(), getViewLifecycleOwner(), getParentFragmentManager(), ownerRegistration, methodsDispatcher);
    }

    /**
     * Acts only on a child owner, meaning a source id that starts with this ownerId but differs
     * from it. A RemoveTemplateMethod from such a child removes the first DefaultTemplateView, and
     * other methods or sources are ignored.
     */
    public void removeTemplate(final String sourceOwnerID, final Method method) {
        if (sourceOwnerID.equals(ownerId) || !sourceOwnerID.startsWith(ownerId)) {
            // Only removals coming from a child owner are handled
        } else if (method instanceof RemoveTemplateMethod) {
            removeSpinner();
        }
    }

    private void removeSpinner() {
        if (viewContainer != null) {
            final int size = viewContainer.getChildCount();
            View view;
            // Breaks right after the first removal, so the shifted child indices are never read.
            for (int i = 0; i < size; ++i) {
                view = viewContainer.getChildAt(i);
                if (view instanceof DefaultTemplateView) {
                    viewContainer.removeView(view);
                    break;
                }
            }
        } else {
             return;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The gallery's adapter and listeners are released before the container drops its
        // children.
        if (childView instanceof GalleryTemplateView) {
            ((GalleryTemplateView) childView).clearAdapter();
            ((GalleryTemplateView) childView).removeListeners();
        }

        if (viewContainer != null) {
            viewContainer.removeAllViews();
            viewContainer = null;
        }

        // Disposal of the instance variables
        templateView = null;
        // ownerId and ownerRegistration are kept here so that onDestroy can still deregister the
        // owner.
        childView = null;
        template = null;
        methodsDispatcher = null;
        // Resetting the shared context also drops its references, so views still holding it get
        // null from its getters afterwards.
        if (templateViewContext != null) {
            templateViewContext.reset();
            templateViewContext = null;
        }
    }

}
