/*
 * Renders a template with a title, subtitle, optional close and footer buttons and a vertical list
 * of episode rows, and turns taps into template methods sent through the dispatcher under this
 * view's owner id. The constructor inflates the layout and wires the list once; each bind then
 * fills the text, attaches click handlers, hands the items to PTCListItemAdapter and captures the
 * on-viewed methods. Those methods go out at bind time only if the view is already on screen,
 * otherwise through a later handleOnViewed call.
 */
package com.amazon.podcast.views.ptcEpisodesTemplate;

import Podcast.Touch.PTCTemplateInterface.v1_0.CloseButtonElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.FooterButtonElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCEpisodesTemplate;

import ZalleDor.v1_0.Method;

import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.RuntimeStyleSheet;
import com.amazon.podcast.featuregating.PodcastFeatureGating;
import com.amazon.podcast.views.BaseView;
import com.amazon.podcast.views.EmberTextView;
import com.amazon.podcast.views.TemplateContext;
import com.amazon.podcast.views.UiMetrics;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.List;

import org.apache.commons.lang3.text.WordUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PTCEpisodesTemplateView extends BaseView<PTCEpisodesTemplate> {

  private static final String TAG = PTCEpisodesTemplateView.class.getSimpleName();

  private static final Logger logger = LoggerFactory.getLogger(TAG);

  private final TemplateContext templateContext;

  private RecyclerView recyclerView;

  private PTCListItemAdapter adapter;

  private ImageButton headerCloseButton;

  private EmberTextView footerButton;

  private TextView title;

  private TextView subtitle;

  /**
   * Methods sent when the template is viewed, kept from the first bind that supplies a non-empty
   * list.
   */
  private List<Method> onViewed;
  private View ptcEpisodesView;

  /**
   * @param templateContext {@link TemplateContext} instance for TemplateMethod Dispatcher.
   */
  public PTCEpisodesTemplateView(@NonNull TemplateContext templateContext) {
    super(templateContext);
    this.templateContext = templateContext;
    // Builds every child view once; bind relies on them existing, so this must finish before any
    // bind.
    init();
  }


  @Override
  public void bind(@NonNull PTCEpisodesTemplate ptcEpisodesTemplate, boolean hideActionBar) {

    // Under this gate each word of the title gets a capital first letter, so "new episodes" shows
    // as "New Episodes".
    if (PodcastFeatureGating.IS_SONIC_RUSH.isEnabled()) {
      title.setText(WordUtils.capitalize(ptcEpisodesTemplate.getTitle()));
    } else {
      title.setText(ptcEpisodesTemplate.getTitle());
    }
    subtitle.setText(ptcEpisodesTemplate.getSubtitle());

    // Buttons and list are rebound on each call, replacing listeners left by an earlier template.
    bindCloseButton(ptcEpisodesTemplate.getCloseButton());
    bindFooterButton(ptcEpisodesTemplate.getFooterButton());
    adapter.bind(ptcEpisodesTemplate.getItems());
    bindOnViewed(ptcEpisodesTemplate);
  }

  /**
   * A null element returns early, so the button keeps whatever listener and visibility it had; it
   * becomes visible only once an element arrives.
   */
  private void bindCloseButton(@Nullable final CloseButtonElement closeButtonElement) {
    if (closeButtonElement == null) {
      return;
    }

    headerCloseButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getMethodsDispatcher().dispatch(getOwnerId(), closeButtonElement.getOnItemSelected());
      }
    });

    headerCloseButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void handleOnViewed() {
    // Sends whatever list bindOnViewed captured; before the first bind that list is still null.
    getMethodsDispatcher().dispatch(getOwnerId(), onViewed);
  }

  private void init() {
    ptcEpisodesView = inflate(getContext(), R.layout.ptc_episodes_template_view, this);

    headerCloseButton = findViewById(R.id.ptc_episodes_cancel_button);
    title = findViewById(R.id.podcast_ptc_episodes_title);
    RuntimeStyleSheet runtimeStyleSheet = Podcast.getRuntimeStyleSheet();
    title.setTypeface(runtimeStyleSheet.getHeadline2TypeFace());
    // The style sheet size is applied as raw pixels, not as scaled sp.
    title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        runtimeStyleSheet.getHeadline2TextSize());
    title.setAllCaps(runtimeStyleSheet.isHeadline2AllCaps());
    // setLineHeight exists only from API 28, so older devices keep the layout's line height.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      title.setLineHeight(runtimeStyleSheet.getHeadline2LineHeight());
    }
    subtitle = findViewById(R.id.podcast_ptc_episodes_subtitle);
    recyclerView = findViewById(R.id.podcast_ptc_episodes_recycler_view);
    footerButton = findViewById(R.id.podcast_ptc_episodes_footer);
    footerButton.setBackground(
        getResources().getDrawable(Podcast.getRuntimeStyleSheet().getAccentRoundedCornersDrawableId()));
    LinearLayoutManager linearLayoutManager =
        new LinearLayoutManager(getContext());
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    // Owner id and dispatcher are read here once and shared by every row the adapter creates.
    adapter = new PTCListItemAdapter(getOwnerId(), getMethodsDispatcher(), getResources());
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(linearLayoutManager);
  }

  private void bindFooterButton(@Nullable final FooterButtonElement footerButtonElement) {
    // Without an element the footer keeps the text and listener it already had.
    if (footerButtonElement == null) return;
    footerButton.setText(footerButtonElement.getText());

    footerButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        getMethodsDispatcher().dispatch(getOwnerId(), footerButtonElement.getOnItemSelected());
      }
    });
  }

  private void bindOnViewed(@NonNull final PTCEpisodesTemplate template) {
    // A non-empty list from an earlier bind wins, so rebinding never replaces it; an empty or null
    // one lets the next template supply its own.
    if (!CollectionUtils.isEmpty(onViewed)) {
      return;
    }

    onViewed = template.getOnViewed();
    // Fires right away only when the view is on screen at bind time; otherwise dispatch waits for
    // a later handleOnViewed call.
    if (UiMetrics.isOnScreen(ptcEpisodesView)) {
      handleOnViewed();
    }
  }

  @Override
  public void handleTemplateMethod(final String ownerId, final Method method) {
    //Not Used
  }

  @Override
  public void onConfigurationChanged() {
    //Method not used in this class
  }
}
