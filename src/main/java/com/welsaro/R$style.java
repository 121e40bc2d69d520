package com.welsaro;

/**
 * Style ids use type 0x06, so AppTheme, 2131099648, is 0x7F060000. Entries run from 0 to 14 and do
 * not follow name order.
 */
public final class R$style {
    public static final int AnimBottom = 2131099653;
    public static final int AppBaseTheme = 2131099649;
    public static final int AppTheme = 2131099648;
    public static final int ContentOverlay = 2131099658;
    public static final int Full = 2131099662;
    public static final int MyDialog = 2131099651;
    public static final int MyDialogStyleBottom = 2131099654;
    public static final int MyTheme_NoTitleBar_CustomBackground = 2131099657;
    public static final int PopupWindowAnimation = 2131099660;
    public static final int SlightAniMessageActivity = 2131099656;
    public static final int SlightMessageActivity = 2131099655;
    public static final int Tabs = 2131099650;
    public static final int choose_item = 2131099661;
    public static final int loading_small = 2131099659;
    public static final int widget_listview = 2131099652;
}
