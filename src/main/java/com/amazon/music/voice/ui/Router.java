/*
 * Keeps a stack of controller transactions whose top is the controller on screen, and moves that
 * controller's view into and out of a container that is attached and detached apart from the
 * stack. Pushes and pops always change the stack but touch views only while a container is
 * attached, and a later attach shows whatever is then on top. Each pushed controller gets the
 * shared component before it is stacked.
 */
package com.amazon.music.voice.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Shows a stack of {@link ViewController}s in one container: the top controller's view is the one
 * in the container, pushed and popped with the transaction's transitions.
 */
public class Router {

    private final Context context;
    private final VoiceComponent component;
    /**
     * ArrayDeque used as a stack: push, peek and poll all work at the head, so peek gives the
     * current controller.
     */
    private final Deque<ControllerTransaction> backstack = new ArrayDeque<>();
    private ViewGroup container;

    public Router(@NonNull Context context, @NonNull VoiceComponent component) {
        this.context = context;
        this.component = component;
    }

    /**
     * Shows the top controller, if any, in this container.
     */
    public void attach(@Nullable ViewGroup container) {
        this.container = container;
        final ControllerTransaction top = backstack.peek();
        if (container != null && top != null) {
            showView(top.getController());
        }
    }

    /**
     * Takes the top controller's view out of the container; the stack is kept.
     */
    public void detach() {
        final ControllerTransaction top = backstack.peek();
        if (container != null && top != null) {
            // Passing true saves the view's state, so the view recreated on the next attach gets
            // it back.
            removeView(top.getController(), true);
        }
        container = null;
    }

    public void pushController(@NonNull ControllerTransaction transaction) {
        final ControllerTransaction previous = backstack.peek();
        final ViewController controller = transaction.getController();
        // Set before any view exists, so the controller holds the component from its first
        // createView onward.
        controller.setComponent(component);
        backstack.push(transaction);
        if (container == null) {
            return;
        }
        // The previous view is not removed here; it is handed to the push transition as the view
        // being left.
        final View lastView = previous != null ? previous.getController().getView() : null;
        final View view = showView(controller);
        final ControllerTransition transition = transaction.getPushTransition();
        if (transition != null) {
            transition.performTransition(container, view, lastView, ControllerTransition.CompletionListener.NONE);
        }
    }

    /**
     * Pops the top controller; its view leaves once the pop transition completes.
     */
    public void popCurrentController() {
        // The transaction leaves the stack even when no container is attached, and then no view is
        // touched.
        final ControllerTransaction top = backstack.poll();
        if (top == null || container == null) {
            return;
        }
        final ViewController controller = top.getController();
        final ControllerTransition transition = top.getPopTransition();
        final View view = controller.getView();
        if (transition == null || view == null) {
            removeView(controller, false);
            return;
        }
        // Captured locally because detach can null the field before the transition's completion
        // callback runs.
        final ViewGroup transitionContainer = container;
        transition.performTransition(transitionContainer, null, view, () -> {
            transitionContainer.removeView(view);
            controller.destroyView(false);
        });
    }

    @Nullable
    public ViewController getCurrentController() {
        final ControllerTransaction top = backstack.peek();
        return top != null ? top.getController() : null;
    }

    public Context getContext() {
        return context;
    }

    private View showView(ViewController controller) {
        final View view = controller.createView(container);
        // createView returns the existing view if there is one, and that view may already be in
        // the container; adding a view that has a parent throws.
        if (view.getParent() == null) {
            container.addView(view);
        }
        controller.attach();
        return view;
    }

    private void removeView(ViewController controller, boolean keepState) {
        final View view = controller.getView();
        if (view != null) {
            container.removeView(view);
        }
        controller.destroyView(keepState);
    }
}
