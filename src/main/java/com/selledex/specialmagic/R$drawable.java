/*
 * Assigns each drawable resource name an integer ID under type 0x07 of package 0x7f, the value
 * code hands to the resource system to load an image. Three groups appear: twelve ic_ icons
 * between 0x7f0700dd and 0x7f0700f1, a hundred specialmagic_ entries filling 0x7f07011b through
 * 0x7f07017e, and welcome_bg at 0x7f070184. Within the type, IDs rise with the alphabetical order
 * of names, so adding or renaming a drawable can shift the IDs of every later name. Being
 * compile-time constants, the values are copied into each referencing class, which must be rebuilt
 * when they change.
 */
package com.selledex.specialmagic;

public final class R$drawable {
    /**
     * The ic_ IDs are not consecutive; 0x7f0700df and 0x7f0700e1, for example, are skipped.
     * Neither a count nor a position can be found by subtracting one ID from another.
     */
    public static final int ic_btn_agree = 0x7f0700dd;
    public static final int ic_btn_refuse = 0x7f0700de;
    public static final int ic_dialog_loading = 0x7f0700e0;
    public static final int ic_left_arrow = 0x7f0700e2;
    public static final int ic_main_bg = 0x7f0700e6;
    /**
     * ic_main_func_1 to ic_main_func_4 happen to be consecutive, 0x7f0700e7 to 0x7f0700ea. Code
     * should still refer to each field by name, since any drawable whose name sorts between them
     * would break that run.
     */
    public static final int ic_main_func_1 = 0x7f0700e7;
    public static final int ic_main_func_2 = 0x7f0700e8;
    public static final int ic_main_func_3 = 0x7f0700e9;
    public static final int ic_main_func_4 = 0x7f0700ea;
    public static final int ic_right_arrow = 0x7f0700ef;
    public static final int ic_save = 0x7f0700f0;
    public static final int ic_user = 0x7f0700f1;
    /**
     * The hundred specialmagic_ IDs are dense: the first is 0x7f07011b and the last 0x7f07017e,
     * and 0x17e minus 0x11b is 99, so there is exactly one ID per entry with no holes. Their order
     * follows the full names alphabetically, not the digits that end each name. For example,
     * specialmagic_fqwfja0 sits at 0x7f070132, offset 23 from the first.
     */
    public static final int specialmagic_albzrsc70 = 0x7f07011b;
    public static final int specialmagic_artosxc75 = 0x7f07011c;
    public static final int specialmagic_bcfqpib34 = 0x7f07011d;
    public static final int specialmagic_befnzod92 = 0x7f07011e;
    public static final int specialmagic_bjdsyvd99 = 0x7f07011f;
    public static final int specialmagic_brqyvk10 = 0x7f070120;
    public static final int specialmagic_bwmqrqb42 = 0x7f070121;
    public static final int specialmagic_bxasvt19 = 0x7f070122;
    public static final int specialmagic_cgxjrq16 = 0x7f070123;
    public static final int specialmagic_civdbdc55 = 0x7f070124;
    public static final int specialmagic_ctmhscd80 = 0x7f070125;
    public static final int specialmagic_cyfekhc59 = 0x7f070126;
    public static final int specialmagic_dcjbdoc66 = 0x7f070127;
    public static final int specialmagic_debdhgd84 = 0x7f070128;
    public static final int specialmagic_djhxfnb39 = 0x7f070129;
    public static final int specialmagic_dlysrkb36 = 0x7f07012a;
    public static final int specialmagic_dpwhhub46 = 0x7f07012b;
    public static final int specialmagic_dwsxkjc61 = 0x7f07012c;
    public static final int specialmagic_efjnbh7 = 0x7f07012d;
    public static final int specialmagic_eszclad78 = 0x7f07012e;
    public static final int specialmagic_eughmnd91 = 0x7f07012f;
    public static final int specialmagic_ezkzqe4 = 0x7f070130;
    public static final int specialmagic_flkgssd96 = 0x7f070131;
    public static final int specialmagic_fqwfja0 = 0x7f070132;
    public static final int specialmagic_frdnjx23 = 0x7f070133;
    public static final int specialmagic_fsnlzw22 = 0x7f070134;
    public static final int specialmagic_gecthyc76 = 0x7f070135;
    public static final int specialmagic_gxersld89 = 0x7f070136;
    public static final int specialmagic_hcrpaac52 = 0x7f070137;
    public static final int specialmagic_hgwlnmc64 = 0x7f070138;
    public static final int specialmagic_hsixqrc69 = 0x7f070139;
    public static final int specialmagic_hxwzvpd93 = 0x7f07013a;
    public static final int specialmagic_ikfnin13 = 0x7f07013b;
    public static final int specialmagic_jfqepgb32 = 0x7f07013c;
    public static final int specialmagic_jgigsxb49 = 0x7f07013d;
    public static final int specialmagic_jjxjvuc72 = 0x7f07013e;
    public static final int specialmagic_jwusby24 = 0x7f07013f;
    public static final int specialmagic_kdixzbc53 = 0x7f070140;
    public static final int specialmagic_khsaltd97 = 0x7f070141;
    public static final int specialmagic_kjphubb27 = 0x7f070142;
    public static final int specialmagic_kugckpc67 = 0x7f070143;
    public static final int specialmagic_kzlopcb28 = 0x7f070144;
    public static final int specialmagic_laoxgdb29 = 0x7f070145;
    public static final int specialmagic_lqhywp15 = 0x7f070146;
    public static final int specialmagic_lrhjsv21 = 0x7f070147;
    public static final int specialmagic_lsixkb1 = 0x7f070148;
    public static final int specialmagic_mqgaxgc58 = 0x7f070149;
    public static final int specialmagic_muveel11 = 0x7f07014a;
    public static final int specialmagic_mzdxakc62 = 0x7f07014b;
    public static final int specialmagic_ncguoyb50 = 0x7f07014c;
    public static final int specialmagic_neaqrob40 = 0x7f07014d;
    public static final int specialmagic_nljtzcc54 = 0x7f07014e;
    public static final int specialmagic_nxmqnfb31 = 0x7f07014f;
    public static final int specialmagic_odjvgfc57 = 0x7f070150;
    public static final int specialmagic_oxwpri8 = 0x7f070151;
    public static final int specialmagic_oykpewb48 = 0x7f070152;
    public static final int specialmagic_pirdoj9 = 0x7f070153;
    public static final int specialmagic_pshxyvb47 = 0x7f070154;
    public static final int specialmagic_pupxyc2 = 0x7f070155;
    public static final int specialmagic_qciymbd79 = 0x7f070156;
    public static final int specialmagic_qhwbolc63 = 0x7f070157;
    public static final int specialmagic_qmpngfd83 = 0x7f070158;
    public static final int specialmagic_qqibzqd94 = 0x7f070159;
    public static final int specialmagic_qvigkmd90 = 0x7f07015a;
    public static final int specialmagic_qyjzizc77 = 0x7f07015b;
    public static final int specialmagic_rippnmb38 = 0x7f07015c;
    public static final int specialmagic_ssgqonc65 = 0x7f07015d;
    public static final int specialmagic_suvfxdd81 = 0x7f07015e;
    public static final int specialmagic_tintgrb43 = 0x7f07015f;
    public static final int specialmagic_tmwrslb37 = 0x7f070160;
    public static final int specialmagic_tnywrzb51 = 0x7f070161;
    public static final int specialmagic_tpqvjic60 = 0x7f070162;
    public static final int specialmagic_ttpapu20 = 0x7f070163;
    public static final int specialmagic_tvsznd3 = 0x7f070164;
    public static final int specialmagic_tvydcsb44 = 0x7f070165;
    public static final int specialmagic_tztiaab26 = 0x7f070166;
    public static final int specialmagic_ubbkss18 = 0x7f070167;
    public static final int specialmagic_ufaflo14 = 0x7f070168;
    public static final int specialmagic_ufkihqc68 = 0x7f070169;
    public static final int specialmagic_uoqlkg6 = 0x7f07016a;
    public static final int specialmagic_uqbphud98 = 0x7f07016b;
    public static final int specialmagic_uqkxppb41 = 0x7f07016c;
    public static final int specialmagic_vxavvwc74 = 0x7f07016d;
    public static final int specialmagic_wxxydjd87 = 0x7f07016e;
    public static final int specialmagic_xcvubhd85 = 0x7f07016f;
    public static final int specialmagic_xlsbdvc73 = 0x7f070170;
    public static final int specialmagic_xlsejjb35 = 0x7f070171;
    public static final int specialmagic_xoqfim12 = 0x7f070172;
    public static final int specialmagic_xpaiikd88 = 0x7f070173;
    public static final int specialmagic_xueztrd95 = 0x7f070174;
    public static final int specialmagic_xwsgftc71 = 0x7f070175;
    public static final int specialmagic_yfuzcr17 = 0x7f070176;
    public static final int specialmagic_yjugaed82 = 0x7f070177;
    public static final int specialmagic_yosvohb33 = 0x7f070178;
    public static final int specialmagic_yuzqbid86 = 0x7f070179;
    public static final int specialmagic_yxziptb45 = 0x7f07017a;
    public static final int specialmagic_zelvhec56 = 0x7f07017b;
    public static final int specialmagic_zhmayeb30 = 0x7f07017c;
    public static final int specialmagic_zlqrbz25 = 0x7f07017d;
    /**
     * specialmagic_zswzdf5 closes the run at 0x7f07017e, the highest ID among the specialmagic_
     * names.
     */
    public static final int specialmagic_zswzdf5 = 0x7f07017e;
    /**
     * welcome_bg lies outside the specialmagic_ run, six past its last entry at 0x7f070184.
     */
    public static final int welcome_bg = 0x7f070184;

    /**
     * Private constructor keeps the class a pure holder of static IDs, so nothing creates an
     * instance.
     */
    private R$drawable() {}
}
