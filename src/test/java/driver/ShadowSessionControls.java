package driver;

import android.content.Context;
import android.content.Intent;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The system's media session service between a controller and a session of the same device: a controller's
 * transport command reaches the session it was made for, as the system delivers it (Robolectric's controller
 * sends its commands nowhere). The app's podcast player drives its own player service's session this way. A media
 * key (a headset's or a car's button) goes to the active session, as the system's media key dispatch sends it.
 */
public final class ShadowSessionControls {
    private static final List<WeakReference<MediaSession>> SESSIONS = new ArrayList<>();

    private ShadowSessionControls() {
    }

    /**
     * A media key as the system delivers it: to the active session last made (false when no session is active).
     */
    static boolean mediaButton(KeyEvent key, String callerPackage) throws ReflectiveOperationException {
        MediaSession session = null;
        synchronized (SESSIONS) {
            for (WeakReference<MediaSession> reference : SESSIONS) {
                MediaSession candidate = reference.get();
                if (candidate != null && candidate.isActive()) {
                    session = candidate;
                }
            }
        }
        if (session == null) {
            return false;
        }
        Method dispatch = MediaSession.class.getDeclaredMethod("dispatchMediaButton", MediaSessionManager.RemoteUserInfo.class,
                Intent.class);
        dispatch.setAccessible(true);
        dispatch.invoke(session, new MediaSessionManager.RemoteUserInfo(callerPackage, Process.myPid(), Process.myUid()),
                new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, key));
        return true;
    }

    /** A media session, remembered so that controllers of its token reach it. */
    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @RealObject
        private MediaSession real;

        @Implementation(minSdk = android.os.Build.VERSION_CODES.Q)
        protected void __constructor__(Context context, String tag, Bundle sessionInfo) {
            reflector(Direct.class, real).__constructor__(context, tag, sessionInfo);
            synchronized (SESSIONS) {
                SESSIONS.add(new WeakReference<>(real));
            }
        }

        /** The session's own constructor. */
        @ForType(MediaSession.class)
        interface Direct {
            @org.robolectric.util.reflector.Direct
            void __constructor__(Context context, String tag, Bundle sessionInfo);
        }
    }

    /** A controller's transport controls: each command is delivered to the controller's session. */
    @Implements(MediaController.TransportControls.class)
    public static class Controls {
        @RealObject
        private MediaController.TransportControls real;

        @Implementation
        protected void prepareFromMediaId(String mediaId, Bundle extras) {
            send("PrepareFromMediaId", mediaId, extras);
        }

        @Implementation
        protected void playFromMediaId(String mediaId, Bundle extras) {
            send("PlayFromMediaId", mediaId, extras);
        }

        @Implementation
        protected void play() {
            send("Play");
        }

        @Implementation
        protected void pause() {
            send("Pause");
        }

        @Implementation
        protected void stop() {
            send("Stop");
        }

        @Implementation
        protected void seekTo(long position) {
            send("SeekTo", position);
        }

        @Implementation
        protected void fastForward() {
            send("FastForward");
        }

        @Implementation
        protected void rewind() {
            send("Rewind");
        }

        @Implementation
        protected void setPlaybackSpeed(float speed) {
            send("SetPlaybackSpeed", speed);
        }

        @Implementation
        protected void sendCustomAction(String action, Bundle args) {
            send("CustomAction", action, args);
        }

        private void send(String command, Object... arguments) {
            try {
                Field outer = MediaController.TransportControls.class.getDeclaredField("this$0");
                outer.setAccessible(true);
                MediaController controller = (MediaController) outer.get(real);
                MediaSession session = null;
                synchronized (SESSIONS) {
                    for (WeakReference<MediaSession> reference : SESSIONS) {
                        MediaSession candidate = reference.get();
                        if (candidate != null && candidate.getSessionToken().equals(controller.getSessionToken())) {
                            session = candidate;
                        }
                    }
                }
                if (session == null) {
                    return;
                }
                for (Method method : MediaSession.class.getDeclaredMethods()) {
                    if (method.getName().equals("dispatch" + command) && method.getParameterCount() == arguments.length + 1) {
                        method.setAccessible(true);
                        Object[] all = new Object[arguments.length + 1];
                        all[0] = new MediaSessionManager.RemoteUserInfo(controller.getPackageName(), Process.myPid(), Process.myUid());
                        System.arraycopy(arguments, 0, all, 1, arguments.length);
                        method.invoke(session, all);
                        return;
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
