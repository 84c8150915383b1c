/*
 * Holds one int constant per string resource of the app, so code can fetch text by identifier
 * through calls such as Context.getString(int), Resources.getString(int) or TextView.setText(int)
 * instead of by name. Every field is a public static final int, so Java copies its value into each
 * class that reads it when that class is built. The numbers must match the resource table packaged
 * with the app: a class built against other values would look up a different entry or hit
 * Resources.NotFoundException. Nothing here holds state or needs a call order.
 */
package tv.galsania.edu.art;

/**
 * Fields are declared in name order, not value order. UMAppUpdate is 2131493157 while the next
 * field, UMBreak_Network, is 2131493149, so a neighbour in the source says nothing about a
 * neighbour in value. Every string id here falls between 2131492864 (orb_search_action) and
 * 2131493162 (UMUpdateCheck), so any int outside that span is not one of these constants.
 */
public final class R$string {
    /**
     * The fourteen UM-prefixed fields take the fourteen consecutive values 2131493149 to
     * 2131493162. Their names keep the exact case and underscores of the resource names, so a
     * lookup by name through Resources.getIdentifier must use the same spelling.
     */
    public static final int UMAppUpdate = 2131493157;
    public static final int UMBreak_Network = 2131493149;
    public static final int UMDialog_InstallAPK = 2131493161;
    public static final int UMGprsCondition = 2131493155;
    public static final int UMIgnore = 2131493159;
    public static final int UMNewVersion = 2131493151;
    public static final int UMNotNow = 2131493158;
    public static final int UMTargetSize = 2131493154;
    public static final int UMToast_IsUpdating = 2131493160;
    public static final int UMUpdateCheck = 2131493162;
    public static final int UMUpdateContent = 2131493152;
    public static final int UMUpdateNow = 2131493156;
    public static final int UMUpdateSize = 2131493153;
    public static final int UMUpdateTitle = 2131493150;
    /**
     * app_name (2131492889) and app_channel (2131492896) are ordinary string resources like the
     * rest. Reading them through getString gives the text for the device's current locale and
     * configuration, resolved again on each call rather than fixed in this class.
     */
    public static final int action_settings = 2131492890;
    public static final int all = 2131492898;
    public static final int app_channel = 2131492896;
    public static final int app_name = 2131492889;
    /**
     * The classify_ entries span 2131492950 to 2131492989 and their names are kept as they stand.
     * classify_detail, classify_all, classify_name and classify_name_vertical take the top four
     * values of that span (2131492986 to 2131492989), after every other classify_ value.
     */
    public static final int classify_all = 2131492987;
    public static final int classify_baleiwu = 2131492973;
    public static final int classify_changdi = 2131492979;
    public static final int classify_changhao = 2131492985;
    public static final int classify_daizuwu = 2131492957;
    public static final int classify_dangdaiwu = 2131492971;
    public static final int classify_danhuangguan = 2131492984;
    public static final int classify_datiqin = 2131492981;
    public static final int classify_detail = 2131492986;
    public static final int classify_dizi = 2131492952;
    public static final int classify_dongxiao = 2131492954;
    public static final int classify_dupiwu = 2131492969;
    public static final int classify_erhu = 2131492956;
    public static final int classify_gangqin = 2131492975;
    public static final int classify_gudianwu = 2131492974;
    public static final int classify_guobiaowu = 2131492968;
    public static final int classify_guzheng = 2131492950;
    public static final int classify_hulusi = 2131492953;
    public static final int classify_jiazigu = 2131492982;
    public static final int classify_jiewu = 2131492970;
    public static final int classify_jita = 2131492983;
    public static final int classify_meisheng = 2131492966;
    public static final int classify_mengguwu = 2131492958;
    public static final int classify_miaozuwu = 2131492962;
    public static final int classify_mingzu = 2131492967;
    /**
     * classify_name (2131492988) and classify_name_vertical (2131492989) differ by one but are
     * separate resources, so changing the text of one leaves the other untouched.
     */
    public static final int classify_name = 2131492988;
    public static final int classify_name_vertical = 2131492989;
    public static final int classify_pipa = 2131492955;
    public static final int classify_sakesi = 2131492977;
    public static final int classify_shaoer = 2131492965;
    public static final int classify_shuanghuangguan = 2131492980;
    public static final int classify_tongsu = 2131492964;
    public static final int classify_weizuwu = 2131492960;
    public static final int classify_xiandaiwu = 2131492972;
    public static final int classify_xiaohao = 2131492976;
    public static final int classify_xiaotiqin = 2131492978;
    public static final int classify_yangqin = 2131492951;
    public static final int classify_yizuwu = 2131492959;
    public static final int classify_zangzuwu = 2131492961;
    public static final int classify_zhuangzuwu = 2131492963;
    public static final int contact = 2131493119;
    /**
     * The detail_ entries run from 2131492903 (detail_select_part) to 2131492949
     * (detail_back_to_master_detail). Paired outcomes such as detail_add_favourite_success
     * (2131492929) and detail_add_favourite_failure (2131492930) are distinct ids, so each message
     * is fetched on its own.
     */
    public static final int detail_achievement = 2131492923;
    public static final int detail_add_favourite = 2131492928;
    public static final int detail_add_favourite_failure = 2131492930;
    public static final int detail_add_favourite_success = 2131492929;
    public static final int detail_added_favourite = 2131492933;
    public static final int detail_author = 2131492919;
    public static final int detail_back_to_favourite = 2131492947;
    public static final int detail_back_to_home = 2131492942;
    public static final int detail_back_to_master_detail = 2131492949;
    public static final int detail_back_to_masterlist = 2131492944;
    public static final int detail_back_to_mycourse = 2131492946;
    public static final int detail_back_to_personal_center = 2131492945;
    public static final int detail_back_to_workhistory = 2131492948;
    public static final int detail_back_to_worklist = 2131492943;
    public static final int detail_buy = 2131492905;
    public static final int detail_buy_success = 2131492935;
    public static final int detail_buy_swipe = 2131492934;
    public static final int detail_course_intro = 2131492911;
    public static final int detail_del_favourite_failure = 2131492932;
    public static final int detail_del_favourite_success = 2131492931;
    public static final int detail_duration = 2131492924;
    public static final int detail_empty_video = 2131492927;
    public static final int detail_hit = 2131492916;
    public static final int detail_last_play = 2131492936;
    public static final int detail_learn_progress = 2131492925;
    public static final int detail_master_intro = 2131492917;
    public static final int detail_master_name = 2131492914;
    public static final int detail_master_work = 2131492918;
    public static final int detail_master_work_count = 2131492915;
    public static final int detail_parts = 2131492908;
    public static final int detail_parts_current = 2131492940;
    public static final int detail_parts_total = 2131492941;
    public static final int detail_play_now = 2131492938;
    public static final int detail_price = 2131492909;
    public static final int detail_relative_course = 2131492913;
    public static final int detail_relative_work = 2131492921;
    public static final int detail_score = 2131492926;
    public static final int detail_select_part = 2131492903;
    public static final int detail_select_work = 2131492904;
    public static final int detail_students = 2131492910;
    public static final int detail_suitable = 2131492912;
    public static final int detail_teacher = 2131492907;
    public static final int detail_teacher_intro = 2131492922;
    public static final int detail_total_parts = 2131492939;
    public static final int detail_try = 2131492906;
    public static final int detail_update_to = 2131492937;
    public static final int detail_work_intro = 2131492920;
    /**
     * The forcast_ names are spelled exactly as the resource names and must stay so; renaming a
     * field here alone stops every class that reads it from building. The eight fields in this
     * group take the eight values 2131492999 to 2131493006.
     */
    public static final int forcast_course_intro = 2131493000;
    public static final int forcast_course_part = 2131493003;
    public static final int forcast_course_suitable = 2131493001;
    public static final int forcast_parts = 2131493005;
    public static final int forcast_parts_label = 2131493006;
    public static final int forcast_teacher = 2131493002;
    public static final int forcast_teacher_intro = 2131492999;
    public static final int forcast_update_time = 2131493004;
    public static final int hello_world = 2131492891;
    /**
     * The lb_ entries, from 2131492865 to 2131492888, together with orb_search_action at
     * 2131492864, hold the lowest values in this class. Playback-control labels come in
     * enable/disable or plain/outline pairs, and each member of a pair is its own id.
     */
    public static final int lb_playback_controls_closed_captioning_disable = 2131492888;
    public static final int lb_playback_controls_closed_captioning_enable = 2131492887;
    public static final int lb_playback_controls_fast_forward = 2131492871;
    public static final int lb_playback_controls_high_quality_disable = 2131492886;
    public static final int lb_playback_controls_high_quality_enable = 2131492885;
    public static final int lb_playback_controls_more_actions = 2131492875;
    public static final int lb_playback_controls_pause = 2131492870;
    public static final int lb_playback_controls_play = 2131492869;
    public static final int lb_playback_controls_repeat_all = 2131492881;
    public static final int lb_playback_controls_repeat_none = 2131492880;
    public static final int lb_playback_controls_repeat_one = 2131492882;
    public static final int lb_playback_controls_rewind = 2131492872;
    public static final int lb_playback_controls_shuffle_disable = 2131492884;
    public static final int lb_playback_controls_shuffle_enable = 2131492883;
    public static final int lb_playback_controls_skip_next = 2131492873;
    public static final int lb_playback_controls_skip_previous = 2131492874;
    public static final int lb_playback_controls_thumb_down = 2131492878;
    public static final int lb_playback_controls_thumb_down_outline = 2131492879;
    public static final int lb_playback_controls_thumb_up = 2131492876;
    public static final int lb_playback_controls_thumb_up_outline = 2131492877;
    public static final int lb_search_bar_hint = 2131492865;
    public static final int lb_search_bar_hint_speech = 2131492866;
    public static final int lb_search_bar_hint_with_title = 2131492867;
    public static final int lb_search_bar_hint_with_title_speech = 2131492868;
    /**
     * loading_loading, loading_empty, loading_error and loading_error2 are four separate texts at
     * 2131492892 to 2131492895; loading_error2 is a resource of its own, not a form of
     * loading_error, so a caller picks whichever id it needs.
     */
    public static final int loading_empty = 2131492893;
    public static final int loading_error = 2131492894;
    public static final int loading_error2 = 2131492895;
    public static final int loading_loading = 2131492892;
    public static final int login_failed = 2131493012;
    public static final int login_normal = 2131493031;
    public static final int login_quick = 2131493030;
    public static final int main_press_again = 2131492998;
    public static final int net_work_fail = 2131492899;
    public static final int orb_search_action = 2131492864;
    /**
     * Fields sharing a prefix need not have nearby values: page_personal_profile is 2131493088
     * while page_personal_mycourse is 2131493107, so code must not step from one id to another by
     * adding to it.
     */
    public static final int page_master = 2131492990;
    public static final int page_personal_about = 2131493112;
    public static final int page_personal_course_parts = 2131493117;
    public static final int page_personal_favourite = 2131493108;
    public static final int page_personal_feedback = 2131493113;
    public static final int page_personal_historywork = 2131493111;
    public static final int page_personal_message = 2131493110;
    public static final int page_personal_mycourse = 2131493107;
    public static final int page_personal_order = 2131493109;
    public static final int page_personal_profile = 2131493088;
    public static final int page_personal_recent = 2131493115;
    public static final int page_personal_recommend = 2131493116;
    public static final int page_personal_weixin = 2131493114;
    public static final int page_work = 2131492991;
    /**
     * The eight pay_ fields take the eight values 2131493099 to 2131493106. pay_tip, pay_tip_1 and
     * pay_tip_2 are three independent strings, not parts of one text.
     */
    public static final int pay_account = 2131493100;
    public static final int pay_amount = 2131493102;
    public static final int pay_course = 2131493101;
    public static final int pay_method = 2131493106;
    public static final int pay_tip = 2131493103;
    public static final int pay_tip_1 = 2131493104;
    public static final int pay_tip_2 = 2131493105;
    public static final int pay_title = 2131493099;
    /**
     * personal_ is the largest prefix in this class, with fifty-five fields running from
     * 2131493033 (personal_center) to 2131493098 (personal_face_selected).
     */
    public static final int personal_about = 2131493075;
    public static final int personal_about_intro = 2131493083;
    public static final int personal_about_qq = 2131493085;
    public static final int personal_about_swipe = 2131493082;
    public static final int personal_about_weibo = 2131493079;
    public static final int personal_beauty = 2131493097;
    public static final int personal_center = 2131493033;
    public static final int personal_change_face = 2131493063;
    public static final int personal_change_skin = 2131493064;
    public static final int personal_course_all = 2131493047;
    public static final int personal_course_history = 2131493048;
    public static final int personal_course_num = 2131493059;
    public static final int personal_del_failure = 2131493072;
    public static final int personal_del_success = 2131493071;
    public static final int personal_edit_cancel = 2131493068;
    public static final int personal_edit_course = 2131493066;
    public static final int personal_edit_favourite = 2131493065;
    public static final int personal_edit_history = 2131493067;
    public static final int personal_face_selected = 2131493098;
    public static final int personal_fast = 2131493096;
    public static final int personal_favourite_course = 2131493045;
    public static final int personal_favourite_work = 2131493046;
    public static final int personal_feedback = 2131493074;
    public static final int personal_feedback_intro = 2131493078;
    public static final int personal_feedback_phone = 2131493084;
    public static final int personal_feedback_qq = 2131493080;
    public static final int personal_feedback_swipe = 2131493077;
    public static final int personal_gift = 2131493076;
    public static final int personal_last_login = 2131493061;
    public static final int personal_learn_progress = 2131493086;
    public static final int personal_level = 2131493056;
    public static final int personal_list_empty = 2131493044;
    public static final int personal_logout = 2131493054;
    public static final int personal_my_course_empty = 2131493043;
    public static final int personal_nick = 2131493055;
    public static final int personal_not_learn = 2131493087;
    public static final int personal_not_login = 2131493070;
    public static final int personal_notice_create_time = 2131493051;
    public static final int personal_order_create_time = 2131493050;
    public static final int personal_order_number = 2131493049;
    public static final int personal_order_price = 2131493052;
    public static final int personal_pay = 2131493073;
    public static final int personal_phone = 2131493058;
    public static final int personal_point = 2131493057;
    public static final int personal_quit_qq = 2131493081;
    public static final int personal_register_time = 2131493062;
    public static final int personal_tip_back = 2131493095;
    public static final int personal_tip_common = 2131493093;
    public static final int personal_tip_edit = 2131493094;
    public static final int personal_tip_mycourse = 2131493089;
    public static final int personal_tip_profile = 2131493092;
    public static final int personal_tip_scroll_horizontal = 2131493090;
    public static final int personal_tip_scroll_vertical = 2131493091;
    public static final int personal_total_time = 2131493060;
    public static final int personal_unlogin = 2131493069;
    /**
     * The player_ entries sit at 2131492992 to 2131492997. player_press_again (2131492994) and
     * main_press_again (2131492998) share a suffix but are distinct ids, so each can carry its own
     * wording.
     */
    public static final int player_label_current = 2131492993;
    public static final int player_next_video = 2131492995;
    public static final int player_press_again = 2131492994;
    public static final int player_qrcode_max = 2131492997;
    public static final int player_share_weixin = 2131492996;
    public static final int player_tip = 2131492992;
    /**
     * quit_confirm (2131493120) and quit_back (2131493121) are adjacent in value but are looked up
     * separately like every other field.
     */
    public static final int quit_back = 2131493121;
    public static final int quit_confirm = 2131493120;
    public static final int register_get_verify_again = 2131493026;
    /**
     * start_loading (2131493133) is separate from the loading_ group at 2131492892 to 2131492895,
     * so changing one text does not change the other.
     */
    public static final int start_loading = 2131493133;
    public static final int swipe_to_subscribe = 2131493007;
    public static final int time_hour = 2131492902;
    public static final int time_minute = 2131492900;
    public static final int time_second = 2131492901;
    /**
     * umeng_app_key (2131492897) sits apart from the umeng_common_ entries. Those span 2131493134
     * to 2131493148, directly below the UM-prefixed block that starts at 2131493149.
     */
    public static final int umeng_app_key = 2131492897;
    public static final int umeng_common_action_cancel = 2131493138;
    public static final int umeng_common_action_continue = 2131493137;
    public static final int umeng_common_action_info_exist = 2131493134;
    public static final int umeng_common_action_pause = 2131493136;
    public static final int umeng_common_download_failed = 2131493144;
    public static final int umeng_common_download_finish = 2131493145;
    public static final int umeng_common_download_notification_prefix = 2131493139;
    public static final int umeng_common_icon = 2131493148;
    public static final int umeng_common_info_interrupt = 2131493135;
    public static final int umeng_common_network_break_alert = 2131493143;
    public static final int umeng_common_patch_finish = 2131493146;
    public static final int umeng_common_pause_notification_prefix = 2131493140;
    public static final int umeng_common_silent_download_finish = 2131493147;
    public static final int umeng_common_start_download_notification = 2131493141;
    public static final int umeng_common_start_patch_notification = 2131493142;
    /**
     * update_ values fall in two spans. update_notify, update_content, update_immediate and
     * update_cancel take 2131493008 to 2131493011, and the rest take 2131493122 to 2131493132.
     * Names such as update_no_avaliable keep their spelling, which callers must match.
     */
    public static final int update_background = 2131493126;
    public static final int update_cancel = 2131493011;
    public static final int update_connect_failure = 2131493132;
    public static final int update_content = 2131493009;
    public static final int update_failure = 2131493130;
    public static final int update_immediate = 2131493010;
    public static final int update_later = 2131493127;
    public static final int update_message_last_apk = 2131493131;
    public static final int update_message_new_avaliable = 2131493125;
    public static final int update_no_avaliable = 2131493129;
    public static final int update_notify = 2131493008;
    public static final int update_now = 2131493128;
    public static final int update_title = 2131493122;
    public static final int update_title_downloading = 2131493123;
    public static final int update_title_new_avaliable = 2131493124;
    /**
     * user_ entries run from 2131493013 (user_phone) to 2131493053 (user_profile). Input messages
     * such as user_phone_empty (2131493023) and user_phone_error (2131493027) are separate ids,
     * one per condition.
     */
    public static final int user_course_count = 2131493039;
    public static final int user_course_list = 2131493035;
    public static final int user_login = 2131493016;
    public static final int user_login_swipe = 2131493019;
    public static final int user_login_title = 2131493018;
    public static final int user_need_login = 2131493034;
    public static final int user_notice_count = 2131493042;
    public static final int user_notice_list = 2131493037;
    public static final int user_order_count = 2131493041;
    public static final int user_order_list = 2131493036;
    public static final int user_password_empty = 2131493024;
    public static final int user_password_error = 2131493028;
    public static final int user_phone = 2131493013;
    public static final int user_phone_empty = 2131493023;
    public static final int user_phone_error = 2131493027;
    public static final int user_phone_exist = 2131493029;
    public static final int user_profile = 2131493053;
    public static final int user_pwd = 2131493014;
    public static final int user_quit_success = 2131493032;
    public static final int user_register = 2131493017;
    public static final int user_register_swipe = 2131493021;
    public static final int user_register_title = 2131493020;
    public static final int user_send_verify = 2131493022;
    public static final int user_verify = 2131493015;
    public static final int user_verify_empty = 2131493025;
    public static final int user_work_count = 2131493040;
    public static final int user_work_list = 2131493038;
    public static final int version = 2131493118;

    /**
     * The constructor does nothing; every member is static, so code reads the values through the
     * class name without an instance.
     */
    public R$string() {
    }
}
