/*
 * Holds integer identifiers for string resources such as tile labels, content descriptions and
 * dialog texts, which Android resolves at runtime.
 */
package com.amazon.music.castingviews;

public final class R$string {
  /**
   * Only identifiers are kept here; the text itself lives in resource files and can differ by
   * locale.
   */
  public static final int casting_connected_text = 0x7f1400f0;

  public static final int casting_device_list_title_error_text = 0x7f1400f7;

  public static final int casting_device_list_title_text = 0x7f1400f8;

  public static final int casting_device_list_troubleshooting_missing_text = 0x7f1400f9;

  public static final int casting_device_list_troubleshooting_setup_text = 0x7f1400fa;

  public static final int casting_disconnect_first = 0x7f1400ff;

  public static final int casting_remote_control_dialog_negative_text = 0x7f140109;

  public static final int casting_remote_control_dialog_positive_text = 0x7f14010a;

  public static final int casting_remote_control_dialog_text = 0x7f14010b;

  public static final int casting_tile_button_text = 0x7f14010f;

  public static final int casting_tile_connected_content_description = 0x7f140110;

  public static final int casting_tile_disconnect_button_content_description = 0x7f140111;

  public static final int casting_tile_disconnected_content_description = 0x7f140112;

  public static final int casting_tile_playing_music = 0x7f140113;

  public static final int content_description_button_suffix = 0x7f140173;

  public static final int dmusic_ok_button_title = 0x7f1405b6;

  /**
   * The private constructor stops this holder of constants from being instantiated.
   */
  private R$string() {}
}
