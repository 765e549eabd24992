/*
 * Groups custom attribute IDs into three arrays, one per view, plus index constants that locate
 * each attribute within them. A view passes an array such as OverScrollLayout to
 * obtainStyledAttributes, which returns values in the same order as the array. It then reads each
 * value with the matching constant, for instance OverScrollLayout_prl_targetId, which is 22. Each
 * constant must equal the position of its attribute's ID in the array, so the constants and arrays
 * have to change together. Every array lists the R$attr IDs in ascending order.
 */
package com.selledex.specialmagic;

public final class R$styleable {
    /**
     * EaseActionBar indexes run from 0 to 12. Index 0 picks 0x7f030000, the EABBackground
     * attribute, and index 12 picks 0x7f03000c, EABRightTextColor.
     */
    public static final int EaseActionBar_EABBackground = 0;
    public static final int EaseActionBar_EABCenterText = 1;
    public static final int EaseActionBar_EABCenterTextColor = 2;
    public static final int EaseActionBar_EABHideLeftImage = 3;
    public static final int EaseActionBar_EABLeftImage = 4;
    public static final int EaseActionBar_EABLeftText = 5;
    public static final int EaseActionBar_EABLeftTextColor = 6;
    public static final int EaseActionBar_EABRight1Image = 7;
    public static final int EaseActionBar_EABRight1ImagePadding = 8;
    public static final int EaseActionBar_EABRight2Image = 9;
    public static final int EaseActionBar_EABRight2ImagePadding = 10;
    public static final int EaseActionBar_EABRightText = 11;
    public static final int EaseActionBar_EABRightTextColor = 12;
    /**
     * OverScrollLayout indexes restart at 0 and reach 24, one per element of its 25-entry array.
     * Index n maps to ID 0x7f030381 plus n, so index 24 gives 0x7f030399, prl_twinkEnable.
     */
    public static final int OverScrollLayout_prl_autoLoadingEnable = 0;
    public static final int OverScrollLayout_prl_downOverScrollMaxTriggerOffset = 1;
    public static final int OverScrollLayout_prl_dragDampingRatio = 2;
    public static final int OverScrollLayout_prl_footerClass = 3;
    public static final int OverScrollLayout_prl_footerFront = 4;
    public static final int OverScrollLayout_prl_footerShowGravity = 5;
    public static final int OverScrollLayout_prl_footerViewId = 6;
    public static final int OverScrollLayout_prl_headerClass = 7;
    public static final int OverScrollLayout_prl_headerFront = 8;
    public static final int OverScrollLayout_prl_headerShowGravity = 9;
    public static final int OverScrollLayout_prl_headerViewId = 10;
    public static final int OverScrollLayout_prl_loadMoreEnable = 11;
    public static final int OverScrollLayout_prl_loadTriggerDistance = 12;
    public static final int OverScrollLayout_prl_overScrollAdjustValue = 13;
    public static final int OverScrollLayout_prl_overScrollDampingRatio = 14;
    public static final int OverScrollLayout_prl_overScrollMinDuring = 15;
    public static final int OverScrollLayout_prl_pullDownMaxDistance = 16;
    public static final int OverScrollLayout_prl_pullUpMaxDistance = 17;
    public static final int OverScrollLayout_prl_refreshAnimationDuring = 18;
    public static final int OverScrollLayout_prl_refreshEnable = 19;
    public static final int OverScrollLayout_prl_refreshTriggerDistance = 20;
    public static final int OverScrollLayout_prl_resetAnimationDuring = 21;
    public static final int OverScrollLayout_prl_targetId = 22;
    public static final int OverScrollLayout_prl_topOverScrollMaxTriggerOffset = 23;
    public static final int OverScrollLayout_prl_twinkEnable = 24;
    /**
     * ScrollControlViewPager has a single attribute, so its only valid index is 0.
     */
    public static final int ScrollControlViewPager_viewpager_can_scroll = 0;
    /**
     * Thirteen IDs, the EAB attributes in the same order as the EaseActionBar index constants
     * above.
     */
    public static final int[] EaseActionBar = {
        0x7f030000, 0x7f030001, 0x7f030002, 0x7f030003,
        0x7f030004, 0x7f030005, 0x7f030006, 0x7f030007,
        0x7f030008, 0x7f030009, 0x7f03000a, 0x7f03000b,
        0x7f03000c
    };
    /**
     * Twenty-five consecutive IDs, so the element at index n is the first ID plus n, in step with
     * the OverScrollLayout index constants.
     */
    public static final int[] OverScrollLayout = {
        0x7f030381, 0x7f030382, 0x7f030383, 0x7f030384,
        0x7f030385, 0x7f030386, 0x7f030387, 0x7f030388,
        0x7f030389, 0x7f03038a, 0x7f03038b, 0x7f03038c,
        0x7f03038d, 0x7f03038e, 0x7f03038f, 0x7f030390,
        0x7f030391, 0x7f030392, 0x7f030393, 0x7f030394,
        0x7f030395, 0x7f030396, 0x7f030397, 0x7f030398,
        0x7f030399
    };
    public static final int[] ScrollControlViewPager = {
        0x7f0304cb
    };

    /**
     * Private constructor, since the class only carries static arrays and indexes.
     */
    private R$styleable() {}
}
