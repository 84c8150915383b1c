/*
 * Collects the live package's shared constants: string keys, integer command, result and error
 * codes, status, level and role values, and action strings. Every field is a static final
 * primitive or String set from a constant expression, so other classes copy the value in at
 * compile time, and changing one here needs those classes to be recompiled as well. The action
 * strings are built by joining the private prefix with a fixed suffix.
 */
package yusi.live;

/**
 * Constants used in the live package.
 */
public class LiveConstants {

    /**
     * Keys are matched on their exact string value, and the constants use mixed styles, such as
     * "actionParam" beside "ys_identity", so each value must be kept exactly as written.
     */
    public static final String ACTION_PARAM_KEY       = "actionParam";
    public static final String IDENTITY_KEY           = "ys_identity";
    public static final String IS_TEACHER_KEY         = "is_teacher";
    public static final String IS_SHOW_AGREEMENT_KEY  = "is_show_agreement";

    /**
     * These twelve values run from 2048 to 2059 with no gaps, each named after its own number.
     */
    public static final int CMD_2048                  = 2048;
    public static final int CMD_2049                  = 2049;
    public static final int CMD_2050                  = 2050;
    public static final int CMD_2051                  = 2051;
    public static final int CMD_2052                  = 2052;
    public static final int CMD_2053                  = 2053;
    public static final int CMD_2054                  = 2054;
    public static final int CMD_2055                  = 2055;
    public static final int CMD_2056                  = 2056;
    public static final int CMD_2057                  = 2057;
    public static final int CMD_2058                  = 2058;
    public static final int CMD_2059                  = 2059;

    /**
     * This run skips 3003 to 3005, so 3002 is followed by 3006; CODE_3014 further down continues
     * the run after 3013.
     */
    public static final int CODE_3001                 = 3001;
    public static final int CODE_3002                 = 3002;
    public static final int CODE_3006                 = 3006;
    public static final int CODE_3007                 = 3007;
    public static final int CODE_3008                 = 3008;
    public static final int CODE_3009                 = 3009;
    public static final int CODE_3010                 = 3010;
    public static final int CODE_3011                 = 3011;
    public static final int CODE_3012                 = 3012;
    public static final int CODE_3013                 = 3013;

    // Service app id (placeholder)
    public static final int APP_ID                    = 0;

    public static final String USER_IS_SELECT_IDENTITY_KEY = "user_isSelectIdentity";
    /**
     * The string value "user_identuty" does not spell the same as the constant's name, and lookups
     * match on the string value, not the name.
     */
    public static final String USER_IDENTITY_KEY      = "user_identuty";
    public static final String USER_IS_BIND_PHONE_KEY = "user_isbindphone";
    public static final String IS_CERTIFY_KEY         = "is_certify";

    public static final String USER_PLACE_KEY         = "user_place";
    public static final String COUNTRY_LIST_KEY       = "countrylist";
    public static final String ETHNIC_LIST_KEY        = "ethniclist";
    /**
     * This is the prefix for every action string below, so changing it changes all of them. For
     * example, CMD_ROOM_START is "com.galsania.tv.ACTION_SURFACE_CREATED", and a sender and a receiver
     * only match when both use the same prefix.
     */
    private static final String PACKAGE_NAME  = "com.galsania.tv";

    /**
     * Declared apart from CODE_3001 to CODE_3013, but it takes the next value after CODE_3013.
     */
    public static final int CODE_3014                 = 3014;

    // Gift-related keys
    public static final String GIFT_TYPE_KEY          = "giftType";
    /**
     * Like GIFT_TYPE_KEY, this key is camelCase, while most other keys in this class use
     * underscores.
     */
    public static final String GIFT_NUMBER_KEY        = "giftNumber";

    // Status values
    public static final int STATUS_NEG_ONE            = -1;
    /**
     * Together with STATUS_NEG_ONE, these cover every whole number from -1 to 5.
     */
    public static final int STATUS_ZERO               = 0;
    public static final int STATUS_ONE                = 1;
    public static final int STATUS_TWO                = 2;
    public static final int STATUS_THREE              = 3;
    public static final int STATUS_FOUR               = 4;
    public static final int STATUS_FIVE               = 5;

    // Level values
    public static final int LEVEL_ZERO                = 0;
    /**
     * LEVEL values 0 to 4 equal STATUS_ZERO to STATUS_FOUR, so an int alone cannot show which of
     * the two sets it came from.
     */
    public static final int LEVEL_ONE                 = 1;
    public static final int LEVEL_TWO                 = 2;
    public static final int LEVEL_THREE               = 3;
    public static final int LEVEL_FOUR                = 4;

    public static final String BD_EXIT_ACTION         = "bd_exit";
    public static final String ID_STATUS_KEY          = "id_status";

    /**
     * Differs by one from ERROR_CODE_NEG_99999999, so comparisons must use the exact constant.
     */
    public static final int ERROR_CODE_NEG_99999998   = -99999998;

    // User info keys
    public static final String USER_INFO_KEY          = "user_info";
    public static final String USER_TID_KEY           = "user_tid";
    public static final String USER_ID_KEY            = "user_id";
    public static final String USER_NAME_KEY          = "user_name";
    public static final String USER_SIG_KEY           = "user_sig";
    public static final String USER_NICK_KEY          = "user_nick";
    public static final String USER_AVATAR_KEY        = "user_avatar";

    // Livestream animation and identifier keys
    public static final String LIVE_ANIMATOR_KEY      = "live_animator";
    public static final int REQUEST_CODE               = 8373;
    public static final String IDENTIFIER_KEY         = "identifier";

    /**
     * Has the same value 4 as STATUS_FOUR and LEVEL_FOUR.
     */
    public static final int MODE_FOUR                 = 4;

    // Action strings
    public static final String CMD_ROOM_START         = PACKAGE_NAME + ".ACTION_SURFACE_CREATED";
    /**
     * Unlike the int CMD_2048 to CMD_2059 above, these CMD_ constants are Strings, and their
     * suffixes do not match their names; for example, CMD_ROOM_STOP ends in
     * ".ACTION_CLOSE_CONTEXT_COMPLETE".
     */
    public static final String CMD_ROOM_STOP          = PACKAGE_NAME + ".ACTION_CLOSE_CONTEXT_COMPLETE";
    public static final String CMD_ROOM_SWITCH        = PACKAGE_NAME + ".ACTION_SWITCH_VIDEO";

    public static final String CMD_CAMERA_OPEN        = PACKAGE_NAME + ".ACTION_CAMERA_OPEN_IN_LIVE";
    public static final String CMD_CAMERA_CLOSE       = PACKAGE_NAME + ".ACTION_CAMERA_CLOSE_IN_LIVE";

    // UI text values
    public static final String APPLY_JOIN_TEXT        = "申请加入";

    /**
     * The file must be compiled with an encoding that reads APPLY_JOIN_TEXT's non-ASCII literal
     * correctly, or that text will be garbled.
     */
    public static final int ERROR_CODE_10013          = 10013;

    // Status/state values
    public static final int STATE_ONE                 = 1;
    /**
     * STATE_ZERO and STATE_ONE hold the same values as STATUS_ZERO and STATUS_ONE.
     */
    public static final int STATE_ZERO                = 0;
    public static final int ERROR_CODE_10025          = 10025;

    public static final int ERROR_CODE_NEG_99999999   = -99999999;

    // No-ID sentinel values
    public static final long NO_ID_LONG               = -1L;
    /**
     * Both no-ID values are -1L, so a test against either one matches the same ids.
     */
    public static final long NO_ID_LONG_ALT           = -1L;

    // Role values
    public static final String ROLE_HOST              = "Host";
    /**
     * ROLE_NONE is an int, while the other role constants are case-sensitive Strings compared by
     * their text.
     */
    public static final int ROLE_NONE                 = 0;
    public static final String ROLE_VIDEO_MEMBER      = "VideoMember";
    public static final String ROLE_NORMAL_MEMBER     = "NormalMember";

    public static final long TIMEOUT_170             = 170L;
    /**
     * Both are long values; no unit is attached to them here.
     */
    public static final long TIMEOUT_162             = 162L;

    // Action strings
    public static final String ACTION_HOST_ENTER      = PACKAGE_NAME + ".ACTION_HOST_ENTER";
    /**
     * Built with the same prefix as the other action strings, and this one's suffix matches its
     * constant's name.
     */
    public static final String ACTION_HOST_LEAVE      = PACKAGE_NAME + ".ACTION_HOST_LEAVE";

    // User action keys
    public static final String USER_ACTION_KEY        = "userAction";
}
