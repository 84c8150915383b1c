/*
 * Maps each drawable resource name to the int id Android uses to find that resource, so code can
 * pass a field such as arrow to calls like Resources.getDrawable or ImageView.setImageResource
 * instead of a raw number. Only public static final int constants appear here, with no state, no
 * methods and no call order to keep. Every id shares the high half 0x7f02, and the low 16 bits
 * count up by one from 0x0000 for arrow to 0x014c for weixin_large. That gives 333 entries, laid
 * out in the order the names sort as strings.
 */
package tv.galsania.edu.art;

/**
 * Being final, the class cannot be subclassed and is used only through its fields. Each field is a
 * compile-time constant, so javac copies its value into every class that reads it, and a changed
 * id here reaches those classes only once they are recompiled too.
 */
public final class R$drawable {
    /**
     * arrow holds entry 0, the base of the range, so an id minus 0x7f020000 gives its place in
     * this list; for example weixin_large at 0x7f02014c is place 332.
     */
    public static final int arrow = 0x7f020000;
    public static final int arrow_classify = 0x7f020001;
    public static final int arrow_classify_nor = 0x7f020002;
    public static final int arrow_classify_sel = 0x7f020003;
    public static final int arrow_down = 0x7f020004;
    public static final int arrow_horizontal = 0x7f020005;
    public static final int arrow_right = 0x7f020006;
    public static final int arrow_up = 0x7f020007;
    public static final int arrow_vertical = 0x7f020008;
    public static final int back = 0x7f020009;
    public static final int balloon = 0x7f02000a;
    /**
     * The bg_ names run from 0x7f02000b to 0x7f020020 in string order. An id means only what its
     * field says, so code that stores a number outside these fields, for example in saved
     * settings, depends on this exact numbering.
     */
    public static final int bg_blue = 0x7f02000b;
    public static final int bg_blue_button = 0x7f02000c;
    public static final int bg_blue_check = 0x7f02000d;
    public static final int bg_blue_edit = 0x7f02000e;
    public static final int bg_blue_select = 0x7f02000f;
    public static final int bg_buy = 0x7f020010;
    public static final int bg_clarity = 0x7f020011;
    public static final int bg_detail = 0x7f020012;
    public static final int bg_detail_beauty = 0x7f020013;
    public static final int bg_detail_line = 0x7f020014;
    public static final int bg_detail_top = 0x7f020015;
    public static final int bg_dialog = 0x7f020016;
    public static final int bg_dialog_top = 0x7f020017;
    public static final int bg_index = 0x7f020018;
    public static final int bg_main = 0x7f020019;
    public static final int bg_main_fast = 0x7f02001a;
    public static final int bg_order = 0x7f02001b;
    public static final int bg_personal_order = 0x7f02001c;
    public static final int bg_personal_order_item = 0x7f02001d;
    public static final int bg_tab_main = 0x7f02001e;
    public static final int bg_tab_personal = 0x7f02001f;
    public static final int bg_yellow = 0x7f020020;
    /**
     * Each beauty button style has a base name plus _hot, _nor and _pressed names, and each of the
     * four gets its own consecutive id, 0x7f020021 to 0x7f020024 for the blue set. The base id is
     * a separate resource, not an alias of any variant.
     */
    public static final int button_corner_beauty_blue = 0x7f020021;
    public static final int button_corner_beauty_blue_hot = 0x7f020022;
    public static final int button_corner_beauty_blue_nor = 0x7f020023;
    public static final int button_corner_beauty_blue_pressed = 0x7f020024;
    public static final int button_corner_beauty_green = 0x7f020025;
    public static final int button_corner_beauty_green_hot = 0x7f020026;
    public static final int button_corner_beauty_green_nor = 0x7f020027;
    public static final int button_corner_beauty_green_pressed = 0x7f020028;
    public static final int button_corner_beauty_yellow = 0x7f020029;
    public static final int button_corner_beauty_yellow_hot = 0x7f02002a;
    public static final int button_corner_beauty_yellow_nor = 0x7f02002b;
    public static final int button_corner_beauty_yellow_pressed = 0x7f02002c;
    /**
     * The plain and fast corner buttons from 0x7f02002d to 0x7f020033 come without state variants,
     * unlike the beauty sets around them.
     */
    public static final int button_corner_blue = 0x7f02002d;
    public static final int button_corner_fast_blue = 0x7f02002e;
    public static final int button_corner_fast_green = 0x7f02002f;
    public static final int button_corner_fast_yellow = 0x7f020030;
    public static final int button_corner_green = 0x7f020031;
    public static final int button_corner_orange = 0x7f020032;
    public static final int button_corner_retry = 0x7f020033;
    public static final int button_round_beauty_green = 0x7f020034;
    public static final int button_round_beauty_green_hot = 0x7f020035;
    public static final int button_round_beauty_green_nor = 0x7f020036;
    public static final int button_round_beauty_green_pressed = 0x7f020037;
    public static final int button_round_beauty_yellow = 0x7f020038;
    public static final int button_round_beauty_yellow_hot = 0x7f020039;
    public static final int button_round_beauty_yellow_nor = 0x7f02003a;
    public static final int button_round_beauty_yellow_pressed = 0x7f02003b;
    public static final int button_round_fast_green = 0x7f02003c;
    public static final int button_round_fast_purple = 0x7f02003d;
    public static final int classify = 0x7f02003e;
    public static final int course_progress = 0x7f02003f;
    public static final int edit_corner_blue = 0x7f020040;
    public static final int empty = 0x7f020041;
    public static final int empty_custom = 0x7f020042;
    public static final int error = 0x7f020043;
    /**
     * The face_ entries sort as strings, not numbers: face_0 is 0x7f020044, face_1 is 0x7f020045,
     * then face_10 and face_11 take 0x46 and 0x47 before face_2 at 0x48. As a result, face_0 plus
     * n is not face_n for n of 2 or more, so any lookup by number has to go through these fields,
     * for instance an array filled from them in numeric order.
     */
    public static final int face_0 = 0x7f020044;
    public static final int face_1 = 0x7f020045;
    public static final int face_10 = 0x7f020046;
    public static final int face_11 = 0x7f020047;
    public static final int face_2 = 0x7f020048;
    public static final int face_3 = 0x7f020049;
    public static final int face_4 = 0x7f02004a;
    public static final int face_5 = 0x7f02004b;
    public static final int face_6 = 0x7f02004c;
    public static final int face_7 = 0x7f02004d;
    public static final int face_8 = 0x7f02004e;
    public static final int face_9 = 0x7f02004f;
    /**
     * face_bg, face_bg_nor and face_bg_sel get three consecutive ids, 0x7f020050 to 0x7f020052,
     * and face_default follows at 0x53.
     */
    public static final int face_bg = 0x7f020050;
    public static final int face_bg_nor = 0x7f020051;
    public static final int face_bg_sel = 0x7f020052;
    public static final int face_default = 0x7f020053;
    public static final int fail = 0x7f020054;
    public static final int free = 0x7f020055;
    public static final int gray = 0x7f020056;
    public static final int ic_launcher = 0x7f020057;
    public static final int indicator = 0x7f020058;
    public static final int is_finish = 0x7f020059;
    public static final int is_limited = 0x7f02005a;
    public static final int is_new = 0x7f02005b;
    public static final int is_new_layer = 0x7f02005c;
    public static final int is_recommend = 0x7f02005d;
    public static final int is_recommend_layer = 0x7f02005e;
    public static final int is_update = 0x7f02005f;
    public static final int is_update_layer = 0x7f020060;
    /**
     * The lb_ block from 0x7f020061 to 0x7f02008c holds 44 names with that prefix. It lives in the
     * same drawable type as the rest, so its ids follow the same string ordering and count.
     */
    public static final int lb_action_bg_focused = 0x7f020061;
    public static final int lb_background = 0x7f020062;
    public static final int lb_card_foreground = 0x7f020063;
    public static final int lb_card_shadow_focused = 0x7f020064;
    public static final int lb_card_shadow_normal = 0x7f020065;
    public static final int lb_control_button_primary = 0x7f020066;
    public static final int lb_control_button_secondary = 0x7f020067;
    public static final int lb_headers_right_fading = 0x7f020068;
    public static final int lb_ic_actions_right_arrow = 0x7f020069;
    public static final int lb_ic_card_info_text_fade = 0x7f02006a;
    public static final int lb_ic_cc = 0x7f02006b;
    public static final int lb_ic_fast_forward = 0x7f02006c;
    public static final int lb_ic_fast_rewind = 0x7f02006d;
    public static final int lb_ic_hq = 0x7f02006e;
    public static final int lb_ic_in_app_search = 0x7f02006f;
    public static final int lb_ic_loop = 0x7f020070;
    public static final int lb_ic_loop_one = 0x7f020071;
    public static final int lb_ic_more = 0x7f020072;
    public static final int lb_ic_pause = 0x7f020073;
    public static final int lb_ic_play = 0x7f020074;
    public static final int lb_ic_playback_loop = 0x7f020075;
    public static final int lb_ic_replay = 0x7f020076;
    public static final int lb_ic_sad_cloud = 0x7f020077;
    public static final int lb_ic_search_mic = 0x7f020078;
    public static final int lb_ic_search_mic_out = 0x7f020079;
    public static final int lb_ic_shuffle = 0x7f02007a;
    public static final int lb_ic_skip_next = 0x7f02007b;
    public static final int lb_ic_skip_previous = 0x7f02007c;
    public static final int lb_ic_stop = 0x7f02007d;
    public static final int lb_ic_thumb_down = 0x7f02007e;
    public static final int lb_ic_thumb_down_outline = 0x7f02007f;
    public static final int lb_ic_thumb_up = 0x7f020080;
    public static final int lb_ic_thumb_up_outline = 0x7f020081;
    public static final int lb_in_app_search_bg = 0x7f020082;
    public static final int lb_in_app_search_shadow_focused = 0x7f020083;
    public static final int lb_in_app_search_shadow_normal = 0x7f020084;
    public static final int lb_playback_progress_bar = 0x7f020085;
    public static final int lb_rounded_rect_bg = 0x7f020086;
    public static final int lb_search_orb = 0x7f020087;
    public static final int lb_speech_orb = 0x7f020088;
    public static final int lb_text_dot_one = 0x7f020089;
    public static final int lb_text_dot_one_small = 0x7f02008a;
    public static final int lb_text_dot_two = 0x7f02008b;
    public static final int lb_text_dot_two_small = 0x7f02008c;
    public static final int level_bg = 0x7f02008d;
    public static final int light = 0x7f02008e;
    public static final int line_vertical = 0x7f02008f;
    public static final int line_vertical_blue = 0x7f020090;
    public static final int line_vertical_section = 0x7f020091;
    public static final int line_vertical_section_blue = 0x7f020092;
    /**
     * loading has its own id, 0x7f020093, separate from the numbered loading_1 to loading_5 at
     * 0x94 to 0x98. Those five are single digits, so here numeric and string order agree.
     */
    public static final int loading = 0x7f020093;
    public static final int loading_1 = 0x7f020094;
    public static final int loading_2 = 0x7f020095;
    public static final int loading_3 = 0x7f020096;
    public static final int loading_4 = 0x7f020097;
    public static final int loading_5 = 0x7f020098;
    /**
     * The double-underscore names come after the single-underscore ones because '_' (0x5F) sorts
     * after the digits (0x30 to 0x39). loading_5 is 0x7f020098, loading__1 follows at 0x7f020099,
     * and the run ends with loading__8 at 0x7f0200a0.
     */
    public static final int loading__1 = 0x7f020099;
    public static final int loading__2 = 0x7f02009a;
    public static final int loading__3 = 0x7f02009b;
    public static final int loading__4 = 0x7f02009c;
    public static final int loading__5 = 0x7f02009d;
    public static final int loading__6 = 0x7f02009e;
    public static final int loading__7 = 0x7f02009f;
    public static final int loading__8 = 0x7f0200a0;
    /**
     * login_1 to login_4 fill 0x7f0200a1 to 0x7f0200a4 in order, since all four indices are single
     * digits.
     */
    public static final int login_1 = 0x7f0200a1;
    public static final int login_2 = 0x7f0200a2;
    public static final int login_3 = 0x7f0200a3;
    public static final int login_4 = 0x7f0200a4;
    public static final int logo = 0x7f0200a5;
    public static final int ls__bg_state_view = 0x7f0200a6;
    /**
     * note_nor and note_sel come before note_selector because 'n' sorts before 's', and note_sel
     * is a prefix of note_selector, so the shorter name goes first.
     */
    public static final int note_nor = 0x7f0200a7;
    public static final int note_sel = 0x7f0200a8;
    public static final int note_selector = 0x7f0200a9;
    /**
     * page_indicator_0 to _3 take 0x7f0200aa to 0x7f0200ad, and the inner set takes 0xae to 0xb1.
     * With indices under 10, page_indicator_0 plus n does equal page_indicator_n for n from 0 to
     * 3, although the fields stay the source to rely on.
     */
    public static final int page_indicator_0 = 0x7f0200aa;
    public static final int page_indicator_1 = 0x7f0200ab;
    public static final int page_indicator_2 = 0x7f0200ac;
    public static final int page_indicator_3 = 0x7f0200ad;
    public static final int page_indicator_inner_0 = 0x7f0200ae;
    public static final int page_indicator_inner_1 = 0x7f0200af;
    public static final int page_indicator_inner_2 = 0x7f0200b0;
    public static final int page_indicator_inner_3 = 0x7f0200b1;
    public static final int page_personal_about = 0x7f0200b2;
    public static final int page_personal_favourite = 0x7f0200b3;
    public static final int page_personal_feedback = 0x7f0200b4;
    public static final int page_personal_history = 0x7f0200b5;
    public static final int page_personal_message = 0x7f0200b6;
    public static final int page_personal_mycourse = 0x7f0200b7;
    public static final int page_personal_order = 0x7f0200b8;
    public static final int part_new = 0x7f0200b9;
    public static final int parts_num = 0x7f0200ba;
    public static final int personal_bg = 0x7f0200bb;
    public static final int personal_bg_default = 0x7f0200bc;
    public static final int personal_bottom = 0x7f0200bd;
    /**
     * Most personal_ names come as a base plus _nor and _sel, with the base first, for example
     * personal_charge 0x7f0200be, then _nor 0xbf and _sel 0xc0. personal_message and
     * personal_order also have a _bg triple between the base and its own _nor.
     */
    public static final int personal_charge = 0x7f0200be;
    public static final int personal_charge_nor = 0x7f0200bf;
    public static final int personal_charge_sel = 0x7f0200c0;
    public static final int personal_contact = 0x7f0200c1;
    public static final int personal_del = 0x7f0200c2;
    public static final int personal_delete = 0x7f0200c3;
    public static final int personal_empty = 0x7f0200c4;
    public static final int personal_face_bg = 0x7f0200c5;
    public static final int personal_favourite = 0x7f0200c6;
    public static final int personal_favourite_nor = 0x7f0200c7;
    public static final int personal_favourite_sel = 0x7f0200c8;
    public static final int personal_feedback = 0x7f0200c9;
    public static final int personal_feedback_nor = 0x7f0200ca;
    public static final int personal_feedback_sel = 0x7f0200cb;
    public static final int personal_history = 0x7f0200cc;
    public static final int personal_history_nor = 0x7f0200cd;
    public static final int personal_history_sel = 0x7f0200ce;
    public static final int personal_logo = 0x7f0200cf;
    public static final int personal_message = 0x7f0200d0;
    public static final int personal_message_bg = 0x7f0200d1;
    public static final int personal_message_bg_nor = 0x7f0200d2;
    public static final int personal_message_bg_sel = 0x7f0200d3;
    public static final int personal_message_nor = 0x7f0200d4;
    public static final int personal_message_sel = 0x7f0200d5;
    public static final int personal_mycourse = 0x7f0200d6;
    public static final int personal_mycourse_nor = 0x7f0200d7;
    public static final int personal_mycourse_sel = 0x7f0200d8;
    public static final int personal_order = 0x7f0200d9;
    public static final int personal_order_bg = 0x7f0200da;
    public static final int personal_order_bg_nor = 0x7f0200db;
    public static final int personal_order_bg_sel = 0x7f0200dc;
    public static final int personal_order_nor = 0x7f0200dd;
    public static final int personal_order_sel = 0x7f0200de;
    public static final int personal_qq = 0x7f0200df;
    public static final int personal_record = 0x7f0200e0;
    public static final int personal_record_nor = 0x7f0200e1;
    public static final int personal_record_sel = 0x7f0200e2;
    public static final int personal_top = 0x7f0200e3;
    public static final int personal_weibo = 0x7f0200e4;
    public static final int phone = 0x7f0200e5;
    public static final int piano_loading = 0x7f0200e6;
    public static final int play_arrow = 0x7f0200e7;
    public static final int play_circle = 0x7f0200e8;
    /**
     * play_circle at 0x7f0200e8 is followed by play_circle_1 to _3 at 0xe9 to 0xeb, so the
     * unnumbered name does not stand for frame 0.
     */
    public static final int play_circle_1 = 0x7f0200e9;
    public static final int play_circle_2 = 0x7f0200ea;
    public static final int play_circle_3 = 0x7f0200eb;
    public static final int play_white = 0x7f0200ec;
    public static final int player_backword = 0x7f0200ed;
    public static final int player_current = 0x7f0200ee;
    public static final int player_cursor = 0x7f0200ef;
    public static final int player_forward = 0x7f0200f0;
    public static final int player_pause = 0x7f0200f1;
    public static final int player_progressbar = 0x7f0200f2;
    public static final int player_seekbar = 0x7f0200f3;
    /**
     * player_select_clarity comes before its _nor and _sel variants at 0x7f0200f5 and 0x7f0200f6,
     * following the same base-then-states pattern.
     */
    public static final int player_select_clarity = 0x7f0200f4;
    public static final int player_select_clarity_nor = 0x7f0200f5;
    public static final int player_select_clarity_sel = 0x7f0200f6;
    public static final int player_tip = 0x7f0200f7;
    public static final int player_wait_logo = 0x7f0200f8;
    public static final int player_wait_progress_bg = 0x7f0200f9;
    public static final int player_wait_progress_fore = 0x7f0200fa;
    public static final int plus = 0x7f0200fb;
    /**
     * rating_nor and rating_sel come before ratingbar because '_' (0x5F) sorts ahead of 'b'
     * (0x62), even though ratingbar is the shorter name.
     */
    public static final int rating_nor = 0x7f0200fc;
    public static final int rating_sel = 0x7f0200fd;
    public static final int ratingbar = 0x7f0200fe;
    public static final int retry = 0x7f0200ff;
    public static final int round_border_blue = 0x7f020100;
    public static final int round_border_blue_transparent = 0x7f020101;
    public static final int round_border_gray = 0x7f020102;
    public static final int round_corner_black = 0x7f020103;
    public static final int round_corner_bottom = 0x7f020104;
    public static final int round_corner_bottom_blue = 0x7f020105;
    public static final int round_corner_follow = 0x7f020106;
    public static final int round_corner_forcast = 0x7f020107;
    public static final int round_corner_halfblack = 0x7f020108;
    public static final int round_corner_lightblue = 0x7f020109;
    public static final int round_corner_player_item = 0x7f02010a;
    public static final int round_corner_player_share = 0x7f02010b;
    public static final int round_corner_player_tools = 0x7f02010c;
    public static final int round_corner_right = 0x7f02010d;
    public static final int round_corner_white = 0x7f02010e;
    public static final int select_classify_parent = 0x7f02010f;
    public static final int select_classify_root = 0x7f020110;
    public static final int select_part = 0x7f020111;
    public static final int shadow = 0x7f020112;
    public static final int shafa = 0x7f020113;
    public static final int shine = 0x7f020114;
    public static final int shine_circle = 0x7f020115;
    public static final int shine_fast_big_round = 0x7f020116;
    public static final int shine_fast_small_round = 0x7f020117;
    public static final int shine_gradient = 0x7f020118;
    public static final int shine_inner = 0x7f020119;
    public static final int shine_out = 0x7f02011a;
    public static final int shine_rect = 0x7f02011b;
    public static final int shine_retry = 0x7f02011c;
    public static final int shine_selector = 0x7f02011d;
    /**
     * The skin_ check names run from 0x7f02011e to 0x7f020122. Each of the beauty and fast sets
     * has a check and a checked id, and skin_unchecked is a single shared id at the end.
     */
    public static final int skin_beauty_check = 0x7f02011e;
    public static final int skin_beauty_checked = 0x7f02011f;
    public static final int skin_fast_check = 0x7f020120;
    public static final int skin_fast_checked = 0x7f020121;
    public static final int skin_unchecked = 0x7f020122;
    public static final int staff = 0x7f020123;
    public static final int star = 0x7f020124;
    public static final int start_bg = 0x7f020125;
    /**
     * start_book keeps its own id at 0x7f020126. The numbered frames follow in string order: _1 at
     * 0x127, then _10, _11 and _12 at 0x128 to 0x12a, then _2 at 0x12b through _9 at 0x132. The
     * frame for index n is therefore not start_book_1 plus n minus 1 once n passes 1.
     */
    public static final int start_book = 0x7f020126;
    public static final int start_book_1 = 0x7f020127;
    public static final int start_book_10 = 0x7f020128;
    public static final int start_book_11 = 0x7f020129;
    public static final int start_book_12 = 0x7f02012a;
    public static final int start_book_2 = 0x7f02012b;
    public static final int start_book_3 = 0x7f02012c;
    public static final int start_book_4 = 0x7f02012d;
    public static final int start_book_5 = 0x7f02012e;
    public static final int start_book_6 = 0x7f02012f;
    public static final int start_book_7 = 0x7f020130;
    public static final int start_book_8 = 0x7f020131;
    public static final int start_book_9 = 0x7f020132;
    public static final int start_book_light = 0x7f020133;
    /**
     * start_jump_ has eleven numbered ids with no base name, from 0x7f020134 to 0x7f02013e. They
     * run _1, _10, _11 and then _2 to _9, so _2 is 0x137 rather than 0x135.
     */
    public static final int start_jump_1 = 0x7f020134;
    public static final int start_jump_10 = 0x7f020135;
    public static final int start_jump_11 = 0x7f020136;
    public static final int start_jump_2 = 0x7f020137;
    public static final int start_jump_3 = 0x7f020138;
    public static final int start_jump_4 = 0x7f020139;
    public static final int start_jump_5 = 0x7f02013a;
    public static final int start_jump_6 = 0x7f02013b;
    public static final int start_jump_7 = 0x7f02013c;
    public static final int start_jump_8 = 0x7f02013d;
    public static final int start_jump_9 = 0x7f02013e;
    public static final int start_light = 0x7f02013f;
    public static final int start_loading = 0x7f020140;
    public static final int start_loading_circle = 0x7f020141;
    public static final int start_logo = 0x7f020142;
    public static final int start_shine = 0x7f020143;
    /**
     * tab_cursor and tab_cursor_personal are adjacent because tab_cursor is a prefix of the longer
     * name.
     */
    public static final int tab_cursor = 0x7f020144;
    public static final int tab_cursor_personal = 0x7f020145;
    public static final int tip = 0x7f020146;
    public static final int umeng_update_button_ok_bg_selector = 0x7f020147;
    public static final int watermark = 0x7f020148;
    public static final int weixin = 0x7f020149;
    public static final int weixin_follow = 0x7f02014a;
    public static final int weixin_follow_small = 0x7f02014b;
    /**
     * weixin_large is the last entry at 0x7f02014c, so an id with the 0x7f02 high half beyond that
     * value names none of the drawables listed here.
     */
    public static final int weixin_large = 0x7f02014c;
}
