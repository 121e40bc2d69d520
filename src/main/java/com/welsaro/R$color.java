package com.welsaro;

/**
 * Color ids use type 0x08, so selected_tabtext, 2131230720, is 0x7F080000. Entries run from 0 to
 * 37 and do not follow name order.
 */
public final class R$color {
    /**
     * These ints are resource ids, not ARGB values. Resolve each one through Resources before
     * passing it to any method that takes a color int.
     */
    public static final int bg_color = 2131230741;
    public static final int bg_color_deep = 2131230742;
    public static final int biz_top_invirtad = 2131230756;
    public static final int black = 2131230743;
    public static final int black_half = 2131230745;
    public static final int blue = 2131230739;
    public static final int date_bg = 2131230755;
    public static final int detail_line = 2131230733;
    public static final int detail_no = 2131230730;
    public static final int detail_yes = 2131230729;
    public static final int gay_black = 2131230725;
    public static final int light_black = 2131230724;
    public static final int light_black_message = 2131230746;
    public static final int light_blue = 2131230749;
    public static final int light_gay = 2131230747;
    public static final int light_gay1 = 2131230750;
    public static final int light_gay_1 = 2131230748;
    public static final int light_red = 2131230751;
    public static final int lightred = 2131230736;
    public static final int main_back = 2131230722;
    public static final int me_center_black = 2131230737;
    public static final int me_center_red = 2131230735;
    public static final int me_center_unlogin = 2131230734;
    public static final int news_detail_btn_1 = 2131230731;
    public static final int news_detail_btn_2 = 2131230732;
    public static final int no_color = 2131230740;
    public static final int past_bg = 2131230754;
    public static final int pop_unfocusd = 2131230752;
    public static final int pop_unfocusd_line = 2131230753;
    public static final int selected_tabtext = 2131230720;
    public static final int share_cancel1 = 2131230726;
    public static final int share_cancel2 = 2131230727;
    public static final int share_send = 2131230728;
    public static final int tab_text_color = 2131230757;
    public static final int text_color = 2131230744;
    public static final int transparent = 2131230723;
    public static final int unselected_tabtext = 2131230721;
    public static final int white = 2131230738;
}
