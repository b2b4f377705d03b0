/*
 * Displays an AlertTemplate kept in TemplateCache under an owner id that arrives in the launch
 * intent or, when there is no intent, in saved state. The cache entry supplies the template
 * together with a MethodsDispatcher and an OwnerRegistration; these go into fields, the owner is
 * registered, and the template's image, title, subtitle, buttons and close action are bound onto
 * views that initViews looks up. Button and close clicks dispatch the template's methods for the
 * current owner, when a dispatcher is present, and then finish. The current owner's cache entry is
 * deleted in onDestroy, and a replaced owner's entry in onNewIntent.
 */
package com.amazon.podcast.views.alertTemplate;

import Podcast.Touch.AlertTemplateInterface.v1_0.AlertTemplate;
import Podcast.Touch.AlertTemplateInterface.v1_0.NegativeButtonElement;
import Podcast.Touch.AlertTemplateInterface.v1_0.PositiveButtonElement;

import ZalleDor.v1_0.Method;

import BrabeNix.v1_0.Template;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.OwnerRegistration;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.RuntimeStyleSheet;
import com.amazon.podcast.TemplateCache;
import com.amazon.podcast.TemplateCacheEntry;
import com.amazon.podcast.featuregating.PodcastFeatureGating;
import com.amazon.podcast.views.EmberTextView;
import com.google.android.gms.common.util.CollectionUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlertTemplateActivity extends AppCompatActivity {

    private static final Logger logger = LoggerFactory.getLogger(AlertTemplateActivity.class.getSimpleName());
    /**
     * Set only in createAndBindTemplate; while it is null nothing has been bound, so saving state,
     * rebinding on configuration change and cache deletion are all skipped.
     */
    private String ownerId;
    private AlertTemplate template;
    private MethodsDispatcher methodsDispatcher;
    private OwnerRegistration ownerRegistration;
    /**
     * Last onViewed list taken from a template; once it is non-empty, handleOnViewed dispatches
     * nothing more.
     */
    private List<Method> onViewed;
    private EmberTextView titleView;
    private EmberTextView subTitleView;
    private ImageButton close;
    private ImageView imageView;
    private Button positiveButton;
    private Button negativeButton;
    private RuntimeStyleSheet runtimeStyleSheet;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are looked up before binding because bind writes into them; with no owner id or no
        // cache entry the layout stays unbound.
        initViews();

        String ownerIdFromIntent = null;
        final Intent intent = getIntent();

        if (intent != null) {
            ownerIdFromIntent = intent.getStringExtra("ownerId");
        } else if (savedInstanceState != null) {
            // Restore the activity state
            ownerIdFromIntent = savedInstanceState.getString("ownerId");
        }

        if (ownerIdFromIntent == null) {
            return;
        }

        bindFromCache(ownerIdFromIntent);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Rebinds into the existing views. When ownerId is overwritten, the previous owner's cache
        // entry is deleted here and onDestroy later deletes the newest one.
        final String previousOwnerId = ownerId;
        // If the new id is null or missing from the cache, ownerId keeps its old value and the
        // check below deletes nothing.
        bindFromCache(intent.getStringExtra("ownerId"));
        if (previousOwnerId != null && !previousOwnerId.equals(ownerId)) {
            TemplateCache.INSTANCE.delete(previousOwnerId);
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (ownerId == null) {
            return;
        }
        outState.putString("ownerId", ownerId);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (ownerId == null || template == null) {
            return;
        }

        // setContentView in initViews replaces the whole layout, so every view field is looked up
        // again and the template rebound; onViewed is not dispatched again here.
        initViews();
        bind(template);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (ownerId == null) {
            return;
        }

        // Removes the current owner's entry; entries replaced earlier were already removed in
        // onNewIntent.
        TemplateCache.INSTANCE.delete(ownerId);
    }

    private void initViews() {
        setContentView(R.layout.podcast_alert_template_view);
        imageView = (ImageView) findViewById(R.id.podcast_alert_view_image);
        close = (ImageButton) findViewById(R.id.podcast_alert_view_close);
        runtimeStyleSheet = Podcast.getRuntimeStyleSheet();
        // This plain finish listener holds only until bindCloseButton replaces it with one that
        // also dispatches the dismiss methods.
        close.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        titleView = findViewById(R.id.podcast_alert_view_title);
        if (runtimeStyleSheet != null) {
            titleView.setTypeface(runtimeStyleSheet.getHeadline4TypeFace());
        }

        subTitleView = findViewById(R.id.podcast_alert_view_subtitle);

        // The feature gate picks which pair of button ids in the layout is used; the other pair is
        // never bound.
        if (PodcastFeatureGating.IS_SONIC_RUSH.isEnabled()) {
            negativeButton = (Button) findViewById(R.id.refresh_podcast_alert_view_negative_button);
            positiveButton = (Button) findViewById(R.id.refresh_podcast_alert_view_positive_button);
        } else {
            negativeButton = (Button) findViewById(R.id.podcast_alert_view_negative_button);
            positiveButton = (Button) findViewById(R.id.podcast_alert_view_positive_button);
        }
    }

    private void bindFromCache(final String ownerId) {
        if (ownerId == null) {
            return;
        }

        final TemplateCacheEntry cacheEntry = TemplateCache.INSTANCE.read(ownerId);

        // A missing entry leaves every field untouched, so an earlier binding stays in effect.
        if (cacheEntry == null) {
            logger.debug("cache is null for ownerId {}", ownerId);
            return;
        }
        final Template cachedTemplate = cacheEntry.getTemplate();
        logger.debug("cache restored for template {}", cachedTemplate.getClass().getSimpleName());
        // The entry must hold an AlertTemplate; any other Template type makes this cast throw
        // ClassCastException.
        createAndBindTemplate(ownerId, (AlertTemplate) cacheEntry.getTemplate(), cacheEntry.getMethodsDispatcher(), cacheEntry.getOwnerRegistration());
    }

    private void createAndBindTemplate(final String ownerId,
                                       final AlertTemplate template,
                                       final MethodsDispatcher methodsDispatcher,
                                       final OwnerRegistration ownerRegistration) {

        // Fields are set before binding because the click listeners read ownerId and
        // methodsDispatcher at click time.
        this.ownerId = ownerId;
        this.template = template;
        this.methodsDispatcher = methodsDispatcher;
        this.ownerRegistration = ownerRegistration;
        if (this.ownerRegistration != null) {
            this.ownerRegistration.registerOwner(this.ownerId);
        }
        bind(template);
        handleOnViewed(template);
    }

    private void bind(final AlertTemplate template) {
        String imageUrl = template.getImage();
        // A digits-only value such as "42" is parsed to 42 and used as a drawable resource id; any
        // other non-blank value goes to Picasso as a URL. A blank value leaves the ImageView as it
        // was, and digit strings beyond int range make parseInt throw.
        if (!StringUtils.isBlank(imageUrl)) {
            if (StringUtils.isNumeric(imageUrl)) {
                bindImage(Integer.parseInt(imageUrl));
            } else {
                bindImage(template.getImage());
            }
        }
        bindTexts(template.getTitle(), template.getSubtitle());
        bindPositiveButton(template.getPositiveButton());
        bindNegativeButton(template.getNegativeButton());
        bindCloseButton(template.getOnDismiss());
    }

    private void bindImage(final String url) {
        Picasso.get()
                .load(url)
                .into(imageView);
    }

    private void bindImage(final int id) {
        imageView.setImageResource(id);
    }

    private void bindTexts(final String title, final String subTitle) {
        // The check is case-sensitive: any playback exception message containing "Cleartext"
        // replaces both template texts with fixed strings.
        final String exoplayerLocalizedException = Podcast.getPlayback().getExoplayerLocalizedException();
        //In case, we detect a clear text failure, update the title and subtitle text to the default clear text failure
        if (StringUtils.isNotBlank(exoplayerLocalizedException) && exoplayerLocalizedException.contains("Cleartext")) {
            titleView.setText(getResources().getString(R.string.podcast_clear_text_failure_title));
            subTitleView.setText(getResources().getString(R.string.podcast_clear_text_failure_subtitle));
        } else {
            titleView.setText(title);
            subTitleView.setText(subTitle);
        }
    }

    private void bindPositiveButton(final PositiveButtonElement buttonElement) {
        // A null element leaves the button as the layout or an earlier bind set it.
        if (buttonElement == null) {
            return;
        }
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(buttonElement.getText());
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                // Clicking always finishes the activity; the element's methods are dispatched
                // first only when a dispatcher was cached.
                if (methodsDispatcher != null) {
                    methodsDispatcher.dispatch(ownerId, buttonElement.getOnItemSelected());
                }
                finish();
            }
        });
    }

    private void bindNegativeButton(final NegativeButtonElement buttonElement) {
        // Same rules as the positive button: null skips, and a click dispatches the element's
        // methods, if a dispatcher exists, then finishes.
        if (buttonElement == null) {
            return;
        }
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(buttonElement.getText());
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                if (methodsDispatcher != null) {
                    methodsDispatcher.dispatch(ownerId, buttonElement.getOnItemSelected());
                }
                finish();
            }
        });
    }

    private void bindCloseButton(final List<Method> methods) {
        // Replaces the listener from initViews; the onDismiss methods are passed to the dispatcher
        // as given, even when the list is null or empty.
        close.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                if (methodsDispatcher != null) {
                    methodsDispatcher.dispatch(ownerId, methods);
                }
                finish();
            }
        });

    }

    private void handleOnViewed(final AlertTemplate template) {
        // Example: a first bind with an empty onViewed list leaves the field empty, so the next
        // bind dispatches too; once a non-empty list is stored, no later bind dispatches. Without
        // a dispatcher nothing is stored or sent.
        if (CollectionUtils.isEmpty(this.onViewed) && methodsDispatcher != null) {
            onViewed = template.getOnViewed();
            methodsDispatcher.dispatch(ownerId, onViewed);
        }
    }
}
