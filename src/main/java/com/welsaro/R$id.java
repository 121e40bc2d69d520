package com.welsaro;

/**
 * View ids use type 0x0A, so fill, 2131361792, is 0x7F0A0000. Entries run from 0 to 202.
 */
public final class R$id {
    /**
     * Unlike drawables and layouts, these ids are not in name order. announcement is entry 170
     * while bound_phone is entry 13, so neither order nor adjacency of ids carries meaning.
     */
    public static final int announcement = 2131361962;
    /**
     * Being static final, these ids are valid case labels in a switch over View.getId().
     */
    public static final int bound = 2131361972;
    public static final int bound_all = 2131361971;
    public static final int bound_phone = 2131361805;
    public static final int bound_phone_all = 2131361804;
    public static final int bound_sina = 2131361809;
    public static final int bound_sina_all = 2131361808;
    public static final int bound_tencent = 2131361812;
    public static final int bound_tencent_all = 2131361811;
    public static final int bt = 2131361822;
    public static final int btn_bind = 2131361816;
    public static final int btn_bound_phone = 2131361807;
    public static final int btn_bound_sina = 2131361810;
    public static final int btn_bound_tencent = 2131361813;
    public static final int buss_title_ll = 2131361914;
    public static final int buttom_moving = 2131361872;
    public static final int buttom_new = 2131361871;
    public static final int buttoms = 2131361870;
    public static final int cancel = 2131361843;
    public static final int center_frame = 2131361849;
    public static final int collect = 2131361965;
    public static final int collect_all = 2131361964;
    public static final int count = 2131361887;
    public static final int day = 2131361856;
    public static final int detail_top_back = 2131361853;
    public static final int dialog_button_cancle = 2131361859;
    public static final int dialog_button_ok = 2131361860;
    public static final int dialog_button_ok1 = 2131361987;
    public static final int dialogli = 2131361826;
    public static final int dialogli2 = 2131361827;
    public static final int dialogre = 2131361889;
    public static final int disscount_button = 2131361803;
    public static final int disscount_edit = 2131361863;
    public static final int dnkb = 2131361897;
    public static final int dnkb1 = 2131361896;
    public static final int dnkb_date = 2131361898;
    public static final int expandtab_view = 2131361907;
    /**
     * fill and stroke hold entries 0 and 1. Like every id here, they only identify a view;
     * findViewById returns null when the current layout has no view carrying the id.
     */
    public static final int fill = 2131361792;
    public static final int find_noting = 2131361851;
    public static final int find_notingdata = 2131361878;
    public static final int findfood_notingiv = 2131361865;
    public static final int findfood_notingiv2 = 2131361864;
    public static final int findfood_notingtv = 2131361866;
    public static final int fragment_view_pager = 2131361873;
    public static final int gridview = 2131361821;
    public static final int head_arrowImageView = 2131361937;
    public static final int head_contentLayout = 2131361936;
    public static final int head_lastUpdatedTextView = 2131361940;
    /**
     * head_layout is both a view id and a layout. Inflating needs R$layout.head_layout, which is
     * 2130903067, while findViewById needs this one, 2131361867.
     */
    public static final int head_layout = 2131361867;
    public static final int head_layout_showRight = 2131361882;
    public static final int head_layout_showleft = 2131361880;
    public static final int head_progressBar = 2131361938;
    public static final int head_tipsTextView = 2131361939;
    public static final int hour = 2131361857;
    public static final int image = 2131361885;
    public static final int img_move = 2131361984;
    public static final int img_move2 = 2131361985;
    public static final int img_move3 = 2131361986;
    public static final int img_splash = 2131361982;
    public static final int info = 2131361861;
    public static final int infoOperating = 2131361974;
    public static final int infoOperating2 = 2131361927;
    public static final int isselected = 2131361886;
    public static final int item_grida_image = 2131361894;
    public static final int item_image_grid_text = 2131361888;
    public static final int item_left = 2131361910;
    public static final int item_popupwindows_Photo = 2131361892;
    public static final int item_popupwindows_camera = 2131361891;
    public static final int item_popupwindows_cancel = 2131361893;
    public static final int item_right = 2131361911;
    public static final int item_right_txt = 2131361912;
    public static final int iv_center_left = 2131361881;
    public static final int iv_center_right = 2131361883;
    public static final int left = 2131361834;
    public static final int left_frame = 2131361900;
    public static final int line = 2131361979;
    public static final int line1 = 2131361963;
    /**
     * listView and listview differ only by case and are two distinct ids, 2131361992 and
     * 2131361850. Java field names are case-sensitive, so a typo in case silently selects the
     * other view.
     */
    public static final int listView = 2131361992;
    public static final int listview = 2131361850;
    public static final int listview_foot_more = 2131361903;
    public static final int listview_foot_progress = 2131361902;
    public static final int listview_foot_rl = 2131361901;
    public static final int ll_header = 2131361879;
    public static final int ll_popup = 2131361890;
    public static final int ll_splash = 2131361983;
    public static final int login_head = 2131361797;
    public static final int login_sina = 2131361824;
    public static final int login_tencent = 2131361825;
    public static final int login_text = 2131361823;
    public static final int mListView = 2131361908;
    public static final int main_head = 2131361796;
    public static final int main_pull_refresh_view = 2131361899;
    public static final int message = 2131361969;
    public static final int message_all = 2131361916;
    public static final int message_all_linear = 2131361968;
    public static final int message_content = 2131361918;
    public static final int message_flag = 2131361915;
    public static final int message_img = 2131361970;
    public static final int message_line = 2131361919;
    public static final int message_time = 2131361929;
    public static final int message_title = 2131361917;
    public static final int mins = 2131361858;
    public static final int month = 2131361855;
    public static final int moving_button = 2131361831;
    public static final int moving_edit_name = 2131361829;
    public static final int moving_edit_tel = 2131361830;
    public static final int my_collect = 2131361909;
    public static final int my_message = 2131361913;
    public static final int n1 = 2131361800;
    public static final int n2 = 2131361802;
    public static final int name = 2131361799;
    public static final int new_buttom_bg = 2131361862;
    public static final int new_buttom_bg_translucence = 2131361922;
    public static final int new_content = 2131361977;
    public static final int new_content2 = 2131361981;
    public static final int new_disscount = 2131361978;
    public static final int new_img = 2131361975;
    public static final int new_title = 2131361976;
    public static final int news_detail_bottom = 2131361817;
    public static final int news_detail_collect = 2131361820;
    public static final int news_detail_comment = 2131361818;
    public static final int news_detail_foot_editer = 2131361924;
    public static final int news_detail_foot_viewswitcher = 2131361921;
    public static final int news_detail_page = 2131361895;
    public static final int news_detail_scrollview = 2131361923;
    public static final int news_detail_share = 2131361819;
    public static final int noScrollgridview = 2131361925;
    public static final int num = 2131361801;
    public static final int page_indicator_button = 2131361875;
    public static final int page_indicator_text = 2131361877;
    public static final int past_text = 2131361980;
    public static final int phone_num = 2131361815;
    public static final int photo_relativeLayout = 2131361833;
    public static final int pull_to_load_buttom = 2131361934;
    public static final int pull_to_load_footer = 2131361930;
    public static final int pull_to_load_footer_content = 2131361931;
    public static final int pull_to_load_footer_hint_textview = 2131361933;
    public static final int pull_to_load_footer_progressbar = 2131361932;
    public static final int pull_to_load_footer_textview = 2131361935;
    public static final int pull_to_load_image = 2131361950;
    public static final int pull_to_load_progress = 2131361949;
    public static final int pull_to_load_text = 2131361951;
    public static final int pull_to_refresh_header = 2131361948;
    public static final int pull_to_refresh_header_arrow = 2131361946;
    public static final int pull_to_refresh_header_content = 2131361941;
    public static final int pull_to_refresh_header_hint_textview = 2131361943;
    public static final int pull_to_refresh_header_progressbar = 2131361947;
    public static final int pull_to_refresh_header_text = 2131361942;
    public static final int pull_to_refresh_header_time = 2131361945;
    public static final int pull_to_refresh_image = 2131361953;
    public static final int pull_to_refresh_last_update_time_text = 2131361944;
    public static final int pull_to_refresh_progress = 2131361952;
    public static final int pull_to_refresh_text = 2131361954;
    public static final int pull_to_refresh_updated_at = 2131361955;
    public static final int report_detail_footer = 2131361920;
    public static final int report_edit_tel = 2131361926;
    public static final int report_edit_text = 2131361828;
    public static final int reveal = 2131361967;
    public static final int reveal_all = 2131361966;
    public static final int right = 2131361835;
    public static final int right2 = 2131361905;
    public static final int right3_button = 2131361906;
    public static final int right_frame = 2131361973;
    public static final int right_img = 2131361836;
    public static final int scrollView = 2131361928;
    public static final int scrollabletabview = 2131361993;
    public static final int share_page_content = 2131361846;
    public static final int share_page_count = 2131361845;
    public static final int share_page_img = 2131361847;
    public static final int share_page_name = 2131361844;
    public static final int share_page_send = 2131361848;
    public static final int share_platforms = 2131361798;
    public static final int share_qq = 2131361840;
    public static final int share_qzone = 2131361841;
    public static final int share_sina = 2131361837;
    public static final int share_tencentweibo = 2131361842;
    public static final int share_weichat = 2131361838;
    public static final int share_weichatmovement = 2131361839;
    public static final int slidingMenu = 2131361904;
    public static final int stroke = 2131361793;
    public static final int stv = 2131361868;
    public static final int title = 2131361814;
    public static final int toast_all = 2131361989;
    public static final int toast_img = 2131361990;
    public static final int toast_txt = 2131361991;
    public static final int transparent_bg = 2131361852;
    public static final int tv_tab_center = 2131361988;
    public static final int user_header = 2131361956;
    public static final int user_header_img = 2131361957;
    public static final int user_name = 2131361958;
    public static final int user_phone_num = 2131361806;
    public static final int version = 2131361960;
    /**
     * version_img is also a drawable, 2130837674. This view id, 2131361961, cannot stand in for
     * it.
     */
    public static final int version_img = 2131361961;
    public static final int version_img2 = 2131361884;
    public static final int version_li = 2131361959;
    public static final int viewGroup = 2131361876;
    public static final int viewGroup1 = 2131361874;
    /**
     * viewPager, 2131361794, and viewpager, 2131361832, are separate ids in the same way as
     * listView and listview.
     */
    public static final int viewPager = 2131361794;
    public static final int viewflowindic = 2131361795;
    public static final int viewpager = 2131361832;
    public static final int vp = 2131361869;
    public static final int vp_list = 2131361994;
    /**
     * year, month, day, hour and mins take consecutive entries 62 to 66. Look each one up by name
     * rather than adding offsets to year.
     */
    public static final int year = 2131361854;
}
