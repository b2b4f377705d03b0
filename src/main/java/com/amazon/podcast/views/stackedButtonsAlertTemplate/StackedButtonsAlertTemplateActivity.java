/*
 * Shows a stacked buttons alert whose template, methods dispatcher and owner registration are read
 * from the shared TemplateCache under an owner id taken from the launching intent or the saved
 * state. Binding sets the image, texts and buttons. Each button dispatches its template methods
 * under that owner id through the dispatcher, when there is one, and then finishes. onViewed
 * methods are dispatched when a template is first bound, and are not sent again on configuration
 * changes. The owner id ties the activity to its cache entry and registration. Switching to a new
 * owner, or being destroyed, deletes the old entry and deregisters the old owner.
 */
package com.amazon.podcast.views.stackedButtonsAlertTemplate;

import Podcast.Touch.AlertTemplateInterface.v1_0.NegativeButtonElement;
import Podcast.Touch.AlertTemplateInterface.v1_0.PositiveButtonElement;
import Podcast.Touch.AlertTemplateInterface.v1_0.StackedButtonsAlertTemplate;

import ZalleDor.v1_0.Method;

import BrabeNix.v1_0.Template;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.OwnerRegistration;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.TemplateCache;
import com.amazon.podcast.TemplateCacheEntry;
import com.amazon.podcast.views.EmberTextView;
import com.google.android.gms.common.util.CollectionUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Renders a {@link StackedButtonsAlertTemplate}.
 */
public final class StackedButtonsAlertTemplateActivity extends AppCompatActivity {

    private static final Logger logger = LoggerFactory.getLogger("StackedButtonsAlertTemplateActivity");

    /**
     * Set only by createAndBindTemplate. While it is null, the save, configuration and destroy
     * hooks do nothing.
     */
    private String ownerId;
    private StackedButtonsAlertTemplate template;
    private MethodsDispatcher methodsDispatcher;
    private OwnerRegistration ownerRegistration;

    /**
     * Reassigned on every initViews call, because setContentView replaces the whole view tree.
     */
    private ImageButton close;
    private ImageView imageView;
    private EmberTextView titleView;
    private EmberTextView subTitleView;
    private EmberTextView positiveButton;
    private EmberTextView negativeButton;
    /**
     * The onViewed list last dispatched. handleOnViewed dispatches only while this is null or
     * empty.
     */
    private List<Method> onViewed;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before bindFromCache, which writes into them.
        initViews();

        // This local shadows the field. The field is set only once a cache entry is actually
        // bound.
        final String ownerId;

        Intent intent = getIntent();

        // The intent's extra is taken in preference to the saved state, which is read only when
        // there is no intent.
        if (null != intent) {
            ownerId = intent.getStringExtra("ownerId");
        } else if (null != savedInstanceState) {
            ownerId = savedInstanceState.getString("ownerId");
        } else {
            ownerId = null;
        }

        if (ownerId == null) {
            return;
        }
        bindFromCache(ownerId);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see the new owner id.
        // bindFromCache may then switch owners.
        setIntent(intent);
        bindFromCache(intent.getStringExtra("ownerId"));
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        if (ownerId == null) {
            return;
        }
        // Saves the owner id so a recreated activity can reread the same cache entry.
        outState.putString("ownerId", ownerId);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The layout is inflated again and rebound from the stored template. handleOnViewed is not
        // called, so onViewed does not fire again.
        if (ownerId == null || template == null) {
            return;
        }

        initViews();
        bind(template);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ownerId == null) {
            return;
        }
        // The cache entry is deleted before the owner is deregistered. A registration is only
        // released if one came with the cache entry.
        TemplateCache.INSTANCE.delete(ownerId);
        if (null == ownerRegistration) {
            return;
        }
        ownerRegistration.deregisterOwner(ownerId);
    }

    private void initViews() {
        // Because this replaces the layout, every view field is looked up again. The close
        // listener set here only finishes, until bindCloseButton replaces it with one that also
        // dispatches onDismiss.
        setContentView(R.layout.podcast_stacked_buttons_alert_template_view);

        imageView = findViewById(R.id.podcast_stacked_alert_view_image);
        close = findViewById(R.id.podcast_stacked_alert_view_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                finish();
            }
        });
        titleView = findViewById(R.id.podcast_stacked_alert_view_title);
        titleView.setTypeface(Podcast.getRuntimeStyleSheet().getHeadline4TypeFace());
        subTitleView = findViewById(R.id.podcast_stacked_alert_view_subtitle);
        negativeButton = findViewById(R.id.podcast_stacked_alert_view_negative_button);
        positiveButton = findViewById(R.id.podcast_stacked_alert_view_positive_button);
        positiveButton.setBackground(
                getResources().getDrawable(Podcast.getRuntimeStyleSheet().getAccentRoundedCornersDrawableId())
        );
    }

    private void bindFromCache(final String ownerId) {
        if (null == ownerId) {
            return;
        }
        // A null entry, for example one already deleted by an earlier onDestroy, leaves the views
        // unbound.
        final TemplateCacheEntry cacheEntry = TemplateCache.INSTANCE.read(ownerId);
        if (null == cacheEntry) {
            logger.debug("cache is null for ownerId {}", ownerId);
            return;
        }

        final Template retrievedTemplate = cacheEntry.getTemplate();
        logger.debug("cache restored for template {}", retrievedTemplate.getClass().getSimpleName());

        // The cached template must be a StackedButtonsAlertTemplate, or this cast throws
        // ClassCastException.
        createAndBindTemplate(
                ownerId,
                (StackedButtonsAlertTemplate) cacheEntry.getTemplate(),
                cacheEntry.getMethodsDispatcher(),
                cacheEntry.getOwnerRegistration()
        );
    }

    private void createAndBindTemplate(
            @NonNull final String ownerId,
            @NonNull final StackedButtonsAlertTemplate template,
            @Nullable final MethodsDispatcher methodsDispatcher,
            @Nullable final OwnerRegistration ownerRegistration) {
        // Example: with owner "a" bound and a new intent for "b", the entry for "a" is deleted and
        // "a" deregistered, then "b" is registered. Rebinding the same id skips this cleanup.
        if (this.ownerId != null && !this.ownerId.equals(ownerId)) {
            TemplateCache.INSTANCE.delete(this.ownerId);
            if (null != this.ownerRegistration) {
                this.ownerRegistration.deregisterOwner(this.ownerId);
            }
        }
        this.ownerId = ownerId;
        this.template = template;
        this.methodsDispatcher = methodsDispatcher;
        this.ownerRegistration = ownerRegistration;

        if (null != this.ownerRegistration) {
            this.ownerRegistration.registerOwner(ownerId);
        }

        // bind runs before handleOnViewed, so the views hold the template's content when the
        // viewed methods are dispatched.
        bind(template);
        handleOnViewed(template);
    }

    private void bind(final StackedButtonsAlertTemplate alertTemplate) {
        bindImage(alertTemplate.getImage());
        bindTexts(alertTemplate.getTitle(), alertTemplate.getSubtitle());
        bindPositiveButton(alertTemplate.getPositiveButton());
        bindNegativeButton(alertTemplate.getNegativeButton());
        bindCloseButton();
    }

    private void bindImage(final String image) {
        if (StringUtils.isBlank(image)) {
            return;
        }

        // A digit-only string such as "12345" is parsed as a resource id. A string that is not a
        // valid URL is looked up as a drawable name.
        if (StringUtils.isNumeric(image)) {
            final int resId = Integer.parseInt(image);
            bindImage(resId);
        } else if (URLUtil.isValidUrl(image)) {
            Picasso.get().load(image).into(imageView);
        } else {
            // getIdentifier returns 0 when no drawable has that name, and the int overload then
            // leaves the image unchanged.
            final int resId = getResources().
                    getIdentifier(image, "drawable", getPackageName());
            bindImage(resId);
        }
    }

    private void bindImage(final int imageResourceId) {
        // Zero or negative ids are ignored, which covers unresolved names.
        if (0 >= imageResourceId) {
            return;
        }
        imageView.setImageResource(imageResourceId);
    }

    private void bindTexts(final String title, final String subTitle) {
        titleView.setText(title);
        subTitleView.setText(subTitle);
    }

    private void bindPositiveButton(final PositiveButtonElement positive) {
        if (null == positive) {
            return;
        }
        // Only the text is set from the element. A click dispatches its onItemSelected list, if
        // there is a dispatcher, and finishes either way.
        positiveButton.setText(positive.getText());
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (null != methodsDispatcher) {
                    methodsDispatcher.dispatch(ownerId, positive.getOnItemSelected());
                }
                finish();
            }
        });
    }

    private void bindNegativeButton(final NegativeButtonElement negative) {
        if (null == negative) {
            return;
        }
        // The button is made visible only when the template supplies a negative element; otherwise
        // its visibility stays as the layout sets it.
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(negative.getText());
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (null != methodsDispatcher) {
                    methodsDispatcher.dispatch(ownerId, negative.getOnItemSelected());
                }
                finish();
            }
        });
    }

    private void bindCloseButton() {
        // Reads the template field at click time, so a later rebind changes which onDismiss list
        // is dispatched.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (null != methodsDispatcher) {
                    methodsDispatcher.dispatch(ownerId, template.getOnDismiss());
                }
                finish();
            }
        });
    }

    private void handleOnViewed(final StackedButtonsAlertTemplate alertTemplate) {
        // Without a dispatcher nothing is stored, so a later bind that has a dispatcher can still
        // dispatch onViewed.
        if (CollectionUtils.isEmpty(onViewed) && methodsDispatcher != null) {
            onViewed = alertTemplate.getOnViewed();
            methodsDispatcher.dispatch(ownerId, onViewed);
        }
    }
}
