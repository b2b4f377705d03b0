package com.amazon.music.voice.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A screen part shown by a {@link Router}: it makes its view when shown in a container, is told
 * when the view is attached and detached, and keeps the view's state across a re-creation.
 */
public abstract class ViewController {

    private static final String KEY_VIEW_STATE = "ViewController.viewState";
    private static final String KEY_HIERARCHY_STATE = "ViewController.hierarchyState";

    private VoiceComponent component;
    private View view;
    private boolean created;
    private boolean attached;
    private Bundle pendingViewState;

    /**
     * Called once, before the first view is made.
     */
    protected abstract void onCreate();

    @NonNull
    protected abstract View onCreateView(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup);

    protected void onAttach(@NonNull View view) {
        // A controller that needs the attach event overrides this.
    }

    protected void onDetach(@NonNull View view) {
        // A controller that needs the detach event overrides this.
    }

    protected void onDestroyView(@NonNull View view) {
        // A controller that holds view references overrides this to drop them.
    }

    /**
     * Saves the view hierarchy's state; subclasses add their own entries.
     */
    protected void onSaveViewState(@NonNull View view, @NonNull Bundle outState) {
        final SparseArray<Parcelable> hierarchyState = new SparseArray<>();
        view.saveHierarchyState(hierarchyState);
        outState.putSparseParcelableArray(KEY_HIERARCHY_STATE, hierarchyState);
    }

    protected void onRestoreViewState(@NonNull View view, @NonNull Bundle savedViewState) {
        final SparseArray<Parcelable> hierarchyState = savedViewState.getSparseParcelableArray(KEY_HIERARCHY_STATE);
        if (hierarchyState != null) {
            view.restoreHierarchyState(hierarchyState);
        }
    }

    /**
     * The controller's state, with its view's state, or the pending view state while it has no view.
     */
    @NonNull
    public Bundle saveState() {
        final Bundle state = new Bundle();
        if (view != null) {
            final Bundle viewState = new Bundle();
            onSaveViewState(view, viewState);
            state.putBundle(KEY_VIEW_STATE, viewState);
        } else if (pendingViewState != null) {
            state.putBundle(KEY_VIEW_STATE, pendingViewState);
        }
        return state;
    }

    /**
     * Restores the view's state now, or when the next view is made.
     */
    public void restoreState(@NonNull Bundle savedInstanceState) {
        final Bundle viewState = savedInstanceState.getBundle(KEY_VIEW_STATE);
        if (viewState == null) {
            return;
        }
        if (view != null) {
            onRestoreViewState(view, viewState);
        } else {
            pendingViewState = viewState;
        }
    }

    @Nullable
    public View getView() {
        return view;
    }

    public VoiceComponent getComponent() {
        return component;
    }

    void setComponent(VoiceComponent component) {
        this.component = component;
    }

    View createView(@NonNull ViewGroup container) {
        if (!created) {
            created = true;
            onCreate();
        }
        if (view == null) {
            view = onCreateView(LayoutInflater.from(container.getContext()), container);
            if (pendingViewState != null) {
                onRestoreViewState(view, pendingViewState);
                pendingViewState = null;
            }
        }
        return view;
    }

    void attach() {
        if (view != null) {
            onAttach(view);
            attached = true;
        }
    }

    /**
     * Detaches (if attached) and drops the view; its state is kept for the next view when asked.
     */
    void destroyView(boolean keepState) {
        if (view == null) {
            return;
        }
        final View oldView = view;
        if (keepState) {
            pendingViewState = new Bundle();
            onSaveViewState(oldView, pendingViewState);
        }
        if (attached) {
            attached = false;
            onDetach(oldView);
        }
        onDestroyView(oldView);
        view = null;
    }
}
