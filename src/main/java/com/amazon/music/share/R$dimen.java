/*
 * Integer IDs for dimension resources used by share cards, share sheets and spacing. Each constant
 * is an Android resource ID, a handle for lookup through Resources, not a size in pixels.
 */
package com.amazon.music.share;

public final class R$dimen {
  public static final int default_share_item_margin = 2131165617;

  public static final int default_share_view_text_margin_bottom = 2131165618;

  public static final int lyrics_card_lyrics_margin = 2131166040;

  public static final int lyrics_share_card_corner_radius = 2131166045;

  public static final int lyrics_share_card_dimen_ratio = 2131166046;

  public static final int lyrics_share_card_width = 2131166047;

  public static final int lyrics_share_sheet_items_margin = 2131166048;

  public static final int personal_insights_share_card_corner_radius = 2131166230;

  public static final int share_items_container_margin_bottom = 2131166609;

  public static final int share_sheet2_header_thumbnail_size = 2131166614;

  public static final int share_views_margin = 2131166618;

  public static final int spacer_16 = 2131166676;

  public static final int spacer_4 = 2131166684;

  public static final int text_size_12 = 2131166870;

  /**
   * The private constructor means the class only carries constants and cannot be instantiated from
   * outside.
   */
  private R$dimen() {}
}
