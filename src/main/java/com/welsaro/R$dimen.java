package com.welsaro;

/**
 * Dimension ids use type 0x05, so padding_small, 2131034112, is 0x7F050000. Entries run up to
 * 0x53, which is 83.
 */
public final class R$dimen {
    public static final int actionbar_vertival_padding = 2131034117;
    public static final int activity_horizontal_margin = 2131034115;
    public static final int activity_vertical_margin = 2131034116;
    public static final int expand_tab_eara_height = 2131034148;
    public static final int head_bar_height = 2131034149;
    /**
     * The number in a name such as height_10 is not stored here. This int is only the id;
     * getDimension and related Resources calls return the actual size in pixels at runtime.
     */
    public static final int height_10 = 2131034127;
    public static final int height_100 = 2131034145;
    public static final int height_110 = 2131034146;
    public static final int height_120 = 2131034147;
    public static final int height_15 = 2131034128;
    public static final int height_20 = 2131034129;
    public static final int height_30 = 2131034130;
    public static final int height_35 = 2131034131;
    public static final int height_38 = 2131034132;
    public static final int height_40 = 2131034133;
    public static final int height_45 = 2131034134;
    public static final int height_5 = 2131034126;
    public static final int height_50 = 2131034135;
    public static final int height_55 = 2131034136;
    public static final int height_60 = 2131034137;
    public static final int height_65 = 2131034138;
    public static final int height_70 = 2131034139;
    public static final int height_75 = 2131034140;
    public static final int height_80 = 2131034141;
    public static final int height_85 = 2131034142;
    public static final int height_90 = 2131034143;
    public static final int height_95 = 2131034144;
    public static final int padding_large = 2131034114;
    public static final int padding_medium = 2131034113;
    public static final int padding_small = 2131034112;
    /**
     * This entry and the picture_ entries take the last block of ids, 65 through 83.
     */
    public static final int pciture_view_pager_margin = 2131034177;
    public static final int picture_action_bar_button_margin = 2131034178;
    public static final int picture_action_bar_height = 2131034179;
    public static final int picture_action_bar_page_index_text_size = 2131034189;
    public static final int picture_album_column_margin = 2131034186;
    public static final int picture_album_item_title_height = 2131034188;
    public static final int picture_album_text_margin = 2131034185;
    public static final int picture_album_title_text_size = 2131034181;
    public static final int picture_album_top_margin = 2131034187;
    public static final int picture_album_view_margin = 2131034183;
    public static final int picture_album_view_margin_bottom = 2131034184;
    public static final int picture_count_text_size = 2131034182;
    public static final int picture_loading_text_top_margin = 2131034191;
    public static final int picture_pull_to_refresh_footer_height = 2131034195;
    public static final int picture_pull_to_refresh_last_update_time_text_size = 2131034193;
    public static final int picture_pull_to_refresh_last_update_time_top_margin = 2131034194;
    public static final int picture_pull_to_refresh_loading_text_size = 2131034192;
    public static final int picture_reload_text_size = 2131034180;
    public static final int picture_user_guide_margin = 2131034190;
    public static final int tab_height = 2131034125;
    public static final int tab_padding_left_right = 2131034124;
    public static final int tab_padding_top_bottom = 2131034123;
    /**
     * Ids ascend as the size in the name descends. text_size_40 is entry 38, text_size_32 is 39,
     * text_size_10 is 61 and text_size_7 is 64, so id order says nothing about text size.
     */
    public static final int text_size_10 = 2131034173;
    public static final int text_size_11 = 2131034172;
    public static final int text_size_12 = 2131034171;
    public static final int text_size_13 = 2131034170;
    public static final int text_size_14 = 2131034169;
    public static final int text_size_15 = 2131034168;
    public static final int text_size_16 = 2131034167;
    public static final int text_size_17 = 2131034166;
    public static final int text_size_18 = 2131034165;
    public static final int text_size_19 = 2131034164;
    public static final int text_size_20 = 2131034163;
    public static final int text_size_21 = 2131034162;
    public static final int text_size_22 = 2131034161;
    public static final int text_size_23 = 2131034160;
    public static final int text_size_24 = 2131034159;
    public static final int text_size_25 = 2131034158;
    public static final int text_size_26 = 2131034157;
    public static final int text_size_27 = 2131034156;
    public static final int text_size_28 = 2131034155;
    public static final int text_size_29 = 2131034154;
    public static final int text_size_30 = 2131034153;
    public static final int text_size_31 = 2131034152;
    public static final int text_size_32 = 2131034151;
    public static final int text_size_40 = 2131034150;
    public static final int text_size_7 = 2131034176;
    public static final int text_size_8 = 2131034175;
    public static final int text_size_9 = 2131034174;
    public static final int text_size_extra_micro = 2131034118;
    public static final int text_size_large = 2131034122;
    public static final int text_size_medium = 2131034121;
    public static final int text_size_micro = 2131034119;
    public static final int text_size_small = 2131034120;
}
