/*
 * Carries out template methods for one owner by driving template fragments in the fragment manager
 * that the stack provider supplies. Managed create calls do two things: they schedule removal of a
 * single-use template on top, and they put a configured TemplateFragment into the container view
 * on the back stack. Bind and other methods go to each TemplateFragment whose owner ID is a prefix
 * of the method's owner ID, and remove goes to the first such fragment. While template fragments
 * exist, the container listens to back stack and lifecycle events, and it detaches once none
 * remain. After reset() clears the shared fields, the null checks make later calls return early.
 */
package com.amazon.music.curate.skyfire.views;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Template;
import CoreInterface.v1_0.TemplateLaunchMode;

import DrabeDex.v1_0.BindManagedContainerMethod;
import DrabeDex.v1_0.BindStandaloneContainerMethod;
import DrabeDex.v1_0.CreateAndBindManagedContainerMethod;
import DrabeDex.v1_0.CreateAndBindStandaloneContainerMethod;
import DrabeDex.v1_0.CreateManagedContainerMethod;
import DrabeDex.v1_0.CreateStandaloneContainerMethod;

import WeldeRio.v1_0.RemoveTemplateMethod;

import Touch.WidgetsTemplateInterface.v1_0.WidgetsTemplate;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amazon.music.curate.Handlers;
import com.amazon.music.curate.provider.FragmentsStackProvider;
import com.amazon.music.curate.skyfire.OwnerRegistration;
import com.amazon.music.curate.skyfire.bootstrap.CurateBootstrapProviders;
import com.amazon.music.curate.skyfire.core.OwnerIdGenerator;
import com.amazon.music.curate.skyfire.util.WidgetsHelper;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.skyfire.platform.OnMethodExecutedListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as lifecycle callback, back stack listener and fragment-manager listener, so one object can
 * attach itself to a manager and detach itself from it as a unit.
 */
public class TemplateContainer extends FragmentManager.FragmentLifecycleCallbacks
        implements FragmentManager.OnBackStackChangedListener, FragmentsStackProvider.FragmentManagerListener {

    private static final String TAG = "TemplateContainer";
    private CurateBootstrapProviders curateBootstrapProviders;
    private FragmentsStackProvider fragmentsStackProvider;
    private MethodsDispatcher methodsDispatcher;
    private OwnerRegistration ownerRegistration;
    /**
     * Owner ID of the container itself; managed templates get an ID derived from it through
     * OwnerIdGenerator.forTemplate, and reset() deregisters this one.
     */
    private final String ownerId;
    /**
     * Milliseconds between scheduling and running the removal of a single-use template fragment,
     * so the removal runs after the new template's replace transaction has been committed.
     */
    private static final int POP_BACK_STACK_DELAY_MS = 500;
    private static final Logger logger = LoggerFactory.getLogger(TemplateContainer.class.getSimpleName());

    /**
     * The stack provider is read from the bootstrap providers once, so curateBootstrapProviders
     * must be non-null here; later code treats these fields as nullable because reset() clears
     * them.
     */
    public TemplateContainer(
            final String ownerId,
            final CurateBootstrapProviders curateBootstrapProviders,
            final MethodsDispatcher methodsDispatcher,
            final OwnerRegistration ownerRegistration) {

        this.ownerId = ownerId;
        this.curateBootstrapProviders = curateBootstrapProviders;
        this.fragmentsStackProvider = curateBootstrapProviders.getFragmentsStackProvider();
        this.methodsDispatcher = methodsDispatcher;
        this.ownerRegistration = ownerRegistration;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void createManagedContainerMethod(
            final CreateManagedContainerMethod method,
            final OnMethodExecutedListener listener) {

        createOrCreateAndBindManagedContainer(method, method.template(), false, listener);
    }

    public void createAndBindManagedContainerMethod(
            final CreateAndBindManagedContainerMethod method,
            final OnMethodExecutedListener listener) {
        // Null after reset(); the call then returns without notifying the listener.
        if (curateBootstrapProviders == null) {
            return;
        }

        // A widgets template is not shown as a fragment: its models, maximum item count and header
        // go to the playlist provider as suggestion data, and the method is reported done at once.
        if (method.template() instanceof WidgetsTemplate) {
            final WidgetsTemplate widgetsTemplate = (WidgetsTemplate) method.template();
            curateBootstrapProviders.getPlaylistProvider().setSuggestionData(
                    WidgetsHelper.convertToModels(widgetsTemplate),
                    WidgetsHelper.getMaximumItems(widgetsTemplate),
                    WidgetsHelper.getSuggestionsHeader(widgetsTemplate));
            listener.onMethodExecuted(method);
        } else {
            createOrCreateAndBindManagedContainer(method, method.template(), true, listener);
        }
    }

    public void createStandaloneContainerMethod(
            final CreateStandaloneContainerMethod method,
            final OnMethodExecutedListener listener) {

        createOrCreateAndBindStandaloneContainer(method, method.template(), false, listener);
    }

    public CurateBootstrapProviders getCurateBootstrapProviders() {
        return curateBootstrapProviders;
    }

    private void createOrCreateAndBindStandaloneContainer(
            final Method method,
            final Template template,
            final boolean isCreateAndBind,
            final OnMethodExecutedListener listener) {

    }

    public void createAndBindStandaloneContainerMethod(
            final CreateAndBindStandaloneContainerMethod method,
            final OnMethodExecutedListener listener) {

        createOrCreateAndBindStandaloneContainer(method, method.template(), true, listener);
    }

    public void bindManagedContainerMethod(
            final String ownerId,
            final BindManagedContainerMethod method,
            final OnMethodExecutedListener listener) {

        bindTemplateMethod(ownerId, method, listener);
    }

    public void bindStandaloneContainerMethod(
            final String ownerId,
            final BindStandaloneContainerMethod method,
            final OnMethodExecutedListener listener) {

        bindTemplateMethod(ownerId, method, listener);
    }

    public void removeTemplateMethod(
            final String ownerId,
            final RemoveTemplateMethod method,
            final OnMethodExecutedListener listener) {

        // Completion is reported before the fragments are searched, so the listener fires even
        // when no fragment matches.
        listener.onMethodExecuted(method);

        FragmentManager fragmentManager = fragmentsStackProvider.fragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null || fragments.size() == 0) {
            return;
        }

        for (Fragment f : fragments) {
            if (!(f instanceof TemplateFragment)) {
                continue;
            }

            TemplateFragment templateFragment = (TemplateFragment) f;
            String fragmentOwnerId = templateFragment.getOwnerId();
            // Prefix match: a fragment owning "t1" handles a method owned by "t1" or "t1/x". Blank
            // IDs are excluded because an empty prefix would match every owner.
            if (StringUtils.isNotBlank(ownerId)
                    && StringUtils.isNotBlank(fragmentOwnerId)
                    && ownerId.startsWith(fragmentOwnerId)) {

                templateFragment.removeTemplate(ownerId, method);

                try {
                    // popBackStack throws IllegalStateException once the manager has saved its
                    // state; that case is only logged.
                    fragmentManager.popBackStack();
                } catch (IllegalStateException e) {
                    logger.error("Error in remove template method, ", e);
                }
                // Only the first matching fragment is handled.
                return;
            }
        }
    }

    public void handleTemplateMethod(
            final String ownerId,
            final Method method,
            final OnMethodExecutedListener listener) {

        // Null after reset(); the listener is then not notified either.
        if (fragmentsStackProvider == null) {
            return;
        }

        FragmentManager fragmentManager = fragmentsStackProvider.fragmentManager();
        for (Fragment f : fragmentManager.getFragments()) {
            if (!(f instanceof TemplateFragment)) {
                continue;
            }

            TemplateFragment templateFragment = (TemplateFragment) f;
            String fragmentOwnerId = templateFragment.getOwnerId();
            // Every matching fragment gets the method, not just the first.
            if (ownerId != null && ownerId.startsWith(fragmentOwnerId)) {
                templateFragment.handleTemplateMethod(ownerId, method);
            }
        }

        // Reported once, after all matching fragments have run, whether or not any matched.
        listener.onMethodExecuted(method);
    }

    @Override
    public void onFragmentManagerUpdated(FragmentManager fragmentManager) {
        logger.debug("onFragmentManagerUpdated");
        fragmentManager.addOnBackStackChangedListener(this);
        fragmentManager.registerFragmentLifecycleCallbacks(this, false);
    }

    @Override
    public void onBackStackChanged() {
        logger.debug("onBackStackChanged");

        // After reset() these are null and the event is ignored.
        if (curateBootstrapProviders == null || methodsDispatcher == null || ownerRegistration == null) {
            return;
        }

        List<Fragment> fragments = fragmentsStackProvider.fragmentManager().getFragments();

        Set<String> fragmentOnwerIds = new HashSet<>();
        for (Fragment fragment: fragments) {
            if (!(fragment instanceof TemplateFragment)) {
                continue;
            }

            fragmentOnwerIds.add(((TemplateFragment) fragment).getOwnerId());
        }

        // Once no TemplateFragment is left, the container stops listening to this manager and to
        // manager changes; the next managed create registers again because it then finds an empty
        // owner set.
        if (fragmentOnwerIds.isEmpty()) {
            FragmentManager fragmentManager = fragmentsStackProvider.fragmentManager();
            fragmentManager.removeOnBackStackChangedListener(this);
            fragmentManager.unregisterFragmentLifecycleCallbacks(this);
            fragmentsStackProvider.removeFragmentListener(this);
        }
    }

    private void createOrCreateAndBindManagedContainer(
            final Method method,
            final Template template,
            final boolean isCreateAndBind,
            final OnMethodExecutedListener listener) {

        if (curateBootstrapProviders == null || methodsDispatcher == null || ownerRegistration == null) {
            logger.debug("Curate library loading has been reset");
            return;
        }

        // Runs before the new fragment is added, so the last fragment it inspects is the template
        // about to be covered.
        removeSingleUseTemplate();
        String templateOwnerId = OwnerIdGenerator.forTemplate(ownerId);
        TemplateFragment fragment = TemplateFragment.newInstance();
        //configure the templatefragment first before adding it to the fragment manager
        fragment.setCurateBootstrapProviders(curateBootstrapProviders);
        // true comes from createAndBindManagedContainerMethod and false from
        // createManagedContainerMethod.
        if (isCreateAndBind) {
            fragment.createAndBindTemplate(templateOwnerId, template, methodsDispatcher, ownerRegistration);
        } else {
            fragment.createTemplate(templateOwnerId, template, methodsDispatcher, ownerRegistration);
        }


        FragmentManager fragmentManager = fragmentsStackProvider.fragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment replaces whatever is in the provider's container view and is tagged with
        // its owner ID. It goes on the back stack so back navigation returns to the previous
        // content, and commitAllowingStateLoss schedules the transaction without throwing after
        // state has been saved.
        transaction.replace(
                fragmentsStackProvider.fragmentContainerId(),
                fragment,
                templateOwnerId);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();

        // The commit above is scheduled, not run, so this set still reflects the fragments present
        // before it. An empty set means this is the first template, so the listeners are added
        // only then.
        final Set<String> templateIds = getFragmentOwnerIds();
        if (templateIds.isEmpty()) {
            logger.debug("registering for fragment life cycles and back stack change listener");
            fragmentManager.registerFragmentLifecycleCallbacks(this, false);
            fragmentManager.addOnBackStackChangedListener(this);
        }
        listener.onMethodExecuted(method);
    }

    /**
     * Collects owner IDs of TemplateFragments only; other fragments are skipped and duplicate IDs
     * collapse into one entry.
     */
    private Set<String> getFragmentOwnerIds() {
        final List<Fragment> fragmentList = fragmentsStackProvider.fragmentManager().getFragments();

        Set<String> fragmentOnwerIds = new HashSet<>();
        for (Fragment fragment: fragmentList) {
            if (!(fragment instanceof TemplateFragment)) {
                continue;
            }

            fragmentOnwerIds.add(((TemplateFragment) fragment).getOwnerId());
        }
        return fragmentOnwerIds;
    }

    private void bindTemplateMethod(
            final String ownerId,
            final Method method,
            final OnMethodExecutedListener listener) {

        FragmentManager fragmentManager = fragmentsStackProvider.fragmentManager();

        for (Fragment f : fragmentManager.getFragments()) {
            if (!(f instanceof TemplateFragment)) {
                continue;
            }

            TemplateFragment templateFragment = (TemplateFragment) f;
            // Every fragment whose owner ID prefixes ownerId is bound, and the listener is then
            // called once.
            if (ownerId.startsWith(templateFragment.getOwnerId())) {
                templateFragment.bindTemplate(ownerId, method);
            }
        }

        listener.onMethodExecuted(method);
    }

    /**
     * Only the last fragment in getFragments() is checked; if its template has the singleUse
     * launch mode, it is scheduled for removal so the new template is left in its place.
     */
    private void removeSingleUseTemplate() {
        final FragmentManager fragmentManager = fragmentsStackProvider.fragmentManager();
        if (fragmentManager == null) {
            return;
        }

        final List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList == null || fragmentList.size() == 0) {
            return;
        }

        Fragment fragment = fragmentList.get(fragmentList.size() - 1);
        if (!(fragment instanceof TemplateFragment)) {
            return;
        }

        TemplateFragment templateFragment = (TemplateFragment) fragment;
        final Template template = templateFragment.getTemplate();
        // A fragment without a template, or with any other launch mode, stays in place.
        if (template != null && TemplateLaunchMode.singleUse.equals(template.launchMode())) {
            removeFragmentFromBackStackWithDelay(fragmentManager, fragment, POP_BACK_STACK_DELAY_MS);
        }

    }

    private void removeFragmentFromBackStackWithDelay(
            final FragmentManager fragmentManager,
            final Fragment fragment,
            final int delayMs) {
        Runnable removeFragmentRunnable = new Runnable() {
            @Override
            public void run() {
                // commitNowAllowingStateLoss runs at once. The removal is not added to the back stack, so back
                // navigation cannot bring the fragment back.
                fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            }
        };
        // Posted to the foreground handler; reset() does not remove it, so a pending removal still
        // runs after a reset.
        Handlers.INSTANCE.getForeground().postDelayed(removeFragmentRunnable, delayMs);
    }

    /**
     * Deregisters its owner, detaches from the fragment manager and resets the providers. Later managed creates and back
     * stack events then return early because of the null checks.
     */
    public void reset() {
        logger.debug("Reset TemplateContainer");
        // With TemplateEngine as the registration, this also drops the container from the engine's
        // lookup map.
        if (this.ownerRegistration != null) {
            this.ownerRegistration.deregisterOwner(ownerId);
        }
        this.ownerRegistration = null;
        this.methodsDispatcher = null;
        if (this.fragmentsStackProvider != null) {
            FragmentManager fragmentManager = this.fragmentsStackProvider.fragmentManager();
            fragmentManager.removeOnBackStackChangedListener(this);
            fragmentManager.unregisterFragmentLifecycleCallbacks(this);
            this.fragmentsStackProvider.removeFragmentListener(this);
            this.fragmentsStackProvider = null;
        }

        if (this.curateBootstrapProviders != null) {
            // The shared providers are reset as well; TemplateEngine then sees a null
            // getCurateBootstrapProviders() and only reports methods as done.
            this.curateBootstrapProviders.reset();
            this.curateBootstrapProviders = null;
        }
    }
}
