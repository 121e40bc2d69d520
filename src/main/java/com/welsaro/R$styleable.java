package com.welsaro;

/**
 * Each index constant gives a position in the matching array below, used when reading the
 * TypedArray returned by obtainStyledAttributes. CircleFlowIndicator_activeColor is 3 because
 * CircleFlowIndicator[3] is R$attr.activeColor.
 */
public final class R$styleable {
    public static final int CircleFlowIndicator_activeColor = 3;
    public static final int CircleFlowIndicator_activeType = 9;
    public static final int CircleFlowIndicator_centered = 6;
    public static final int CircleFlowIndicator_fadeOut = 7;
    public static final int CircleFlowIndicator_fillColor = 0;
    public static final int CircleFlowIndicator_inactiveColor = 4;
    public static final int CircleFlowIndicator_inactiveType = 8;
    public static final int CircleFlowIndicator_radius = 2;
    public static final int CircleFlowIndicator_snap = 10;
    public static final int CircleFlowIndicator_spacing = 5;
    public static final int CircleFlowIndicator_strokeColor = 1;
    public static final int PieProgress_backgroundColor = 1;
    public static final int PieProgress_foregroundColor = 0;
    public static final int ProgressWheel_barColor = 3;
    public static final int ProgressWheel_barLength = 10;
    public static final int ProgressWheel_barWidth = 9;
    public static final int ProgressWheel_circleColor = 8;
    public static final int ProgressWheel_delayMillis = 7;
    public static final int ProgressWheel_rimColor = 4;
    public static final int ProgressWheel_rimWidth = 5;
    public static final int ProgressWheel_spinSpeed = 6;
    public static final int ProgressWheel_text = 0;
    public static final int ProgressWheel_textColor = 1;
    public static final int ProgressWheel_textSize = 2;
    public static final int TitleFlowIndicator_footerColor = 3;
    public static final int TitleFlowIndicator_footerLineHeight = 2;
    public static final int TitleFlowIndicator_footerTriangleHeight = 4;
    public static final int TitleFlowIndicator_selectedColor = 1;
    public static final int TitleFlowIndicator_titlePadding = 0;
    /**
     * Every array lists its attribute ids in ascending order, from fillColor at 2130771981 up to
     * snap at 2130771996. Reordering an array without renumbering its index constants would make
     * reads return the wrong attribute.
     */
    public static final int[] CircleFlowIndicator = {R$attr.fillColor, R$attr.strokeColor, R$attr.radius, R$attr.activeColor, R$attr.inactiveColor, R$attr.spacing, R$attr.centered, R$attr.fadeOut, R$attr.inactiveType, R$attr.activeType, R$attr.snap};
    public static final int[] PieProgress = {R$attr.foregroundColor, R$attr.backgroundColor};
    public static final int[] ProgressWheel = {R$attr.text, R$attr.textColor, R$attr.textSize, R$attr.barColor, R$attr.rimColor, R$attr.rimWidth, R$attr.spinSpeed, R$attr.delayMillis, R$attr.circleColor, R$attr.barWidth, R$attr.barLength};
    public static final int[] TitleFlowIndicator = {R$attr.titlePadding, R$attr.selectedColor, R$attr.footerLineHeight, R$attr.footerColor, R$attr.footerTriangleHeight};
}
