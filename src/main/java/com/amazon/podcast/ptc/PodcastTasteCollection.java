/*
 * Serves Podcast Taste Collection methods sent by the SOA engine and keeps their effects in
 * PTCPreferences. The constructor registers the handled class names with the engine, with this
 * object as the callback, and executeMethod routes each method by its type. WritePTCCacheMethod
 * and InvalidatePTCCacheMethod set and reset the in-memory trailer flag. PTCEndMethod reads that
 * flag to choose which follow-up methods go back to the engine through dispatch.
 * SetPTCPreferencesMethod stores the ingress flag, which needs init to have supplied a Context
 * first.
 */
package com.amazon.podcast.ptc;

import Podcast.Touch.PTCTemplateInterface.v1_0.InvalidatePTCCacheMethod;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCEndMethod;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCWriteCacheElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.SetPTCPreferencesMethod;
import Podcast.Touch.PTCTemplateInterface.v1_0.WritePTCCacheMethod;

import SOACacheInterface.v1_0.WriteCacheElement;

import ZalleDor.v1_0.Method;

import android.content.Context;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.soa.core.Engine;
import com.amazon.soa.core.MethodCallback;
import com.amazon.soa.core.OnMethodExecutedListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The 'PodcastTasteCollection' addon provides back-end support for PTC ("Podcast Taste Collection") */
public final class PodcastTasteCollection implements MethodCallback, MethodsDispatcher {

    /**
     * Set only by init and null until then; setPTCPreferences passes it straight to the
     * preferences lookup.
     */
    private Context context;
    private final Engine engine;

    public PodcastTasteCollection(Engine engine) {
        this.engine = engine;
        Set<String> methods = new HashSet<>();
        methods.add(SetPTCPreferencesMethod.class.getCanonicalName());
        methods.add(InvalidatePTCCacheMethod.class.getCanonicalName());
        methods.add(PTCEndMethod.class.getCanonicalName());
        methods.add(WritePTCCacheMethod.class.getCanonicalName());
        methods.add(PTCWriteCacheElement.class.getCanonicalName());
        // Registers this object as the callback for every name in the set.
        engine.registerMethods(Collections.emptySet(), methods, this);
    }

    public final void init(Context context) { this.context = context; }

    @Override
    public final void executeMethod(Method method, String ownerId, OnMethodExecutedListener onMethodExecutedListener) {
        if (method instanceof SetPTCPreferencesMethod) {
            setPTCPreferences((SetPTCPreferencesMethod) method);
        } else if (method instanceof InvalidatePTCCacheMethod) {
            clearPTCTrailerCache((InvalidatePTCCacheMethod) method);
        } else if (method instanceof PTCEndMethod) {
            executePTCEndBasedOnCache((PTCEndMethod) method, ownerId);
        } else if (method instanceof WritePTCCacheMethod) {
            writePTCCache((WritePTCCacheMethod) method);
        }

        // The listener is told after any method, including types that no branch handles; a null
        // listener is skipped.
        if (onMethodExecutedListener == null) return;
        onMethodExecutedListener.onMethodExecuted(method);
    }

    private void writePTCCache(final WritePTCCacheMethod method) {
        WriteCacheElement cacheElement = method.getElement();
        // Elements of other WriteCacheElement types are ignored and leave the trailer flag
        // unchanged.
        if (cacheElement instanceof PTCWriteCacheElement) {
            PTCPreferences.INSTANCE.setPTCTrailerCache((PTCWriteCacheElement) cacheElement);
        }
    }

    private void clearPTCTrailerCache(final InvalidatePTCCacheMethod method) {
        PTCPreferences.INSTANCE.clearPTCTrailerCache();
    }

    private void executePTCEndBasedOnCache(final PTCEndMethod method, final String sessionId) {
        // For example, after a WritePTCCacheMethod whose element reports the trailer played, this
        // dispatches getOnTrailerPlayed(). After an InvalidatePTCCacheMethod, or before any write,
        // it dispatches getOnTrailerNotPlayed().
        if(PTCPreferences.INSTANCE.getPTCTrailerCacheValue()) {
            dispatch(sessionId, method.getOnTrailerPlayed());
        } else {
            dispatch(sessionId, method.getOnTrailerNotPlayed());
        }
    }

    @Override
    public final void dispatch(String sessionId, List<Method> affordances) {
        // The session id is the ownerId passed to executeMethod, so follow-up methods run in the
        // session that sent PTCEndMethod.
        engine.handleMethods(sessionId, affordances);
    }

    /**
     * Wipes the persisted ingress flag as well as the cached selections and the trailer flag.
     */
    public final void clear(Context context) { PTCPreferences.INSTANCE.clearData(context); }

    private final void setPTCPreferences(SetPTCPreferencesMethod method) {
        Boolean showPTCIngress = method.isShowPTCIngress();
        PTCPreferences.INSTANCE.writeShowPTCIngress(context, showPTCIngress);
    }
}
