/*
 * Names the interfaces and version strings a capability can use; each Interface entry builds a
 * Capability whose type is always "AlexaInterface", carrying its interface name and the chosen
 * Version's value.
 */
package com.amazon.music.platform.aom

class CapabilityRegistry {
    enum class Interface(val interfaceName: String) {
        SYSTEM("System"),
        AUDIOPLAYER("AudioPlayer"),
        SPEECHRECOGNIZER("SpeechRecognizer"),
        PLAYBACKCONTROLLER("PlaybackController"),
        SETTINGS("Settings"),
        SPEECHSYNTHESIZER("SpeechSynthesizer"),
        LAUNCHER("Alexa.Launcher"),
        EXTERNALMEDIAPLAYER("ExternalMediaPlayer"),
        ALEXA_PLAYBACK_CONTROLLER("Alexa.PlaybackController"),
        ALEXA_PLAYLIST_CONTROLLER("Alexa.PlaylistController"),
        ALEXA_FAVORITES_CONTROLLER("Alexa.FavoritesController"),
        ALEXA_PLAYBACK_STATE_REPORTER("Alexa.PlaybackStateReporter"),
        ALEXA_SEEK_CONTROLLER("Alexa.SeekController"),
        ALEXA_INPUT_TEXT("Alexa.Input.Text"),
        ALEXA_IDENTITY_RECOGNITION("Alexa.Identity.Recognition");
        /**
         * Example: SYSTEM.with(VERSION_1_0) gives Capability("System", "AlexaInterface", "1.0",
         * null).
         */
        fun with(version: Version): Capability {
            return Capability.create(this.interfaceName, "AlexaInterface", version.value)
        }

        /**
         * Passes the configuration through unchanged, and it may be null.
         */
        fun with(version: Version, configuration: CapabilityConfiguration?): Capability {
            return Capability.create(this.interfaceName, "AlexaInterface", version.value, configuration)
        }

    }

    /**
     * Declaration order is not numeric order, so compare versions by value, not by ordinal.
     */
    enum class Version(val value: String) {
        VERSION_1_2("1.2"),
        VERSION_1_0("1.0"),
        VERSION_0_2("0.2"),
        VERSION_1_3("1.3")
    }
}
