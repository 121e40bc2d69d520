package com.welsaro;

/**
 * Array ids use type 0x07, so 2131165184 is 0x7F070000, entry 0.
 */
public final class R$array {
    public static final int tab_left_titles = 2131165184;
    public static final int tab_news_titles = 2131165185;
}
