/*
 * Maps names to fixed int identifiers for drawables, with one public static final int per name and
 * no methods or instance state. Most fields are compile-time constants set where they are
 * declared. Twelve are blank finals that the static block at the end assigns once during class
 * initialization. Every value shares the upper 16 bits 0x7f08, and values rise strictly in
 * declaration order across both groups, so a field assigned in the static block still sits between
 * its neighbours. Nothing here is computed or changes after initialization; callers only read the
 * fields.
 */
package app.drawable;

/**
 * Holds only static fields, so callers read each id through the class name, for example
 * DrawableIds.abc_vector_test, and being final the class cannot be subclassed.
 */
public final class DrawableIds {

	/**
	 * A field with a constant initializer is a compile-time constant, so javac copies its value
	 * into every class that reads it; after changing a value here, each caller must be recompiled
	 * or it keeps the old number. This first run climbs by exactly one per line, from 0x7f080039
	 * here to 0x7f080087 on abc_vector_test.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha                     = 0x7f080039;
	public static final int abc_action_bar_item_background_material         = 0x7f08003a;
	public static final int abc_btn_borderless_material                      = 0x7f08003b;
	public static final int abc_btn_check_material                           = 0x7f08003c;
	public static final int abc_btn_check_material_anim                      = 0x7f08003d;
	public static final int abc_btn_check_to_on_mtrl_000                     = 0x7f08003e;
	public static final int abc_btn_check_to_on_mtrl_015                     = 0x7f08003f;
	public static final int abc_btn_colored_material                         = 0x7f080040;
	public static final int abc_btn_default_mtrl_shape                       = 0x7f080041;
	public static final int abc_btn_radio_material                           = 0x7f080042;
	public static final int abc_btn_radio_material_anim                      = 0x7f080043;
	public static final int abc_btn_radio_to_on_mtrl_000                     = 0x7f080044;
	public static final int abc_btn_radio_to_on_mtrl_015                     = 0x7f080045;
	public static final int abc_btn_switch_to_on_mtrl_00001                  = 0x7f080046;
	public static final int abc_btn_switch_to_on_mtrl_00012                  = 0x7f080047;
	public static final int abc_cab_background_internal_bg                   = 0x7f080048;
	public static final int abc_cab_background_top_material                  = 0x7f080049;
	public static final int abc_cab_background_top_mtrl_alpha                = 0x7f08004a;
	public static final int abc_control_background_material                  = 0x7f08004b;
	public static final int abc_dialog_material_background                   = 0x7f08004c;
	public static final int abc_edit_text_material                           = 0x7f08004d;
	public static final int abc_ic_ab_back_material                          = 0x7f08004e;
	public static final int abc_ic_arrow_drop_right_black_24dp               = 0x7f08004f;
	public static final int abc_ic_clear_material                            = 0x7f080050;
	public static final int abc_ic_commit_search_api_mtrl_alpha              = 0x7f080051;
	public static final int abc_ic_go_search_api_material                    = 0x7f080052;
	public static final int abc_ic_menu_copy_mtrl_am_alpha                   = 0x7f080053;
	public static final int abc_ic_menu_cut_mtrl_alpha                       = 0x7f080054;
	public static final int abc_ic_menu_overflow_material                    = 0x7f080055;
	public static final int abc_ic_menu_paste_mtrl_am_alpha                  = 0x7f080056;
	public static final int abc_ic_menu_selectall_mtrl_alpha                 = 0x7f080057;
	public static final int abc_ic_menu_share_mtrl_alpha                     = 0x7f080058;
	public static final int abc_ic_search_api_material                       = 0x7f080059;
	public static final int abc_ic_voice_search_api_material                 = 0x7f08005a;
	public static final int abc_item_background_holo_dark                    = 0x7f08005b;
	public static final int abc_item_background_holo_light                   = 0x7f08005c;
	public static final int abc_list_divider_material                        = 0x7f08005d;
	public static final int abc_list_divider_mtrl_alpha                      = 0x7f08005e;
	public static final int abc_list_focused_holo                            = 0x7f08005f;
	public static final int abc_list_longpressed_holo                        = 0x7f080060;
	public static final int abc_list_pressed_holo_dark                       = 0x7f080061;
	public static final int abc_list_pressed_holo_light                      = 0x7f080062;
	public static final int abc_list_selector_background_transition_holo_dark   = 0x7f080063;
	public static final int abc_list_selector_background_transition_holo_light   = 0x7f080064;
	public static final int abc_list_selector_disabled_holo_dark             = 0x7f080065;
	public static final int abc_list_selector_disabled_holo_light            = 0x7f080066;
	public static final int abc_list_selector_holo_dark                      = 0x7f080067;
	public static final int abc_list_selector_holo_light                     = 0x7f080068;
	public static final int abc_menu_hardkey_panel_mtrl_mult                 = 0x7f080069;
	public static final int abc_popup_background_mtrl_mult                   = 0x7f08006a;
	public static final int abc_ratingbar_indicator_material                 = 0x7f08006b;
	public static final int abc_ratingbar_material                           = 0x7f08006c;
	public static final int abc_ratingbar_small_material                     = 0x7f08006d;
	public static final int abc_scrubber_control_off_mtrl_alpha              = 0x7f08006e;
	public static final int abc_scrubber_control_to_pressed_mtrl_000         = 0x7f08006f;
	public static final int abc_scrubber_control_to_pressed_mtrl_005         = 0x7f080070;
	public static final int abc_scrubber_primary_mtrl_alpha                  = 0x7f080071;
	public static final int abc_scrubber_track_mtrl_alpha                    = 0x7f080072;
	public static final int abc_seekbar_thumb_material                       = 0x7f080073;
	public static final int abc_seekbar_tick_mark_material                   = 0x7f080074;
	public static final int abc_seekbar_track_material                       = 0x7f080075;
	public static final int abc_spinner_mtrl_am_alpha                        = 0x7f080076;
	public static final int abc_spinner_textfield_background_material        = 0x7f080077;
	public static final int abc_star_black_48dp                              = 0x7f080078;
	public static final int abc_star_half_black_48dp                         = 0x7f080079;
	public static final int abc_switch_thumb_material                        = 0x7f08007a;
	public static final int abc_switch_track_mtrl_alpha                      = 0x7f08007b;
	public static final int abc_tab_indicator_material                       = 0x7f08007c;
	public static final int abc_tab_indicator_mtrl_alpha                     = 0x7f08007d;
	public static final int abc_text_cursor_material                         = 0x7f08007e;
	public static final int abc_text_select_handle_left_mtrl                 = 0x7f08007f;
	public static final int abc_text_select_handle_middle_mtrl               = 0x7f080080;
	public static final int abc_text_select_handle_right_mtrl                = 0x7f080081;
	public static final int abc_textfield_activated_mtrl_alpha               = 0x7f080082;
	public static final int abc_textfield_default_mtrl_alpha                 = 0x7f080083;
	public static final int abc_textfield_search_activated_mtrl_alpha        = 0x7f080084;
	public static final int abc_textfield_search_default_mtrl_alpha          = 0x7f080085;
	public static final int abc_textfield_search_material                    = 0x7f080086;
	public static final int abc_vector_test                                  = 0x7f080087;
	/**
	 * The sequence is not contiguous: it jumps here from 0x7f080087 to 0x7f0800f2, so no entry's
	 * value can be derived by adding an offset to another entry's value.
	 */
	public static final int avd_hide_password                                = 0x7f0800f2;
	public static final int avd_show_password                                = 0x7f0800f3;
	/**
	 * Another jump, from 0x7f0800f3 to 0x7f08019c; within this block values again rise by one per
	 * line up to 0x7f0801a3.
	 */
	public static final int btn_checkbox_checked_mtrl                        = 0x7f08019c;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation   = 0x7f08019d;
	public static final int btn_checkbox_unchecked_mtrl                      = 0x7f08019e;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation   = 0x7f08019f;
	public static final int btn_radio_off_mtrl                               = 0x7f0801a0;
	public static final int btn_radio_off_to_on_mtrl_animation               = 0x7f0801a1;
	public static final int btn_radio_on_mtrl                                = 0x7f0801a2;
	public static final int btn_radio_on_to_off_mtrl_animation               = 0x7f0801a3;
	public static final int design_fab_background                            = 0x7f0801bd;
	public static final int design_ic_visibility                             = 0x7f0801be;
	public static final int design_ic_visibility_off                         = 0x7f0801bf;
	/**
	 * A blank final with no initializer; Java requires it to be assigned exactly once before class
	 * initialization ends, and the static block gives it 0x7f0801c0. That value falls between
	 * design_ic_visibility_off (0x7f0801bf) and design_snackbar_background (0x7f0801c1), which
	 * keeps the order ascending. Because it is not a compile-time constant, it cannot serve as a
	 * switch case label, and callers read the field at run time instead of an inlined copy.
	 */
	public static final int design_password_eye;
	public static final int design_snackbar_background                       = 0x7f0801c1;
	/**
	 * Also set in the static block, to 0x7f080301, which is 0x14 below ic_clear_black_24
	 * (0x7f080315) on the next line, so the ascending order holds here across a gap.
	 */
	public static final int ic_arrow_back_black_24;
	public static final int ic_clear_black_24                                = 0x7f080315;
	public static final int ic_clock_black_24dp                              = 0x7f080316;
	public static final int ic_keyboard_black_24dp                           = 0x7f08034b;
	public static final int ic_m3_chip_check                                 = 0x7f08034f;
	public static final int ic_m3_chip_checked_circle                        = 0x7f080350;
	public static final int ic_m3_chip_close                                 = 0x7f080351;
	public static final int ic_mtrl_checked_circle                           = 0x7f080354;
	public static final int ic_mtrl_chip_checked_black                       = 0x7f080355;
	public static final int ic_mtrl_chip_checked_circle                      = 0x7f080356;
	public static final int ic_mtrl_chip_close_circle                        = 0x7f080357;
	/**
	 * Assigned 0x7f08036d in the static block, which is above ic_mtrl_chip_close_circle
	 * (0x7f080357) and below m3_appbar_background (0x7f080389).
	 */
	public static final int ic_search_black_24;
	public static final int m3_appbar_background                             = 0x7f080389;
	public static final int m3_avd_hide_password                             = 0x7f08038a;
	public static final int m3_avd_show_password                             = 0x7f08038b;
	public static final int m3_password_eye                                  = 0x7f08038c;
	public static final int m3_popupmenu_background_overlay                  = 0x7f08038d;
	public static final int m3_radiobutton_ripple                            = 0x7f08038e;
	public static final int m3_selection_control_ripple                      = 0x7f08038f;
	public static final int m3_tabs_background                               = 0x7f080390;
	public static final int m3_tabs_line_indicator                           = 0x7f080391;
	public static final int m3_tabs_rounded_line_indicator                   = 0x7f080392;
	public static final int m3_tabs_transparent_background                   = 0x7f080393;
	public static final int material_cursor_drawable                         = 0x7f08039d;
	/**
	 * This field and material_ic_edit_black_24dp fill the one-step holes 0x7f08039e and 0x7f0803a0
	 * between their declared neighbours, so once the static block has run this stretch covers
	 * 0x7f08039d through 0x7f0803a6 with no gaps.
	 */
	public static final int material_ic_calendar_black_24dp;
	public static final int material_ic_clear_black_24dp                     = 0x7f08039f;
	public static final int material_ic_edit_black_24dp;
	public static final int material_ic_keyboard_arrow_left_black_24dp       = 0x7f0803a1;
	public static final int material_ic_keyboard_arrow_next_black_24dp       = 0x7f0803a2;
	public static final int material_ic_keyboard_arrow_previous_black_24dp   = 0x7f0803a3;
	public static final int material_ic_keyboard_arrow_right_black_24dp      = 0x7f0803a4;
	public static final int material_ic_menu_arrow_down_black_24dp           = 0x7f0803a5;
	public static final int material_ic_menu_arrow_up_black_24dp             = 0x7f0803a6;
	public static final int mtrl_bottomsheet_drag_handle                     = 0x7f0803a7;
	/**
	 * These three blank finals receive 0x7f0803a8, 0x7f0803a9 and 0x7f0803aa in the static block,
	 * directly before mtrl_checkbox_button_icon_checked_indeterminate at 0x7f0803ab.
	 */
	public static final int mtrl_checkbox_button;
	public static final int mtrl_checkbox_button_checked_unchecked;
	public static final int mtrl_checkbox_button_icon;
	public static final int mtrl_checkbox_button_icon_checked_indeterminate   = 0x7f0803ab;
	public static final int mtrl_checkbox_button_icon_checked_unchecked      = 0x7f0803ac;
	public static final int mtrl_checkbox_button_icon_indeterminate_checked   = 0x7f0803ad;
	public static final int mtrl_checkbox_button_icon_indeterminate_unchecked   = 0x7f0803ae;
	public static final int mtrl_checkbox_button_icon_unchecked_checked      = 0x7f0803af;
	public static final int mtrl_checkbox_button_icon_unchecked_indeterminate   = 0x7f0803b0;
	public static final int mtrl_checkbox_button_unchecked_checked           = 0x7f0803b1;
	public static final int mtrl_dialog_background                           = 0x7f0803b2;
	/**
	 * Like mtrl_ic_cancel and mtrl_navigation_bar_item_background below, this blank final takes
	 * the single value its neighbours skip, here 0x7f0803b3 between 0x7f0803b2 and 0x7f0803b4.
	 */
	public static final int mtrl_dropdown_arrow;
	public static final int mtrl_ic_arrow_drop_down                          = 0x7f0803b4;
	public static final int mtrl_ic_arrow_drop_up                            = 0x7f0803b5;
	public static final int mtrl_ic_cancel;
	public static final int mtrl_ic_check_mark                               = 0x7f0803b7;
	public static final int mtrl_ic_checkbox_checked                         = 0x7f0803b8;
	public static final int mtrl_ic_checkbox_unchecked                       = 0x7f0803b9;
	public static final int mtrl_ic_error                                    = 0x7f0803ba;
	public static final int mtrl_ic_indeterminate                            = 0x7f0803bb;
	public static final int mtrl_navigation_bar_item_background;
	public static final int mtrl_popupmenu_background                         = 0x7f0803bd;
	public static final int mtrl_popupmenu_background_overlay                 = 0x7f0803be;
	/**
	 * The mtrl_switch_thumb variants and the two mtrl_switch_track fields run contiguously from
	 * 0x7f0803bf to 0x7f0803ca, so there is no free value inside this run that keeps the ascending
	 * order.
	 */
	public static final int mtrl_switch_thumb                                = 0x7f0803bf;
	public static final int mtrl_switch_thumb_checked                        = 0x7f0803c0;
	public static final int mtrl_switch_thumb_checked_pressed                = 0x7f0803c1;
	public static final int mtrl_switch_thumb_checked_unchecked              = 0x7f0803c2;
	public static final int mtrl_switch_thumb_pressed                        = 0x7f0803c3;
	public static final int mtrl_switch_thumb_pressed_checked                = 0x7f0803c4;
	public static final int mtrl_switch_thumb_pressed_unchecked              = 0x7f0803c5;
	public static final int mtrl_switch_thumb_unchecked                      = 0x7f0803c6;
	public static final int mtrl_switch_thumb_unchecked_checked              = 0x7f0803c7;
	public static final int mtrl_switch_thumb_unchecked_pressed              = 0x7f0803c8;
	public static final int mtrl_switch_track                                = 0x7f0803c9;
	public static final int mtrl_switch_track_decoration                     = 0x7f0803ca;
	public static final int mtrl_tabs_default_indicator                      = 0x7f0803cb;
	/**
	 * Set to 0x7f0803cc in the static block; the next declared value is 0x7f0803ce, two above it,
	 * so unlike the nearby blank finals this one does not close a one-step hole.
	 */
	public static final int navigation_empty_icon;
	public static final int notification_action_background                   = 0x7f0803ce;
	public static final int notification_bg                                  = 0x7f0803cf;
	public static final int notification_bg_low                              = 0x7f0803d0;
	public static final int notification_bg_low_normal                       = 0x7f0803d1;
	public static final int notification_bg_low_pressed                      = 0x7f0803d2;
	public static final int notification_bg_normal                           = 0x7f0803d3;
	public static final int notification_bg_normal_pressed                   = 0x7f0803d4;
	public static final int notification_icon_background                     = 0x7f0803d5;
	public static final int notification_template_icon_bg                    = 0x7f0803d6;
	public static final int notification_template_icon_low_bg                = 0x7f0803d7;
	public static final int notification_tile_bg                             = 0x7f0803d8;
	public static final int notify_panel_notification_icon_bg                = 0x7f0803d9;
	/**
	 * Another jump, from 0x7f0803d9 to 0x7f0804a9; the last three fields rise by one from there,
	 * so tooltip_frame_light at 0x7f0804ab is the highest value in the class.
	 */
	public static final int test_level_drawable                              = 0x7f0804a9;
	public static final int tooltip_frame_dark                               = 0x7f0804aa;
	public static final int tooltip_frame_light                              = 0x7f0804ab;

	// Assigned at class initialization, so these are not compile-time constants.
	static {
		// Runs once, when the class is first initialized, for example on the first read of one of
		// these twelve fields; reads of the compile-time constants above are inlined and do not
		// trigger it. Each blank final must be definitely assigned exactly once here, so dropping
		// a line or assigning a field twice fails compilation. Keep each value between the values
		// of its declared neighbours to preserve the ascending order.
		design_password_eye                                                  = 0x7f0801c0;
		ic_arrow_back_black_24                                               = 0x7f080301;
		ic_search_black_24                                                   = 0x7f08036d;
		material_ic_calendar_black_24dp                                      = 0x7f08039e;
		material_ic_edit_black_24dp                                          = 0x7f0803a0;
		mtrl_checkbox_button                                                 = 0x7f0803a8;
		mtrl_checkbox_button_checked_unchecked                               = 0x7f0803a9;
		mtrl_checkbox_button_icon                                            = 0x7f0803aa;
		mtrl_dropdown_arrow                                                  = 0x7f0803b3;
		mtrl_ic_cancel                                                       = 0x7f0803b6;
		mtrl_navigation_bar_item_background                                  = 0x7f0803bc;
		// The last of the twelve assignments; after the block completes, every blank final holds
		// its value and no code in the class changes it again.
		navigation_empty_icon                                                = 0x7f0803cc;
	}
}
