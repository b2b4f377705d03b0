/*
 * Integer IDs for layout resources that are inflated to build the share sheets, share items,
 * lyrics cards and personal insight cards.
 */
package com.amazon.music.share;

public final class R$layout {
  public static final int default_sharing_item = 2131624105;

  public static final int fragment_sharing = 2131624295;

  public static final int fragment_sharing_v2 = 2131624296;

  public static final int lyrics_share_sheet = 2131624425;

  public static final int lyrics_share_sheet_share_card = 2131624426;

  public static final int personal_insights_card = 2131624498;

  public static final int sharing_item = 2131624730;

  private R$layout() {}
}
