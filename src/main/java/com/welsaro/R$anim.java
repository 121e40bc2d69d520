package com.welsaro;

/**
 * Each value packs package 0x7F, type 0x04 and an entry index. For example, 2130968576 is
 * 0x7F040000, which is entry 0. Entries run from 0 to 19 in name order.
 */
public final class R$anim {
    public static final int activity_left_in = 2130968576;
    public static final int activity_left_out = 2130968577;
    public static final int activity_open = 2130968578;
    public static final int activity_out = 2130968579;
    public static final int activity_right_in = 2130968580;
    public static final int activity_right_out = 2130968581;
    public static final int activity_rote = 2130968582;
    public static final int anim_roat = 2130968583;
    public static final int fade_ins = 2130968584;
    public static final int hold = 2130968585;
    public static final int login_in = 2130968586;
    public static final int login_out = 2130968587;
    public static final int pophidden_anim = 2130968588;
    public static final int popshow_anim = 2130968589;
    public static final int push_bottom_in = 2130968590;
    public static final int push_bottom_in_2 = 2130968591;
    public static final int push_bottom_out = 2130968592;
    public static final int push_up_out = 2130968593;
    public static final int tip = 2130968594;
    public static final int update_loading_progressbar_anim = 2130968595;
}
