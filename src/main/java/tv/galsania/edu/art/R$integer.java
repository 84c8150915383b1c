/*
 * Holds the ids of integer resources as int constants that share the 0x7f09 prefix, with low
 * halves from 0x0000 to 0x0019. Unlike the other classes, these fields are not sorted by name,
 * because the search_bar and playback entries follow the rest. Declaration order is not value
 * order either.
 */
package tv.galsania.edu.art;

public final class R$integer {
    public static final int lb_browse_headers_transition_delay = 0x7f090000;
    public static final int lb_browse_headers_transition_duration = 0x7f090001;
    public static final int lb_browse_rows_anim_duration = 0x7f090002;
    public static final int lb_card_activated_animation_duration = 0x7f09000c;
    public static final int lb_card_selected_animation_delay = 0x7f09000a;
    public static final int lb_card_selected_animation_duration = 0x7f09000b;
    public static final int lb_details_description_body_max_lines = 0x7f090005;
    public static final int lb_details_description_body_min_lines = 0x7f090006;
    public static final int lb_details_description_subtitle_max_lines = 0x7f090004;
    public static final int lb_details_description_title_max_lines = 0x7f090003;
    public static final int lb_error_message_max_lines = 0x7f090007;
    public static final int lb_search_orb_pulse_duration_ms = 0x7f090008;
    public static final int lb_search_orb_scale_duration_ms = 0x7f090009;
    public static final int lb_search_bar_speech_mode_background_alpha = 0x7f09000e;
    public static final int lb_search_bar_text_mode_background_alpha = 0x7f09000d;
    public static final int lb_playback_bg_fade_in_ms = 0x7f09000f;
    public static final int lb_playback_bg_fade_out_ms = 0x7f090010;
    public static final int lb_playback_controls_fade_in_ms = 0x7f090011;
    public static final int lb_playback_controls_fade_out_ms = 0x7f090012;
    public static final int lb_playback_description_fade_in_ms = 0x7f090013;
    public static final int lb_playback_description_fade_out_ms = 0x7f090014;
    public static final int lb_playback_rows_fade_in_ms = 0x7f090015;
    public static final int lb_playback_rows_fade_out_ms = 0x7f090016;
    public static final int lb_playback_rows_fade_delay_ms = 0x7f090017;
    /**
     * A field holds an id, not the number it names: lb_playback_controls_show_time_ms is
     * 0x7f090018, or 2131296280 as an int, so using the field itself as milliseconds would mean
     * about 24 days. The real value has to be read through the platform's Resources.getInteger.
     */
    public static final int lb_playback_controls_show_time_ms = 0x7f090018;
    public static final int start_book_section = 0x7f090019;
}
