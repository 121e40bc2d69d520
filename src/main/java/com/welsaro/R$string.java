package com.welsaro;

/**
 * String ids use type 0x09, so pushmsg_center_no_more_msg, 2131296256, is 0x7F090000. Entries
 * reach 119 at moving_name, and they are not in name order.
 */
public final class R$string {
    /**
     * These values are ids, not text. String.valueOf(R$string.app_name) yields "2131296337", not
     * the app name, so resolve them with getString or pass them to an overload that takes a
     * resource id.
     */
    public static final int action_settings = 2131296338;
    public static final int announcement = 2131296368;
    public static final int app_downloading = 2131296336;
    public static final int app_name = 2131296337;
    public static final int dialog_tittle_tips = 2131296365;
    public static final int disscount_text = 2131296289;
    public static final int disscount_texterror = 2131296290;
    public static final int disscount_textnodata = 2131296292;
    public static final int douban = 2131296317;
    public static final int download_faield = 2131296335;
    public static final int dropbox = 2131296327;
    public static final int edittext = 2131296354;
    public static final int edittext_1 = 2131296355;
    public static final int edittext_2 = 2131296358;
    public static final int edittext_3 = 2131296359;
    public static final int edittext_4 = 2131296361;
    public static final int edittext_5 = 2131296360;
    public static final int edittext_content = 2131296357;
    public static final int email = 2131296312;
    public static final int evernote = 2131296319;
    public static final int facebook = 2131296308;
    public static final int failed_to_start_incentive_page = 2131296334;
    public static final int flickr = 2131296325;
    public static final int foursquare = 2131296322;
    public static final int google_plus_client_inavailable = 2131296297;
    public static final int googleplus = 2131296321;
    public static final int hello_world = 2131296339;
    public static final int incentive_title = 2131296333;
    public static final int instagram = 2131296329;
    public static final int instagram_client_inavailable = 2131296300;
    public static final int join_closed = 2131296284;
    public static final int join_failed = 2131296283;
    public static final int join_success = 2131296282;
    public static final int kaixin = 2131296311;
    public static final int linkedin = 2131296320;
    public static final int moving_name = 2131296375;
    public static final int myreport_tel = 2131296374;
    public static final int nametext_1 = 2131296363;
    public static final int net_weak = 2131296367;
    public static final int neteasemicroblog = 2131296316;
    public static final int no_data = 2131296364;
    public static final int picture_image_loading = 2131296264;
    public static final int picture_load_image_failed = 2131296263;
    public static final int picture_next_album = 2131296287;
    public static final int picture_previous_album = 2131296288;
    public static final int picture_save_fail = 2131296286;
    public static final int picture_save_succeed = 2131296285;
    public static final int pinterest = 2131296324;
    public static final int pinterest_client_inavailable = 2131296299;
    public static final int pull_to_load_footer_end_textview = 2131296278;
    public static final int pull_to_load_footer_textview = 2131296277;
    public static final int pull_to_refresh_date_lost = 2131296274;
    public static final int pull_to_refresh_footer_hint_ready = 2131296270;
    public static final int pull_to_refresh_header_hint_loading = 2131296268;
    /**
     * header_hint_normal, normal2, ready and loading are entries 9, 10, 11 and 12. Adjacent
     * numbering among related strings is incidental, so no code should derive one id from another.
     */
    public static final int pull_to_refresh_header_hint_normal = 2131296265;
    public static final int pull_to_refresh_header_hint_normal2 = 2131296266;
    public static final int pull_to_refresh_header_hint_ready = 2131296267;
    public static final int pull_to_refresh_header_last_time = 2131296269;
    public static final int pull_to_refresh_network_error = 2131296273;
    public static final int pull_to_refresh_no_date = 2131296275;
    public static final int pull_to_refresh_no_message = 2131296276;
    public static final int pull_to_refresh_no_more_data = 2131296272;
    public static final int pull_to_refresh_refreshing_label = 2131296271;
    public static final int pushmsg_center_load_more_ongoing_text = 2131296261;
    public static final int pushmsg_center_no_more_msg = 2131296256;
    public static final int pushmsg_center_pull_down_text = 2131296258;
    public static final int pushmsg_center_pull_down_update_time = 2131296260;
    public static final int pushmsg_center_pull_release_text = 2131296259;
    public static final int pushmsg_center_pull_up_text = 2131296257;
    public static final int qq = 2131296323;
    public static final int qq_client_inavailable = 2131296298;
    public static final int qzone = 2131296304;
    public static final int renren = 2131296310;
    public static final int sd = 2131296356;
    public static final int send_success = 2131296279;
    public static final int share_to_qzone = 2131296332;
    public static final int shortmessage = 2131296313;
    public static final int sinaweibo = 2131296302;
    public static final int sohumicroblog = 2131296314;
    public static final int sohusuishenkan = 2131296315;
    public static final int sure_to_give_up_the_chance = 2131296366;
    public static final int tab_local_news = 2131296341;
    public static final int tab_mirco = 2131296346;
    public static final int tab_news = 2131296340;
    public static final int tab_news_economy = 2131296350;
    public static final int tab_news_enter = 2131296348;
    public static final int tab_news_military = 2131296352;
    public static final int tab_news_nba = 2131296353;
    public static final int tab_news_phy = 2131296349;
    public static final int tab_news_technology = 2131296351;
    public static final int tab_news_top = 2131296347;
    public static final int tab_pics = 2131296343;
    public static final int tab_ties = 2131296342;
    public static final int tab_ugc = 2131296344;
    public static final int tab_vote = 2131296345;
    public static final int take_photo_fail = 2131296362;
    public static final int tencentweibo = 2131296303;
    public static final int top_mymessage = 2131296370;
    public static final int top_mymessage_detail = 2131296371;
    public static final int top_myreport = 2131296369;
    public static final int top_photo = 2131296372;
    public static final int top_selection_photo = 2131296373;
    public static final int tumblr = 2131296326;
    public static final int twitter = 2131296309;
    public static final int upload_failed = 2131296281;
    public static final int upload_success = 2131296280;
    public static final int user_failed = 2131296291;
    public static final int vkontakte = 2131296328;
    /**
     * website, at entry 38, opens a block that runs through yixinmoments at 75. That block is
     * assigned apart from name order, which is why douban is entry 61.
     */
    public static final int website = 2131296294;
    public static final int wechat = 2131296305;
    public static final int wechat_client_inavailable = 2131296296;
    public static final int wechatfavorite = 2131296307;
    public static final int wechatmoments = 2131296306;
    public static final int weibo_oauth_regiseter = 2131296293;
    public static final int weibo_upload_content = 2131296295;
    /**
     * xsearch_loading also names a drawable, 2130837680. The string id here is 2131296262, and the
     * two cannot be swapped.
     */
    public static final int xsearch_loading = 2131296262;
    public static final int yixin = 2131296330;
    public static final int yixin_client_inavailable = 2131296301;
    public static final int yixinmoments = 2131296331;
    public static final int youdao = 2131296318;
}
