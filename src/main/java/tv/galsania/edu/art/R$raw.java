/*
 * Names the app's raw resources as int ids with the 0x7f06 prefix. The values run one apart in
 * declaration order, from 0x7f060000 for clarity to 0x7f06003e for note_te, 63 fields in all. The
 * fields are sorted by name as text, so numbered names do not follow numeric order.
 */
package tv.galsania.edu.art;

public final class R$raw {
    public static final int clarity = 0x7f060000;
    /**
     * flip_0 to flip_50 are 51 entries sorted as text, not as numbers, so flip_2 is 0x7f06000d,
     * while flip_0 + 2 gives 0x7f060003, which is flip_10. Code that needs the entry for a number
     * has to look it up by field name or through a table of these fields, not by adding to flip_0.
     */
    public static final int flip_0 = 0x7f060001;
    public static final int flip_1 = 0x7f060002;
    public static final int flip_10 = 0x7f060003;
    public static final int flip_11 = 0x7f060004;
    public static final int flip_12 = 0x7f060005;
    public static final int flip_13 = 0x7f060006;
    public static final int flip_14 = 0x7f060007;
    public static final int flip_15 = 0x7f060008;
    public static final int flip_16 = 0x7f060009;
    public static final int flip_17 = 0x7f06000a;
    public static final int flip_18 = 0x7f06000b;
    public static final int flip_19 = 0x7f06000c;
    public static final int flip_2 = 0x7f06000d;
    public static final int flip_20 = 0x7f06000e;
    public static final int flip_21 = 0x7f06000f;
    public static final int flip_22 = 0x7f060010;
    public static final int flip_23 = 0x7f060011;
    public static final int flip_24 = 0x7f060012;
    public static final int flip_25 = 0x7f060013;
    public static final int flip_26 = 0x7f060014;
    public static final int flip_27 = 0x7f060015;
    public static final int flip_28 = 0x7f060016;
    public static final int flip_29 = 0x7f060017;
    public static final int flip_3 = 0x7f060018;
    public static final int flip_30 = 0x7f060019;
    public static final int flip_31 = 0x7f06001a;
    public static final int flip_32 = 0x7f06001b;
    public static final int flip_33 = 0x7f06001c;
    public static final int flip_34 = 0x7f06001d;
    public static final int flip_35 = 0x7f06001e;
    public static final int flip_36 = 0x7f06001f;
    public static final int flip_37 = 0x7f060020;
    public static final int flip_38 = 0x7f060021;
    public static final int flip_39 = 0x7f060022;
    public static final int flip_4 = 0x7f060023;
    public static final int flip_40 = 0x7f060024;
    public static final int flip_41 = 0x7f060025;
    public static final int flip_42 = 0x7f060026;
    public static final int flip_43 = 0x7f060027;
    public static final int flip_44 = 0x7f060028;
    public static final int flip_45 = 0x7f060029;
    public static final int flip_46 = 0x7f06002a;
    public static final int flip_47 = 0x7f06002b;
    public static final int flip_48 = 0x7f06002c;
    public static final int flip_49 = 0x7f06002d;
    public static final int flip_5 = 0x7f06002e;
    public static final int flip_50 = 0x7f06002f;
    public static final int flip_6 = 0x7f060030;
    public static final int flip_7 = 0x7f060031;
    public static final int flip_8 = 0x7f060032;
    public static final int flip_9 = 0x7f060033;
    /**
     * The four lb_voice_ entries sit between the flip_ and note_ runs only because of name order,
     * at 0x7f060034 to 0x7f060037.
     */
    public static final int lb_voice_failure = 0x7f060034;
    public static final int lb_voice_no_input = 0x7f060035;
    public static final int lb_voice_open = 0x7f060036;
    public static final int lb_voice_success = 0x7f060037;
    /**
     * The seven note_ entries are in name order, do, fa, la, mi, re, so, te, at 0x7f060038 to
     * 0x7f06003e, which is not scale order; R$id has only five note_ names, with none for la or
     * te.
     */
    public static final int note_do = 0x7f060038;
    public static final int note_fa = 0x7f060039;
    public static final int note_la = 0x7f06003a;
    public static final int note_mi = 0x7f06003b;
    public static final int note_re = 0x7f06003c;
    public static final int note_so = 0x7f06003d;
    public static final int note_te = 0x7f06003e;
}
