package com.welsaro;

/**
 * Attribute ids use type 0x01, so text, 2130771968, is 0x7F010000. Entries 0 through 28 are not in
 * name order.
 */
public final class R$attr {
    /**
     * activeColor is entry 21, since 2130771989 minus 2130771968 is 21. The styleable arrays embed
     * these ids, and each array lists them in ascending order.
     */
    public static final int activeColor = 2130771989;
    public static final int activeType = 2130771995;
    public static final int backgroundColor = 2130771980;
    public static final int barColor = 2130771971;
    public static final int barLength = 2130771978;
    public static final int barWidth = 2130771977;
    public static final int centered = 2130771992;
    public static final int circleColor = 2130771976;
    public static final int delayMillis = 2130771975;
    public static final int fadeOut = 2130771993;
    public static final int fillColor = 2130771981;
    public static final int footerColor = 2130771987;
    public static final int footerLineHeight = 2130771986;
    public static final int footerTriangleHeight = 2130771988;
    public static final int foregroundColor = 2130771979;
    public static final int inactiveColor = 2130771990;
    public static final int inactiveType = 2130771994;
    public static final int radius = 2130771983;
    public static final int rimColor = 2130771972;
    public static final int rimWidth = 2130771973;
    public static final int selectedColor = 2130771985;
    public static final int snap = 2130771996;
    public static final int spacing = 2130771991;
    public static final int spinSpeed = 2130771974;
    public static final int strokeColor = 2130771982;
    public static final int text = 2130771968;
    public static final int textColor = 2130771969;
    public static final int textSize = 2130771970;
    public static final int titlePadding = 2130771984;
}
