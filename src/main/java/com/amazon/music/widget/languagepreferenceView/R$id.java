/*
 * Holds the int view identifiers that the adapter and the view pass to findViewById to locate
 * their child views.
 */
package com.amazon.music.widget.languagepreferenceView;

public final class R$id {

  public static final int clearAllButton;
  public static final int deviceTextView;
  public static final int doneButton;
  public static final int languagePreferenceList;
  public static final int loading_spinner;
  public static final int nativeTextView;
  public static final int thumbupHighlighted;
  public static final int thumup;
  public static final int tile_container;

  private R$id() {
  }
  
  /**
   * Values are assigned once when the class loads. They must match the ids in the inflated
   * layouts, or findViewById returns null.
   */
  static
  {
    clearAllButton = 2131428423;
    deviceTextView = 2131428615;
    doneButton = 2131428650;
    languagePreferenceList = 2131429064;
    loading_spinner = 2131429147;
    nativeTextView = 2131429360;
    thumbupHighlighted = 2131430570;
    thumup = 2131430571;
    tile_container = 2131430573;
  }
}
