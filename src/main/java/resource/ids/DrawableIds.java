/*
 * Declares a flat table of int constants, one per name, with no methods. Names are in alphabetical
 * order and the values rise in the same order, in consecutive runs separated by gaps. Most fields
 * get their value inline. Seven surveylib fields are blank finals assigned in the static
 * initializer, which changes how classes that read them pick up their values.
 */
package resource.ids;

/**
 * A static final int with an inline literal is a constant variable. javac copies its value into
 * every class that reads it, so editing a value here does not reach those readers until they are
 * recompiled.
 */
public final class DrawableIds {
    /**
     * The first run is consecutive: abc_ab_share_pack_mtrl_alpha through abc_vector_test take
     * 2131230777 to 2131230855, which is 79 values with one per field in order.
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
    /**
     * Last of the first run. The next field jumps to 2131231132, so a value cannot be worked out
     * from a neighbour across the gap between groups.
     */
    public static final int abc_vector_test = 2131230855;
    /**
     * Run of 8 consecutive values, 2131231132 to 2131231139.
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
     * Run of 6 consecutive values. For example, ic_call_decline_low, the sixth, is 2131231497 + 5
     * = 2131231502.
     */
    public static final int ic_call_answer = 2131231497;
    public static final int ic_call_answer_low = 2131231498;
    public static final int ic_call_answer_video = 2131231499;
    public static final int ic_call_answer_video_low = 2131231500;
    public static final int ic_call_decline = 2131231501;
    public static final int ic_call_decline_low = 2131231502;
    /**
     * Run of 12 consecutive values, 2131231694 to 2131231705, continuing into
     * notify_panel_notification_icon_bg.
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
     * Blank final with no initializer here, so it must be assigned exactly once in the static
     * block below; leaving it out or assigning it twice is a compile error. Because it is not a
     * constant variable, readers load its value at runtime from the initialized class instead of
     * inlining it.
     */
    public static final int surveylib_continue_btn_bg;
    public static final int surveylib_continue_btn_passive_bg;
    /**
     * The surveylib group is not one run. Inline and static-block values interleave by name:
     * surveylib_continue_btn_passive_bg gets 2131231849 below, while this field is 2131231858.
     */
    public static final int surveylib_frg_bg_gradient = 2131231858;
    public static final int surveylib_ic_back = 2131231869;
    public static final int surveylib_option_default_bg;
    public static final int surveylib_option_max_bg;
    public static final int surveylib_option_max_bg_no_ripple;
    public static final int surveylib_option_selected_bg;
    /**
     * 2131231894 and 2131231895 are adjacent, then surveylib_top_gradient skips ahead to
     * 2131231905.
     */
    public static final int surveylib_scrollbar_thumb = 2131231894;
    public static final int surveylib_skip_bg = 2131231895;
    public static final int surveylib_top_gradient = 2131231905;
    public static final int surveylib_welcome_img;
    /**
     * The last fields keep the rising order, running from 2131231913 to 2131231915.
     */
    public static final int test_level_drawable = 2131231913;
    public static final int tooltip_frame_dark = 2131231914;
    public static final int tooltip_frame_light = 2131231915;

    static {
        // Runs once, when DrawableIds is first initialized. These values still follow the name
        // order: surveylib_option_default_bg through surveylib_option_selected_bg get 2131231885
        // to 2131231888.
        surveylib_continue_btn_bg = 2131231848;
        surveylib_continue_btn_passive_bg = 2131231849;
        surveylib_option_default_bg = 2131231885;
        surveylib_option_max_bg = 2131231886;
        surveylib_option_max_bg_no_ripple = 2131231887;
        surveylib_option_selected_bg = 2131231888;
        // 2131231907 falls between surveylib_top_gradient (2131231905) and test_level_drawable
        // (2131231913), keeping the order.
        surveylib_welcome_img = 2131231907;
    }
}
