/*
 * Holds one row for the grid adapter. The constructor used decides its kind: the title constructor
 * makes a header with title and subtitle, and the GridElement constructor makes a grid row whose
 * title and subtitle stay null.
 */
package com.amazon.podcast.views.ptcPodcastsTemplate;

import Podcast.Touch.PTCTemplateInterface.v1_0.GridElement;

final class PTCPodcastsTemplateSection {
  /**
   * Stays false for grid rows; getItemViewType uses it to pick the row layout.
   */
  private boolean isHeader;
  private String title;
  private String subtitle;
  private GridElement element;

  public PTCPodcastsTemplateSection(final GridElement element) {
    this.element = element;
  }

  public PTCPodcastsTemplateSection(final String title, String subtitle) {
    this.title = title;
    this.subtitle = subtitle;
    this.isHeader = true;
  }

  public final String getTitle() {
    return this.title;
  }

  public final String getSubtitle() {
    return this.subtitle;
  }

  public final boolean isHeader() {
    return isHeader;
  }

  public final GridElement getElement() {
    return element;
  }
}
