/*
 * Holds a flat table of named int constants that other code uses by name instead of by number, one
 * constant per identifier. Each value is a compile-time constant, so javac copies it into every
 * class that reads it, and those readers see a changed value only after they are recompiled. Names
 * are declared in ASCII order, and values rise strictly in that same order from 2131361793 to
 * 2131363395, so no two constants share a value. There are no methods and no mutable state, and
 * callers only read fields, so the order of access never matters.
 */
package app.resources;

/**
 * The class is final, so it cannot be subclassed. It has no instance fields, so callers read each
 * value as ViewIds.NAME. Every field is a static final int set from a literal, which makes it a
 * constant expression that can appear as a case label in a switch. Two labels taken from this
 * class never clash, because all values differ.
 */
public final class ViewIds {
    /**
     * The all-capital names come first because capital letters sort before the underscore and
     * before lowercase letters in ASCII. BOTTOM_END therefore gets 2131361793, the smallest value
     * in the class, and BOTTOM_START gets 2131361794, since E sorts before S.
     */
    public static final int BOTTOM_END = 2131361793;
    public static final int BOTTOM_START = 2131361794;
    /**
     * Values are not contiguous: BOTTOM_START is 2131361794 but NO_DEBUG is 2131361798. Across the
     * class, 707 constants are spread over a span of 1603 values, 2131361793 to 2131363395. Code
     * must never derive one id by adding an offset to another. A table keyed by these values
     * cannot be a dense array indexed by value minus 2131361793 without leaving most slots empty.
     */
    public static final int NO_DEBUG = 2131361798;
    public static final int SHOW_ALL = 2131361800;
    public static final int SHOW_PATH = 2131361801;
    public static final int SHOW_PROGRESS = 2131361802;
    /**
     * TOP_END (2131361804) and TOP_START (2131361805) keep the same E-before-S order as the BOTTOM
     * pair. They sit eleven values above BOTTOM_END because NO_DEBUG and the SHOW_ names sort
     * between them.
     */
    public static final int TOP_END = 2131361804;
    public static final int TOP_START = 2131361805;
    /**
     * accelerate (2131361806) follows TOP_START because it is the first lowercase name. From here
     * on the order is plain character order, so accelerate precedes every accessibility_ name,
     * since e comes before s.
     */
    public static final int accelerate = 2131361806;
    public static final int accessibility_action_clickable_span = 2131361807;
    /**
     * The 32 accessibility_custom_action constants fill the unbroken run 2131361808 to 2131361839,
     * ordered by the text of their suffixes rather than by number. _0 is 2131361808 and _1 is
     * 2131361809, but the next value, 2131361810, belongs to _10, and _2 is 2131361820. Mapping an
     * index n to one of these needs an explicit list of names, because the base plus 2 lands on
     * _10.
     */
    public static final int accessibility_custom_action_0 = 2131361808;
    public static final int accessibility_custom_action_1 = 2131361809;
    public static final int accessibility_custom_action_10 = 2131361810;
    public static final int accessibility_custom_action_11 = 2131361811;
    public static final int accessibility_custom_action_12 = 2131361812;
    public static final int accessibility_custom_action_13 = 2131361813;
    public static final int accessibility_custom_action_14 = 2131361814;
    public static final int accessibility_custom_action_15 = 2131361815;
    public static final int accessibility_custom_action_16 = 2131361816;
    public static final int accessibility_custom_action_17 = 2131361817;
    public static final int accessibility_custom_action_18 = 2131361818;
    public static final int accessibility_custom_action_19 = 2131361819;
    /**
     * The run returns to a single digit here: _2 follows _19 (2131361819) and takes 2131361820.
     * Then _20 to _29 take 2131361821 to 2131361830, and _3 comes after them at 2131361831.
     */
    public static final int accessibility_custom_action_2 = 2131361820;
    public static final int accessibility_custom_action_20 = 2131361821;
    public static final int accessibility_custom_action_21 = 2131361822;
    public static final int accessibility_custom_action_22 = 2131361823;
    public static final int accessibility_custom_action_23 = 2131361824;
    public static final int accessibility_custom_action_24 = 2131361825;
    public static final int accessibility_custom_action_25 = 2131361826;
    public static final int accessibility_custom_action_26 = 2131361827;
    public static final int accessibility_custom_action_27 = 2131361828;
    public static final int accessibility_custom_action_28 = 2131361829;
    public static final int accessibility_custom_action_29 = 2131361830;
    public static final int accessibility_custom_action_3 = 2131361831;
    public static final int accessibility_custom_action_30 = 2131361832;
    public static final int accessibility_custom_action_31 = 2131361833;
    /**
     * _4 through _9 close the run with 2131361834 to 2131361839, directly after _31 at 2131361833.
     * The last one, _9, is 31 above _0, which matches 32 distinct names with no gap.
     */
    public static final int accessibility_custom_action_4 = 2131361834;
    public static final int accessibility_custom_action_5 = 2131361835;
    public static final int accessibility_custom_action_6 = 2131361836;
    public static final int accessibility_custom_action_7 = 2131361837;
    public static final int accessibility_custom_action_8 = 2131361838;
    public static final int accessibility_custom_action_9 = 2131361839;
    /**
     * actionDown, actionDownUp and actionUp (2131361841 to 2131361843) come before action_bar
     * because capital D and U sort before the underscore. A name also sorts before any longer name
     * it prefixes, which puts actionDown ahead of actionDownUp.
     */
    public static final int actionDown = 2131361841;
    public static final int actionDownUp = 2131361842;
    public static final int actionUp = 2131361843;
    /**
     * The action_bar names run from 2131361848 to action_divider at 2131361857 with no gaps. The
     * next constant, action_image, jumps to 2131361866, a step of nine, which shows again that
     * neighbouring names need not have neighbouring values.
     */
    public static final int action_bar = 2131361848;
    public static final int action_bar_activity_content = 2131361849;
    public static final int action_bar_container = 2131361850;
    public static final int action_bar_root = 2131361851;
    public static final int action_bar_spinner = 2131361852;
    public static final int action_bar_subtitle = 2131361853;
    public static final int action_bar_title = 2131361854;
    public static final int action_container = 2131361855;
    public static final int action_context_bar = 2131361856;
    public static final int action_divider = 2131361857;
    public static final int action_image = 2131361866;
    public static final int action_menu_divider = 2131361867;
    public static final int action_menu_presenter = 2131361868;
    public static final int action_mode_bar = 2131361869;
    public static final int action_mode_bar_stub = 2131361870;
    public static final int action_mode_close_button = 2131361871;
    public static final int action_text = 2131361889;
    public static final int actions = 2131361892;
    public static final int activity_chooser_view_content = 2131361893;
    public static final int add = 2131361899;
    public static final int adjust_height = 2131361900;
    public static final int adjust_width = 2131361901;
    public static final int alertTitle = 2131361909;
    public static final int aligned = 2131361910;
    public static final int allStates = 2131361912;
    public static final int analysisResultViewContainer = 2131361914;
    public static final int animateToEnd = 2131361916;
    public static final int animateToStart = 2131361917;
    public static final int antiClockwise = 2131361920;
    public static final int anticipate = 2131361921;
    public static final int arc = 2131361947;
    public static final int asConfigured = 2131361952;
    public static final int async = 2131361954;
    public static final int auto = 2131361955;
    public static final int autoComplete = 2131361956;
    public static final int autoCompleteToEnd = 2131361957;
    public static final int autoCompleteToStart = 2131361958;
    public static final int barrier = 2131361969;
    public static final int baseline = 2131361972;
    public static final int bestChoice = 2131361977;
    public static final int blocking = 2131361980;
    public static final int bottom = 2131361982;
    public static final int bounce = 2131361991;
    public static final int buttonFindPerfectColor = 2131362020;
    public static final int buttonPanel = 2131362022;
    public static final int buttonTryBeautyFilters = 2131362024;
    public static final int byElvaLia = 2131362025;
    public static final int callMeasure = 2131362030;
    /**
     * cancelButton (2131362033) and cancel_button (2131362036) differ only in spelling style, yet
     * they are separate constants with separate values. A value read as one never equals the other
     * in a comparison or a switch, so the two must not be treated as interchangeable.
     */
    public static final int cancelButton = 2131362033;
    public static final int cancel_button = 2131362036;
    public static final int cardViewExportPreview = 2131362040;
    public static final int cardViewSelectedMedia = 2131362042;
    public static final int carryVelocity = 2131362043;
    public static final int center = 2131362045;
    public static final int centerCrop = 2131362046;
    public static final int centerInside = 2131362047;
    /**
     * chain (2131362050) and chain2 (2131362051) are adjacent because a name sorts before any
     * longer name it prefixes. The same rule places close (2131362070) directly before closest
     * (2131362071).
     */
    public static final int chain = 2131362050;
    public static final int chain2 = 2131362051;
    public static final int checkbox = 2131362055;
    public static final int checked = 2131362056;
    public static final int chronometer = 2131362057;
    public static final int circle_center = 2131362062;
    public static final int classicPalette = 2131362064;
    public static final int classicTextView = 2131362065;
    public static final int clear_text = 2131362066;
    public static final int clockwise = 2131362069;
    public static final int close = 2131362070;
    public static final int closest = 2131362071;
    public static final int compress = 2131362075;
    public static final int confirm_button = 2131362076;
    public static final int constraint = 2131362077;
    public static final int container = 2131362079;
    public static final int content = 2131362081;
    public static final int contentPanel = 2131362082;
    public static final int contiguous = 2131362083;
    public static final int continuousVelocity = 2131362088;
    public static final int coordinator = 2131362089;
    /**
     * cos (2131362094) is 906 below sin (2131363000). Only alphabetical position sets a value, so
     * names that look alike in meaning can be far apart.
     */
    public static final int cos = 2131362094;
    public static final int counterclockwise = 2131362098;
    public static final int cradle = 2131362099;
    public static final int currentState = 2131362100;
    public static final int custom = 2131362101;
    public static final int customPanel = 2131362102;
    public static final int cut = 2131362105;
    public static final int dark = 2131362107;
    public static final int dataBinding = 2131362108;
    public static final int date_picker_actions = 2131362109;
    public static final int decelerate = 2131362110;
    public static final int decelerateAndComplete = 2131362111;
    public static final int decor_content_parent = 2131362112;
    public static final int default_activity_button = 2131362113;
    public static final int deltaRelative = 2131362115;
    public static final int descriptionTextView = 2131362117;
    public static final int design_bottom_sheet = 2131362118;
    public static final int design_menu_item_action_area = 2131362119;
    public static final int design_menu_item_action_area_stub = 2131362120;
    public static final int design_menu_item_text = 2131362121;
    public static final int design_navigation_view = 2131362122;
    public static final int dialog_button = 2131362125;
    public static final int disjoint = 2131362143;
    public static final int displayedImageView = 2131362144;
    public static final int dragAnticlockwise = 2131362148;
    public static final int dragClockwise = 2131362149;
    public static final int dragDown = 2131362150;
    public static final int dragEnd = 2131362151;
    public static final int dragLeft = 2131362152;
    public static final int dragRight = 2131362153;
    public static final int dragStart = 2131362154;
    public static final int dragUp = 2131362155;
    public static final int dropdown_menu = 2131362156;
    public static final int easeIn = 2131362158;
    public static final int easeInOut = 2131362159;
    public static final int easeOut = 2131362160;
    public static final int east = 2131362161;
    public static final int edge = 2131362162;
    public static final int edit_query = 2131362169;
    public static final int elastic = 2131362170;
    public static final int embed = 2131362172;
    public static final int end = 2131362175;
    public static final int endToStart = 2131362177;
    /**
     * expWE (2131362235) sorts before expand_activities_button (2131362236) because capital W
     * comes before lowercase a after the shared exp. The same capital-first rule places headerWE
     * (2131362343) before header_title (2131362345).
     */
    public static final int expWE = 2131362235;
    public static final int expand_activities_button = 2131362236;
    public static final int expanded_menu = 2131362237;
    public static final int fade = 2131362241;
    public static final int fill = 2131362242;
    public static final int filled = 2131362245;
    public static final int fitCenter = 2131362257;
    public static final int fitEnd = 2131362258;
    public static final int fitStart = 2131362259;
    public static final int fitXY = 2131362261;
    public static final int fixed = 2131362262;
    public static final int flip = 2131362265;
    public static final int floating = 2131362266;
    public static final int foldersListView = 2131362268;
    public static final int forever = 2131362270;
    public static final int fragment_container_view_tag = 2131362274;
    public static final int frost = 2131362297;
    public static final int fullscreen_header = 2131362298;
    public static final int ghost_view = 2131362301;
    public static final int ghost_view_holder = 2131362302;
    public static final int glide_custom_view_target_tag = 2131362311;
    public static final int gone = 2131362312;
    public static final int group_divider = 2131362332;
    public static final int headerWE = 2131362343;
    public static final int header_title = 2131362345;
    public static final int home = 2131362351;
    public static final int honorRequest = 2131362353;
    public static final int horizontal_only = 2131362355;
    public static final int icon = 2131362362;
    public static final int icon_group = 2131362364;
    public static final int icon_only = 2131362365;
    public static final int ignore = 2131362367;
    public static final int ignoreRequest = 2131362368;
    public static final int image = 2131362369;
    public static final int imageAnalysisCancelBtn = 2131362374;
    public static final int imageAnalysisView = 2131362375;
    /**
     * imageView (2131362383) is the shortest name with the imageView prefix and so the smallest
     * value with it. Every other imageView constant lies between it and imageViewUndertone at
     * 2131362482.
     */
    public static final int imageView = 2131362383;
    public static final int imageViewApplyMultiSelection = 2131362386;
    public static final int imageViewAvatar = 2131362388;
    public static final int imageViewAvatarShadow = 2131362389;
    /**
     * The sixteen imageViewBestColorsItem constants run from 2131362393 to 2131362408 in
     * alphabetical order of their word suffixes, so the number spelled in a name says nothing
     * about its value. One is 2131362400 and Two is 2131362408, while Eight, at 2131362397, is
     * lower than both. Any loop over these must name each constant.
     */
    public static final int imageViewBestColorsItemBottomFour = 2131362393;
    public static final int imageViewBestColorsItemBottomOne = 2131362394;
    public static final int imageViewBestColorsItemBottomThree = 2131362395;
    public static final int imageViewBestColorsItemBottomTwo = 2131362396;
    public static final int imageViewBestColorsItemEight = 2131362397;
    public static final int imageViewBestColorsItemFive = 2131362398;
    public static final int imageViewBestColorsItemFour = 2131362399;
    public static final int imageViewBestColorsItemOne = 2131362400;
    public static final int imageViewBestColorsItemSeven = 2131362401;
    public static final int imageViewBestColorsItemSix = 2131362402;
    public static final int imageViewBestColorsItemThree = 2131362403;
    /**
     * Here the Top variants (TopFour 2131362404 to TopTwo 2131362407) come after the plain-word
     * ones, while the Bottom variants came first. Bottom and Top entries with the same word are
     * therefore not a fixed distance apart: BottomOne is 2131362394 and TopOne is 2131362405,
     * eleven higher.
     */
    public static final int imageViewBestColorsItemTopFour = 2131362404;
    public static final int imageViewBestColorsItemTopOne = 2131362405;
    public static final int imageViewBestColorsItemTopThree = 2131362406;
    public static final int imageViewBestColorsItemTopTwo = 2131362407;
    public static final int imageViewBestColorsItemTwo = 2131362408;
    public static final int imageViewCamera = 2131362409;
    public static final int imageViewCancel = 2131362410;
    public static final int imageViewColorsToAvoidItemTopFour = 2131362411;
    public static final int imageViewColorsToAvoidItemTopOne = 2131362412;
    public static final int imageViewColorsToAvoidItemTopThree = 2131362413;
    public static final int imageViewColorsToAvoidItemTopTwo = 2131362414;
    public static final int imageViewContrast = 2131362415;
    /**
     * Two spellings coexist: EyeShadow with a capital S (2131362418 to 2131362421) and Eyeshadow
     * with a lowercase s (from 2131362422). The capital S sorts first, which is why the Item
     * constants precede Dot, the Icon constants and Line. A name typed with the other case refers
     * to a different constant or to none at all.
     */
    public static final int imageViewEyeShadowColorsItemTopFour = 2131362418;
    public static final int imageViewEyeShadowColorsItemTopOne = 2131362419;
    public static final int imageViewEyeShadowColorsItemTopThree = 2131362420;
    public static final int imageViewEyeShadowColorsItemTopTwo = 2131362421;
    public static final int imageViewEyeshadowDot = 2131362422;
    public static final int imageViewEyeshadowIconFour = 2131362423;
    public static final int imageViewEyeshadowIconOne = 2131362424;
    public static final int imageViewEyeshadowIconThree = 2131362425;
    public static final int imageViewEyeshadowIconTwo = 2131362426;
    public static final int imageViewEyeshadowLine = 2131362427;
    public static final int imageViewFailedCardImage = 2131362428;
    public static final int imageViewFindPerfectColor = 2131362429;
    public static final int imageViewFolderExpand = 2131362430;
    public static final int imageViewGallery = 2131362431;
    public static final int imageViewGooglePhotos = 2131362434;
    /**
     * The hair Item constants fall in the value order One, Three, Two (2131362435 to 2131362437).
     * Dot, the three Icon constants and Line follow, up to 2131362442.
     */
    public static final int imageViewHairColorsToTryItemTopOne = 2131362435;
    public static final int imageViewHairColorsToTryItemTopThree = 2131362436;
    public static final int imageViewHairColorsToTryItemTopTwo = 2131362437;
    public static final int imageViewHairDot = 2131362438;
    public static final int imageViewHairIconOne = 2131362439;
    public static final int imageViewHairIconThree = 2131362440;
    public static final int imageViewHairIconTwo = 2131362441;
    public static final int imageViewHairLine = 2131362442;
    /**
     * The seven imageViewIcon constants form the unbroken run 2131362444 to 2131362450, in
     * alphabetical order of their suffixes from BestColors to MakeUpTips.
     */
    public static final int imageViewIconBestColors = 2131362444;
    public static final int imageViewIconColorsToAvoid = 2131362445;
    public static final int imageViewIconEyeShadowColors = 2131362446;
    public static final int imageViewIconHairColorsToTry = 2131362447;
    public static final int imageViewIconJewelryColors = 2131362448;
    public static final int imageViewIconLipColors = 2131362449;
    public static final int imageViewIconMakeUpTips = 2131362450;
    /**
     * The jewelry Item constants are TopOne at 2131362452 and TopTwo at 2131362453. Dot at
     * 2131362454 follows, then IconOne and IconTwo, and the group ends with Line at 2131362457.
     */
    public static final int imageViewJewelryColorsItemTopOne = 2131362452;
    public static final int imageViewJewelryColorsItemTopTwo = 2131362453;
    public static final int imageViewJewelryDot = 2131362454;
    public static final int imageViewJewelryIconOne = 2131362455;
    public static final int imageViewJewelryIconTwo = 2131362456;
    public static final int imageViewJewelryLine = 2131362457;
    /**
     * The LipColors Item constants (2131362460 to 2131362463) come before the Lipstick ones
     * because LipC sorts before Lips. The Lipstick Dot, the four Icon constants and Line then take
     * 2131362464 to 2131362469.
     */
    public static final int imageViewLipColorsItemTopFour = 2131362460;
    public static final int imageViewLipColorsItemTopOne = 2131362461;
    public static final int imageViewLipColorsItemTopThree = 2131362462;
    public static final int imageViewLipColorsItemTopTwo = 2131362463;
    public static final int imageViewLipstickDot = 2131362464;
    public static final int imageViewLipstickIconFour = 2131362465;
    public static final int imageViewLipstickIconOne = 2131362466;
    public static final int imageViewLipstickIconThree = 2131362467;
    public static final int imageViewLipstickIconTwo = 2131362468;
    public static final int imageViewLipstickLine = 2131362469;
    public static final int imageViewMediaItem = 2131362470;
    public static final int imageViewPlayIcon = 2131362471;
    public static final int imageViewPreview = 2131362473;
    public static final int imageViewRemove = 2131362475;
    public static final int imageViewSkin = 2131362476;
    public static final int imageViewStorage = 2131362479;
    public static final int imageViewSuccessCardImage = 2131362480;
    public static final int imageViewTryBeautyFilters = 2131362481;
    public static final int imageViewUndertone = 2131362482;
    /**
     * immediateStop jumps to 2131362546, which is 64 above imageViewUndertone at 2131362482, the
     * last name with the imageView prefix.
     */
    public static final int immediateStop = 2131362546;
    public static final int included = 2131362547;
    public static final int indeterminate = 2131362548;
    public static final int indicator = 2131362549;
    public static final int info = 2131362550;
    public static final int invisible = 2131362553;
    public static final int inward = 2131362554;
    public static final int italic = 2131362556;
    public static final int item_touch_helper_previous_elevation = 2131362559;
    public static final int jumpToEnd = 2131362560;
    public static final int jumpToStart = 2131362561;
    public static final int labeled = 2131362562;
    public static final int layout = 2131362563;
    /**
     * layoutBestColorsForMe (2131362570) and layoutBestColorsForYou (2131362571) sort ahead of the
     * Item constants because F comes before I. The layout Item constants hold only Bottom and Top
     * variants, eight in all, from 2131362572 to 2131362579.
     */
    public static final int layoutBestColorsForMe = 2131362570;
    public static final int layoutBestColorsForYou = 2131362571;
    public static final int layoutBestColorsItemBottomFour = 2131362572;
    public static final int layoutBestColorsItemBottomOne = 2131362573;
    public static final int layoutBestColorsItemBottomThree = 2131362574;
    public static final int layoutBestColorsItemBottomTwo = 2131362575;
    public static final int layoutBestColorsItemTopFour = 2131362576;
    /**
     * The same item has unrelated values under different prefixes: TopOne is 2131362405 as
     * imageView, 2131362577 as layout and 2131363108 as textView. The imageView-to-layout distance
     * is 172 for TopOne but 179 for BottomOne (2131362394 to 2131362573), so no fixed offset
     * converts one prefix into another.
     */
    public static final int layoutBestColorsItemTopOne = 2131362577;
    public static final int layoutBestColorsItemTopThree = 2131362578;
    public static final int layoutBestColorsItemTopTwo = 2131362579;
    public static final int layoutBubbleLeft = 2131362581;
    public static final int layoutBubbleRight = 2131362582;
    public static final int layoutCamera = 2131362585;
    /**
     * layoutColorsToAvoid (2131362587) is a prefix of its four Item constants, so it sorts
     * directly before them; they take 2131362588 to 2131362591.
     */
    public static final int layoutColorsToAvoid = 2131362587;
    public static final int layoutColorsToAvoidItemTopFour = 2131362588;
    public static final int layoutColorsToAvoidItemTopOne = 2131362589;
    public static final int layoutColorsToAvoidItemTopThree = 2131362590;
    public static final int layoutColorsToAvoidItemTopTwo = 2131362591;
    public static final int layoutContrast = 2131362593;
    public static final int layoutExport = 2131362594;
    /**
     * As with the imageView names, EyeShadow (2131362595 to 2131362599) and Eyeshadow are distinct
     * spellings. layoutEyeshadowRow, with the lowercase s, takes 2131362600.
     */
    public static final int layoutEyeShadowColors = 2131362595;
    public static final int layoutEyeShadowColorsItemTopFour = 2131362596;
    public static final int layoutEyeShadowColorsItemTopOne = 2131362597;
    public static final int layoutEyeShadowColorsItemTopThree = 2131362598;
    public static final int layoutEyeShadowColorsItemTopTwo = 2131362599;
    public static final int layoutEyeshadowRow = 2131362600;
    public static final int layoutFindPerfectColor = 2131362601;
    public static final int layoutFolderName = 2131362602;
    public static final int layoutGallery = 2131362603;
    public static final int layoutGooglePhotos = 2131362605;
    public static final int layoutHairColorsToTry = 2131362606;
    public static final int layoutHairColorsToTryItemTopOne = 2131362607;
    public static final int layoutHairColorsToTryItemTopThree = 2131362608;
    public static final int layoutHairColorsToTryItemTopTwo = 2131362609;
    public static final int layoutHairRow = 2131362610;
    public static final int layoutHeader = 2131362611;
    /**
     * Failed sorts before Success, so each Failed constant here is exactly one below its Success
     * partner: 2131362612 and 2131362613 for the image cards, 2131362651 and 2131362652 for the
     * text cards. This adjacency comes from spelling alone. It does not hold for
     * imageViewFailedCardImage (2131362428) and imageViewSuccessCardImage (2131362480).
     */
    public static final int layoutImageCardFailed = 2131362612;
    public static final int layoutImageCardSuccess = 2131362613;
    public static final int layoutJewelryColors = 2131362616;
    public static final int layoutJewelryColorsItemTopOne = 2131362617;
    public static final int layoutJewelryColorsItemTopTwo = 2131362618;
    public static final int layoutJewelryRow = 2131362619;
    public static final int layoutLipColors = 2131362621;
    public static final int layoutLipColorsItemTopFour = 2131362622;
    public static final int layoutLipColorsItemTopOne = 2131362623;
    public static final int layoutLipColorsItemTopThree = 2131362624;
    public static final int layoutLipColorsItemTopTwo = 2131362625;
    public static final int layoutLipstickRow = 2131362626;
    public static final int layoutLoading = 2131362627;
    public static final int layoutMainActions = 2131362628;
    public static final int layoutMakeUpTips = 2131362629;
    public static final int layoutMediaContent = 2131362630;
    public static final int layoutMediaList = 2131362631;
    public static final int layoutMyDevice = 2131362632;
    public static final int layoutPartialAccessMessage = 2131362634;
    public static final int layoutRoot = 2131362639;
    public static final int layoutShareButton = 2131362643;
    public static final int layoutSkin = 2131362644;
    public static final int layoutSkinUndertoneContrast = 2131362645;
    public static final int layoutSubtitle = 2131362648;
    public static final int layoutTextCardFailed = 2131362651;
    public static final int layoutTextCardSuccess = 2131362652;
    public static final int layoutTitle = 2131362653;
    public static final int layoutToolBar = 2131362655;
    public static final int layoutTryBeautyFilters = 2131362658;
    public static final int layoutUndertone = 2131362659;
    /**
     * left (2131362661) and leftToRight (2131362663) have no numeric tie to right (2131362888) and
     * rightToLeft (2131362890). Mirrored names land wherever their letters sort.
     */
    public static final int left = 2131362661;
    public static final int leftToRight = 2131362663;
    public static final int legacy = 2131362665;
    public static final int light = 2131362666;
    /**
     * line1 is 2131362667 and line3 is 2131362668. The digit in the name is not an offset, since
     * the two values differ by one.
     */
    public static final int line1 = 2131362667;
    public static final int line3 = 2131362668;
    public static final int linear = 2131362669;
    public static final int listMode = 2131362671;
    public static final int list_item = 2131362673;
    /**
     * m3_side_sheet (2131362682) sorts before marquee because the digit 3 comes before every
     * letter.
     */
    public static final int m3_side_sheet = 2131362682;
    public static final int marquee = 2131362684;
    public static final int masked = 2131362685;
    public static final int match_constraint = 2131362686;
    public static final int match_parent = 2131362687;
    /**
     * material_clock_display through material_value_index fill the unbroken run 2131362688 to
     * 2131362707, twenty constants. material_clock_display_and_toggle follows
     * material_clock_display because the shorter name is its prefix.
     */
    public static final int material_clock_display = 2131362688;
    public static final int material_clock_display_and_toggle = 2131362689;
    public static final int material_clock_face = 2131362690;
    public static final int material_clock_hand = 2131362691;
    public static final int material_clock_level = 2131362692;
    public static final int material_clock_period_am_button = 2131362693;
    public static final int material_clock_period_pm_button = 2131362694;
    public static final int material_clock_period_toggle = 2131362695;
    public static final int material_hour_text_input = 2131362696;
    public static final int material_hour_tv = 2131362697;
    public static final int material_label = 2131362698;
    public static final int material_minute_text_input = 2131362699;
    public static final int material_minute_tv = 2131362700;
    public static final int material_textinput_timepicker = 2131362701;
    public static final int material_timepicker_cancel_button = 2131362702;
    public static final int material_timepicker_container = 2131362703;
    public static final int material_timepicker_mode_button = 2131362704;
    public static final int material_timepicker_ok_button = 2131362705;
    public static final int material_timepicker_view = 2131362706;
    public static final int material_value_index = 2131362707;
    public static final int matrix = 2131362708;
    public static final int mediaListView = 2131362709;
    public static final int message = 2131362712;
    public static final int middle = 2131362713;
    public static final int mini = 2131362715;
    public static final int month_grid = 2131362716;
    public static final int month_navigation_bar = 2131362717;
    public static final int month_navigation_fragment_toggle = 2131362718;
    public static final int month_navigation_next = 2131362719;
    public static final int month_navigation_previous = 2131362720;
    public static final int month_title = 2131362721;
    public static final int motion_base = 2131362723;
    /**
     * The mtrl_ constants take 2131362727 to 2131362749 with no gaps. They come after motion_base
     * (2131362723) because o sorts before t, and before multiply (2131362750) because t sorts
     * before u.
     */
    public static final int mtrl_anchor_parent = 2131362727;
    public static final int mtrl_calendar_day_selector_frame = 2131362728;
    public static final int mtrl_calendar_days_of_week = 2131362729;
    public static final int mtrl_calendar_frame = 2131362730;
    public static final int mtrl_calendar_main_pane = 2131362731;
    public static final int mtrl_calendar_months = 2131362732;
    public static final int mtrl_calendar_selection_frame = 2131362733;
    public static final int mtrl_calendar_text_input_frame = 2131362734;
    public static final int mtrl_calendar_year_selector_frame = 2131362735;
    public static final int mtrl_card_checked_layer_id = 2131362736;
    public static final int mtrl_child_content_container = 2131362737;
    public static final int mtrl_internal_children_alpha_tag = 2131362738;
    public static final int mtrl_motion_snapshot_view = 2131362739;
    public static final int mtrl_picker_fullscreen = 2131362740;
    public static final int mtrl_picker_header = 2131362741;
    public static final int mtrl_picker_header_selection_text = 2131362742;
    public static final int mtrl_picker_header_title_and_selection = 2131362743;
    public static final int mtrl_picker_header_toggle = 2131362744;
    public static final int mtrl_picker_text_input_date = 2131362745;
    public static final int mtrl_picker_text_input_range_end = 2131362746;
    public static final int mtrl_picker_text_input_range_start = 2131362747;
    public static final int mtrl_picker_title_text = 2131362748;
    public static final int mtrl_view_tag_bottom_padding = 2131362749;
    public static final int multiply = 2131362750;
    /**
     * The six navigation_bar_item constants are consecutive, 2131362760 to 2131362765, and
     * navigation_header_container follows at 2131362766.
     */
    public static final int navigation_bar_item_active_indicator_view = 2131362760;
    public static final int navigation_bar_item_icon_container = 2131362761;
    public static final int navigation_bar_item_icon_view = 2131362762;
    public static final int navigation_bar_item_labels_group = 2131362763;
    public static final int navigation_bar_item_large_label_view = 2131362764;
    public static final int navigation_bar_item_small_label_view = 2131362765;
    public static final int navigation_header_container = 2131362766;
    /**
     * negativebt uses a lowercase b, while positiveBt (2131362829) uses a capital B. Java
     * identifiers are case sensitive, so each name must be written exactly as declared.
     */
    public static final int negativebt = 2131362767;
    public static final int neverCompleteToEnd = 2131362770;
    public static final int neverCompleteToStart = 2131362771;
    public static final int noState = 2131362777;
    public static final int none = 2131362778;
    public static final int normal = 2131362779;
    public static final int north = 2131362780;
    public static final int notification_background = 2131362781;
    public static final int notification_main_column = 2131362782;
    public static final int notification_main_column_container = 2131362783;
    /**
     * off (2131362788) and on (2131362792) are plain int constants, not booleans. A value
     * identifies one of them only by being equal to it.
     */
    public static final int off = 2131362788;
    public static final int on = 2131362792;
    public static final int onAttachStateChangeListener = 2131362793;
    public static final int onDateChanged = 2131362795;
    public static final int orTextView = 2131362799;
    public static final int outline = 2131362800;
    public static final int outward = 2131362801;
    public static final int overshoot = 2131362802;
    public static final int packed = 2131362803;
    public static final int parallax = 2131362805;
    public static final int parent = 2131362806;
    public static final int parentPanel = 2131362807;
    public static final int parentRelative = 2131362808;
    public static final int parent_matrix = 2131362809;
    public static final int password_toggle = 2131362810;
    public static final int path = 2131362811;
    public static final int pathRelative = 2131362812;
    public static final int percent = 2131362817;
    public static final int permissionRequiredView = 2131362818;
    public static final int pin = 2131362821;
    /**
     * position (2131362828) and positiveBt (2131362829) are adjacent because positio and positiv
     * first differ at o versus v.
     */
    public static final int position = 2131362828;
    public static final int positiveBt = 2131362829;
    public static final int postLayout = 2131362832;
    public static final int pressed = 2131362835;
    public static final int progress_circular = 2131362848;
    public static final int progress_horizontal = 2131362849;
    public static final int radio = 2131362855;
    public static final int rectangles = 2131362863;
    /**
     * recyclerViewFolders (2131362865), recyclerViewMediaList (2131362869) and
     * recyclerViewSelectedMediaList (2131362873) happen to lie four apart. No code should rely on
     * that spacing.
     */
    public static final int recyclerViewFolders = 2131362865;
    public static final int recyclerViewMediaList = 2131362869;
    public static final int recyclerViewSelectedMediaList = 2131362873;
    public static final int report_drawn = 2131362878;
    public static final int reverseSawtooth = 2131362884;
    public static final int right = 2131362888;
    public static final int rightToLeft = 2131362890;
    public static final int right_icon = 2131362891;
    public static final int right_side = 2131362892;
    public static final int rootLayout = 2131362896;
    public static final int rounded = 2131362899;
    public static final int row_index_key = 2131362905;
    /**
     * saveBtn (2131362917) sorts before save_non_transition_alpha (2131362926) because B comes
     * before the underscore. This is the same rule that puts cancelButton before cancel_button.
     */
    public static final int saveBtn = 2131362917;
    public static final int save_non_transition_alpha = 2131362926;
    public static final int save_overlay_view = 2131362927;
    public static final int sawtooth = 2131362928;
    public static final int scale = 2131362929;
    public static final int screen = 2131362930;
    public static final int scrollIndicatorDown = 2131362933;
    public static final int scrollIndicatorUp = 2131362934;
    public static final int scrollView = 2131362935;
    public static final int scrollable = 2131362937;
    /**
     * The search_ constants fill 2131362938 to 2131362961 without gaps, twenty-four in all. The
     * search_view names come after search_src_text because v sorts after s.
     */
    public static final int search_badge = 2131362938;
    public static final int search_bar = 2131362939;
    public static final int search_bar_text_view = 2131362940;
    public static final int search_button = 2131362941;
    public static final int search_close_btn = 2131362942;
    public static final int search_edit_frame = 2131362943;
    public static final int search_go_btn = 2131362944;
    public static final int search_mag_icon = 2131362945;
    public static final int search_plate = 2131362946;
    public static final int search_src_text = 2131362947;
    public static final int search_view_background = 2131362948;
    public static final int search_view_clear_button = 2131362949;
    public static final int search_view_content_container = 2131362950;
    public static final int search_view_divider = 2131362951;
    public static final int search_view_dummy_toolbar = 2131362952;
    public static final int search_view_edit_text = 2131362953;
    public static final int search_view_header_container = 2131362954;
    public static final int search_view_root = 2131362955;
    public static final int search_view_scrim = 2131362956;
    public static final int search_view_search_prefix = 2131362957;
    public static final int search_view_status_bar_spacer = 2131362958;
    public static final int search_view_toolbar = 2131362959;
    public static final int search_view_toolbar_container = 2131362960;
    public static final int search_voice_btn = 2131362961;
    public static final int select_dialog_listview = 2131362976;
    public static final int selected = 2131362977;
    public static final int selectedMediaListView = 2131362978;
    public static final int selection_type = 2131362979;
    public static final int shareBtn = 2131362982;
    public static final int sharedValueSet = 2131362990;
    public static final int sharedValueUnset = 2131362991;
    public static final int shortcut = 2131362994;
    public static final int sin = 2131363000;
    public static final int skipped = 2131363004;
    public static final int slide = 2131363005;
    public static final int snackbar_action = 2131363010;
    public static final int snackbar_text = 2131363011;
    public static final int south = 2131363015;
    public static final int spacer = 2131363021;
    public static final int special_effects_controller_view_tag = 2131363022;
    public static final int spline = 2131363024;
    public static final int split_action_bar = 2131363025;
    public static final int spread = 2131363026;
    public static final int spread_inside = 2131363027;
    public static final int spring = 2131363028;
    public static final int square = 2131363029;
    public static final int src_atop = 2131363030;
    public static final int src_in = 2131363031;
    public static final int src_over = 2131363032;
    public static final int standard = 2131363033;
    public static final int start = 2131363034;
    public static final int startHorizontal = 2131363035;
    public static final int startToEnd = 2131363037;
    public static final int startVertical = 2131363038;
    public static final int staticLayout = 2131363040;
    public static final int staticPostLayout = 2131363041;
    public static final int stop = 2131363051;
    public static final int stretch = 2131363052;
    public static final int submenuarrow = 2131363054;
    public static final int submit_area = 2131363055;
    public static final int tabMode = 2131363062;
    /**
     * The thirteen tag_ constants form the unbroken run 2131363063 to 2131363075.
     */
    public static final int tag_accessibility_actions = 2131363063;
    public static final int tag_accessibility_clickable_spans = 2131363064;
    public static final int tag_accessibility_heading = 2131363065;
    public static final int tag_accessibility_pane_title = 2131363066;
    public static final int tag_on_apply_window_listener = 2131363067;
    public static final int tag_on_receive_content_listener = 2131363068;
    public static final int tag_on_receive_content_mime_types = 2131363069;
    public static final int tag_screen_reader_focusable = 2131363070;
    public static final int tag_state_description = 2131363071;
    public static final int tag_transition_group = 2131363072;
    public static final int tag_unhandled_key_event_manager = 2131363073;
    public static final int tag_unhandled_key_listeners = 2131363074;
    public static final int tag_window_insets_animation_callback = 2131363075;
    public static final int templateViewGroup = 2131363077;
    /**
     * text (2131363080) comes before text2 (2131363081), and text2 comes before
     * textSpacerNoButtons (2131363088), because digits sort before capital letters.
     */
    public static final int text = 2131363080;
    public static final int text2 = 2131363081;
    public static final int textSpacerNoButtons = 2131363088;
    public static final int textSpacerNoTitle = 2131363089;
    public static final int textViewAction = 2131363094;
    public static final int textViewAddedCount = 2131363096;
    public static final int textViewAppName = 2131363100;
    public static final int textViewBestColorsItemBottomFour = 2131363103;
    public static final int textViewBestColorsItemBottomOne = 2131363104;
    public static final int textViewBestColorsItemBottomThree = 2131363105;
    public static final int textViewBestColorsItemBottomTwo = 2131363106;
    public static final int textViewBestColorsItemTopFour = 2131363107;
    public static final int textViewBestColorsItemTopOne = 2131363108;
    public static final int textViewBestColorsItemTopThree = 2131363109;
    public static final int textViewBestColorsItemTopTwo = 2131363110;
    public static final int textViewBestColorsTitle = 2131363111;
    public static final int textViewBubbleMessageLeft = 2131363112;
    public static final int textViewBubbleMessageRight = 2131363113;
    public static final int textViewCamera = 2131363117;
    public static final int textViewColorsToAvoidItemTopFour = 2131363120;
    public static final int textViewColorsToAvoidItemTopOne = 2131363121;
    public static final int textViewColorsToAvoidItemTopThree = 2131363122;
    public static final int textViewColorsToAvoidItemTopTwo = 2131363123;
    public static final int textViewColorsToAvoidTitle = 2131363124;
    public static final int textViewContrastSubtitle = 2131363125;
    public static final int textViewContrastTitle = 2131363126;
    public static final int textViewDescription = 2131363128;
    public static final int textViewDescriptionOne = 2131363129;
    public static final int textViewDescriptionThree = 2131363130;
    public static final int textViewDescriptionTwo = 2131363131;
    public static final int textViewEyeShadowColorsItemTopFour = 2131363132;
    public static final int textViewEyeShadowColorsItemTopOne = 2131363133;
    public static final int textViewEyeShadowColorsItemTopThree = 2131363134;
    public static final int textViewEyeShadowColorsItemTopTwo = 2131363135;
    /**
     * textViewEyeShadowColorsTitle (2131363136) and textViewEyeshadowTitle (2131363137) differ in
     * the case of one letter and in one word. Each is its own constant.
     */
    public static final int textViewEyeShadowColorsTitle = 2131363136;
    public static final int textViewEyeshadowTitle = 2131363137;
    public static final int textViewFailedCardDescriptionSubtitle = 2131363138;
    public static final int textViewFailedCardDescriptionTitle = 2131363139;
    public static final int textViewFailedCardImageTitle = 2131363140;
    public static final int textViewFindPerfectColor = 2131363142;
    public static final int textViewFolderItemName = 2131363143;
    public static final int textViewFolderName = 2131363144;
    public static final int textViewGallery = 2131363145;
    public static final int textViewGooglePhotos = 2131363146;
    public static final int textViewHairColorsToTryItemTopOne = 2131363147;
    public static final int textViewHairColorsToTryItemTopThree = 2131363148;
    public static final int textViewHairColorsToTryItemTopTwo = 2131363149;
    public static final int textViewHairColorsToTryTitle = 2131363150;
    public static final int textViewHairTitle = 2131363151;
    public static final int textViewJewelryColorsItemTopOne = 2131363153;
    public static final int textViewJewelryColorsItemTopTwo = 2131363154;
    public static final int textViewJewelryColorsTitle = 2131363155;
    public static final int textViewJewelryTitle = 2131363156;
    public static final int textViewLipColorsItemTopFour = 2131363160;
    public static final int textViewLipColorsItemTopOne = 2131363161;
    public static final int textViewLipColorsItemTopThree = 2131363162;
    public static final int textViewLipColorsItemTopTwo = 2131363163;
    public static final int textViewLipColorsTitle = 2131363164;
    public static final int textViewLipstickTitle = 2131363165;
    public static final int textViewMakeUpTipsDescription = 2131363168;
    public static final int textViewMakeUpTipsTitle = 2131363169;
    public static final int textViewMyDevice = 2131363170;
    public static final int textViewPartialAccessMessageSubtitle = 2131363177;
    public static final int textViewPartialAccessMessageTitle = 2131363178;
    public static final int textViewSelectedMediaListTitle = 2131363186;
    public static final int textViewSkinSubtitle = 2131363187;
    public static final int textViewSkinTitle = 2131363188;
    public static final int textViewSubTitle = 2131363189;
    public static final int textViewSuccessCardDescriptionSubtitle = 2131363191;
    public static final int textViewSuccessCardDescriptionTitle = 2131363192;
    public static final int textViewSuccessCardImageTitle = 2131363193;
    public static final int textViewTitle = 2131363195;
    public static final int textViewTitleBestColorsForMe = 2131363196;
    public static final int textViewTitleWhyAvoid = 2131363197;
    public static final int textViewTitleWhyAvoidDescription = 2131363198;
    public static final int textViewTryBeautyFilters = 2131363201;
    public static final int textViewUndertoneSubtitle = 2131363202;
    public static final int textViewUndertoneTitle = 2131363203;
    public static final int textViewVideoDuration = 2131363204;
    public static final int textViewYourColorSubtitle = 2131363206;
    public static final int textViewYourColorTitle = 2131363207;
    /**
     * textWatcher (2131363209) falls between textViewYourColorTitle (2131363207) and
     * text_input_end_icon (2131363211), because V sorts before W and W sorts before the
     * underscore.
     */
    public static final int textWatcher = 2131363209;
    /**
     * text_input_ (2131363211 to 2131363213) and textinput_ (2131363215 to 2131363220) are
     * separate families. The underscore form comes first because the underscore sorts before
     * lowercase i.
     */
    public static final int text_input_end_icon = 2131363211;
    public static final int text_input_error_icon = 2131363212;
    public static final int text_input_start_icon = 2131363213;
    public static final int textinput_counter = 2131363215;
    public static final int textinput_error = 2131363216;
    public static final int textinput_helper_text = 2131363217;
    public static final int textinput_placeholder = 2131363218;
    public static final int textinput_prefix_text = 2131363219;
    public static final int textinput_suffix_text = 2131363220;
    public static final int time = 2131363227;
    /**
     * title, titleDividerNoCustom, titleTextView and title_template take 2131363228, 2131363229,
     * 2131363231 and 2131363232. The bare prefix gets the smallest value and the underscore form
     * the largest.
     */
    public static final int title = 2131363228;
    public static final int titleDividerNoCustom = 2131363229;
    public static final int titleTextView = 2131363231;
    public static final int title_template = 2131363232;
    public static final int top = 2131363241;
    public static final int topBar = 2131363242;
    public static final int topPanel = 2131363244;
    public static final int touch_outside = 2131363246;
    public static final int toxiquePalette = 2131363247;
    public static final int toxiqueTextView = 2131363248;
    public static final int transition_current_scene = 2131363251;
    public static final int transition_layout_save = 2131363252;
    public static final int transition_position = 2131363253;
    public static final int transition_scene_layoutid_cache = 2131363254;
    public static final int transition_transform = 2131363255;
    public static final int triangle = 2131363256;
    /**
     * tvSaveInfoTop (2131363303) is the last name starting with t. unchecked follows at
     * 2131363324, a step of 21.
     */
    public static final int tvSaveInfoTop = 2131363303;
    public static final int unchecked = 2131363324;
    public static final int uniform = 2131363325;
    public static final int unlabeled = 2131363326;
    public static final int up = 2131363332;
    public static final int vertical_only = 2131363337;
    public static final int viewDivider = 2131363344;
    public static final int viewStrokeSuccess = 2131363368;
    public static final int view_offset_helper = 2131363372;
    public static final int view_transition = 2131363373;
    /**
     * The four view_tree_ constants, 2131363374 to 2131363377, are consecutive.
     */
    public static final int view_tree_lifecycle_owner = 2131363374;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131363375;
    public static final int view_tree_saved_state_registry_owner = 2131363376;
    public static final int view_tree_view_model_store_owner = 2131363377;
    public static final int visible = 2131363378;
    public static final int visible_removing_fragment_view_tag = 2131363380;
    public static final int west = 2131363383;
    public static final int wide = 2131363385;
    public static final int with_icon = 2131363388;
    public static final int withinBounds = 2131363389;
    public static final int wrap = 2131363390;
    public static final int wrap_content = 2131363391;
    public static final int wrap_content_constrained = 2131363392;
    /**
     * x_left (2131363394) and x_right (2131363395) close the table. 2131363395 is the largest
     * value in the class and lies 16120252 below the int maximum of 2147483647. Every value is
     * positive, so 0 or -1 can serve as a marker for no id without matching any constant here.
     */
    public static final int x_left = 2131363394;
    public static final int x_right = 2131363395;
}
