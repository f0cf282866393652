/*
 * Maps fixed names to int ids in one flat table of static finals, with no methods and no instance
 * state. Most fields get their value in the declaration, so they are compile-time constants that
 * other classes copy into their own bytecode when compiled. Nine paywalllib_ fields are blank
 * finals set in the static block at the end, so they are read from this class at run time. Read in
 * declaration order, the shown values only rise, and each static-block value fills the gap between
 * its neighbours, so no two fields share a number.
 */
package app.paywall2;

/**
 * No constructor is declared, so the compiler supplies a public no-argument one, and an instance
 * would carry nothing. No code here checks that an id is distinct or meaningful, so a mistyped
 * value is accepted silently and only code that consumes the id could notice.
 */
public final class DrawableIds {

  /**
   * The abc_ run is contiguous, with 79 fields from 2131230777 here to 2131230855 at
   * abc_vector_test, each one above the previous. No code in this class relies on that, so a value
   * can change on its own. Every class compiled against the old constant keeps the old number
   * until it is recompiled, because constant reads are inlined.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230777;

  public static final int abc_action_bar_item_background_material = 2131230778;

  public static final int abc_btn_borderless_material = 2131230779;

  public static final int abc_btn_check_material = 2131230780;

  public static final int abc_btn_check_material_anim = 2131230781;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230782;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230783;

  public static final int abc_btn_colored_material = 2131230784;

  public static final int abc_btn_default_mtrl_shape = 2131230785;

  public static final int abc_btn_radio_material = 2131230786;

  public static final int abc_btn_radio_material_anim = 2131230787;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230788;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230789;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230790;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230791;

  public static final int abc_cab_background_internal_bg = 2131230792;

  public static final int abc_cab_background_top_material = 2131230793;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230794;

  public static final int abc_control_background_material = 2131230795;

  public static final int abc_dialog_material_background = 2131230796;

  public static final int abc_edit_text_material = 2131230797;

  public static final int abc_ic_ab_back_material = 2131230798;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230799;

  public static final int abc_ic_clear_material = 2131230800;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230801;

  public static final int abc_ic_go_search_api_material = 2131230802;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230803;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230804;

  public static final int abc_ic_menu_overflow_material = 2131230805;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230806;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230807;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230808;

  public static final int abc_ic_search_api_material = 2131230809;

  public static final int abc_ic_voice_search_api_material = 2131230810;

  public static final int abc_item_background_holo_dark = 2131230811;

  public static final int abc_item_background_holo_light = 2131230812;

  public static final int abc_list_divider_material = 2131230813;

  public static final int abc_list_divider_mtrl_alpha = 2131230814;

  public static final int abc_list_focused_holo = 2131230815;

  public static final int abc_list_longpressed_holo = 2131230816;

  public static final int abc_list_pressed_holo_dark = 2131230817;

  public static final int abc_list_pressed_holo_light = 2131230818;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230819;

  public static final int abc_list_selector_background_transition_holo_light = 2131230820;

  public static final int abc_list_selector_disabled_holo_dark = 2131230821;

  public static final int abc_list_selector_disabled_holo_light = 2131230822;

  public static final int abc_list_selector_holo_dark = 2131230823;

  public static final int abc_list_selector_holo_light = 2131230824;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230825;

  public static final int abc_popup_background_mtrl_mult = 2131230826;

  public static final int abc_ratingbar_indicator_material = 2131230827;

  public static final int abc_ratingbar_material = 2131230828;

  public static final int abc_ratingbar_small_material = 2131230829;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230830;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230831;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230832;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230833;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230834;

  public static final int abc_seekbar_thumb_material = 2131230835;

  public static final int abc_seekbar_tick_mark_material = 2131230836;

  public static final int abc_seekbar_track_material = 2131230837;

  public static final int abc_spinner_mtrl_am_alpha = 2131230838;

  public static final int abc_spinner_textfield_background_material = 2131230839;

  public static final int abc_star_black_48dp = 2131230840;

  public static final int abc_star_half_black_48dp = 2131230841;

  public static final int abc_switch_thumb_material = 2131230842;

  public static final int abc_switch_track_mtrl_alpha = 2131230843;

  public static final int abc_tab_indicator_material = 2131230844;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230845;

  public static final int abc_text_cursor_material = 2131230846;

  public static final int abc_text_select_handle_left_mtrl = 2131230847;

  public static final int abc_text_select_handle_middle_mtrl = 2131230848;

  public static final int abc_text_select_handle_right_mtrl = 2131230849;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230850;

  public static final int abc_textfield_default_mtrl_alpha = 2131230851;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230852;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230853;

  public static final int abc_textfield_search_material = 2131230854;

  public static final int abc_vector_test = 2131230855;

  /**
   * The values jump here from 2131230855 to 2131230906, and no field in this class uses the
   * numbers in between.
   */
  public static final int android_core_ic_premium_item = 2131230906;

  public static final int android_core_item_try_icon = 2131230907;

  /**
   * These two sit one apart at 2131230962 and 2131230963, after another jump from 2131230907.
   */
  public static final int avd_hide_password = 2131230962;

  public static final int avd_show_password = 2131230963;

  /**
   * From here the btn_ fields run without gaps from 2131231132 to 2131231139. The checkbox group
   * takes the first four values and the radio group the next four.
   */
  public static final int btn_checkbox_checked_mtrl = 2131231132;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231133;

  public static final int btn_checkbox_unchecked_mtrl = 2131231134;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231135;

  public static final int btn_radio_off_mtrl = 2131231136;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131231137;

  public static final int btn_radio_on_mtrl = 2131231138;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131231139;

  /**
   * 2131231140 is skipped between btn_radio_on_to_off_mtrl_animation and this field. From here to
   * common_libs_ic_undo the values run from 2131231141 to 2131231162 without gaps.
   */
  public static final int common_full_open_on_phone = 2131231141;

  /**
   * Within each icon or text group, each _light field is five above its _dark counterpart; for
   * example, icon_dark is 2131231142 and icon_light is 2131231147, and text_dark is 2131231151 and
   * text_light is 2131231156.
   */
  public static final int common_google_signin_btn_icon_dark = 2131231142;

  public static final int common_google_signin_btn_icon_dark_focused = 2131231143;

  public static final int common_google_signin_btn_icon_dark_normal = 2131231144;

  public static final int common_google_signin_btn_icon_dark_normal_background = 2131231145;

  public static final int common_google_signin_btn_icon_disabled = 2131231146;

  public static final int common_google_signin_btn_icon_light = 2131231147;

  public static final int common_google_signin_btn_icon_light_focused = 2131231148;

  public static final int common_google_signin_btn_icon_light_normal = 2131231149;

  public static final int common_google_signin_btn_icon_light_normal_background = 2131231150;

  public static final int common_google_signin_btn_text_dark = 2131231151;

  public static final int common_google_signin_btn_text_dark_focused = 2131231152;

  public static final int common_google_signin_btn_text_dark_normal = 2131231153;

  public static final int common_google_signin_btn_text_dark_normal_background = 2131231154;

  public static final int common_google_signin_btn_text_disabled = 2131231155;

  public static final int common_google_signin_btn_text_light = 2131231156;

  public static final int common_google_signin_btn_text_light_focused = 2131231157;

  public static final int common_google_signin_btn_text_light_normal = 2131231158;

  public static final int common_google_signin_btn_text_light_normal_background = 2131231159;

  public static final int common_libs_ic_back = 2131231160;

  public static final int common_libs_ic_redo = 2131231161;

  public static final int common_libs_ic_undo = 2131231162;

  /**
   * The design_ run starts at 2131231165, so 2131231163 and 2131231164 belong to no field here; it
   * then runs without gaps up to 2131231169.
   */
  public static final int design_fab_background = 2131231165;

  public static final int design_ic_visibility = 2131231166;

  public static final int design_ic_visibility_off = 2131231167;

  public static final int design_password_eye = 2131231168;

  public static final int design_snackbar_background = 2131231169;

  /**
   * After a jump from 2131231169, these two take 2131231347 and 2131231348.
   */
  public static final int googleg_disabled_color_18 = 2131231347;

  public static final int googleg_standard_color_18 = 2131231348;

  /**
   * The ic_ values are not contiguous: 2131231489, then 2131231497 to 2131231502, 2131231509 and
   * 2131231510, 2131231563 and 2131231564, 2131231567 to 2131231569, 2131231572 to 2131231575, and
   * finally 2131231597. Nearby names are therefore no guide to nearby numbers in this group.
   */
  public static final int ic_arrow_back_black_24 = 2131231489;

  public static final int ic_call_answer = 2131231497;

  public static final int ic_call_answer_low = 2131231498;

  public static final int ic_call_answer_video = 2131231499;

  public static final int ic_call_answer_video_low = 2131231500;

  public static final int ic_call_decline = 2131231501;

  public static final int ic_call_decline_low = 2131231502;

  public static final int ic_clear_black_24 = 2131231509;

  public static final int ic_clock_black_24dp = 2131231510;

  public static final int ic_keyboard_black_24dp = 2131231563;

  public static final int ic_launcher = 2131231564;

  public static final int ic_m3_chip_check = 2131231567;

  public static final int ic_m3_chip_checked_circle = 2131231568;

  public static final int ic_m3_chip_close = 2131231569;

  public static final int ic_mtrl_checked_circle = 2131231572;

  public static final int ic_mtrl_chip_checked_black = 2131231573;

  public static final int ic_mtrl_chip_checked_circle = 2131231574;

  public static final int ic_mtrl_chip_close_circle = 2131231575;

  public static final int ic_search_black_24 = 2131231597;

  /**
   * The m3_ fields run without gaps from 2131231625 to 2131231635.
   */
  public static final int m3_appbar_background = 2131231625;

  public static final int m3_avd_hide_password = 2131231626;

  public static final int m3_avd_show_password = 2131231627;

  public static final int m3_password_eye = 2131231628;

  public static final int m3_popupmenu_background_overlay = 2131231629;

  public static final int m3_radiobutton_ripple = 2131231630;

  public static final int m3_selection_control_ripple = 2131231631;

  public static final int m3_tabs_background = 2131231632;

  public static final int m3_tabs_line_indicator = 2131231633;

  public static final int m3_tabs_rounded_line_indicator = 2131231634;

  public static final int m3_tabs_transparent_background = 2131231635;

  /**
   * The material_ fields start at 2131231645 after a gap of nine numbers and run without gaps to
   * 2131231654.
   */
  public static final int material_cursor_drawable = 2131231645;

  public static final int material_ic_calendar_black_24dp = 2131231646;

  public static final int material_ic_clear_black_24dp = 2131231647;

  public static final int material_ic_edit_black_24dp = 2131231648;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231649;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231650;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231651;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231652;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231653;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231654;

  /**
   * The mtrl_ run follows straight on from material_ic_menu_arrow_up_black_24dp with no gap,
   * covering 2131231655 to 2131231691.
   */
  public static final int mtrl_bottomsheet_drag_handle = 2131231655;

  public static final int mtrl_checkbox_button = 2131231656;

  public static final int mtrl_checkbox_button_checked_unchecked = 2131231657;

  public static final int mtrl_checkbox_button_icon = 2131231658;

  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231659;

  public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231660;

  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231661;

  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231662;

  public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231663;

  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231664;

  public static final int mtrl_checkbox_button_unchecked_checked = 2131231665;

  public static final int mtrl_dialog_background = 2131231666;

  public static final int mtrl_dropdown_arrow = 2131231667;

  public static final int mtrl_ic_arrow_drop_down = 2131231668;

  public static final int mtrl_ic_arrow_drop_up = 2131231669;

  public static final int mtrl_ic_cancel = 2131231670;

  public static final int mtrl_ic_check_mark = 2131231671;

  public static final int mtrl_ic_checkbox_checked = 2131231672;

  public static final int mtrl_ic_checkbox_unchecked = 2131231673;

  public static final int mtrl_ic_error = 2131231674;

  public static final int mtrl_ic_indeterminate = 2131231675;

  public static final int mtrl_navigation_bar_item_background = 2131231676;

  public static final int mtrl_popupmenu_background = 2131231677;

  public static final int mtrl_popupmenu_background_overlay = 2131231678;

  public static final int mtrl_switch_thumb = 2131231679;

  public static final int mtrl_switch_thumb_checked = 2131231680;

  public static final int mtrl_switch_thumb_checked_pressed = 2131231681;

  public static final int mtrl_switch_thumb_checked_unchecked = 2131231682;

  public static final int mtrl_switch_thumb_pressed = 2131231683;

  public static final int mtrl_switch_thumb_pressed_checked = 2131231684;

  public static final int mtrl_switch_thumb_pressed_unchecked = 2131231685;

  public static final int mtrl_switch_thumb_unchecked = 2131231686;

  public static final int mtrl_switch_thumb_unchecked_checked = 2131231687;

  public static final int mtrl_switch_thumb_unchecked_pressed = 2131231688;

  public static final int mtrl_switch_track = 2131231689;

  public static final int mtrl_switch_track_decoration = 2131231690;

  public static final int mtrl_tabs_default_indicator = 2131231691;

  /**
   * This field takes 2131231692, the number right after mtrl_tabs_default_indicator.
   */
  public static final int navigation_empty_icon = 2131231692;

  /**
   * 2131231693 is skipped before this field. The notification_ and notify_ fields then run without
   * gaps from 2131231694 to 2131231705.
   */
  public static final int notification_action_background = 2131231694;

  public static final int notification_bg = 2131231695;

  public static final int notification_bg_low = 2131231696;

  public static final int notification_bg_low_normal = 2131231697;

  public static final int notification_bg_low_pressed = 2131231698;

  public static final int notification_bg_normal = 2131231699;

  public static final int notification_bg_normal_pressed = 2131231700;

  public static final int notification_icon_background = 2131231701;

  public static final int notification_template_icon_bg = 2131231702;

  public static final int notification_template_icon_low_bg = 2131231703;

  public static final int notification_tile_bg = 2131231704;

  public static final int notify_panel_notification_icon_bg = 2131231705;

  /**
   * The paywalllib_ run covers every number from 2131231733 to 2131231800 only when the nine
   * static-block fields are counted. Without them the run has single-number holes, such as between
   * 2131231742 here at the end of the hidden group and 2131231744 at paywalllib_ic_close.
   */
  public static final int paywalllib_hidden_bg_play_store = 2131231733;

  public static final int paywalllib_hidden_bg_play_store_btn = 2131231734;

  public static final int paywalllib_hidden_continue_btn_bg = 2131231735;

  public static final int paywalllib_hidden_image_gradient = 2131231736;

  public static final int paywalllib_hidden_play_store_icon = 2131231737;

  public static final int paywalllib_hidden_switch_thumb = 2131231738;

  public static final int paywalllib_hidden_track_backgrounds = 2131231739;

  public static final int paywalllib_hidden_track_close = 2131231740;

  public static final int paywalllib_hidden_track_open = 2131231741;

  public static final int paywalllib_hidden_trial_info_bg = 2131231742;

  /**
   * This field is declared without a value, which makes it a blank final. It must be assigned
   * exactly once in the static block or the class does not compile. Because it is not a constant,
   * it cannot be a switch case label or an int annotation argument, whereas paywalllib_ic_close
   * just below can be both.
   */
  public static final int paywalllib_ic_ad;

  /**
   * This field is a constant, so a read from another class is compiled to 2131231744 and does not
   * initialize DrawableIds, unlike a read of paywalllib_ic_ad above.
   */
  public static final int paywalllib_ic_close = 2131231744;

  /**
   * This blank final gets 2131231745 in the static block, between 2131231744 for
   * paywalllib_ic_close and 2131231747 for paywalllib_ic_no_connection, since paywalllib_ic_lock
   * takes 2131231746.
   */
  public static final int paywalllib_ic_endless;

  public static final int paywalllib_ic_lock;

  public static final int paywalllib_ic_no_connection = 2131231747;

  /**
   * This blank final gets 2131231748, the value between 2131231747 for paywalllib_ic_no_connection
   * and 2131231749 for paywalllib_ic_play_store_white.
   */
  public static final int paywalllib_ic_notification;

  public static final int paywalllib_ic_play_store_white = 2131231749;

  public static final int paywalllib_ic_security = 2131231750;

  /**
   * The half-star and star fields here take 2131231751 and 2131231752. paywalllib_ic_star below is
   * a separate field whose value, 2131231753, is set in the static block.
   */
  public static final int paywalllib_ic_social_proof_half_star = 2131231751;

  public static final int paywalllib_ic_social_proof_star = 2131231752;

  /**
   * Together with paywalllib_ic_watermark, this blank final takes 2131231753 and 2131231754,
   * closing the gap between paywalllib_social_proof_star and the modern_ badge at 2131231755.
   */
  public static final int paywalllib_ic_star;

  public static final int paywalllib_ic_watermark;

  public static final int paywalllib_modern_bg_offer_free_trial_badge = 2131231755;

  public static final int paywalllib_modern_continue_btn_bg = 2131231756;

  /**
   * The selected and unselected backgrounds are both blank finals. They get 2131231757 and
   * 2131231758, between 2131231756 for paywalllib_modern_continue_btn_bg and 2131231759 for
   * paywalllib_play_store_icon.
   */
  public static final int paywalllib_modern_product_item_background_selected;

  public static final int paywalllib_modern_product_item_background_unselected;

  public static final int paywalllib_play_store_icon = 2131231759;

  /**
   * The reminder_ fields run without gaps from 2131231760 to 2131231773, and the social_proof_
   * fields continue from 2131231774 to 2131231785.
   */
  public static final int paywalllib_reminder_bg_first_step = 2131231760;

  public static final int paywalllib_reminder_bg_first_to_second_step = 2131231761;

  public static final int paywalllib_reminder_bg_play_store_btn = 2131231762;

  public static final int paywalllib_reminder_bg_purchase_btn_ripple = 2131231763;

  public static final int paywalllib_reminder_bg_second_step = 2131231764;

  public static final int paywalllib_reminder_bg_second_to_third_step = 2131231765;

  public static final int paywalllib_reminder_bg_store_error = 2131231766;

  public static final int paywalllib_reminder_bg_third_step = 2131231767;

  public static final int paywalllib_reminder_bg_third_step_to_bottom = 2131231768;

  public static final int paywalllib_reminder_bottom_text_bg = 2131231769;

  public static final int paywalllib_reminder_gradient = 2131231770;

  public static final int paywalllib_reminder_gradient_bottom = 2131231771;

  public static final int paywalllib_reminder_restore_text_bg = 2131231772;

  public static final int paywalllib_reminder_shimmer_placeholder = 2131231773;

  public static final int paywalllib_social_proof_bottom_text_bg = 2131231774;

  public static final int paywalllib_social_proof_continue_btn_bg = 2131231775;

  public static final int paywalllib_social_proof_gradient_bg = 2131231776;

  public static final int paywalllib_social_proof_restore_text_bg = 2131231777;

  public static final int paywalllib_social_proof_review_item_bg = 2131231778;

  public static final int paywalllib_social_proof_review_leaf_left = 2131231779;

  public static final int paywalllib_social_proof_switch_thumb = 2131231780;

  public static final int paywalllib_social_proof_thumb_selector = 2131231781;

  public static final int paywalllib_social_proof_track_backgrounds = 2131231782;

  public static final int paywalllib_social_proof_track_close = 2131231783;

  public static final int paywalllib_social_proof_track_open = 2131231784;

  public static final int paywalllib_social_proof_trial_info_bg = 2131231785;

  public static final int paywalllib_tricky_bg_store_btn = 2131231786;

  public static final int paywalllib_tricky_bottom_sheet_bg = 2131231787;

  public static final int paywalllib_tricky_bottom_sheet_continue_btn_bg = 2131231788;

  /**
   * This blank final is the only tricky_ field without an initializer. Its value, 2131231789, is
   * set in the static block.
   */
  public static final int paywalllib_tricky_bottom_sheet_image;

  public static final int paywalllib_tricky_bottom_sheet_indicator = 2131231790;

  public static final int paywalllib_tricky_bottom_sheet_reject_btn_bg = 2131231791;

  public static final int paywalllib_tricky_bullet_item = 2131231792;

  public static final int paywalllib_tricky_continue_btn_bg = 2131231793;

  public static final int paywalllib_tricky_ic_bullet = 2131231794;

  public static final int paywalllib_tricky_image_gradient = 2131231795;

  public static final int paywalllib_tricky_switch_thumb = 2131231796;

  public static final int paywalllib_tricky_track_backgrounds = 2131231797;

  public static final int paywalllib_tricky_track_close = 2131231798;

  public static final int paywalllib_tricky_track_open = 2131231799;

  public static final int paywalllib_tricky_trial_info_bg = 2131231800;

  /**
   * After a jump from 2131231800, the last three fields take 2131231913 to 2131231915 without
   * gaps.
   */
  public static final int test_level_drawable = 2131231913;

  public static final int tooltip_frame_dark = 2131231914;

  public static final int tooltip_frame_light = 2131231915;

  static {
    // The static block runs once, when DrawableIds is initialized. That happens on the first read
    // of one of these nine fields, but not on a read of a constant field, because such reads are
    // compiled to the literal value. The nine assignments do not depend on one another, so their
    // order here does not matter.
    paywalllib_ic_ad = 2131231743;
    paywalllib_ic_endless = 2131231745;
    paywalllib_ic_lock = 2131231746;
    paywalllib_ic_notification = 2131231748;
    paywalllib_ic_star = 2131231753;
    paywalllib_ic_watermark = 2131231754;
    paywalllib_modern_product_item_background_selected = 2131231757;
    paywalllib_modern_product_item_background_unselected = 2131231758;
    // This last assignment gives 2131231789, the number between 2131231788 for
    // paywalllib_tricky_bottom_sheet_continue_btn_bg and 2131231790 for the indicator.
    paywalllib_tricky_bottom_sheet_image = 2131231789;
  }
}
