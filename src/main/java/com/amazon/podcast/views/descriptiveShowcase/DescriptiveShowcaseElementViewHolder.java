/*
 * Recycler view holder for DescriptiveShowcaseElementView that keeps the methods dispatcher and
 * owner id given at creation. bind pushes both into the view before binding the element, the order
 * the view needs, and ignores a null element.
 */
package com.amazon.podcast.views.descriptiveShowcase;

import Podcast.Touch.WidgetsInterface.v1_0.DescriptiveShowcaseElement;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;

public class DescriptiveShowcaseElementViewHolder extends RecyclerView.ViewHolder {
  private DescriptiveShowcaseElementView view;
  private MethodsDispatcher methodsDispatcher;
  private String ownerId;

  public DescriptiveShowcaseElementViewHolder(
      final DescriptiveShowcaseElementView view,
      final MethodsDispatcher methodsDispatcher,
      final String ownerId) {
    super(view);
    this.view = view;
    this.ownerId = ownerId;
    this.methodsDispatcher = methodsDispatcher;
  }

  public void bind(final DescriptiveShowcaseElement descriptiveShowcaseElement) {
    if (descriptiveShowcaseElement == null) {
      return;
    }
    view.setMethodsDispatcher(methodsDispatcher);
    view.setOwnerId(ownerId);
    view.bind(descriptiveShowcaseElement);
  }
}
