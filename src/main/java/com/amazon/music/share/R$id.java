/*
 * Integer IDs for views declared in layouts, used with findViewById or view binding to reach the
 * header, thumbnail, share item container, lyrics lines and card views. A constant only resolves
 * to a view inside a layout that declares that ID, so looking it up in another layout yields no
 * view.
 */
package com.amazon.music.share;

public final class R$id {
  public static final int Music_logo = 2131427712;

  public static final int bar_view = 2131428202;

  public static final int card_background = 2131428364;

  public static final int card_view = 2131428367;

  public static final int design_bottom_sheet = 2131428589;

  public static final int dismiss_button = 2131428645;

  public static final int header = 2131428926;

  public static final int icon = 2131428978;

  public static final int image = 2131428992;

  public static final int item_container = 2131429037;

  public static final int label = 2131429049;

  public static final int lyrics_line1 = 2131429177;

  public static final int lyrics_line2 = 2131429178;

  public static final int nested_scroll_view = 2131429405;

  public static final int polygon = 2131429936;

  public static final int recycler_view = 2131430102;

  public static final int share_items_container = 2131430281;

  public static final int song_tag = 2131430333;

  public static final int subtitle = 2131430459;

  public static final int text = 2131430538;

  public static final int thumbnail = 2131430558;

  public static final int title = 2131430579;

  public static final int title_text_view = 2131430590;

  /**
   * The private constructor keeps this constant holder from being instantiated.
   */
  private R$id() {}
}
