/*
 * Turns GUI playback directives into voice responders and routes each one to a playback
 * controller. At initialization, one responder is registered for each of 17 directive classes.
 * Each responder chooses its controller when the directive arrives. It uses the podcast controller
 * while that controller and its media-session provider are both set and the session is active, and
 * otherwise the music controller from the constructor. Play, pause, stop, next and previous work
 * on any controller. Every other action needs the controller to implement a capability interface;
 * when it does not, the responder notifies the unsupported-action handler and rejects the
 * directive.
 */
package com.amazon.music.voice;

import com.amazon.alexa.voice.core.Consumable;
import com.amazon.alexa.voice.core.Directive;
import com.amazon.alexa.voice.core.VoiceResponder;
import com.amazon.alexa.voice.superbowl.VoicePlugin;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackAdjustSeekPositionDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackDisableRepeatDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackDisableShuffleDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackEnableRepeatDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackEnableRepeatOneDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackEnableShuffleDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackFastForwardDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackFavoriteDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackNextDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackPauseDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackPlayDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackPreviousDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackRewindDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackSetSeekPositionDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackStartOverDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackStopDirective;
import com.amazon.music.voice.playbackstate.directives.GUIPlaybackUnFavoriteDirective;

import java.util.concurrent.RejectedExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GUIPlaybackPlugin extends VoicePlugin {
    private static final Logger LOG = LoggerFactory.getLogger(GUIPlaybackPlugin.class.getSimpleName());

    /**
     * The default target for every directive, and never replaced after construction.
     */
    private GUIPlaybackController musicPlaybackController;
    /**
     * Both podcast fields are optional. Podcast routing only happens when both are set.
     */
    private GUIPlaybackController podcastPlaybackController;
    private MediaSessionStateProvider podcastMediaSessionStateProvider;
    /**
     * Must be set before any unsupported directive arrives, since the reject paths call it without
     * a null check. SimpleUnsupportedActionHandler serves when no reaction is wanted.
     */
    private UnsupportedActionHandler unsupportedActionHandler;

    /**
     * Package-private. The music controller passed in is the fallback for all directives.
     */
    GUIPlaybackPlugin(GUIPlaybackController controller) {
        this.musicPlaybackController = controller;
    }

    public void setPodcastPlaybackController(GUIPlaybackController podcastPlaybackController) {
        this.podcastPlaybackController = podcastPlaybackController;
    }

    public void setPodcastMediaSessionStateProvider(MediaSessionStateProvider podcastMediaSessionStateProvider) {
        this.podcastMediaSessionStateProvider = podcastMediaSessionStateProvider;
    }

    public void addUnsupportedActionHandler(UnsupportedActionHandler unsupportedActionHandler) {
        this.unsupportedActionHandler = unsupportedActionHandler;
    }

    @Override
    protected void onInitialize() {
        // Only the responders are created here. Controllers are looked up later, per directive, so
        // setters called after initialization still take effect.
        addSupportedDirectivesResponders();
    }

    /**
     * Each directive class is paired with exactly one responder. A directive class absent from
     * this list has no responder in this plugin.
     */
    private void addSupportedDirectivesResponders() {
        addResponderInSequence(createPlayResponder(), GUIPlaybackPlayDirective.class);
        addResponderInSequence(createPauseResponder(), GUIPlaybackPauseDirective.class);
        addResponderInSequence(createStopResponder(), GUIPlaybackStopDirective.class);
        addResponderInSequence(createNextResponder(), GUIPlaybackNextDirective.class);
        addResponderInSequence(createPreviousResponder(), GUIPlaybackPreviousDirective.class);
        addResponderInSequence(createRewindResponder(), GUIPlaybackRewindDirective.class);
        addResponderInSequence(createFastForwardResponder(), GUIPlaybackFastForwardDirective.class);
        addResponderInSequence(createStartOverResponder(), GUIPlaybackStartOverDirective.class);
        addResponderInSequence(createAdjustSeekPositionResponder(), GUIPlaybackAdjustSeekPositionDirective.class);
        addResponderInSequence(createSetSeekPositionResponder(), GUIPlaybackSetSeekPositionDirective.class);
        addResponderInSequence(createFavouriteResponder(), GUIPlaybackFavoriteDirective.class);
        addResponderInSequence(createUnFavouriteResponder(), GUIPlaybackUnFavoriteDirective.class);
        addResponderInSequence(createEnableShuffleResponder(), GUIPlaybackEnableShuffleDirective.class);
        addResponderInSequence(createDisableShuffleResponder(), GUIPlaybackDisableShuffleDirective.class);
        addResponderInSequence(createEnableRepeatResponder(), GUIPlaybackEnableRepeatDirective.class);
        addResponderInSequence(createEnableRepeatOneResponder(), GUIPlaybackEnableRepeatOneDirective.class);
        addResponderInSequence(createDisableRepeatResponder(), GUIPlaybackDisableRepeatDirective.class);
    }

    private VoiceResponder createPlayResponder() {
        return new VoiceResponder() {
            @Override
            public void respond(Consumable<Directive> consumable) {
                // The controller is resolved per directive, so a play sent while a podcast session
                // is active goes to the podcast controller. The directive is accepted right after
                // the call returns.
                getPlaybackController().play();
                consumable.accept();
            }
        };
    }

    private VoiceResponder createPauseResponder() {
        return new VoiceResponder() {
            @Override
            public void respond(Consumable<Directive> consumable) {
                getPlaybackController().pause();
                consumable.accept();
            }
        };
    }

    private VoiceResponder createStopResponder() {
        return new VoiceResponder() {
            @Override
            public void respond(Consumable<Directive> consumable) {
                getPlaybackController().stop();
                consumable.accept();
            }
        };
    }

    private VoiceResponder createNextResponder() {
        return new VoiceResponder() {
            @Override
            public void respond(Consumable<Directive> consumable) {
                // Next and previous need no capability check; every GUIPlaybackController receives
                // them directly.
                getPlaybackController().next();
                consumable.accept();
            }
        };
    }

    private VoiceResponder createPreviousResponder() {
        return new VoiceResponder() {
            @Override
            public void respond(Consumable<Directive> consumable) {
                getPlaybackController().previous();
                consumable.accept();
            }
        };
    }

    private VoiceResponder createRewindResponder() {
        return new VoiceResponder() {
            @Override
            public void respond(Consumable<Directive> consumable) {
                final GUIPlaybackController controller = getPlaybackController();
                // Rewind is an EMPPlaybackController capability. A controller of any other type
                // gets no call: the handler is notified first, then the directive is rejected with
                // a message naming the action.
                if (controller instanceof EMPPlaybackController) {
                    ((EMPPlaybackController) controller).rewind();
                    consumable.accept();
                } else {
                    unsupportedActionHandler.onUnsupportedActionReceived();
                    consumable.reject(new RejectedExecutionException("Unsupported action - Rewind"));
                }
            }
        };
    }

    private VoiceResponder createFastForwardResponder() {
        return new VoiceResponder() {
            @Override
            public void respond(Consumable<Directive> consumable) {
                final GUIPlaybackController controller = getPlaybackController();
                // Fast-forward uses the same gate as rewind: only an EMPPlaybackController can
                // perform it.
                if (controller instanceof EMPPlaybackController) {
                    ((EMPPlaybackController) controller).fastForward();
                    consumable.accept();
                } else {
                    unsupportedActionHandler.onUnsupportedActionReceived();
                    consumable.reject(new RejectedExecutionException("Unsupported action - FastForward"));
                }
            }
        };
    }

    private VoiceResponder createStartOverResponder() {
        return new VoiceResponder() {
            @Override
            public void respond(Consumable<Directive> consumable) {
                final GUIPlaybackController controller = getPlaybackController();
                // Start over is the third EMPPlaybackController action. A podcast or music
                // controller of another type makes the directive fail.
                if (controller instanceof EMPPlaybackController) {
                    ((EMPPlaybackController) controller).startOver();
                    consumable.accept();
                } else {
                    unsupportedActionHandler.onUnsupportedActionReceived();
                    consumable.reject(new RejectedExecutionException("Unsupported action - StartOver"));
                }
            }
        };
    }

    private VoiceResponder createAdjustSeekPositionResponder() {
        return new VoiceResponder() {
            @Override
            public void respond(Consumable<Directive> consumable) {
                final GUIPlaybackController controller = getPlaybackController();
                // The cast runs before the capability check and relies on this responder being
                // registered only for GUIPlaybackAdjustSeekPositionDirective. The delta goes on
                // unchanged, with no range check here.
                GUIPlaybackAdjustSeekPositionDirective directive = (GUIPlaybackAdjustSeekPositionDirective) consumable.get();
                if (controller instanceof AlexaSeekController) {
                    ((AlexaSeekController) controller).adjustSeekPosition(directive.deltaPosition);
                    consumable.accept();
                } else {
                    unsupportedActionHandler.onUnsupportedActionReceived();
                    consumable.reject(new RejectedExecutionException("Unsupported action - Adjust Seek Position"));
                }
            }
        };
    }

    private VoiceResponder createSetSeekPositionResponder() {
        return new VoiceResponder() {
            @Override
            public void respond(Consumable<Directive> consumable) {
                final GUIPlaybackController controller = getPlaybackController();
                // The absolute position from the directive goes to setSeekPosition unchanged. As
                // with adjust, only an AlexaSeekController supports it.
                GUIPlaybackSetSeekPositionDirective directive = (GUIPlaybackSetSeekPositionDirective) consumable.get();
                if (controller instanceof AlexaSeekController) {
                    ((AlexaSeekController) controller).setSeekPosition(directive.getPosition());
                    consumable.accept();
                } else {
                    unsupportedActionHandler.onUnsupportedActionReceived();
                    consumable.reject(new RejectedExecutionException("Unsupported action - Set Seek Position"));
                }
            }
        };
    }

    private VoiceResponder createFavouriteResponder() {
        return new VoiceResponder() {
            @Override
            public void respond(Consumable<Directive> consumable) {
                final GUIPlaybackController controller = getPlaybackController();
                // Favorite and unfavorite both need an AlexaFavouritesController. Each calls its
                // own toggle method, so the two directives reach separate controller entry points.
                if (controller instanceof AlexaFavouritesController) {
                    ((AlexaFavouritesController) controller).toggleFavourite();
                    consumable.accept();
                } else {
                    unsupportedActionHandler.onUnsupportedActionReceived();
                    consumable.reject(new RejectedExecutionException("Unsupported action - Favorite"));
                }
            }
        };
    }

    private VoiceResponder createUnFavouriteResponder() {
        return new VoiceResponder() {
            @Override
            public void respond(Consumable<Directive> consumable) {
                final GUIPlaybackController controller = getPlaybackController();
                if (controller instanceof AlexaFavouritesController) {
                    ((AlexaFavouritesController) controller).toggleUnFavourite();
                    consumable.accept();
                } else {
                    unsupportedActionHandler.onUnsupportedActionReceived();
                    consumable.reject(new RejectedExecutionException("Unsupported action - UnFavorite"));
                }
            }
        };
    }

    private VoiceResponder createEnableShuffleResponder() {
        return new VoiceResponder() {
            @Override
            public void respond(Consumable<Directive> consumable) {
                final GUIPlaybackController controller = getPlaybackController();
                // The shuffle and repeat directives need an AlexaPlaylistController. Each one
                // calls the single mode method that matches its directive.
                if(controller instanceof AlexaPlaylistController) {
                    ((AlexaPlaylistController) controller).enableShuffle();
                    consumable.accept();
                } else {
                    unsupportedActionHandler.onUnsupportedActionReceived();
                    consumable.reject(new RejectedExecutionException("Unsupported action - Enable Shuffle"));
                }
            }
        };
    }

    private VoiceResponder createDisableShuffleResponder() {
        return new VoiceResponder() {
            @Override
            public void respond(Consumable<Directive> consumable) {
                final GUIPlaybackController controller = getPlaybackController();
                if(controller instanceof AlexaPlaylistController) {
                    ((AlexaPlaylistController) controller).disableShuffle();
                    consumable.accept();
                } else {
                    unsupportedActionHandler.onUnsupportedActionReceived();
                    consumable.reject(new RejectedExecutionException("Unsupported action - Disable Shuffle"));
                }
            }
        };
    }

    private VoiceResponder createEnableRepeatResponder() {
        return new VoiceResponder() {
            @Override
            public void respond(Consumable<Directive> consumable) {
                final GUIPlaybackController controller = getPlaybackController();
                if(controller instanceof AlexaPlaylistController) {
                    ((AlexaPlaylistController) controller).enableRepeat();
                    consumable.accept();
                } else {
                    unsupportedActionHandler.onUnsupportedActionReceived();
                    consumable.reject(new RejectedExecutionException("Unsupported action - Enable Repeat"));
                }
            }
        };
    }

    private VoiceResponder createEnableRepeatOneResponder() {
        return new VoiceResponder() {
            @Override
            public void respond(Consumable<Directive> consumable) {
                final GUIPlaybackController controller = getPlaybackController();
                // Repeat-one is its own controller call, distinct from enableRepeat, and
                // disableRepeat below is the only call that turns repeat off.
                if(controller instanceof AlexaPlaylistController) {
                    ((AlexaPlaylistController) controller).enableRepeatOne();
                    consumable.accept();
                } else {
                    unsupportedActionHandler.onUnsupportedActionReceived();
                    consumable.reject(new RejectedExecutionException("Unsupported action - Enable Repeat One"));
                }
            }
        };
    }

    private VoiceResponder createDisableRepeatResponder() {
        return new VoiceResponder() {
            @Override
            public void respond(Consumable<Directive> consumable) {
                final GUIPlaybackController controller = getPlaybackController();
                if(controller instanceof AlexaPlaylistController) {
                    ((AlexaPlaylistController) controller).disableRepeat();
                    consumable.accept();
                } else {
                    unsupportedActionHandler.onUnsupportedActionReceived();
                    consumable.reject(new RejectedExecutionException("Unsupported action - Disable Repeat"));
                }
            }
        };
    }

    private GUIPlaybackController getPlaybackController() {
        // Checked on every call. Example: with the podcast controller and provider set but
        // isActive returning false, the music controller is returned. With the provider unset, the
        // music controller is returned whatever the podcast controller is.
        if (podcastPlaybackController != null && podcastMediaSessionStateProvider != null
                && podcastMediaSessionStateProvider.isActive()) {
            return podcastPlaybackController;
        }
        return musicPlaybackController;
    }

    /**
     * A handler that does nothing, for callers that want no reaction. The reject paths then still
     * have a non-null handler to call.
     */
    public static class SimpleUnsupportedActionHandler implements UnsupportedActionHandler {
        @Override
        public void onUnsupportedActionReceived() {
            // No Op
        }
    }
}
