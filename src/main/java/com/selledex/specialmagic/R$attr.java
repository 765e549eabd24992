/*
 * Maps each custom view attribute name to its integer resource ID, all under type 0x03 in package
 * 0x7f. These are the same values that R$styleable packs into its attribute arrays. A view reads
 * its XML settings by passing one of those arrays to obtainStyledAttributes and indexing the
 * result; these IDs are never used as indexes themselves. Because the fields are static final
 * ints, Java copies them into callers at compile time, so any change here needs those callers
 * rebuilt.
 */
package com.selledex.specialmagic;

public final class R$attr {
    /**
     * The thirteen EAB entries run contiguously from 0x7f030000 to 0x7f03000c in alphabetical
     * order, matching the EaseActionBar array in R$styleable element for element.
     */
    public static final int EABBackground = 0x7f030000;
    public static final int EABCenterText = 0x7f030001;
    public static final int EABCenterTextColor = 0x7f030002;
    public static final int EABHideLeftImage = 0x7f030003;
    public static final int EABLeftImage = 0x7f030004;
    public static final int EABLeftText = 0x7f030005;
    public static final int EABLeftTextColor = 0x7f030006;
    public static final int EABRight1Image = 0x7f030007;
    public static final int EABRight1ImagePadding = 0x7f030008;
    public static final int EABRight2Image = 0x7f030009;
    public static final int EABRight2ImagePadding = 0x7f03000a;
    public static final int EABRightText = 0x7f03000b;
    public static final int EABRightTextColor = 0x7f03000c;
    /**
     * The twenty-five prl entries run contiguously from 0x7f030381 to 0x7f030399, the same
     * sequence as the OverScrollLayout array. For example, prl_targetId at 0x7f030397 is 0x381
     * plus 22, the index that OverScrollLayout_prl_targetId gives.
     */
    public static final int prl_autoLoadingEnable = 0x7f030381;
    public static final int prl_downOverScrollMaxTriggerOffset = 0x7f030382;
    public static final int prl_dragDampingRatio = 0x7f030383;
    public static final int prl_footerClass = 0x7f030384;
    public static final int prl_footerFront = 0x7f030385;
    public static final int prl_footerShowGravity = 0x7f030386;
    public static final int prl_footerViewId = 0x7f030387;
    public static final int prl_headerClass = 0x7f030388;
    public static final int prl_headerFront = 0x7f030389;
    public static final int prl_headerShowGravity = 0x7f03038a;
    public static final int prl_headerViewId = 0x7f03038b;
    public static final int prl_loadMoreEnable = 0x7f03038c;
    public static final int prl_loadTriggerDistance = 0x7f03038d;
    public static final int prl_overScrollAdjustValue = 0x7f03038e;
    public static final int prl_overScrollDampingRatio = 0x7f03038f;
    public static final int prl_overScrollMinDuring = 0x7f030390;
    public static final int prl_pullDownMaxDistance = 0x7f030391;
    public static final int prl_pullUpMaxDistance = 0x7f030392;
    public static final int prl_refreshAnimationDuring = 0x7f030393;
    public static final int prl_refreshEnable = 0x7f030394;
    public static final int prl_refreshTriggerDistance = 0x7f030395;
    public static final int prl_resetAnimationDuring = 0x7f030396;
    public static final int prl_targetId = 0x7f030397;
    public static final int prl_topOverScrollMaxTriggerOffset = 0x7f030398;
    public static final int prl_twinkEnable = 0x7f030399;
    /**
     * Sole member of the ScrollControlViewPager array in R$styleable.
     */
    public static final int viewpager_can_scroll = 0x7f0304cb;

    /**
     * Private so the holder cannot be instantiated; only its static constants are used.
     */
    private R$attr() {}
}
