/*
 * Picks the view for a template: a GalleryTemplate gets a GalleryTemplateView that also receives
 * the bootstrap providers, and every other template, null included, gets a DefaultTemplateView
 * built from the context alone.
 */
package com.amazon.music.curate.skyfire.views;

import CoreInterface.v1_0.Template;

import Touch.GalleryTemplateInterface.v1_0.GalleryTemplate;

import android.view.View;

import com.amazon.music.curate.skyfire.bootstrap.CurateBootstrapProviders;
import com.amazon.music.curate.skyfire.views.defaultTemplate.DefaultTemplateView;
import com.amazon.music.curate.skyfire.views.galleryTemplate.GalleryTemplateView;

public final class TemplateFactory {

    public static View fromTemplate(Template template, TemplateViewContext context,
                                    CurateBootstrapProviders curateBootstrapProviders) {
        if (template instanceof GalleryTemplate) {
            return new GalleryTemplateView(context, curateBootstrapProviders);
        } else {
            return new DefaultTemplateView(context);
        }
    }
}
