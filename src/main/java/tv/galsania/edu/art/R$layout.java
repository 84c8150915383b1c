/*
 * Names the app's layout resources as int ids, one constant per layout, all with the 0x7f03
 * prefix. Unlike R$id, the values follow declaration order exactly. They run one apart from
 * 0x7f030000 for activity_detail_course to 0x7f03006d for update_view, which covers all 110 fields
 * with no gap. Because the fields are sorted by name, comparing two ids gives the same order as
 * comparing their names. Each field is a compile-time constant, copied into every class that reads
 * it.
 */
package tv.galsania.edu.art;

public final class R$layout {
    /**
     * activity_detail_course holds the first value, so subtracting 0x7f030000 from any field gives
     * its zero-based position in the list; for example activity_start minus 0x7f030000 is 0x0e,
     * the fifteenth entry.
     */
    public static final int activity_detail_course = 0x7f030000;
    public static final int activity_detail_master = 0x7f030001;
    public static final int activity_detail_work = 0x7f030002;
    public static final int activity_login_or_register = 0x7f030003;
    public static final int activity_main = 0x7f030004;
    public static final int activity_personal_about = 0x7f030005;
    public static final int activity_personal_favourite = 0x7f030006;
    public static final int activity_personal_feedback = 0x7f030007;
    public static final int activity_personal_history_work = 0x7f030008;
    public static final int activity_personal_message = 0x7f030009;
    public static final int activity_personal_mycourse = 0x7f03000a;
    public static final int activity_personal_order = 0x7f03000b;
    public static final int activity_personal_profile = 0x7f03000c;
    public static final int activity_player = 0x7f03000d;
    public static final int activity_start = 0x7f03000e;
    /**
     * choose_classify_parent is also an R$id field, 0x7f0b00c3; this one, 0x7f03000f, names the
     * layout, and the two values cannot stand in for each other.
     */
    public static final int choose_classify_parent = 0x7f03000f;
    public static final int dialog_buy = 0x7f030010;
    public static final int dialog_follow = 0x7f030011;
    public static final int dialog_intro = 0x7f030012;
    public static final int dialog_quit = 0x7f030013;
    public static final int dialog_select_part = 0x7f030014;
    public static final int edu_empty = 0x7f030015;
    public static final int edu_empty_custom_text = 0x7f030016;
    public static final int edu_error = 0x7f030017;
    public static final int edu_loading = 0x7f030018;
    public static final int fragment_classify_dance = 0x7f030019;
    public static final int fragment_classify_national_dance = 0x7f03001a;
    public static final int fragment_classify_national_instrument = 0x7f03001b;
    public static final int fragment_classify_vocal = 0x7f03001c;
    public static final int fragment_classify_western_instrument = 0x7f03001d;
    public static final int fragment_forcast = 0x7f03001e;
    public static final int fragment_home = 0x7f03001f;
    public static final int fragment_login = 0x7f030020;
    public static final int fragment_login_or_register = 0x7f030021;
    public static final int fragment_login_weixin = 0x7f030022;
    public static final int fragment_master = 0x7f030023;
    public static final int fragment_personal = 0x7f030024;
    public static final int fragment_player = 0x7f030025;
    public static final int fragment_register = 0x7f030026;
    public static final int fragment_work = 0x7f030027;
    public static final int item_classify_parent = 0x7f030028;
    public static final int item_filter_result = 0x7f030029;
    public static final int item_gallary = 0x7f03002a;
    public static final int item_image_line = 0x7f03002b;
    public static final int item_page_and_total = 0x7f03002c;
    public static final int item_page_indicator = 0x7f03002d;
    public static final int item_personal_course = 0x7f03002e;
    public static final int item_personal_mycourse = 0x7f03002f;
    public static final int item_personal_navigate = 0x7f030030;
    public static final int item_personal_notice = 0x7f030031;
    public static final int item_personal_order = 0x7f030032;
    public static final int item_personal_profile_face = 0x7f030033;
    public static final int item_personal_work = 0x7f030034;
    public static final int item_player_clarity = 0x7f030035;
    public static final int item_player_select_part = 0x7f030036;
    public static final int item_relative = 0x7f030037;
    public static final int item_select_part = 0x7f030038;
    public static final int item_slip = 0x7f030039;
    public static final int item_slip_achievement = 0x7f03003a;
    /**
     * The lb_ layouts take the block 0x7f03003b to 0x7f030059, 31 values in a row, because every
     * name sorted between lb_action_1_line and lb_vertical_grid_fragment starts with lb_.
     */
    public static final int lb_action_1_line = 0x7f03003b;
    public static final int lb_action_2_lines = 0x7f03003c;
    public static final int lb_background_window = 0x7f03003d;
    public static final int lb_browse_fragment = 0x7f03003e;
    public static final int lb_browse_title = 0x7f03003f;
    public static final int lb_card_color_overlay = 0x7f030040;
    public static final int lb_control_bar = 0x7f030041;
    public static final int lb_control_button_primary = 0x7f030042;
    public static final int lb_control_button_secondary = 0x7f030043;
    public static final int lb_details_description = 0x7f030044;
    public static final int lb_details_fragment = 0x7f030045;
    public static final int lb_details_overview = 0x7f030046;
    public static final int lb_error_fragment = 0x7f030047;
    public static final int lb_header = 0x7f030048;
    public static final int lb_headers_fragment = 0x7f030049;
    public static final int lb_image_card_view = 0x7f03004a;
    public static final int lb_list_row = 0x7f03004b;
    public static final int lb_list_row_hovercard = 0x7f03004c;
    public static final int lb_playback_controls = 0x7f03004d;
    public static final int lb_playback_controls_row = 0x7f03004e;
    public static final int lb_row_container = 0x7f03004f;
    public static final int lb_row_header = 0x7f030050;
    public static final int lb_rows_fragment = 0x7f030051;
    public static final int lb_search_bar = 0x7f030052;
    public static final int lb_search_fragment = 0x7f030053;
    public static final int lb_search_orb = 0x7f030054;
    public static final int lb_shadow = 0x7f030055;
    public static final int lb_speech_orb = 0x7f030056;
    public static final int lb_title_view = 0x7f030057;
    public static final int lb_vertical_grid = 0x7f030058;
    public static final int lb_vertical_grid_fragment = 0x7f030059;
    /**
     * The five ls__inc_ names keep their double underscore as they stand, and they occupy
     * 0x7f03005a to 0x7f03005e in name order.
     */
    public static final int ls__inc_data_view = 0x7f03005a;
    public static final int ls__inc_empty = 0x7f03005b;
    public static final int ls__inc_error = 0x7f03005c;
    public static final int ls__inc_listview = 0x7f03005d;
    public static final int ls__inc_loading = 0x7f03005e;
    /**
     * musical_note shares its name with R$id.musical_note, 0x7f0b009f, but this layout id is
     * 0x7f03005f.
     */
    public static final int musical_note = 0x7f03005f;
    public static final int notification_update = 0x7f030060;
    public static final int page_personal_center_grid = 0x7f030061;
    public static final int page_personal_center_grid_horizontal = 0x7f030062;
    public static final int page_personal_center_grid_noshine = 0x7f030063;
    public static final int page_personal_center_grid_noshine_horizontal = 0x7f030064;
    public static final int start_anim = 0x7f030065;
    public static final int stub_about = 0x7f030066;
    /**
     * stub_control_landscape is 0x7f030067 here and 0x7f0b00c0 in R$id, so the class named in the
     * reference decides which resource is meant.
     */
    public static final int stub_control_landscape = 0x7f030067;
    public static final int stub_feedback = 0x7f030068;
    public static final int tab_main = 0x7f030069;
    public static final int tab_personal = 0x7f03006a;
    public static final int test = 0x7f03006b;
    public static final int update_dialog = 0x7f03006c;
    /**
     * update_view closes the run at 0x7f03006d, which is the 110th value counting from 0x7f030000.
     */
    public static final int update_view = 0x7f03006d;
}
