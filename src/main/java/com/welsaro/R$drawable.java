package com.welsaro;

/**
 * Drawable ids use type 0x02, so arrow_right, 2130837504, is 0x7F020000. Entries follow name order
 * up to xsearch_msg_pull_arrow_down at 0xB1, giving 178 drawables.
 */
public final class R$drawable {
    /**
     * These numbers follow name order, so they can change whenever drawables are added or removed.
     * If a drawable must be remembered across builds, store its name, not its number.
     */
    public static final int arrow_right = 2130837504;
    public static final int back = 2130837505;
    /**
     * static final int fields are compile-time constants, so javac copies them into every class
     * that reads them. Code compiled against an older table keeps the old numbers until it is
     * rebuilt.
     */
    public static final int back1 = 2130837506;
    public static final int base_main_action_left = 2130837507;
    public static final int base_main_action_personal_normal = 2130837508;
    public static final int base_tabpager_indicator_selected = 2130837509;
    public static final int bgd_relatly_line = 2130837510;
    public static final int bgd_relatly_line1 = 2130837511;
    public static final int bind_phone_fail = 2130837512;
    public static final int bind_phone_success = 2130837513;
    public static final int biz_font_default = 2130837514;
    public static final int biz_font_default_pressed = 2130837515;
    public static final int biz_news_main_back_normal = 2130837516;
    public static final int bottom = 2130837517;
    public static final int bound_phone = 2130837518;
    public static final int bound_phone_on = 2130837519;
    public static final int bound_sina = 2130837520;
    public static final int bound_sina_on = 2130837521;
    public static final int bound_tencent = 2130837522;
    public static final int bound_tencent_on = 2130837523;
    public static final int bt_add_pic = 2130837524;
    public static final int bt_nobgd = 2130837525;
    public static final int btn_back = 2130837526;
    public static final int btn_bound_phone = 2130837527;
    public static final int btn_delete = 2130837528;
    public static final int btn_delete_bg = 2130837529;
    public static final int btn_delete_bg1 = 2130837530;
    public static final int btn_dialog_no = 2130837531;
    public static final int btn_dialog_yes = 2130837532;
    public static final int btn_dialog_yes_no = 2130837533;
    public static final int btn_disscount_bg = 2130837534;
    public static final int btn_login_sina = 2130837535;
    public static final int btn_login_tencent = 2130837536;
    public static final int btn_me_center_announcement = 2130837537;
    public static final int btn_me_center_bound = 2130837538;
    public static final int btn_me_center_collect = 2130837539;
    public static final int btn_me_center_head = 2130837540;
    public static final int btn_me_center_message = 2130837541;
    public static final int btn_me_center_reveal = 2130837542;
    public static final int btn_moving_share = 2130837543;
    public static final int btn_new_buttom = 2130837544;
    public static final int btn_news_detail_buttoncollect = 2130837545;
    public static final int btn_news_detail_buttoncollect1 = 2130837546;
    public static final int btn_news_detail_buttoncomment = 2130837547;
    public static final int btn_news_detail_buttonshare = 2130837548;
    public static final int btn_news_detail_buttontext = 2130837549;
    public static final int btn_pressed = 2130837550;
    public static final int btn_right_public = 2130837551;
    public static final int btn_share_cancel = 2130837552;
    public static final int btn_share_qq = 2130837553;
    public static final int btn_share_qzone = 2130837554;
    public static final int btn_share_send = 2130837555;
    public static final int btn_share_sina = 2130837556;
    public static final int btn_share_tencentweibo = 2130837557;
    public static final int btn_share_weichat = 2130837558;
    public static final int btn_share_weichatmovement = 2130837559;
    public static final int btn_simple = 2130837560;
    public static final int btn_simple1 = 2130837561;
    public static final int btn_slight_message = 2130837562;
    public static final int btn_slight_moving = 2130837563;
    public static final int btn_slight_txt = 2130837564;
    public static final int btn_unpressed = 2130837565;
    public static final int collect_nothing = 2130837566;
    public static final int collect_toast_back = 2130837567;
    public static final int collect_toast_cancel = 2130837568;
    public static final int collect_toast_ok = 2130837569;
    public static final int column_classified = 2130837570;
    public static final int default_ptr_rotate = 2130837571;
    public static final int delete_bg = 2130837572;
    public static final int delete_bg1 = 2130837573;
    public static final int delete_bg2 = 2130837574;
    public static final int delete_bg21 = 2130837575;
    public static final int detail_top_back = 2130837576;
    public static final int dialog_no = 2130837577;
    public static final int dialog_no1 = 2130837578;
    public static final int dialog_yes = 2130837579;
    public static final int dialog_yes1 = 2130837580;
    public static final int dialog_yes_no = 2130837581;
    public static final int dialog_yes_no1 = 2130837582;
    public static final int discuss_bg = 2130837583;
    /**
     * Resource names are scoped per type. This dnkb, 2130837584, is unrelated to R$id.dnkb,
     * 2131361897, even though the names match.
     */
    public static final int dnkb = 2130837584;
    public static final int dnkb_default01 = 2130837585;
    public static final int dnkb_default02 = 2130837586;
    public static final int dnkb_default03 = 2130837587;
    public static final int dnkb_red = 2130837588;
    public static final int edit_round_rect = 2130837589;
    public static final int epaper = 2130837590;
    public static final int epaper_share = 2130837591;
    public static final int frame = 2130837592;
    public static final int grid_selector = 2130837593;
    public static final int gridview_bg = 2130837594;
    public static final int ic_action_search = 2130837595;
    public static final int ic_launcher = 2130837596;
    public static final int icon_addpic_focused = 2130837597;
    public static final int icon_addpic_unfocused = 2130837598;
    public static final int icon_data_select = 2130837599;
    public static final int line = 2130837600;
    public static final int login_sina = 2130837601;
    public static final int login_sina1 = 2130837602;
    public static final int login_tencent = 2130837603;
    public static final int login_tencent1 = 2130837604;
    /**
     * main_back also exists as a color, 2131230722, while this drawable is 2130837605. Each call
     * must use the id from the type that call expects.
     */
    public static final int main_back = 2130837605;
    public static final int mask = 2130837606;
    public static final int me_center_announcement = 2130837607;
    public static final int me_center_announcement1 = 2130837608;
    public static final int me_center_bg = 2130837609;
    public static final int me_center_bound = 2130837610;
    public static final int me_center_bound1 = 2130837611;
    public static final int me_center_collect = 2130837612;
    public static final int me_center_collect1 = 2130837613;
    public static final int me_center_head = 2130837614;
    public static final int me_center_head1 = 2130837615;
    public static final int me_center_message = 2130837616;
    public static final int me_center_message1 = 2130837617;
    public static final int me_center_reveal = 2130837618;
    public static final int me_center_reveal1 = 2130837619;
    public static final int message_nothing = 2130837620;
    public static final int moving_detail_share = 2130837621;
    public static final int moving_detail_share1 = 2130837622;
    public static final int network_disabled = 2130837623;
    public static final int new_buttom_bg = 2130837624;
    public static final int news_detail_collect = 2130837625;
    public static final int news_detail_collect1 = 2130837626;
    public static final int news_detail_collect_ = 2130837627;
    public static final int news_detail_collect_1 = 2130837628;
    public static final int news_detail_comment = 2130837629;
    public static final int news_detail_comment1 = 2130837630;
    public static final int news_detail_share = 2130837631;
    public static final int news_detail_share1 = 2130837632;
    public static final int operating = 2130837633;
    /**
     * page_indicator, page_indicator_focused and page_indicator_unfocused take entries 130, 131
     * and 132. They are adjacent only because their names sort together, so no code should step
     * from one to the next by adding 1.
     */
    public static final int page_indicator = 2130837634;
    public static final int page_indicator_focused = 2130837635;
    public static final int page_indicator_unfocused = 2130837636;
    public static final int right_public = 2130837637;
    public static final int right_public1 = 2130837638;
    public static final int shade_bg = 2130837639;
    public static final int share_icon = 2130837640;
    public static final int share_platforms = 2130837641;
    public static final int share_qzone = 2130837642;
    public static final int share_qzone1 = 2130837643;
    public static final int share_sina = 2130837644;
    public static final int share_sina1 = 2130837645;
    public static final int share_tencent = 2130837646;
    public static final int share_tencent1 = 2130837647;
    public static final int share_tencentweibo = 2130837648;
    public static final int share_tencentweibo1 = 2130837649;
    public static final int share_weichat = 2130837650;
    public static final int share_weichat1 = 2130837651;
    public static final int share_weichatmovement = 2130837652;
    public static final int share_weichatmovement1 = 2130837653;
    public static final int slight_message = 2130837654;
    public static final int slight_message1 = 2130837655;
    public static final int slight_moving = 2130837656;
    public static final int slight_moving1 = 2130837657;
    /**
     * The thirteen splash_intro_img entries sit at 154 through 166. Name order places img1_2 to
     * img1_4 between img1 and img2, so looping over ids would not follow the image numbers.
     */
    public static final int splash_intro_img = 2130837658;
    public static final int splash_intro_img1 = 2130837659;
    public static final int splash_intro_img1_2 = 2130837660;
    public static final int splash_intro_img1_3 = 2130837661;
    public static final int splash_intro_img1_4 = 2130837662;
    public static final int splash_intro_img2 = 2130837663;
    public static final int splash_intro_img2_2 = 2130837664;
    public static final int splash_intro_img2_3 = 2130837665;
    public static final int splash_intro_img2_4 = 2130837666;
    public static final int splash_intro_img3 = 2130837667;
    public static final int splash_intro_img3_2 = 2130837668;
    public static final int splash_intro_img3_3 = 2130837669;
    public static final int splash_intro_img3_4 = 2130837670;
    public static final int tab_bg = 2130837671;
    public static final int translucence = 2130837672;
    /**
     * transparent_bg also names a view id, 2131361852. The two values are unrelated.
     */
    public static final int transparent_bg = 2130837673;
    public static final int version_img = 2130837674;
    public static final int version_img2 = 2130837675;
    /**
     * wheel_bg through wheel_val_holo take entries 172 to 175. As with every drawable here, look
     * each one up by its own field rather than by offset.
     */
    public static final int wheel_bg = 2130837676;
    public static final int wheel_bg_holo = 2130837677;
    public static final int wheel_val = 2130837678;
    public static final int wheel_val_holo = 2130837679;
    public static final int xsearch_loading = 2130837680;
    public static final int xsearch_msg_pull_arrow_down = 2130837681;
}
