/*
 * Shows a titled, vertically scrolling list of horizontal item elements taken from a descriptive
 * showcase element. The owner id and methods dispatcher arrive through setters, not the
 * constructor, and must be set before bind, because bind hands them to a new
 * HorizontalRowItemsAdapter and dispatches the element's onViewed methods with them.
 * DescriptiveShowcaseElementViewHolder sets both and then calls bind.
 */
package com.amazon.podcast.views.descriptiveShowcase;

import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.HorizontalItemElement;
import Podcast.Touch.WidgetsInterface.v1_0.DescriptiveShowcaseElement;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.views.EmberTextView;

import java.util.List;

public class DescriptiveShowcaseElementView extends LinearLayout {
  private EmberTextView titleView;
  private View view;
  private RecyclerView recyclerView;

  private List<HorizontalItemElement> items;
  private HorizontalRowItemsAdapter adapter;
  private String ownerId;
  private MethodsDispatcher methodsDispatcher;

  public DescriptiveShowcaseElementView(final Context context) {
    super(context);
    init();
  }

  public DescriptiveShowcaseElementView(
      final Context context,
      @Nullable final AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    view = inflate(getContext(), R.layout.descriptive_showcase_view, this);
    titleView = findViewById(R.id.podcast_descriptive_showcase_title);
    titleView.setTypeface(Podcast.getRuntimeStyleSheet().getHeadline4TypeFace());
    recyclerView = view.findViewById(R.id.podcast_descriptive_showcase_recycler_view);
    final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
  }

  public void bind(final DescriptiveShowcaseElement descriptiveShowcase) {
    // A null element, or a null or empty item list, returns early, leaving title, list and
    // visibility untouched and dispatching no onViewed methods.
    if (descriptiveShowcase == null) {
      return;
    }
    items = descriptiveShowcase.getItems();

    if (items == null || items.isEmpty()) {
      return;
    }

    // A new adapter is built on every bind, so it captures the current owner id and dispatcher and
    // holds no rows from a previously bound element.
    adapter = new HorizontalRowItemsAdapter(getResources(), ownerId, methodsDispatcher);
    recyclerView.setAdapter(adapter);
    titleView.setText(descriptiveShowcase.getTitle());
    adapter.bind(items);

    if (items.size() > 0) {
      titleView.setVisibility(VISIBLE);
      view.setVisibility(VISIBLE);
    }

    // The onViewed methods are dispatched right away on each bind that has items, so binding the
    // same element again dispatches them again.
    bindOnViewed(descriptiveShowcase.getOnViewed());
  }

  private void bindOnViewed(final List<Method> onViewed) {
    if (onViewed != null && (!onViewed.isEmpty())) {
      methodsDispatcher.dispatch(ownerId, onViewed);
    }
  }

  public void setOwnerId(final String ownerId) {
    this.ownerId = ownerId;
  }

  public void setMethodsDispatcher(final MethodsDispatcher methodsDispatcher) {
    this.methodsDispatcher = methodsDispatcher;
  }
}
