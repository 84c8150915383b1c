/*
 * Holds lookup tables for view and theme attributes. Each int[] field lists resource IDs for one
 * group, and each int constant whose name starts with that group's name is a zero-based position
 * into that array. The arrays are filled once by the static initializer when the class is first
 * initialized. The index constants are compile-time constants, so javac copies their values into
 * any class that uses them, and a changed value only takes effect after those classes are
 * recompiled. An index is only meaningful against its own array, so an array and its constants
 * must change together.
 */
package tv.galsania.edu.art;

/**
 * Only static members are declared, so the class is used without instances, and final prevents
 * subclassing.
 */
public final class R$styleable {
    /**
     * Assigned in the static block with four entries, matching indices 0 to 3 below. For example,
     * cursor_orientation = 0 selects 2130772061, the first entry.
     */
    public static final int[] CursorImageView;
    public static final int CursorImageView_cursor_auto_listen = 2;
    public static final int CursorImageView_cursor_follow_size = 1;
    public static final int CursorImageView_cursor_hide_when_parent_lose_focus = 3;
    public static final int CursorImageView_cursor_orientation = 0;
    /**
     * Has seventeen entries, covering indices 0 to 16. For example, borderImage = 11 selects the
     * twelfth entry, 2130772076, and direct_child = 16 selects the last one, 2130772081.
     */
    public static final int[] FocusSlideLayout;
    public static final int FocusSlideLayout_borderImage = 11;
    public static final int FocusSlideLayout_direct_child = 16;
    public static final int FocusSlideLayout_duration = 10;
    public static final int FocusSlideLayout_margin = 5;
    public static final int FocusSlideLayout_marginBottom = 9;
    public static final int FocusSlideLayout_marginLeft = 6;
    public static final int FocusSlideLayout_marginRight = 7;
    public static final int FocusSlideLayout_marginTop = 8;
    public static final int FocusSlideLayout_min_alpha = 14;
    public static final int FocusSlideLayout_padding = 0;
    public static final int FocusSlideLayout_paddingBottom = 4;
    public static final int FocusSlideLayout_paddingLeft = 1;
    public static final int FocusSlideLayout_paddingRight = 2;
    public static final int FocusSlideLayout_paddingTop = 3;
    public static final int FocusSlideLayout_ratio = 15;
    public static final int FocusSlideLayout_shine = 12;
    public static final int FocusSlideLayout_shine_duration = 13;
    /**
     * Has seven entries, indexed 0 to 6 by the unprefixed GridLayout_ constants. The
     * GridLayout_Layout_ constants index the next array instead.
     */
    public static final int[] GridLayout;
    /**
     * Has twelve entries. The seven android_ constants take positions 0 to 6, which hold the
     * smaller values in the array, and layout_row through layout_gravity take positions 7 to 11.
     */
    public static final int[] GridLayout_Layout;
    public static final int GridLayout_Layout_android_layout_height = 1;
    public static final int GridLayout_Layout_android_layout_margin = 2;
    public static final int GridLayout_Layout_android_layout_marginBottom = 6;
    public static final int GridLayout_Layout_android_layout_marginLeft = 3;
    public static final int GridLayout_Layout_android_layout_marginRight = 5;
    public static final int GridLayout_Layout_android_layout_marginTop = 4;
    public static final int GridLayout_Layout_android_layout_width = 0;
    public static final int GridLayout_Layout_layout_column = 9;
    public static final int GridLayout_Layout_layout_columnSpan = 10;
    public static final int GridLayout_Layout_layout_gravity = 11;
    public static final int GridLayout_Layout_layout_row = 7;
    public static final int GridLayout_Layout_layout_rowSpan = 8;
    public static final int GridLayout_alignmentMode = 4;
    public static final int GridLayout_columnCount = 2;
    public static final int GridLayout_columnOrderPreserved = 6;
    public static final int GridLayout_orientation = 0;
    public static final int GridLayout_rowCount = 1;
    public static final int GridLayout_rowOrderPreserved = 5;
    public static final int GridLayout_useDefaultMargins = 3;
    /**
     * Has thirteen entries. The five android_ padding constants use positions 0 to 4 and the gvp
     * constants use 5 to 12. Position follows the array, not the name: paddingTop is 2 while
     * paddingRight is 3.
     */
    public static final int[] GridViewPager;
    public static final int GridViewPager_android_padding = 0;
    public static final int GridViewPager_android_paddingBottom = 4;
    public static final int GridViewPager_android_paddingLeft = 1;
    public static final int GridViewPager_android_paddingRight = 3;
    public static final int GridViewPager_android_paddingTop = 2;
    public static final int GridViewPager_gvpColumnMargin = 9;
    public static final int GridViewPager_gvpColumnNumber = 5;
    public static final int GridViewPager_gvpMinCellHeight = 8;
    public static final int GridViewPager_gvpMinCellWidth = 7;
    public static final int GridViewPager_gvpRowMargin = 10;
    public static final int GridViewPager_gvpRowNumber = 6;
    public static final int GridViewPager_gvpScale = 12;
    public static final int GridViewPager_gvpShineFollow = 11;
    /**
     * Has thirty-eight entries, numbered 0 to 37 with each position used once. For example,
     * overlayDimDimmedLevel = 37 is the last entry, 2130772040.
     */
    public static final int[] LeanbackTheme;
    public static final int LeanbackTheme_baseCardViewStyle = 17;
    public static final int LeanbackTheme_browsePaddingBottom = 3;
    public static final int LeanbackTheme_browsePaddingLeft = 0;
    public static final int LeanbackTheme_browsePaddingRight = 1;
    public static final int LeanbackTheme_browsePaddingTop = 2;
    public static final int LeanbackTheme_browseRowsFadingEdgeLength = 6;
    public static final int LeanbackTheme_browseRowsMarginStart = 4;
    public static final int LeanbackTheme_browseRowsMarginTop = 5;
    public static final int LeanbackTheme_browseTitleIconStyle = 8;
    public static final int LeanbackTheme_browseTitleTextStyle = 7;
    public static final int LeanbackTheme_browseTitleViewStyle = 9;
    public static final int LeanbackTheme_defaultBrandColor = 27;
    public static final int LeanbackTheme_defaultSearchBrightColor = 29;
    public static final int LeanbackTheme_defaultSearchColor = 28;
    public static final int LeanbackTheme_defaultSearchIcon = 31;
    public static final int LeanbackTheme_detailsActionButtonStyle = 22;
    public static final int LeanbackTheme_detailsDescriptionBodyStyle = 21;
    public static final int LeanbackTheme_detailsDescriptionSubtitleStyle = 20;
    public static final int LeanbackTheme_detailsDescriptionTitleStyle = 19;
    public static final int LeanbackTheme_errorMessageStyle = 26;
    public static final int LeanbackTheme_headerStyle = 11;
    public static final int LeanbackTheme_headersVerticalGridStyle = 10;
    public static final int LeanbackTheme_imageCardViewStyle = 18;
    public static final int LeanbackTheme_itemsVerticalGridStyle = 25;
    public static final int LeanbackTheme_overlayDimActiveLevel = 36;
    public static final int LeanbackTheme_overlayDimDimmedLevel = 37;
    public static final int LeanbackTheme_overlayDimMaskColor = 35;
    public static final int LeanbackTheme_playbackControlsActionIcons = 34;
    public static final int LeanbackTheme_playbackControlsButtonStyle = 23;
    public static final int LeanbackTheme_playbackControlsIconHighlightColor = 33;
    public static final int LeanbackTheme_playbackControlsTimeStyle = 24;
    public static final int LeanbackTheme_playbackProgressPrimaryColor = 32;
    public static final int LeanbackTheme_rowHeaderStyle = 14;
    public static final int LeanbackTheme_rowHorizontalGridStyle = 13;
    public static final int LeanbackTheme_rowHoverCardDescriptionStyle = 16;
    public static final int LeanbackTheme_rowHoverCardTitleStyle = 15;
    public static final int LeanbackTheme_rowsVerticalGridStyle = 12;
    public static final int LeanbackTheme_searchOrbViewStyle = 30;
    /**
     * Has seven entries, indexed 0 to 6 by the LoadingState_ constants below.
     */
    public static final int[] LoadingState;
    /**
     * Indexes LoadingStateTheme, declared on the next line, not LoadingState. That array has a
     * single entry, so 0 is its only valid position.
     */
    public static final int LoadingStateTheme_loadingStateStyle = 0;
    public static final int[] LoadingStateTheme;
    public static final int LoadingState_DataView = 6;
    public static final int LoadingState_EmptyIcon = 1;
    public static final int LoadingState_EmptyText = 0;
    public static final int LoadingState_ErrorIcon = 3;
    public static final int LoadingState_ErrorText = 2;
    public static final int LoadingState_LoadingProgress = 4;
    public static final int LoadingState_LoadingProgressDuration = 5;
    /**
     * Has one entry, so indicator_count = 0 is the only index.
     */
    public static final int[] PageIndicator;
    public static final int PageIndicator_indicator_count = 0;
    /**
     * Has six entries, indexed 0 to 5. The mid, radius and color constants come first in array
     * order, not in name order.
     */
    public static final int[] RoundCornerColorView;
    public static final int RoundCornerColorView_color1 = 2;
    public static final int RoundCornerColorView_color2 = 3;
    public static final int RoundCornerColorView_corner_position = 5;
    public static final int RoundCornerColorView_mid = 0;
    public static final int RoundCornerColorView_offset = 4;
    public static final int RoundCornerColorView_radius = 1;
    /**
     * Has six entries. android_scaleType = 0 takes the first and smallest value, 16843037, and the
     * other five constants take positions 1 to 5.
     */
    public static final int[] RoundedImageView;
    public static final int RoundedImageView_android_scaleType = 0;
    public static final int RoundedImageView_border_color = 3;
    public static final int RoundedImageView_border_width = 2;
    public static final int RoundedImageView_corner_radius = 1;
    public static final int RoundedImageView_mutate_background = 4;
    public static final int RoundedImageView_oval = 5;
    /**
     * Has six entries, indexed 0 to 5. lbBaseCardView_cardType and
     * lbBaseCardView_Layout_layout_viewType are both 0 but point into different arrays.
     */
    public static final int[] lbBaseCardView;
    /**
     * Has a single entry, so layout_viewType = 0 is its only index.
     */
    public static final int[] lbBaseCardView_Layout;
    public static final int lbBaseCardView_Layout_layout_viewType = 0;
    public static final int lbBaseCardView_activatedAnimationDuration = 5;
    public static final int lbBaseCardView_cardType = 0;
    public static final int lbBaseCardView_extraVisibility = 2;
    public static final int lbBaseCardView_infoVisibility = 1;
    public static final int lbBaseCardView_selectedAnimationDelay = 3;
    public static final int lbBaseCardView_selectedAnimationDuration = 4;
    /**
     * Has five entries. android_gravity = 0 takes the smaller first value, 16842927, and the focus
     * and margin constants use positions 1 to 4.
     */
    public static final int[] lbBaseGridView;
    public static final int lbBaseGridView_android_gravity = 0;
    public static final int lbBaseGridView_focusOutEnd = 2;
    public static final int lbBaseGridView_focusOutFront = 1;
    public static final int lbBaseGridView_horizontalMargin = 3;
    public static final int lbBaseGridView_verticalMargin = 4;
    /**
     * Has two entries: rowHeight at 0 and numberOfRows at 1.
     */
    public static final int[] lbHorizontalGridView;
    public static final int lbHorizontalGridView_numberOfRows = 1;
    public static final int lbHorizontalGridView_rowHeight = 0;
    /**
     * Has one entry, read through infoAreaBackground = 0.
     */
    public static final int[] lbImageCardView;
    public static final int lbImageCardView_infoAreaBackground = 0;
    /**
     * Has fifteen entries, indexed 0 to 14. For example, closed_captioning = 14 selects the last
     * entry, 2130772002.
     */
    public static final int[] lbPlaybackControlsActionIcons;
    public static final int lbPlaybackControlsActionIcons_closed_captioning = 14;
    public static final int lbPlaybackControlsActionIcons_fast_forward = 2;
    public static final int lbPlaybackControlsActionIcons_high_quality = 13;
    public static final int lbPlaybackControlsActionIcons_pause = 1;
    public static final int lbPlaybackControlsActionIcons_play = 0;
    public static final int lbPlaybackControlsActionIcons_repeat = 10;
    public static final int lbPlaybackControlsActionIcons_repeat_one = 11;
    public static final int lbPlaybackControlsActionIcons_rewind = 3;
    public static final int lbPlaybackControlsActionIcons_shuffle = 12;
    public static final int lbPlaybackControlsActionIcons_skip_next = 4;
    public static final int lbPlaybackControlsActionIcons_skip_previous = 5;
    public static final int lbPlaybackControlsActionIcons_thumb_down = 9;
    public static final int lbPlaybackControlsActionIcons_thumb_down_outline = 8;
    public static final int lbPlaybackControlsActionIcons_thumb_up = 7;
    public static final int lbPlaybackControlsActionIcons_thumb_up_outline = 6;
    /**
     * Has four entries. searchOrbIcon is at 0 and searchOrbBrightColor at 3, again following array
     * position.
     */
    public static final int[] lbSearchOrbView;
    public static final int lbSearchOrbView_searchOrbBrightColor = 3;
    public static final int lbSearchOrbView_searchOrbColor = 2;
    public static final int lbSearchOrbView_searchOrbIcon = 0;
    public static final int lbSearchOrbView_searchOrbIconColor = 1;
    /**
     * Has two entries: columnWidth at 0 and numberOfColumns at 1.
     */
    public static final int[] lbVerticalGridView;
    public static final int lbVerticalGridView_columnWidth = 0;
    public static final int lbVerticalGridView_numberOfColumns = 1;

    static {
        // The static block assigns each final array field exactly once, and assignment order here
        // does not matter. Within every array the values are in ascending order, and the index
        // constants follow that order. Inserting a value therefore shifts the positions after it,
        // and the matching constants must be renumbered. Across all arrays, no value appears
        // twice.
        GridLayout = new int[]{2130772049, 2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055};
        // The seven smaller values lead the array, ahead of the five larger ones, so they line up
        // with index constants 0 to 6.
        GridLayout_Layout = new int[]{16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060};
        LoadingStateTheme = new int[]{2130772048};
        LoadingState = new int[]{2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047};
        lbBaseCardView = new int[]{2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981};
        lbBaseCardView_Layout = new int[]{2130771982};
        lbHorizontalGridView = new int[]{2130771972, 2130771973};
        lbVerticalGridView = new int[]{2130771974, 2130771975};
        lbImageCardView = new int[]{2130771983};
        // The one smaller value sits at position 0, matching lbBaseGridView_android_gravity.
        lbBaseGridView = new int[]{16842927, 2130771968, 2130771969, 2130771970, 2130771971};
        lbSearchOrbView = new int[]{2130771984, 2130771985, 2130771986, 2130771987};
        // Has fifteen consecutive values from 2130771988 to 2130772002. This lines up with the
        // fifteen lbPlaybackControlsActionIcons_ indices.
        lbPlaybackControlsActionIcons = new int[]{2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002};
        CursorImageView = new int[]{2130772061, 2130772062, 2130772063, 2130772064};
        // Has seventeen consecutive values from 2130772065 to 2130772081, one per
        // FocusSlideLayout_ index.
        FocusSlideLayout = new int[]{2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071, 2130772072, 2130772073, 2130772074, 2130772075, 2130772076, 2130772077, 2130772078, 2130772079, 2130772080, 2130772081};
        PageIndicator = new int[]{2130772082};
        RoundCornerColorView = new int[]{2130772083, 2130772084, 2130772085, 2130772086, 2130772087, 2130772088};
        // The one smaller value leads the array, so it matches RoundedImageView_android_scaleType
        // at index 0.
        RoundedImageView = new int[]{16843037, 2130772089, 2130772090, 2130772091, 2130772092, 2130772093};
        // The five smaller values fill positions 0 to 4 for the android_ padding indices, and the
        // eight larger values fill 5 to 12 for the gvp indices.
        GridViewPager = new int[]{16842965, 16842966, 16842967, 16842968, 16842969, 2130772094, 2130772095, 2130772096, 2130772097, 2130772098, 2130772099, 2130772100, 2130772101};
        // Has thirty-eight consecutive values from 2130772003 to 2130772040, one for each
        // LeanbackTheme_ index from 0 to 37.
        LeanbackTheme = new int[]{2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040};
    }
}
