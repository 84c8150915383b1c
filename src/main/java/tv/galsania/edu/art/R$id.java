/*
 * Holds the int ids that name the app's views and other id resources, one public static final
 * field per name, so that code can refer to an id by name instead of by number. There are no
 * methods and no mutable state. Every value shares the 0x7f0b prefix and only the low 16 bits
 * differ, from 0x0000 for lb_focus_animator up to 0x014c for background_dim. The fields are sorted
 * by name, not by value, so neighbouring names rarely hold neighbouring numbers. The few runs
 * where arithmetic does hold are noted below. Each field is a compile-time constant, so Java
 * copies its value into every class that reads it, and those classes must be rebuilt when a value
 * changes.
 */
package tv.galsania.edu.art;

public final class R$id {
    public static final int about = 0x7f0b00ba;
    public static final int account = 0x7f0b0085;
    public static final int activated = 0x7f0b0013;
    public static final int add_favourite = 0x7f0b0044;
    public static final int age = 0x7f0b0052;
    public static final int alignBounds = 0x7f0b001b;
    public static final int alignMargins = 0x7f0b001c;
    public static final int always = 0x7f0b0014;
    /**
     * arrow_down is declared first but holds the higher value, 0x7f0b008f against 0x7f0b008e for
     * arrow_up, so comparing the two values tells nothing about their name order.
     */
    public static final int arrow_down = 0x7f0b008f;
    public static final int arrow_up = 0x7f0b008e;
    public static final int author = 0x7f0b005d;
    public static final int back_to = 0x7f0b0033;
    /**
     * The five background_ entries hold the five highest values in this class, 0x7f0b0148 to
     * 0x7f0b014c, but their order differs from their names: background_theme is 0x148,
     * background_color 0x149, background_imageout 0x14a, background_imagein 0x14b and
     * background_dim 0x14c.
     */
    public static final int background_color = 0x7f0b0149;
    public static final int background_dim = 0x7f0b014c;
    public static final int background_imagein = 0x7f0b014b;
    public static final int background_imageout = 0x7f0b014a;
    public static final int background_theme = 0x7f0b0148;
    public static final int balloon = 0x7f0b0062;
    public static final int bar = 0x7f0b0063;
    public static final int bg = 0x7f0b0081;
    public static final int blank = 0x7f0b0123;
    public static final int book = 0x7f0b0124;
    public static final int bottom = 0x7f0b001d;
    public static final int bottom_left = 0x7f0b002b;
    public static final int bottom_right = 0x7f0b002c;
    public static final int bottom_spacer = 0x7f0b010b;
    public static final int browse_badge = 0x7f0b0118;
    public static final int browse_container_dock = 0x7f0b00e5;
    public static final int browse_dummy = 0x7f0b00e3;
    public static final int browse_frame = 0x7f0b00e4;
    public static final int browse_grid = 0x7f0b011b;
    public static final int browse_grid_dock = 0x7f0b011c;
    public static final int browse_headers = 0x7f0b00f7;
    public static final int browse_headers_dock = 0x7f0b00e6;
    public static final int browse_orb = 0x7f0b011a;
    public static final int browse_title = 0x7f0b0119;
    public static final int browse_title_group = 0x7f0b00e7;
    public static final int button = 0x7f0b00e9;
    /**
     * The button_ entries are named by two numbers, and the first number takes four, two, four and
     * one entries in turn; their values fill 0x7f0b0091 to 0x7f0b009b but not in name order, since
     * button_1_4 is 0x95 while button_2_1 is 0x94, so an id cannot be computed from the two
     * numbers.
     */
    public static final int button_1_1 = 0x7f0b0091;
    public static final int button_1_2 = 0x7f0b0092;
    public static final int button_1_3 = 0x7f0b0093;
    public static final int button_1_4 = 0x7f0b0095;
    public static final int button_2_1 = 0x7f0b0094;
    public static final int button_2_2 = 0x7f0b0096;
    public static final int button_3_1 = 0x7f0b0097;
    public static final int button_3_2 = 0x7f0b0098;
    public static final int button_3_3 = 0x7f0b0099;
    public static final int button_3_4 = 0x7f0b009a;
    public static final int button_4_1 = 0x7f0b009b;
    public static final int button_container = 0x7f0b0090;
    public static final int buy = 0x7f0b0045;
    public static final int cancel = 0x7f0b008d;
    public static final int center = 0x7f0b001e;
    public static final int center_horizontal = 0x7f0b001f;
    public static final int center_vertical = 0x7f0b0020;
    public static final int child_type = 0x7f0b00c6;
    /**
     * choose_classify_parent also exists in R$layout, as 0x7f03000f; this one is 0x7f0b00c3, and
     * the two share only a name, so each must be read from its own class.
     */
    public static final int choose_classify_parent = 0x7f0b00c3;
    public static final int clip_horizontal = 0x7f0b0021;
    public static final int clip_vertical = 0x7f0b0022;
    public static final int code = 0x7f0b008b;
    public static final int contact = 0x7f0b006b;
    public static final int container = 0x7f0b0060;
    public static final int container_list = 0x7f0b010d;
    public static final int content = 0x7f0b00c9;
    public static final int content_text = 0x7f0b00fc;
    public static final int control_bar = 0x7f0b00e8;
    public static final int control_bottom = 0x7f0b0132;
    public static final int control_landscape = 0x7f0b0131;
    public static final int control_pre_wait = 0x7f0b0143;
    public static final int control_share_large = 0x7f0b0146;
    public static final int control_tools = 0x7f0b0138;
    public static final int control_top = 0x7f0b013f;
    public static final int control_wait = 0x7f0b0141;
    public static final int controller = 0x7f0b00be;
    public static final int controls_card = 0x7f0b0106;
    public static final int controls_container = 0x7f0b0103;
    public static final int controls_dock = 0x7f0b0109;
    public static final int course = 0x7f0b0086;
    public static final int courses = 0x7f0b0078;
    public static final int create_time = 0x7f0b00d0;
    public static final int current_page = 0x7f0b00a5;
    public static final int current_time = 0x7f0b0105;
    public static final int cursor = 0x7f0b0064;
    public static final int delete = 0x7f0b00cf;
    public static final int description = 0x7f0b0101;
    public static final int description_dock = 0x7f0b0107;
    public static final int detail = 0x7f0b00d4;
    public static final int detail_image = 0x7f0b0038;
    public static final int details_frame = 0x7f0b00ef;
    public static final int details_overview = 0x7f0b00f0;
    public static final int details_overview_actions = 0x7f0b00f4;
    public static final int details_overview_description = 0x7f0b00f3;
    public static final int details_overview_image = 0x7f0b00f1;
    public static final int details_overview_right_panel = 0x7f0b00f2;
    public static final int dummy = 0x7f0b00ed;
    public static final int duration = 0x7f0b00a8;
    public static final int edit = 0x7f0b006e;
    public static final int edit_nick = 0x7f0b0074;
    public static final int end = 0x7f0b0023;
    public static final int error_frame = 0x7f0b00f5;
    public static final int expand = 0x7f0b0082;
    public static final int extra = 0x7f0b0016;
    public static final int extra_badge = 0x7f0b00fd;
    public static final int face = 0x7f0b00af;
    public static final int face_0 = 0x7f0b0072;
    public static final int face_area = 0x7f0b00ad;
    public static final int face_bg = 0x7f0b00ae;
    public static final int fade_mask = 0x7f0b00fe;
    public static final int fade_out_edge = 0x7f0b00f8;
    public static final int favourite = 0x7f0b00b6;
    public static final int feedback = 0x7f0b00bb;
    public static final int fill = 0x7f0b0024;
    public static final int fill_horizontal = 0x7f0b0025;
    public static final int fill_vertical = 0x7f0b0026;
    public static final int firefly = 0x7f0b0037;
    public static final int focus_slide_layout = 0x7f0b0042;
    public static final int fragment_dock = 0x7f0b00ee;
    public static final int free = 0x7f0b00d5;
    public static final int full = 0x7f0b002d;
    public static final int gallary = 0x7f0b009d;
    public static final int grid = 0x7f0b006f;
    public static final int group = 0x7f0b007e;
    public static final int historywork = 0x7f0b00b9;
    public static final int hit = 0x7f0b0059;
    public static final int horizontal = 0x7f0b0019;
    public static final int hovercard_panel = 0x7f0b0100;
    public static final int icon = 0x7f0b0084;
    public static final int image = 0x7f0b003a;
    public static final int image_area = 0x7f0b00dd;
    public static final int index = 0x7f0b00d3;
    public static final int indicator = 0x7f0b006d;
    public static final int info = 0x7f0b0017;
    /**
     * Names are compared by character code, so a capital letter sorts before the underscore:
     * infoOver, infoUnder and infoUnderWithExtra come before info_field, and in the same way main,
     * mainOnly and main_image appear in that order.
     */
    public static final int infoOver = 0x7f0b000f;
    public static final int infoUnder = 0x7f0b0010;
    public static final int infoUnderWithExtra = 0x7f0b0011;
    public static final int info_field = 0x7f0b00fa;
    public static final int intro = 0x7f0b0051;
    public static final int intro_label = 0x7f0b00da;
    public static final int is_new = 0x7f0b00c8;
    public static final int is_update = 0x7f0b00ca;
    /**
     * jump1 to jump11 are declared in text order, as jump1, jump10, jump11, jump2 and so on, yet
     * their values are one apart in numeric order, from 0x7f0b0126 for jump1 to 0x7f0b0130 for
     * jump11; for example jump1 + 9 gives 0x7f0b012f, the value of jump10.
     */
    public static final int jump1 = 0x7f0b0126;
    public static final int jump10 = 0x7f0b012f;
    public static final int jump11 = 0x7f0b0130;
    public static final int jump2 = 0x7f0b0127;
    public static final int jump3 = 0x7f0b0128;
    public static final int jump4 = 0x7f0b0129;
    public static final int jump5 = 0x7f0b012a;
    public static final int jump6 = 0x7f0b012b;
    public static final int jump7 = 0x7f0b012c;
    public static final int jump8 = 0x7f0b012d;
    public static final int jump9 = 0x7f0b012e;
    public static final int label = 0x7f0b0083;
    public static final int label_author = 0x7f0b005c;
    public static final int label_current = 0x7f0b0140;
    public static final int label_hit = 0x7f0b0058;
    public static final int label_intro = 0x7f0b0050;
    public static final int label_master = 0x7f0b0054;
    public static final int label_master_intro = 0x7f0b005a;
    public static final int label_master_work = 0x7f0b0053;
    public static final int label_parts = 0x7f0b0048;
    public static final int label_price = 0x7f0b004a;
    public static final int label_relative_course = 0x7f0b0041;
    public static final int label_relative_work = 0x7f0b005b;
    public static final int label_root = 0x7f0b00c4;
    public static final int label_students = 0x7f0b004c;
    public static final int label_suitable = 0x7f0b004e;
    public static final int label_teacher = 0x7f0b0046;
    public static final int label_work_count = 0x7f0b0056;
    public static final int label_work_intro = 0x7f0b005e;
    public static final int last = 0x7f0b003f;
    public static final int last_login = 0x7f0b007a;
    public static final int lb_action_button = 0x7f0b00e2;
    /**
     * The lb_control_ entries hold some of the lowest values in the class, 0x7f0b0002 for
     * lb_control_play_pause through 0x7f0b000d for lb_control_closed_captioning, while
     * lb_action_button above is 0x7f0b00e2, so a shared prefix says nothing about how close two
     * values are.
     */
    public static final int lb_control_closed_captioning = 0x7f0b000d;
    public static final int lb_control_fast_forward = 0x7f0b0003;
    public static final int lb_control_fast_rewind = 0x7f0b0004;
    public static final int lb_control_high_quality = 0x7f0b000c;
    public static final int lb_control_more_actions = 0x7f0b0007;
    public static final int lb_control_play_pause = 0x7f0b0002;
    public static final int lb_control_repeat = 0x7f0b000a;
    public static final int lb_control_shuffle = 0x7f0b000b;
    public static final int lb_control_skip_next = 0x7f0b0005;
    public static final int lb_control_skip_previous = 0x7f0b0006;
    public static final int lb_control_thumbs_down = 0x7f0b0009;
    public static final int lb_control_thumbs_up = 0x7f0b0008;
    public static final int lb_details_description_body = 0x7f0b00ec;
    public static final int lb_details_description_subtitle = 0x7f0b00eb;
    public static final int lb_details_description_title = 0x7f0b00ea;
    /**
     * lb_focus_animator holds 0x7f0b0000, the lowest value here, and lb_slide_transition_value
     * holds the next one, 0x7f0b0001.
     */
    public static final int lb_focus_animator = 0x7f0b0000;
    public static final int lb_results_frame = 0x7f0b0113;
    public static final int lb_row_container_header_dock = 0x7f0b010c;
    public static final int lb_search_bar = 0x7f0b0114;
    public static final int lb_search_bar_badge = 0x7f0b0110;
    public static final int lb_search_bar_items = 0x7f0b010f;
    public static final int lb_search_bar_speech_orb = 0x7f0b010e;
    public static final int lb_search_frame = 0x7f0b0112;
    public static final int lb_search_text_editor = 0x7f0b0111;
    public static final int lb_shadow_focused = 0x7f0b0117;
    public static final int lb_shadow_normal = 0x7f0b0116;
    public static final int lb_slide_transition_value = 0x7f0b0001;
    public static final int left = 0x7f0b0027;
    public static final int left_teacher = 0x7f0b00e0;
    public static final int left_time = 0x7f0b00e1;
    public static final int left_title = 0x7f0b00df;
    public static final int level = 0x7f0b0075;
    public static final int light = 0x7f0b0125;
    public static final int line = 0x7f0b0068;
    /**
     * line1 to line4 are one apart, from 0x7f0b00a9 to 0x7f0b00ac, so line1 + 3 equals line4;
     * line, which has no number, is 0x7f0b0068 and is not part of that run.
     */
    public static final int line1 = 0x7f0b00a9;
    public static final int line2 = 0x7f0b00aa;
    public static final int line3 = 0x7f0b00ab;
    public static final int line4 = 0x7f0b00ac;
    public static final int list = 0x7f0b005f;
    public static final int list_clarity = 0x7f0b0136;
    public static final int list_parts = 0x7f0b0135;
    public static final int list_qrcode = 0x7f0b0137;
    public static final int loadingLayout = 0x7f0b0034;
    public static final int loadingLayout2 = 0x7f0b00c7;
    public static final int login = 0x7f0b00a1;
    public static final int login_from = 0x7f0b00a2;
    public static final int logo = 0x7f0b0069;
    public static final int logout = 0x7f0b0073;
    public static final int main = 0x7f0b0018;
    public static final int mainOnly = 0x7f0b0012;
    public static final int main_image = 0x7f0b00f9;
    public static final int mask = 0x7f0b00cb;
    public static final int master = 0x7f0b0055;
    public static final int message = 0x7f0b00b8;
    public static final int method = 0x7f0b0089;
    public static final int more_actions_dock = 0x7f0b0104;
    /**
     * musical_note here is 0x7f0b009f, while R$layout.musical_note is 0x7f03005f; only the name is
     * shared, and passing one where the other is expected gives the wrong resource.
     */
    public static final int musical_note = 0x7f0b009f;
    public static final int mycourse = 0x7f0b00b5;
    public static final int name = 0x7f0b00b0;
    public static final int nick = 0x7f0b0071;
    public static final int nick_label = 0x7f0b0070;
    public static final int none = 0x7f0b002e;
    /**
     * The five note_ ids are one apart in scale order, not in name order: note_do is 0x7f0b011d,
     * note_re 0x11e, note_mi 0x11f, note_fa 0x120 and note_so 0x121. R$raw has note_ fields of the
     * same names with other values, plus note_la and note_te, which have no counterpart here.
     */
    public static final int note_do = 0x7f0b011d;
    public static final int note_fa = 0x7f0b0120;
    public static final int note_mi = 0x7f0b011f;
    public static final int note_re = 0x7f0b011e;
    public static final int note_so = 0x7f0b0121;
    public static final int number = 0x7f0b00d1;
    public static final int ok = 0x7f0b008c;
    public static final int order = 0x7f0b00b7;
    public static final int page = 0x7f0b006c;
    public static final int parent_type = 0x7f0b00c5;
    public static final int parts = 0x7f0b0049;
    public static final int parts_label = 0x7f0b00d7;
    public static final int password = 0x7f0b00a0;
    public static final int personal = 0x7f0b00a7;
    public static final int phone = 0x7f0b0077;
    public static final int play = 0x7f0b003c;
    public static final int play_circle = 0x7f0b003d;
    public static final int playback_progress = 0x7f0b0102;
    public static final int player_next_title = 0x7f0b0145;
    public static final int point = 0x7f0b0076;
    public static final int pre_wait = 0x7f0b0144;
    public static final int price = 0x7f0b004b;
    public static final int progress = 0x7f0b00cd;
    public static final int progress_text = 0x7f0b00ce;
    public static final int qr_code = 0x7f0b0067;
    public static final int qr_code_large = 0x7f0b0147;
    public static final int rating = 0x7f0b003e;
    public static final int ray = 0x7f0b0036;
    public static final int recent = 0x7f0b00b1;
    public static final int recentOrRecommend = 0x7f0b00b2;
    public static final int register = 0x7f0b00a4;
    public static final int register_time = 0x7f0b007b;
    public static final int relative = 0x7f0b0043;
    public static final int relative_line = 0x7f0b0040;
    public static final int right = 0x7f0b0028;
    public static final int root = 0x7f0b0031;
    public static final int row_content = 0x7f0b00ff;
    public static final int row_header = 0x7f0b00f6;
    public static final int search_orb = 0x7f0b0115;
    public static final int secondary_controls_dock = 0x7f0b010a;
    public static final int seekto = 0x7f0b0133;
    public static final int select_face = 0x7f0b007c;
    public static final int select_part = 0x7f0b0039;
    public static final int select_skin = 0x7f0b007d;
    public static final int selected = 0x7f0b0015;
    public static final int send_verify = 0x7f0b00c2;
    public static final int shadow = 0x7f0b0035;
    public static final int shine = 0x7f0b009e;
    public static final int skin_beauty = 0x7f0b0080;
    public static final int skin_fast = 0x7f0b007f;
    public static final int slide = 0x7f0b009c;
    public static final int slip_area = 0x7f0b00d6;
    public static final int spacer = 0x7f0b0108;
    public static final int speed = 0x7f0b0142;
    public static final int start = 0x7f0b0029;
    public static final int state = 0x7f0b00d2;
    /**
     * stub_control_landscape has a namesake in R$layout with the value 0x7f030067; this id is
     * 0x7f0b00c0. stub_control_portrait, declared after it, holds the lower value 0x7f0b00bf and
     * has no layout of that name.
     */
    public static final int stub_control_landscape = 0x7f0b00c0;
    public static final int stub_control_portrait = 0x7f0b00bf;
    public static final int students = 0x7f0b004d;
    public static final int subtitle = 0x7f0b00b4;
    public static final int suitable = 0x7f0b004f;
    public static final int suitable_label = 0x7f0b00db;
    public static final int surface = 0x7f0b00bc;
    public static final int swipe_to_subscribe = 0x7f0b00dc;
    public static final int tabWidget = 0x7f0b0065;
    public static final int teacher = 0x7f0b0047;
    public static final int teacher_intro = 0x7f0b00d9;
    public static final int teacher_label = 0x7f0b00d8;
    public static final int text = 0x7f0b00cc;
    public static final int text_area = 0x7f0b00de;
    public static final int textview = 0x7f0b0122;
    public static final int time = 0x7f0b0134;
    public static final int tip = 0x7f0b0061;
    /**
     * tip_1 is 0x7f0b0088 and tip_2 is 0x7f0b0087, one below it, so the number in the name runs
     * against the value.
     */
    public static final int tip_1 = 0x7f0b0088;
    public static final int tip_2 = 0x7f0b0087;
    public static final int title = 0x7f0b0032;
    public static final int title_text = 0x7f0b00fb;
    public static final int titlebg = 0x7f0b00b3;
    public static final int tools_clarity_bg = 0x7f0b013b;
    public static final int tools_clarity_text = 0x7f0b013c;
    public static final int tools_parts_bg = 0x7f0b0139;
    public static final int tools_parts_text = 0x7f0b013a;
    public static final int tools_share_bg = 0x7f0b013d;
    public static final int tools_share_text = 0x7f0b013e;
    public static final int top = 0x7f0b002a;
    public static final int top_left = 0x7f0b002f;
    public static final int top_right = 0x7f0b0030;
    public static final int total = 0x7f0b003b;
    public static final int total_page = 0x7f0b00a6;
    public static final int total_time = 0x7f0b0079;
    public static final int verify = 0x7f0b00c1;
    public static final int version = 0x7f0b006a;
    public static final int vertical = 0x7f0b001a;
    public static final int viewPager = 0x7f0b0066;
    public static final int wait = 0x7f0b008a;
    public static final int watermark = 0x7f0b00bd;
    public static final int weixin = 0x7f0b00a3;
    public static final int work_count = 0x7f0b0057;
    /**
     * wrap_content is the last field declared but holds 0x7f0b000e, one of the lowest values; the
     * largest value belongs to background_dim, so the last field is not a bound for the range.
     */
    public static final int wrap_content = 0x7f0b000e;
}
