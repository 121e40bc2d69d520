package com.welsaro;

/**
 * Layout ids use type 0x03, so abstruct, 2130903040, is 0x7F030000. Entries follow name order up
 * to webview_public1 at 77, giving 78 layouts.
 */
public final class R$layout {
    /**
     * Pass these values to setContentView or LayoutInflater.inflate. A view id with the same name
     * is a different resource: R$id.left is 2131361834, while left here is 2130903074.
     */
    public static final int abstruct = 2130903040;
    public static final int activity_announcement = 2130903041;
    public static final int activity_attend_dialog = 2130903042;
    public static final int activity_bound = 2130903043;
    public static final int activity_bound_phone = 2130903044;
    public static final int activity_events_detail = 2130903045;
    public static final int activity_image_bucket = 2130903046;
    public static final int activity_image_grid = 2130903047;
    public static final int activity_login = 2130903048;
    public static final int activity_main = 2130903049;
    public static final int activity_moving_detail = 2130903050;
    public static final int activity_news_detail = 2130903051;
    public static final int activity_photo = 2130903052;
    public static final int activity_share_dialog = 2130903053;
    public static final int activity_share_edit = 2130903054;
    /**
     * center_frame, left_frame and right_frame also exist as view ids. Pick the type to match the
     * call.
     */
    public static final int center_frame = 2130903055;
    public static final int choose_item = 2130903056;
    public static final int commonality_list = 2130903057;
    public static final int date_wheel_dialog = 2130903058;
    public static final int detail_dialog = 2130903059;
    public static final int disscount = 2130903060;
    public static final int epaper = 2130903061;
    public static final int find_noting = 2130903062;
    public static final int find_noting2 = 2130903063;
    public static final int fragment_center = 2130903064;
    public static final int fragment_head_view = 2130903065;
    public static final int fragment_test = 2130903066;
    public static final int head_layout = 2130903067;
    public static final int item_image_bucket = 2130903068;
    public static final int item_image_grid = 2130903069;
    public static final int item_popupwindows = 2130903070;
    public static final int item_published_grida = 2130903071;
    public static final int item_webview = 2130903072;
    public static final int layout_listview_in_viewpager = 2130903073;
    public static final int left = 2130903074;
    public static final int left_frame = 2130903075;
    public static final int left_gridview = 2130903076;
    public static final int listview_footer = 2130903077;
    public static final int load_failed = 2130903078;
    public static final int local = 2130903079;
    public static final int main = 2130903080;
    public static final int main_head = 2130903081;
    public static final int main_head1 = 2130903082;
    public static final int moving_dialog = 2130903083;
    public static final int my_collect = 2130903084;
    public static final int my_collect_item = 2130903085;
    public static final int my_message_item = 2130903086;
    public static final int my_report = 2130903087;
    public static final int mymessagedetail = 2130903088;
    public static final int pagerfragment = 2130903089;
    public static final int pull_to_load_footer = 2130903090;
    public static final int pull_to_load_text_footer = 2130903091;
    public static final int pull_to_refresh_head = 2130903092;
    public static final int pull_to_refresh_header = 2130903093;
    /**
     * pull_to_refresh_header and pull_to_refresh_header2 are separate layouts at entries 53 and
     * 54. The view id pull_to_refresh_header, 2131361948, is a third and unrelated value.
     */
    public static final int pull_to_refresh_header2 = 2130903094;
    public static final int refresh_footer = 2130903095;
    public static final int refresh_header = 2130903096;
    public static final int report_detail_footer = 2130903097;
    public static final int right = 2130903098;
    public static final int right_frame = 2130903099;
    public static final int rotate_image = 2130903100;
    public static final int simple_list_item = 2130903101;
    public static final int simple_list_item2 = 2130903102;
    public static final int simple_list_item2_2 = 2130903103;
    public static final int splash = 2130903104;
    /**
     * splash_item0 to splash_item2 are entries 65 to 67 only because their names sort together.
     * Adding a layout whose name falls between them would break any index arithmetic on these ids.
     */
    public static final int splash_item0 = 2130903105;
    public static final int splash_item1 = 2130903106;
    public static final int splash_item2 = 2130903107;
    public static final int sure_dialog = 2130903108;
    public static final int tab_center = 2130903109;
    public static final int testdetail = 2130903110;
    public static final int toast = 2130903111;
    public static final int toast_simple_center = 2130903112;
    public static final int toggle_button = 2130903113;
    public static final int view_item = 2130903114;
    public static final int view_pager = 2130903115;
    public static final int webview_public = 2130903116;
    public static final int webview_public1 = 2130903117;
}
