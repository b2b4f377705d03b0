/*
 * Registers with the engine under the owner name "LocalSkillService" as the handler for
 * InvokeLocalSkillMethod, matched by its canonical class name. When the engine dispatches a
 * method, executeMethod returns at once and the work continues on a background handler. There, the
 * target's runtime type selects one of five downloaded-episode skills. The skill reads the Room
 * database and returns new methods, which are handed back to the engine under the caller's owner
 * id. The listener is notified after that step, including for unmatched methods or targets.
 */
package com.amazon.podcast.skills;

import ZalleDor.v1_0.Method;

import android.content.Context;

import com.amazon.podcast.Handlers;
import com.amazon.podcast.storage.PodcastRoomDatabase;
import com.amazon.soa.core.Engine;
import com.amazon.soa.core.MethodCallback;
import com.amazon.soa.core.OnMethodExecutedListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Runs local skills for InvokeLocalSkillMethod on a background thread and hands
 * the resulting methods back to the engine.
 */
public final class LocalSkillService implements MethodCallback {
    /**
     * The context and database are passed to every skill invocation. The engine both receives the
     * registration and takes back the methods the skills produce.
     */
    private final Context context;
    private final Engine engine;
    private final PodcastRoomDatabase database;

    public LocalSkillService(final Context context, final Engine engine, final PodcastRoomDatabase database) {
        this.context = context;
        this.engine = engine;
        this.database = database;

        // Only the one method name is registered, so the engine routes nothing else to
        // executeMethod.
        final Set<String> methodNames = new HashSet<>();
        methodNames.add(InvokeLocalSkillMethod.class.getCanonicalName());

        engine.registerOwner("LocalSkillService");
        engine.registerMethods(methodNames, Collections.emptySet(), this);
    }

    @Override
    public void executeMethod(final Method method,
                              final String ownerId,
                              final OnMethodExecutedListener listener) {
        // Moving the work off the calling thread keeps database reads in the skills away from the
        // engine's dispatch thread. The listener is therefore called later, from the background
        // thread.
        Handlers.INSTANCE.runInBackground(new Runnable() {
            @Override
            public void run() {
                executeInternal(method, ownerId, listener);
            }
        });
    }

    private void executeInternal(final Method method,
                                 final String ownerId,
                                 final OnMethodExecutedListener listener) {
        // Methods of any other type skip skill handling but still reach the listener call below.
        if (method instanceof InvokeLocalSkillMethod) {
            invokeLocalSkillMethod((InvokeLocalSkillMethod) method, ownerId);
        }

        // Runs only after any skill output has been passed to handleMethods, so the engine sees
        // the produced methods before the completion notice.
        listener.onMethodExecuted(method);
    }

    private void invokeLocalSkillMethod(final InvokeLocalSkillMethod method, final String ownerId) {
        final LocalSkillTarget target = method.getTarget();
        // The instanceof chain stops at the first match and creates a new skill object each time.
        // A target matching none of the five types produces no methods and no error.
        if (target instanceof PlayDownloadedEpisodesTarget) {
            List<Method> methods = new PlayDownloadedEpisodesSkill().invoke(context, database, (PlayDownloadedEpisodesTarget) target);
            // The skill's methods go back to the engine under the ownerId of the original call, so
            // they are attributed to the same caller.
            engine.handleMethods(ownerId, methods);
        } else if (target instanceof PlayNextDownloadedEpisodeTarget) {
            List<Method> methods = new PlayNextDownloadedEpisodeSkill().invoke(context, database, (PlayNextDownloadedEpisodeTarget) target);
            engine.handleMethods(ownerId, methods);
        } else if (target instanceof PlayPreviousDownloadedEpisodeTarget) {
            List<Method> methods = new PlayPreviousDownloadedEpisodeSkill().invoke(context, database, (PlayPreviousDownloadedEpisodeTarget) target);
            engine.handleMethods(ownerId, methods);
        } else if (target instanceof RestoreDownloadedEpisodesPlaybackTarget) {
            List<Method> methods = new RestoreDownloadedEpisodesPlaybackSkill().invoke(context, database, (RestoreDownloadedEpisodesPlaybackTarget) target);
            engine.handleMethods(ownerId, methods);
        } else if (target instanceof RestoreAndStartDownloadedEpisodesPlaybackTarget) {
            List<Method> methods = new RestoreAndStartDownloadedEpisodesPlaybackSkill().invoke(context, database, (RestoreAndStartDownloadedEpisodesPlaybackTarget) target);
            engine.handleMethods(ownerId, methods);
        }
    }
}
