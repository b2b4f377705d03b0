package com.amazon.music.explore.widgets.binders;

import CoreInterface.v1_0.Method;
import IxriRen.v1_0.GlobalInvokeHttpSkillMethod;

import android.util.LruCache;

import com.amazon.music.explore.widgets.models.ExploreModel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Sends an element's onViewed methods for the model's owner when a binder shows it. An HTTP skill
 * call is sent once per URL and owner, so rebinding a view doesn't report it again; any other
 * method is sent every time.
 */
public final class ViewTriggerUtility {
    private static final int CACHE_SIZE = 5;
    private static final ViewTriggerUtility INSTANCE = new ViewTriggerUtility();

    /** URLs sent, for the five most recent owners. */
    private final LruCache<String, Set<String>> mSentUrls = new LruCache<>(CACHE_SIZE);

    private ViewTriggerUtility() {
    }

    public static ViewTriggerUtility getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized void triggerElementView(final ExploreModel model, final List<Method> methods) {
        if (model == null || methods == null || methods.isEmpty() || model.getMethodsDispatcher() == null) {
            return;
        }
        final String ownerId = model.getOwnerId();
        Set<String> sentUrls = mSentUrls.get(ownerId);
        if (sentUrls == null) {
            sentUrls = new LinkedHashSet<>();
            mSentUrls.put(ownerId, sentUrls);
        }
        final List<Method> toSend = new ArrayList<>();
        for (final Method method : methods) {
            if (!(method instanceof GlobalInvokeHttpSkillMethod)
                    || sentUrls.add(((GlobalInvokeHttpSkillMethod) method).url())) {
                toSend.add(method);
            }
        }
        if (!toSend.isEmpty()) {
            model.getMethodsDispatcher().dispatchMethods(ownerId, toSend);
        }
    }
}
