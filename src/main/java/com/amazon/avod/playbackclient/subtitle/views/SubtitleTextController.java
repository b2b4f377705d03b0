/*
 * Declares the operations a subtitle view offers, all of them abstract. Subclasses decide how
 * calls must be ordered and what each one does. Callers set a CompositeSubtitleElement, then show
 * or hide it. Language code and render preset are applied separately from the subtitle itself.
 */
package com.amazon.avod.playbackclient.subtitle.views;

import com.amazon.avod.playbackclient.subtitle.SubtitleEventReporter;
import com.amazon.avod.playbackclient.subtitle.internal.CompositeSubtitleElement;
import com.amazon.avod.playbackclient.subtitle.views.util.SubtitleRenderPreset;

import javax.annotation.Nonnull;

/**
 * Shows subtitles on screen: the element to show is set, then shown or hidden.
 */
public abstract class SubtitleTextController {
    public abstract void initialize(SubtitleEventReporter eventReporter);

    public abstract void setSubtitle(@Nonnull CompositeSubtitleElement subtitle);

    public abstract void showSubtitle();

    public abstract void hideSubtitle();

    public abstract void applyLanguageCode(@Nonnull String languageCode);

    /**
     * The preset supplies resolved colours, typeface, font scale and edge type, such as those
     * EdgeRenderer applies.
     */
    public abstract void applyRenderPreset(@Nonnull SubtitleRenderPreset renderPreset);

    public abstract void reset();
}
