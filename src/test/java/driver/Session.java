package driver;

import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Process;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.IMediaSession;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The system's side of one of the app's media sessions, as a controller in another app reaches it: commands are
 * delivered to the session as the system delivers them, and its state is read back through the session's own
 * binder. (Robolectric's media controller neither forwards commands nor reports the session's state.)
 */
final class Session {
    private final MediaSession framework;
    private final IMediaSession binder;
    private final Object impl;
    private final Class<?> implType;
    private final MediaSessionManager.RemoteUserInfo caller;

    private Session(MediaSession framework, IMediaSession binder, Object impl, Class<?> implType, String callerPackage) {
        this.framework = framework;
        this.binder = binder;
        this.impl = impl;
        this.implType = implType;
        this.caller = new MediaSessionManager.RemoteUserInfo(callerPackage, Process.myPid(), Process.myUid());
    }

    /** The session a media browser service hands out in its token. */
    static Session of(MediaSessionCompat.Token token, String callerPackage) throws ReflectiveOperationException {
        IMediaSession binder = token.getExtraBinder();
        if (binder == null) {
            throw new IllegalStateException("the session's token carries no session binder");
        }
        Field outer = binder.getClass().getDeclaredField("this$0");
        outer.setAccessible(true);
        Object impl = outer.get(binder);
        Class<?> type = impl.getClass();
        while (type != null && !hasField(type, "mSessionFwk")) {
            type = type.getSuperclass();
        }
        if (type == null) {
            throw new NoSuchFieldException("mSessionFwk");
        }
        Field session = type.getDeclaredField("mSessionFwk");
        session.setAccessible(true);
        return new Session((MediaSession) session.get(impl), binder, impl, type, callerPackage);
    }

    private static boolean hasField(Class<?> type, String name) {
        for (Field field : type.getDeclaredFields()) {
            if (field.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** Delivers a transport command ("PlayFromMediaId", "Pause", "Next", ...) with its arguments. */
    void send(String command, Object... arguments) throws ReflectiveOperationException {
        for (Method method : MediaSession.class.getDeclaredMethods()) {
            if (method.getName().equals("dispatch" + command) && method.getParameterCount() == arguments.length + 1) {
                method.setAccessible(true);
                Object[] all = new Object[arguments.length + 1];
                all[0] = caller;
                System.arraycopy(arguments, 0, all, 1, arguments.length);
                method.invoke(framework, all);
                return;
            }
        }
        throw new IllegalArgumentException("no session command " + command);
    }

    PlaybackStateCompat state() throws android.os.RemoteException {
        return binder.getPlaybackState();
    }

    /** The metadata the app last set on the session (its binder hands them out only through the framework's controller). */
    MediaMetadataCompat metadata() throws ReflectiveOperationException {
        Field metadata = implType.getDeclaredField("mMetadata");
        metadata.setAccessible(true);
        return (MediaMetadataCompat) metadata.get(impl);
    }
}
