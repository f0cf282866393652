/*
 * Holds animator resource ids as static final int constants, one per named animator. Because they
 * are compile-time constants, the compiler inlines them into any code that uses them. Changing a
 * value here therefore only takes effect in callers after those callers are recompiled.
 */
package com.elvalia.homepagetemplatelib;

public final class AnimatorResources {
  /**
   * Ids rise by one in alphabetical name order across the whole table, starting from this first
   * entry.
   */
  public static final int design_appbar_state_list_animator = 2130837504;
  public static final int design_fab_hide_motion_spec = 2130837505;
  public static final int design_fab_show_motion_spec = 2130837506;
  /**
   * The four fragment enter and exit transitions take consecutive ids.
   */
  public static final int fragment_close_enter = 2130837507;
  public static final int fragment_close_exit = 2130837508;
  public static final int fragment_fade_enter = 2130837509;
  public static final int fragment_fade_exit = 2130837510;
  public static final int fragment_open_enter = 2130837511;
  public static final int fragment_open_exit = 2130837512;
  /**
   * The last id before the gap in the sequence.
   */
  public static final int gallerylib_item_animator = 2130837513;
  /**
   * Two greater than the previous id, not one, so the value between these two does not appear in
   * this table.
   */
  public static final int hpt_item_state_list_animator = 2130837515;
  /**
   * The m3 entries continue the one-step sequence in alphabetical order of their names.
   */
  public static final int m3_appbar_state_list_animator = 2130837516;
  public static final int m3_btn_elevated_btn_state_list_anim = 2130837517;
  public static final int m3_btn_state_list_anim = 2130837518;
  public static final int m3_card_elevated_state_list_anim = 2130837519;
  public static final int m3_card_state_list_anim = 2130837520;
  public static final int m3_chip_state_list_anim = 2130837521;
  public static final int m3_elevated_chip_state_list_anim = 2130837522;
  public static final int m3_extended_fab_change_size_collapse_motion_spec = 2130837523;
  public static final int m3_extended_fab_change_size_expand_motion_spec = 2130837524;
  public static final int m3_extended_fab_hide_motion_spec = 2130837525;
  public static final int m3_extended_fab_show_motion_spec = 2130837526;
  public static final int m3_extended_fab_state_list_animator = 2130837527;
  /**
   * The mtrl entries follow the m3 entries and keep the alphabetical, one-apart numbering.
   */
  public static final int mtrl_btn_state_list_anim = 2130837528;
  public static final int mtrl_btn_unelevated_state_list_anim = 2130837529;
  public static final int mtrl_card_state_list_anim = 2130837530;
  public static final int mtrl_chip_state_list_anim = 2130837531;
  public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 2130837532;
  public static final int mtrl_extended_fab_change_size_expand_motion_spec = 2130837533;
  public static final int mtrl_extended_fab_hide_motion_spec = 2130837534;
  public static final int mtrl_extended_fab_show_motion_spec = 2130837535;
  public static final int mtrl_extended_fab_state_list_animator = 2130837536;
  public static final int mtrl_fab_hide_motion_spec = 2130837537;
  public static final int mtrl_fab_show_motion_spec = 2130837538;
  public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837539;
  /**
   * Highest id in the table and the last in alphabetical order.
   */
  public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837540;
}
