package com.amazon.podcast.views;

import BrabeNix.v1_0.Template;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.OwnerRegistration;

/**
 * The base representation of a Podcast view.
 *
 * @param <T> the specific {@link Template}
 */
public abstract class BaseView<T extends Template> extends LinearLayout
        implements ViewBinder<T>, UiMetrics {

    /**
     * Supplies owner id, dispatcher, lifecycle owner and fragment managers to every accessor
     * below.
     */
    private final TemplateContext templateContext;

    public BaseView(final TemplateContext context) {
        super(context.getContext());
        this.templateContext = context;
        // Fills the parent in both directions unless a caller replaces these layout params.
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Get the owner id associated with this template.
     * @return owner id
     */
    public String getOwnerId() {
        return templateContext.getOwnerId();
    }

    /**
     * Get the {@link MethodsDispatcher} for base views.
     * @return a methods dispatcher
     */
    public MethodsDispatcher getMethodsDispatcher() {
        return templateContext.getMethodsDispatcher();
    }

    /**
     * Get the {@link LifecycleOwner} for base views.
     * @return a lifecycle owner
     */
    public LifecycleOwner getLifecycleOwner() {
        return templateContext.getLifecycleOwner();
    }

    /**
     * Handle a backward navigation from this fragment.
     */
    public void handleBackPressed() {
        // The prior fragment is notified before the pop, while this fragment's entry is still on
        // top of the back stack.
        handleOnViewedForBackPress();
        // popBackStack is enqueued, not immediate, so the stack still looks unchanged right after
        // this call.
        this.templateContext.getFragmentManager().popBackStack();
    }

    /**
     * Get the child {@link FragmentManager} for this fragment.
     * @return child fragment manager
     */
    public FragmentManager getChildFragmentManager() {
        return this.templateContext.getChildFragmentManager();
    }

    /**
     * Get the {@link OwnerRegistration} for this fragment.
     * @return owner registration
     */
    public OwnerRegistration getOwnerRegistration() {
        return this.templateContext.getOwnerRegistration();
    }

    public TemplateContext getTemplateContext() {
        return this.templateContext;
    }

    /**
     * Notify the fragment one level up in the back stack that it is viewed again.
     */
    private void handleOnViewedForBackPress() {
        // Only a TemplateFragment is notified. A null or any other fragment is ignored.
        Fragment fragmentToReportTo = getPriorFragment();
        if (fragmentToReportTo instanceof TemplateFragment) {
            ((TemplateFragment) fragmentToReportTo).handleOnViewed();
        }
    }

    /**
     * Get the fragment that's one level before the fragment associated with this view.
     *
     * @return Fragment
     */
    private Fragment getPriorFragment() {
        FragmentManager fragmentManager = templateContext.getFragmentManager();
        // With fewer than two entries there is no fragment below the current one.
        if (fragmentManager.getBackStackEntryCount() < 2) {
            return null;
        }
        // The entry at count - 2 sits just under the top. Its name is used as a fragment tag, so
        // entries must be added with the same name as their fragment's tag.
        String fragmentTag = fragmentManager.getBackStackEntryAt(
                fragmentManager.getBackStackEntryCount() - 2).getName();
        return fragmentManager.findFragmentByTag(fragmentTag);
    }
}
