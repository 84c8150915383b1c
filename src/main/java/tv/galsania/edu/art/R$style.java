/*
 * Holds one int constant per style or theme resource, for calls that take a style id such as
 * Activity.setTheme(int), the Dialog(Context, int) constructor or TextView.setTextAppearance. As
 * with the string ids, each value is a compile-time constant copied into the classes that read it,
 * and it must match the packaged resources. A dotted style name in resources appears here with
 * underscores, so TextAppearance_Leanback_Header names a style written with dots.
 */
package tv.galsania.edu.art;

/**
 * Values lie between 2131558400 (TextAppearance_LeanbackBase) and 2131558493 (SlideAnimStyle), a
 * span apart from the string ids, so a style id passed where a string id is expected does not name
 * a string.
 */
public final class R$style {
    /**
     * AlphaAnimStyle (2131558492) and AlphaAnimTheme (2131558450) are distinct resources, as are
     * SlideAnimStyle and SlideAnimTheme; passing one where the other is meant applies a different
     * set of attributes.
     */
    public static final int AlphaAnimStyle = 2131558492;
    public static final int AlphaAnimTheme = 2131558450;
    public static final int AppTheme = 2131558448;
    public static final int BuyDialog = 2131558489;
    /**
     * Dialog, UpdateDialog and BuyDialog take the adjacent values 2131558487 to 2131558489 but are
     * three separate styles.
     */
    public static final int Dialog = 2131558487;
    public static final int Loading = 2131558446;
    public static final int Loading_Text = 2131558447;
    public static final int SlideAnimStyle = 2131558493;
    public static final int SlideAnimTheme = 2131558451;
    /**
     * The TextAppearance_ entries span 2131558400 to 2131558411, except the two Row_HoverCard ones
     * at 2131558430 and 2131558431.
     */
    public static final int TextAppearance_Leanback = 2131558401;
    public static final int TextAppearance_LeanbackBase = 2131558400;
    public static final int TextAppearance_Leanback_DetailsActionButton = 2131558409;
    public static final int TextAppearance_Leanback_DetailsDescriptionBody = 2131558408;
    public static final int TextAppearance_Leanback_DetailsDescriptionSubtitle = 2131558407;
    public static final int TextAppearance_Leanback_DetailsDescriptionTitle = 2131558406;
    public static final int TextAppearance_Leanback_ErrorMessage = 2131558411;
    public static final int TextAppearance_Leanback_Header = 2131558403;
    public static final int TextAppearance_Leanback_PlaybackControlsTime = 2131558410;
    public static final int TextAppearance_Leanback_Row_Header = 2131558404;
    public static final int TextAppearance_Leanback_Row_HoverCardDescription = 2131558431;
    public static final int TextAppearance_Leanback_Row_HoverCardTitle = 2131558430;
    public static final int TextAppearance_Leanback_SearchTextEdit = 2131558405;
    public static final int TextAppearance_Leanback_Title = 2131558402;
    public static final int Theme_Leanback = 2131558445;
    public static final int Theme_LeanbackBase = 2131558444;
    public static final int TranslucentTheme = 2131558449;
    public static final int UpdateDialog = 2131558488;
    /**
     * The Widget_ entries fill 2131558412 to 2131558443, with the
     * TextAppearance_Leanback_Row_HoverCard values falling inside that span.
     */
    public static final int Widget_Leanback = 2131558413;
    public static final int Widget_LeanbackBase = 2131558412;
    public static final int Widget_Leanback_BaseCardViewStyle = 2131558414;
    public static final int Widget_Leanback_DetailsActionButtonStyle = 2131558438;
    public static final int Widget_Leanback_DetailsActionButtonStyleBase = 2131558437;
    public static final int Widget_Leanback_DetailsDescriptionBodyStyle = 2131558436;
    public static final int Widget_Leanback_DetailsDescriptionSubtitleStyle = 2131558435;
    public static final int Widget_Leanback_DetailsDescriptionTitleStyle = 2131558434;
    public static final int Widget_Leanback_ErrorMessageStyle = 2131558441;
    public static final int Widget_Leanback_GridItems = 2131558423;
    public static final int Widget_Leanback_GridItems_VerticalGridView = 2131558428;
    public static final int Widget_Leanback_Header = 2131558425;
    public static final int Widget_Leanback_Headers = 2131558420;
    public static final int Widget_Leanback_Headers_VerticalGridView = 2131558424;
    public static final int Widget_Leanback_ImageCardViewStyle = 2131558415;
    public static final int Widget_Leanback_PlaybackControlsActionIconsStyle = 2131558443;
    public static final int Widget_Leanback_PlaybackControlsButtonStyle = 2131558439;
    public static final int Widget_Leanback_PlaybackControlsTimeStyle = 2131558440;
    public static final int Widget_Leanback_Row = 2131558422;
    public static final int Widget_Leanback_Row_Header = 2131558429;
    public static final int Widget_Leanback_Row_HorizontalGridView = 2131558427;
    public static final int Widget_Leanback_Row_HoverCardDescription = 2131558433;
    public static final int Widget_Leanback_Row_HoverCardTitle = 2131558432;
    public static final int Widget_Leanback_Rows = 2131558421;
    public static final int Widget_Leanback_Rows_VerticalGridView = 2131558426;
    public static final int Widget_Leanback_SearchOrbViewStyle = 2131558442;
    public static final int Widget_Leanback_Title = 2131558417;
    public static final int Widget_Leanback_TitleView = 2131558416;
    public static final int Widget_Leanback_Title_Icon = 2131558419;
    public static final int Widget_Leanback_Title_Text = 2131558418;
    /**
     * The YS-prefixed styles run from 2131558453 (YSLineHorizontal) to 2131558486
     * (YSImagePersonal); names are kept as they stand and must match the resource names exactly.
     */
    public static final int YSButton = 2131558457;
    public static final int YSButtonLow = 2131558459;
    public static final int YSButtonSmall = 2131558458;
    public static final int YSColorButton = 2131558460;
    public static final int YSEditLine = 2131558485;
    public static final int YSImagePersonal = 2131558486;
    public static final int YSLineHorizontal = 2131558453;
    public static final int YSLineVertical = 2131558454;
    public static final int YSLineVerticalDot = 2131558455;
    public static final int YSLineVerticalGray = 2131558456;
    public static final int YSTextContent = 2131558480;
    public static final int YSTextContentForcast = 2131558483;
    public static final int YSTextContentLine = 2131558484;
    public static final int YSTextContentNormal = 2131558482;
    public static final int YSTextContentNormaler = 2131558481;
    public static final int YSTextContentSmallGray = 2131558475;
    public static final int YSTextLabel = 2131558461;
    public static final int YSTextLabelForcast = 2131558473;
    public static final int YSTextLabelLine = 2131558462;
    public static final int YSTextLabelLineBlack = 2131558467;
    public static final int YSTextLabelLineBlackLarge = 2131558474;
    public static final int YSTextLabelLineBlackMid = 2131558468;
    public static final int YSTextLabelLineBlackNormaler = 2131558469;
    public static final int YSTextLabelLineLarge = 2131558478;
    public static final int YSTextLabelLineNormal = 2131558479;
    public static final int YSTextLabelLineScroll = 2131558465;
    public static final int YSTextLabelLineSmall = 2131558476;
    public static final int YSTextLabelLineTiny = 2131558477;
    public static final int YSTextLabelPlayerTools = 2131558464;
    public static final int YSTextPersonal = 2131558466;
    public static final int YSTextPersonalPage = 2131558472;
    public static final int YSTextPersonalTip = 2131558470;
    public static final int YSTextPersonalTipEdit = 2131558471;
    public static final int YSTextPersonalTitle = 2131558463;
    /**
     * dialog_animstyle (2131558490) and start_anim (2131558491) keep lower-case names, and so does
     * ratingBar; field names follow the resource names, not Java naming style.
     */
    public static final int dialog_animstyle = 2131558490;
    public static final int ratingBar = 2131558452;
    public static final int start_anim = 2131558491;

    /**
     * The constructor does nothing; every member is static and read through the class name.
     */
    public R$style() {
    }
}
