/*
 * Maps dimension names to fixed int resource identifiers, so layout and drawing code can pass a
 * name such as R$dimen.button_height to Android's Resources lookups (for example
 * getDimensionPixelSize or getDimension) and receive the size set for the current device
 * configuration. No method or mutable state lives here: the class is a flat table of compile-time
 * constants, and the sizes themselves sit in the app's resource tables rather than in this code.
 * Every identifier shown shares the high bits 0x7f08 and differs only in its low 16 bits.
 */
package tv.galsania.edu.art;

/**
 * Holding only static constants, the class carries no instance state, and no field needs an
 * instance to be read. Because each field is a static final int with a constant initializer, Java
 * inlines its value into any class that references it at compile time, so changing a number here
 * without recompiling those callers leaves them holding the old identifier. The same rule makes
 * every field legal as a switch case label.
 */
public final class R$dimen
{
    /**
     * This name and every other name without the lb_ prefix has an identifier of at least
     * 0x7f080088, while every lb_ name has one of at most 0x7f080087, so the two name families
     * occupy separate id ranges. Fields are listed alphabetically, not by value, so neighbours in
     * the source are not neighbours by id.
     */
    public static final int activity_horizontal_margin = 0x7f080088;
    public static final int activity_vertical_margin = 0x7f080089;
    /**
     * The sixteen announce_ names fill the contiguous ids 0x7f0800e5 to 0x7f0800f4. Sorting
     * alphabetically puts announce_distance_bottom first even though its id, 0x7f0800f4, is the
     * highest in that block, and announce_width_without_shine, listed last, holds the lowest,
     * 0x7f0800e5.
     */
    public static final int announce_distance_bottom = 0x7f0800f4;
    public static final int announce_gap = 0x7f0800f2;
    public static final int announce_height_with_shine = 0x7f0800eb;
    public static final int announce_height_with_shine_before = 0x7f0800e9;
    public static final int announce_height_with_shine_outside = 0x7f0800ec;
    public static final int announce_height_without_shine = 0x7f0800e6;
    public static final int announce_height_without_shine_outside = 0x7f0800e7;
    public static final int announce_image_translation = 0x7f0800f1;
    public static final int announce_margin = 0x7f0800f3;
    public static final int announce_margin_bottom = 0x7f0800ef;
    public static final int announce_margin_bottom_right = 0x7f0800f0;
    public static final int announce_margin_bottom_shine = 0x7f0800ee;
    public static final int announce_width_total = 0x7f0800ed;
    public static final int announce_width_with_shine = 0x7f0800ea;
    public static final int announce_width_with_shine_before = 0x7f0800e8;
    public static final int announce_width_without_shine = 0x7f0800e5;
    /**
     * The button_ names other than button_retry_corner fill the eighteen ids 0x7f0800ce to
     * 0x7f0800df. Within that block the width pair comes first (0xce, 0xcf), then the height pair
     * (0xd0, 0xd1), then the round_ set (0xd2 to 0xda), then the corner_ set (0xdb to 0xdf).
     */
    public static final int button_corner_padding_inner = 0x7f0800df;
    public static final int button_corner_padding_mid = 0x7f0800de;
    public static final int button_corner_radius_inner = 0x7f0800dd;
    public static final int button_corner_radius_mid = 0x7f0800dc;
    public static final int button_corner_radius_outer = 0x7f0800db;
    public static final int button_height = 0x7f0800d0;
    public static final int button_height_low = 0x7f0800d1;
    /**
     * Its id, 0x7f080145, sits far above the other button_ block, next to update_dialog_width at
     * 0x7f080144 and edit_height at 0x7f080146. A shared prefix therefore says nothing reliable
     * about where an identifier falls numerically.
     */
    public static final int button_retry_corner = 0x7f080145;
    public static final int button_round_corner_radius_inner = 0x7f0800d6;
    public static final int button_round_corner_radius_mid = 0x7f0800d5;
    public static final int button_round_corner_radius_outer = 0x7f0800d4;
    public static final int button_round_height = 0x7f0800d2;
    public static final int button_round_padding_inner = 0x7f0800d9;
    public static final int button_round_padding_mid = 0x7f0800d8;
    public static final int button_round_padding_outer = 0x7f0800d7;
    public static final int button_round_thickness = 0x7f0800da;
    public static final int button_round_width = 0x7f0800d3;
    public static final int button_width = 0x7f0800ce;
    public static final int button_width_small = 0x7f0800cf;
    /**
     * Its id, 0x7f080128, directly follows the last classify_ pair, which ends at 0x7f080127.
     */
    public static final int choose_classify_width = 0x7f080128;
    /**
     * The classify_ names come in width and height pairs whose ids are adjacent, with the _w id
     * always one lower than its _h partner. For example, classify_common_1_1_w is 0x7f0800fc and
     * classify_common_1_1_h is 0x7f0800fd. The twenty-two pairs (seven common, four vocal, eleven
     * western) fill the forty-four ids from 0x7f0800fc to 0x7f080127 without gaps.
     */
    public static final int classify_common_1_1_h = 0x7f0800fd;
    public static final int classify_common_1_1_w = 0x7f0800fc;
    public static final int classify_common_1_2_h = 0x7f0800ff;
    public static final int classify_common_1_2_w = 0x7f0800fe;
    public static final int classify_common_1_3_h = 0x7f080101;
    public static final int classify_common_1_3_w = 0x7f080100;
    public static final int classify_common_2_1_h = 0x7f080103;
    public static final int classify_common_2_1_w = 0x7f080102;
    public static final int classify_common_2_2_h = 0x7f080105;
    public static final int classify_common_2_2_w = 0x7f080104;
    public static final int classify_common_2_3_h = 0x7f080107;
    public static final int classify_common_2_3_w = 0x7f080106;
    public static final int classify_common_2_4_h = 0x7f080109;
    public static final int classify_common_2_4_w = 0x7f080108;
    /**
     * The vocal pairs continue the run directly after the last common pair: classify_common_2_4_h
     * ends at 0x7f080109 and classify_vocal_1_1_w starts at 0x7f08010a.
     */
    public static final int classify_vocal_1_1_h = 0x7f08010b;
    public static final int classify_vocal_1_1_w = 0x7f08010a;
    public static final int classify_vocal_1_2_h = 0x7f08010d;
    public static final int classify_vocal_1_2_w = 0x7f08010c;
    public static final int classify_vocal_1_3_h = 0x7f08010f;
    public static final int classify_vocal_1_3_w = 0x7f08010e;
    public static final int classify_vocal_2_1_h = 0x7f080111;
    public static final int classify_vocal_2_1_w = 0x7f080110;
    /**
     * The western pairs run from 0x7f080112 to 0x7f080127. Their numeric order follows the two
     * digits in each name, so classify_western_4_1_w, at 0x7f080126, is the highest width id in
     * the group.
     */
    public static final int classify_western_1_1_h = 0x7f080113;
    public static final int classify_western_1_1_w = 0x7f080112;
    public static final int classify_western_1_2_h = 0x7f080115;
    public static final int classify_western_1_2_w = 0x7f080114;
    public static final int classify_western_1_3_h = 0x7f080117;
    public static final int classify_western_1_3_w = 0x7f080116;
    public static final int classify_western_1_4_h = 0x7f080119;
    public static final int classify_western_1_4_w = 0x7f080118;
    public static final int classify_western_2_1_h = 0x7f08011b;
    public static final int classify_western_2_1_w = 0x7f08011a;
    public static final int classify_western_2_2_h = 0x7f08011d;
    public static final int classify_western_2_2_w = 0x7f08011c;
    public static final int classify_western_3_1_h = 0x7f08011f;
    public static final int classify_western_3_1_w = 0x7f08011e;
    public static final int classify_western_3_2_h = 0x7f080121;
    public static final int classify_western_3_2_w = 0x7f080120;
    public static final int classify_western_3_3_h = 0x7f080123;
    public static final int classify_western_3_3_w = 0x7f080122;
    public static final int classify_western_3_4_h = 0x7f080125;
    public static final int classify_western_3_4_w = 0x7f080124;
    public static final int classify_western_4_1_h = 0x7f080127;
    public static final int classify_western_4_1_w = 0x7f080126;
    /**
     * corner_face, at 0x7f08014e, lies inside the user_ block (0x7f08014b to 0x7f08014f) rather
     * than beside the corner_radius names, which occupy 0x7f0800aa to 0x7f0800ae.
     */
    public static final int corner_face = 0x7f08014e;
    public static final int corner_radius = 0x7f0800ac;
    public static final int corner_radius_image = 0x7f0800ad;
    public static final int corner_radius_large = 0x7f0800ae;
    public static final int corner_radius_mid = 0x7f0800ab;
    public static final int corner_radius_small = 0x7f0800aa;
    public static final int cursor_height = 0x7f0800be;
    public static final int cursor_width = 0x7f0800bd;
    public static final int default_gap = 0x7f08008c;
    /**
     * The detail_ names fill the eleven ids 0x7f0800bf to 0x7f0800c9, directly after the cursor
     * pair at 0x7f0800bd and 0x7f0800be.
     */
    public static final int detail_buy_code_size = 0x7f0800c7;
    public static final int detail_dialog_intro_height = 0x7f0800c9;
    public static final int detail_dialog_intro_width = 0x7f0800c8;
    public static final int detail_firefly_width = 0x7f0800c6;
    public static final int detail_image_height = 0x7f0800c0;
    public static final int detail_image_width = 0x7f0800bf;
    public static final int detail_left_height = 0x7f0800c2;
    public static final int detail_left_width = 0x7f0800c1;
    public static final int detail_relative_height = 0x7f0800c4;
    public static final int detail_relative_line_height = 0x7f0800c5;
    public static final int detail_relative_width = 0x7f0800c3;
    public static final int dialog_follow_size = 0x7f08016f;
    public static final int dialog_quit_height = 0x7f080172;
    public static final int dialog_quit_width = 0x7f080171;
    public static final int edit_height = 0x7f080146;
    public static final int expand_size = 0x7f0800f5;
    public static final int filter_is_new_size = 0x7f080170;
    public static final int filter_page_marginLeft = 0x7f080138;
    public static final int filter_page_marginRight = 0x7f080139;
    public static final int filter_text_marginLeft = 0x7f08013a;
    public static final int forcast_light_width = 0x7f0800b5;
    public static final int forcast_phone_height = 0x7f0800b7;
    public static final int forcast_phone_width = 0x7f0800b6;
    public static final int forcast_subscribe_padding = 0x7f0800b9;
    public static final int forcast_subscribe_size = 0x7f0800b8;
    /**
     * The gap_ ids rise in the order tiny, small, normal, normal_2, normaler, mid, mider, large,
     * huge, amazing, enormous (0x7f080098 to 0x7f0800a2), then the negative set small to huge
     * (0x7f0800a3 to 0x7f0800a7). gap_line sits just below them at 0x7f080097. Alphabetical
     * listing puts gap_amazing first even though its id falls in the middle of that run.
     */
    public static final int gap_amazing = 0x7f0800a1;
    public static final int gap_enormous = 0x7f0800a2;
    public static final int gap_huge = 0x7f0800a0;
    public static final int gap_large = 0x7f08009f;
    public static final int gap_line = 0x7f080097;
    public static final int gap_mid = 0x7f08009d;
    public static final int gap_mider = 0x7f08009e;
    public static final int gap_neg_huge = 0x7f0800a7;
    public static final int gap_neg_large = 0x7f0800a6;
    public static final int gap_neg_mid = 0x7f0800a5;
    public static final int gap_neg_normal = 0x7f0800a4;
    public static final int gap_neg_small = 0x7f0800a3;
    public static final int gap_normal = 0x7f08009a;
    public static final int gap_normal_2 = 0x7f08009b;
    public static final int gap_normaler = 0x7f08009c;
    public static final int gap_small = 0x7f080099;
    public static final int gap_tiny = 0x7f080098;
    /**
     * The numeric suffix maps directly onto the id: home_margin_n is 0x7f0800f7 plus n. For
     * example, home_margin_3 is 0x7f0800f7 + 3 = 0x7f0800fa, and the five entries end at
     * 0x7f0800fb.
     */
    public static final int home_margin_0 = 0x7f0800f7;
    public static final int home_margin_1 = 0x7f0800f8;
    public static final int home_margin_2 = 0x7f0800f9;
    public static final int home_margin_3 = 0x7f0800fa;
    public static final int home_margin_4 = 0x7f0800fb;
    public static final int item_select_part_height = 0x7f0800e0;
    /**
     * The lb_ names occupy the lowest ids in the class, from 0x7f080000 to 0x7f080087. Inside that
     * range their numeric order groups them by screen area rather than by the alphabetical order
     * shown here.
     */
    public static final int lb_action_1_line_height = 0x7f080039;
    public static final int lb_action_2_lines_height = 0x7f08003a;
    public static final int lb_action_button_corner_radius = 0x7f080040;
    public static final int lb_action_icon_margin = 0x7f08003e;
    public static final int lb_action_padding_horizontal = 0x7f08003b;
    public static final int lb_action_text_size = 0x7f08003f;
    public static final int lb_action_with_icon_padding_left = 0x7f08003c;
    public static final int lb_action_with_icon_padding_right = 0x7f08003d;
    public static final int lb_basic_card_content_text_size = 0x7f08007d;
    public static final int lb_basic_card_info_badge_size = 0x7f08007e;
    public static final int lb_basic_card_info_height = 0x7f080079;
    public static final int lb_basic_card_info_padding = 0x7f08007a;
    public static final int lb_basic_card_info_text_margin = 0x7f08007b;
    public static final int lb_basic_card_main_height = 0x7f080078;
    public static final int lb_basic_card_main_width = 0x7f080077;
    public static final int lb_basic_card_title_text_size = 0x7f08007c;
    /**
     * The lb_browse_ ids mostly sit in the low range 0x7f080001 to 0x7f08001e.
     * lb_browse_headers_z, at 0x7f080086, is the one exception.
     */
    public static final int lb_browse_expanded_row_no_hovercard_bottom_padding = 0x7f08001e;
    public static final int lb_browse_expanded_selected_row_top_padding = 0x7f08001d;
    public static final int lb_browse_header_fading_length = 0x7f080013;
    public static final int lb_browse_header_height = 0x7f080012;
    public static final int lb_browse_header_padding_right = 0x7f080014;
    public static final int lb_browse_header_select_duration = 0x7f080015;
    public static final int lb_browse_header_select_scale = 0x7f080016;
    public static final int lb_browse_header_text_size = 0x7f080011;
    public static final int lb_browse_headers_vertical_margin = 0x7f080010;
    public static final int lb_browse_headers_width = 0x7f08000f;
    /**
     * Every name ending in _z among the lb_ fields falls in the contiguous run 0x7f08007f to
     * 0x7f080086. That run covers the three lb_material_shadow_ values, the two search orb z
     * values, and the details overview, playback controls and browse headers z values.
     */
    public static final int lb_browse_headers_z = 0x7f080086;
    public static final int lb_browse_item_horizontal_margin = 0x7f08001a;
    public static final int lb_browse_item_vertical_margin = 0x7f08001b;
    public static final int lb_browse_padding_bottom = 0x7f080004;
    public static final int lb_browse_padding_left = 0x7f080001;
    public static final int lb_browse_padding_right = 0x7f080003;
    public static final int lb_browse_padding_top = 0x7f080002;
    public static final int lb_browse_row_hovercard_description_font_size = 0x7f080019;
    public static final int lb_browse_row_hovercard_max_width = 0x7f080017;
    public static final int lb_browse_row_hovercard_title_font_size = 0x7f080018;
    public static final int lb_browse_rows_fading_edge = 0x7f080007;
    public static final int lb_browse_rows_margin_start = 0x7f080005;
    public static final int lb_browse_rows_margin_top = 0x7f080006;
    public static final int lb_browse_selected_row_top_padding = 0x7f08001c;
    public static final int lb_browse_title_height = 0x7f080009;
    public static final int lb_browse_title_icon_height = 0x7f08000a;
    public static final int lb_browse_title_icon_margin_right = 0x7f08000c;
    public static final int lb_browse_title_icon_width = 0x7f08000b;
    public static final int lb_browse_title_text_size = 0x7f08000d;
    public static final int lb_browse_title_text_width = 0x7f08000e;
    /**
     * The lb_control_ names fill 0x7f080053 to 0x7f080058, with the icon width (0x57) one below
     * the icon height (0x58).
     */
    public static final int lb_control_button_diameter = 0x7f080053;
    public static final int lb_control_button_height = 0x7f080054;
    public static final int lb_control_button_secondary_diameter = 0x7f080055;
    public static final int lb_control_button_secondary_height = 0x7f080056;
    public static final int lb_control_icon_height = 0x7f080058;
    public static final int lb_control_icon_width = 0x7f080057;
    public static final int lb_details_description_body_line_spacing = 0x7f080035;
    public static final int lb_details_description_body_text_size = 0x7f080033;
    public static final int lb_details_description_subtitle_text_size = 0x7f080032;
    public static final int lb_details_description_title_baseline = 0x7f080036;
    public static final int lb_details_description_title_line_spacing = 0x7f080034;
    public static final int lb_details_description_title_text_size = 0x7f080031;
    public static final int lb_details_description_under_subtitle_baseline_margin = 0x7f080038;
    public static final int lb_details_description_under_title_baseline_margin = 0x7f080037;
    public static final int lb_details_overview_action_items_margin = 0x7f08002a;
    public static final int lb_details_overview_action_select_duration = 0x7f08002b;
    public static final int lb_details_overview_actions_fade_size = 0x7f08002f;
    public static final int lb_details_overview_actions_height = 0x7f08002e;
    public static final int lb_details_overview_actions_padding_left = 0x7f08002c;
    public static final int lb_details_overview_actions_padding_right = 0x7f08002d;
    public static final int lb_details_overview_description_margin_bottom = 0x7f080027;
    public static final int lb_details_overview_description_margin_left = 0x7f080025;
    public static final int lb_details_overview_description_margin_right = 0x7f080026;
    public static final int lb_details_overview_description_margin_top = 0x7f080024;
    public static final int lb_details_overview_height_large = 0x7f08001f;
    public static final int lb_details_overview_height_small = 0x7f080020;
    public static final int lb_details_overview_image_margin_horizontal = 0x7f080028;
    public static final int lb_details_overview_image_margin_vertical = 0x7f080029;
    public static final int lb_details_overview_margin_bottom = 0x7f080023;
    public static final int lb_details_overview_margin_left = 0x7f080021;
    public static final int lb_details_overview_margin_right = 0x7f080022;
    public static final int lb_details_overview_z = 0x7f080084;
    public static final int lb_details_rows_align_top = 0x7f080030;
    public static final int lb_error_image_max_height = 0x7f080059;
    public static final int lb_error_message_max_width = 0x7f08005a;
    public static final int lb_error_message_text_size = 0x7f08005b;
    public static final int lb_error_under_image_baseline_margin = 0x7f08005c;
    public static final int lb_error_under_message_baseline_margin = 0x7f08005d;
    /**
     * At 0x7f080000 this is the lowest identifier here and the only one whose low 16 bits are all
     * zero.
     */
    public static final int lb_list_row_height = 0x7f080000;
    public static final int lb_material_shadow_details_z = 0x7f080081;
    public static final int lb_material_shadow_focused_z = 0x7f080080;
    public static final int lb_material_shadow_normal_z = 0x7f08007f;
    public static final int lb_playback_controls_align_bottom = 0x7f080041;
    public static final int lb_playback_controls_card_height = 0x7f080045;
    public static final int lb_playback_controls_child_margin_bigger = 0x7f080051;
    public static final int lb_playback_controls_child_margin_biggest = 0x7f080052;
    public static final int lb_playback_controls_child_margin_default = 0x7f080050;
    public static final int lb_playback_controls_margin_bottom = 0x7f080048;
    public static final int lb_playback_controls_margin_left = 0x7f080046;
    public static final int lb_playback_controls_margin_right = 0x7f080047;
    public static final int lb_playback_controls_padding_bottom = 0x7f080042;
    public static final int lb_playback_controls_time_text_size = 0x7f08004c;
    public static final int lb_playback_controls_z = 0x7f080085;
    public static final int lb_playback_current_time_margin_start = 0x7f08004d;
    public static final int lb_playback_description_margin_end = 0x7f08004b;
    public static final int lb_playback_description_margin_start = 0x7f08004a;
    public static final int lb_playback_description_margin_top = 0x7f080049;
    public static final int lb_playback_major_fade_translate_y = 0x7f080043;
    public static final int lb_playback_minor_fade_translate_y = 0x7f080044;
    public static final int lb_playback_time_padding_top = 0x7f08004f;
    public static final int lb_playback_total_time_margin_end = 0x7f08004e;
    /**
     * At 0x7f080087 this is the highest lb_ identifier, one below activity_horizontal_margin.
     */
    public static final int lb_rounded_rect_corner_radius = 0x7f080087;
    /**
     * The lb_search_ names span 0x7f08005e to 0x7f080076, except for the two orb z values, which
     * sit in the z run at 0x7f080082 and 0x7f080083.
     */
    public static final int lb_search_bar_edit_text_margin_left = 0x7f08006c;
    public static final int lb_search_bar_height = 0x7f08005e;
    public static final int lb_search_bar_hint_margin_left = 0x7f08006d;
    public static final int lb_search_bar_icon_height = 0x7f080069;
    public static final int lb_search_bar_icon_margin_left = 0x7f08006b;
    public static final int lb_search_bar_icon_width = 0x7f08006a;
    public static final int lb_search_bar_inner_margin_bottom = 0x7f080068;
    public static final int lb_search_bar_inner_margin_top = 0x7f080067;
    public static final int lb_search_bar_items_height = 0x7f080065;
    public static final int lb_search_bar_items_layout_margin_top = 0x7f080063;
    public static final int lb_search_bar_items_margin_left = 0x7f080066;
    public static final int lb_search_bar_items_width = 0x7f080064;
    public static final int lb_search_bar_padding_left = 0x7f08005f;
    public static final int lb_search_bar_padding_top = 0x7f080060;
    public static final int lb_search_bar_speech_orb_margin_left = 0x7f080076;
    public static final int lb_search_bar_speech_orb_size = 0x7f080075;
    public static final int lb_search_bar_text_size = 0x7f080061;
    public static final int lb_search_bar_unfocused_text_size = 0x7f080062;
    public static final int lb_search_browse_row_padding_left = 0x7f08006f;
    public static final int lb_search_browse_rows_align_top = 0x7f08006e;
    public static final int lb_search_orb_focused_z = 0x7f080083;
    public static final int lb_search_orb_margin_bottom = 0x7f080072;
    public static final int lb_search_orb_margin_left = 0x7f080073;
    public static final int lb_search_orb_margin_right = 0x7f080074;
    public static final int lb_search_orb_margin_top = 0x7f080071;
    public static final int lb_search_orb_size = 0x7f080070;
    public static final int lb_search_orb_unfocused_z = 0x7f080082;
    public static final int lb_vertical_grid_padding_bottom = 0x7f080008;
    /**
     * The login_ names fill 0x7f080147 to 0x7f08014a. Their numeric order is padding_right,
     * qr_size, tip_height, bg_height, which differs from the alphabetical listing.
     */
    public static final int login_bg_height = 0x7f08014a;
    public static final int login_padding_right = 0x7f080147;
    public static final int login_qr_size = 0x7f080148;
    public static final int login_tip_height = 0x7f080149;
    public static final int margin_left = 0x7f08008a;
    /**
     * page_long (0x7f0800a9) and page_short (0x7f0800a8) are adjacent ids even though the
     * page_personal_ names come between them in the listing.
     */
    public static final int page_long = 0x7f0800a9;
    /**
     * The page_personal_ names fill the ten ids 0x7f080165 to 0x7f08016e, starting with the user
     * width and height pair.
     */
    public static final int page_personal_item_height = 0x7f08016a;
    public static final int page_personal_item_width = 0x7f08016b;
    public static final int page_personal_play_offset_x = 0x7f08016d;
    public static final int page_personal_play_offset_y = 0x7f08016e;
    public static final int page_personal_recent_height = 0x7f080168;
    public static final int page_personal_recent_text_area_height = 0x7f080169;
    public static final int page_personal_recent_width = 0x7f080167;
    public static final int page_personal_user_height = 0x7f080166;
    public static final int page_personal_user_width = 0x7f080165;
    public static final int page_personal_weixin_size = 0x7f08016c;
    public static final int page_short = 0x7f0800a8;
    /**
     * The pay_dialog_ ids are 0x7f080162 to 0x7f080164, in the order width, height, left.
     */
    public static final int pay_dialog_height = 0x7f080163;
    public static final int pay_dialog_left = 0x7f080164;
    public static final int pay_dialog_width = 0x7f080162;
    /**
     * The personal_ names fill the eighteen ids 0x7f080150 to 0x7f080161 without gaps, directly
     * after user_level_size at 0x7f08014f.
     */
    public static final int personal_bar_height = 0x7f08015a;
    public static final int personal_change_face_padding = 0x7f080156;
    public static final int personal_change_face_radius = 0x7f080155;
    public static final int personal_change_face_size = 0x7f080154;
    public static final int personal_course_height = 0x7f080161;
    public static final int personal_course_width = 0x7f080160;
    public static final int personal_message_bottom_padding = 0x7f08015e;
    public static final int personal_message_content_height = 0x7f08015d;
    public static final int personal_message_padding = 0x7f08015b;
    public static final int personal_message_title_height = 0x7f08015c;
    public static final int personal_nick_width = 0x7f080157;
    public static final int personal_order_bottom = 0x7f080150;
    public static final int personal_order_height = 0x7f080153;
    public static final int personal_order_title_height = 0x7f08015f;
    public static final int personal_order_top = 0x7f080151;
    public static final int personal_order_width = 0x7f080152;
    public static final int personal_unlogin_tip_left = 0x7f080158;
    public static final int personal_unlogin_tip_top = 0x7f080159;
    /**
     * Most player_ names occupy 0x7f080129 to 0x7f080137. player_parts_height is the exception at
     * 0x7f080173, the highest identifier in the class, so code that scans ids by range must not
     * assume the player block ends at 0x7f080137.
     */
    public static final int player_clarity_height = 0x7f080135;
    public static final int player_clarity_width = 0x7f080132;
    public static final int player_control_height = 0x7f08012a;
    public static final int player_corner_radius = 0x7f080136;
    public static final int player_cursor_width = 0x7f08012d;
    public static final int player_index_size = 0x7f080129;
    public static final int player_item_height = 0x7f080137;
    public static final int player_next_title_margin = 0x7f080130;
    public static final int player_parts_height = 0x7f080173;
    public static final int player_parts_width = 0x7f080131;
    public static final int player_progress_margin = 0x7f08012e;
    public static final int player_qrcode_size = 0x7f080134;
    public static final int player_seekbar_height = 0x7f08012b;
    public static final int player_share_width = 0x7f080133;
    public static final int player_slide_width = 0x7f08012c;
    public static final int player_watermark_width = 0x7f08012f;
    public static final int ray_margin = 0x7f0800f6;
    /**
     * The recommend_ names fill 0x7f0800af to 0x7f0800b4, with each width id one below its
     * matching height id (0xaf and 0xb0, then 0xb1 and 0xb2).
     */
    public static final int recommend_height = 0x7f0800b0;
    public static final int recommend_height_with_shine = 0x7f0800b2;
    public static final int recommend_shadow_height = 0x7f0800b3;
    public static final int recommend_shadow_margin = 0x7f0800b4;
    public static final int recommend_width = 0x7f0800af;
    public static final int recommend_width_with_shine = 0x7f0800b1;
    /**
     * shadow_height (0x7f0800ca) directly precedes the three shine_border ids, which rise in the
     * order outer, inner, plain (0xcb, 0xcc, 0xcd).
     */
    public static final int shadow_height = 0x7f0800ca;
    public static final int shine_border = 0x7f0800cd;
    public static final int shine_border_inner = 0x7f0800cc;
    public static final int shine_border_outer = 0x7f0800cb;
    /**
     * The slip_content_ ids run 0x7f0800e1 to 0x7f0800e4 in the order total width, left width,
     * right width, height.
     */
    public static final int slip_content_height = 0x7f0800e4;
    public static final int slip_content_width_left = 0x7f0800e2;
    public static final int slip_content_width_right = 0x7f0800e3;
    public static final int slip_content_width_total = 0x7f0800e1;
    /**
     * The start_ names fill 0x7f08013b to 0x7f080143. Inside the light set, offset_y (0x13f)
     * precedes offset_x (0x140), while the jump set runs max_x then max_y.
     */
    public static final int start_book_border = 0x7f08013d;
    public static final int start_book_corner = 0x7f08013c;
    public static final int start_book_size = 0x7f08013b;
    public static final int start_jump_max_x = 0x7f080141;
    public static final int start_jump_max_y = 0x7f080142;
    public static final int start_light_offset_x = 0x7f080140;
    public static final int start_light_offset_y = 0x7f08013f;
    public static final int start_light_size = 0x7f08013e;
    public static final int start_loading_size = 0x7f080143;
    /**
     * The tab_ ids run radius, width, height (0x7f0800ba to 0x7f0800bc).
     */
    public static final int tab_height = 0x7f0800bc;
    public static final int tab_radius = 0x7f0800ba;
    public static final int tab_width = 0x7f0800bb;
    /**
     * The plain name text has id 0x7f08008b. The sized text_ names run from tiny at 0x7f08008d
     * through smaller, normal, normaler, mid, large, huge and amazing to text_tab_main at
     * 0x7f080096, with default_gap (0x7f08008c) between text and text_tiny.
     */
    public static final int text = 0x7f08008b;
    public static final int text_amazing = 0x7f080095;
    public static final int text_huge = 0x7f080094;
    public static final int text_large = 0x7f080093;
    public static final int text_mid = 0x7f080092;
    public static final int text_normal = 0x7f080090;
    public static final int text_normaler = 0x7f080091;
    public static final int text_small = 0x7f08008e;
    public static final int text_smaller = 0x7f08008f;
    public static final int text_tab_main = 0x7f080096;
    public static final int text_tiny = 0x7f08008d;
    /**
     * Its id, 0x7f080144, sits between start_loading_size (0x7f080143) and button_retry_corner
     * (0x7f080145), not near the other dialog_ ids.
     */
    public static final int update_dialog_width = 0x7f080144;
    /**
     * The user_ names and corner_face together fill 0x7f08014b to 0x7f08014f in the order
     * navigate_width, face_size, face_margin, corner_face, level_size.
     */
    public static final int user_face_margin = 0x7f08014d;
    public static final int user_face_size = 0x7f08014c;
    public static final int user_level_size = 0x7f08014f;
    public static final int user_navigate_width = 0x7f08014b;
}
