package com.amazon.music.voice.ui.scrim;

import com.amazon.music.voice.ui.util.FloatProperty;

/**
 * What the scrim shows that the voice layer supplies: the level of the user's voice while Alexa
 * listens.
 */
public class ScrimProvider {

    public final FloatProperty soundLevel = new FloatProperty();
}
