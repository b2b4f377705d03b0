/*
 * Holds the resource identifier for the bottom sheet dialog theme.
 */
package com.amazon.podcast;

public final class R$style {
  public static final int CustomBottomSheetDialogTheme = 2132082996;
  
  private R$style() {}
}
