/*
 * Holds the two layout resource identifiers: one the adapter inflates for each row, and one the
 * view inflates for its whole screen.
 */
package com.amazon.music.widget.languagepreferenceView;

public final class R$layout {

  public static final int language_horizontal_tile;
  public static final int language_selection_view;

  private R$layout() {
  }
  
  static
  {
    language_horizontal_tile = 2131624324;
    language_selection_view = 2131624325;
  }
}
