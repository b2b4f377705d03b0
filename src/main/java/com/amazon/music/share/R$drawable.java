/*
 * Integer IDs for drawable resources: share target icons, card backgrounds and a placeholder
 * image. Each value is a resource handle passed to image or background lookups, never drawn
 * directly.
 */
package com.amazon.music.share;

public final class R$drawable {
  public static final int ic_share_copy = 2131231786;

  public static final int ic_share_default = 2131231787;

  public static final int ic_share_fb = 2131231788;

  public static final int ic_share_instagram = 2131231789;

  public static final int ic_share_line = 2131231790;

  public static final int ic_share_messages = 2131231791;

  public static final int ic_share_snap = 2131231792;

  public static final int ic_share_twitter = 2131231793;

  public static final int ic_share_whatsapp = 2131231794;

  public static final int lyrics_share_card_blur_album_art_background = 2131231883;

  public static final int placeholder = 2131232019;

  public static final int sharing_fragment_v2_background = 2131232342;

  /**
   * The private constructor keeps this constant holder from being instantiated.
   */
  private R$drawable() {}
}
