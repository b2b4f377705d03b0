/*
 * Base activity for template pages. bindTemplate compares the incoming owner id with the
 * subclass's getOwnerId: on a match it binds the carried template to this activity, and otherwise
 * it passes the call on through handleTemplateMethod.
 */
package com.amazon.podcast.views;

import BrabeNix.v1_0.BindTemplateMethod;
import BrabeNix.v1_0.Template;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Abstract class used to handle the SOA events needed to display a template page.
 */
public abstract class TemplateActivity<T extends Template> extends AppCompatActivity implements ViewBinder<T> {

    public abstract String getOwnerId();

    public abstract Template getTemplate();

    @Override
    public void onConfigurationChanged() {
    }

    public void bindTemplate(final String ownerId, final BindTemplateMethod bindTemplateMethod) {
        if (ownerId.equals(getOwnerId())) {
            // The template is cast to T without a check, and true is passed as bind's second
            // argument.
            bind((T) bindTemplateMethod.getTemplate(), true);
        } else {
            handleTemplateMethod(ownerId, bindTemplateMethod);
        }
    }
}
