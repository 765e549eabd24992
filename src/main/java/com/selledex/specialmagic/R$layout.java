/*
 * Holds one int constant per Android resource name, with no methods and no state beyond those
 * constants. Each value packs a package byte 0x7f, a type byte 0x0b and a 16-bit entry index, so
 * all 509 fields share the 0x7f0b prefix and differ only in their low 16 bits. Callers read the
 * fields directly and pass them to platform calls that take a resource ID, and nothing here checks
 * that a matching resource exists. Names sort alphabetically and values rise in that order,
 * skipping entries only where the name prefix changes.
 */
package com.selledex.specialmagic;

/**
 * Because the class is final and its only constructor is private, it can be neither subclassed nor
 * instantiated, and every field is reached statically. Each field is a static final int set to a
 * constant expression, so javac copies the value into any class that reads it. Editing a value
 * here therefore has no effect on already compiled callers until they are recompiled too. The same
 * constant status lets these fields serve as switch case labels.
 */
public final class R$layout {
  /**
   * Worked packing: 0x7f shifted left 24 is 2130706432, 0x0b shifted left 16 is 720896, and entry
   * 0x002d is 45, so the int is 2131427373. The top byte 0x7f is below 0x80, so this and every
   * other value here is a positive int.
   */
  public static final int activity_main = 0x7f0b002d;

  /**
   * Entry 46, one above activity_main, because activity_mine sorts next ("mai" before "min" at the
   * third letter).
   */
  public static final int activity_mine = 0x7f0b002e;

  /**
   * Entry 47, full value 2131427375; the five activity_ names take entries 45 to 49 with no gaps.
   */
  public static final int activity_permission = 0x7f0b002f;

  /**
   * Entry 48, full value 2131427376, between activity_permission and activity_web in both name
   * order and value.
   */
  public static final int activity_result = 0x7f0b0030;

  /**
   * Entry 49 is the last activity_ value. The next field, dialog_agreement, is entry 66, 17
   * higher, so an ID in one name group cannot be computed by adding an offset to an ID in another.
   */
  public static final int activity_web = 0x7f0b0031;

  /**
   * The three dialog_ fields take entries 66, 67 and 68 (0x0042 to 0x0044) in alphabetical order:
   * agreement, loading, permission.
   */
  public static final int dialog_agreement = 0x7f0b0042;

  /**
   * Entry 67, full value 2131427395, one above dialog_agreement.
   */
  public static final int dialog_loading = 0x7f0b0043;

  /**
   * Entry 68 is the last dialog_ value. The first specialmagic_ field is entry 0x0087, which is
   * 135, so 66 entry numbers lie between the two groups.
   */
  public static final int dialog_permission = 0x7f0b0044;

  /**
   * The 500 specialmagic_ fields start here, in 100 runs of five that share the segment after ui_.
   * They use entries 0x0087 to 0x027a (135 to 634), each exactly one above the one before, so run
   * k counted from 0 starts at entry 135 + 5k. This ahshcpd93 run takes 135 to 139, full values
   * 2131427463 to 2131427467. Its order hoebje4, kseosb1, nacvad3, rzqwhc2, xslpaa0 follows the
   * letters of each name, not the trailing digits 4, 1, 3, 2, 0.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_ahshcpd93_activity_hoebje4 = 0x7f0b0087;

  public static final int specialmagic_com_selledex_specialmagic_ui_ahshcpd93_activity_kseosb1 = 0x7f0b0088;

  public static final int specialmagic_com_selledex_specialmagic_ui_ahshcpd93_activity_nacvad3 = 0x7f0b0089;

  public static final int specialmagic_com_selledex_specialmagic_ui_ahshcpd93_activity_rzqwhc2 = 0x7f0b008a;

  public static final int specialmagic_com_selledex_specialmagic_ui_ahshcpd93_activity_xslpaa0 = 0x7f0b008b;

  /**
   * The aneashd85 run is k = 1, so it starts at 135 + 5 = 140 and takes 0x008c to 0x0090, full
   * values 2131427468 to 2131427472.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_aneashd85_activity_axvofc2 = 0x7f0b008c;

  public static final int specialmagic_com_selledex_specialmagic_ui_aneashd85_activity_hcjcad3 = 0x7f0b008d;

  public static final int specialmagic_com_selledex_specialmagic_ui_aneashd85_activity_pqspje4 = 0x7f0b008e;

  public static final int specialmagic_com_selledex_specialmagic_ui_aneashd85_activity_pvcbaa0 = 0x7f0b008f;

  public static final int specialmagic_com_selledex_specialmagic_ui_aneashd85_activity_tfbtmb1 = 0x7f0b0090;

  /**
   * The aznzop15 run takes 145 to 149 (0x0091 to 0x0095). It sorts after aneashd85 on the second
   * letter, z after n, and its digits play no part.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_aznzop15_activity_eelqnb1 = 0x7f0b0091;

  public static final int specialmagic_com_selledex_specialmagic_ui_aznzop15_activity_jfppma0 = 0x7f0b0092;

  public static final int specialmagic_com_selledex_specialmagic_ui_aznzop15_activity_oacnwe4 = 0x7f0b0093;

  public static final int specialmagic_com_selledex_specialmagic_ui_aznzop15_activity_okybgd3 = 0x7f0b0094;

  public static final int specialmagic_com_selledex_specialmagic_ui_aznzop15_activity_sffgqc2 = 0x7f0b0095;

  /**
   * The basbljd87 run is the first segment starting with b, entries 150 to 154 (0x0096 to 0x009a),
   * full values 2131427478 to 2131427482.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_basbljd87_activity_jalkyb1 = 0x7f0b0096;

  public static final int specialmagic_com_selledex_specialmagic_ui_basbljd87_activity_mdujzd3 = 0x7f0b0097;

  public static final int specialmagic_com_selledex_specialmagic_ui_basbljd87_activity_mzmsue4 = 0x7f0b0098;

  public static final int specialmagic_com_selledex_specialmagic_ui_basbljd87_activity_nxpzmc2 = 0x7f0b0099;

  public static final int specialmagic_com_selledex_specialmagic_ui_basbljd87_activity_slesba0 = 0x7f0b009a;

  /**
   * The bezorod92 run takes entries 155 to 159, 0x009b to 0x009f, continuing the one-step sequence
   * with no gap.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_bezorod92_activity_bcxade4 = 0x7f0b009b;

  public static final int specialmagic_com_selledex_specialmagic_ui_bezorod92_activity_mknxzc2 = 0x7f0b009c;

  public static final int specialmagic_com_selledex_specialmagic_ui_bezorod92_activity_papepb1 = 0x7f0b009d;

  public static final int specialmagic_com_selledex_specialmagic_ui_bezorod92_activity_szrkwd3 = 0x7f0b009e;

  public static final int specialmagic_com_selledex_specialmagic_ui_bezorod92_activity_uwuxea0 = 0x7f0b009f;

  /**
   * The biaffsc70 run starts at 0x00a0, which is 160, so its full values run from 2131427488 to
   * 2131427492.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_biaffsc70_activity_ekycod3 = 0x7f0b00a0;

  public static final int specialmagic_com_selledex_specialmagic_ui_biaffsc70_activity_fwztgb1 = 0x7f0b00a1;

  public static final int specialmagic_com_selledex_specialmagic_ui_biaffsc70_activity_lyziye4 = 0x7f0b00a2;

  public static final int specialmagic_com_selledex_specialmagic_ui_biaffsc70_activity_sheuoa0 = 0x7f0b00a3;

  public static final int specialmagic_com_selledex_specialmagic_ui_biaffsc70_activity_ylncmc2 = 0x7f0b00a4;

  /**
   * The bohhded82 run takes 165 to 169 (0x00a5 to 0x00a9), full values 2131427493 to 2131427497.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_bohhded82_activity_gqhikd3 = 0x7f0b00a5;

  public static final int specialmagic_com_selledex_specialmagic_ui_bohhded82_activity_nnxxzc2 = 0x7f0b00a6;

  public static final int specialmagic_com_selledex_specialmagic_ui_bohhded82_activity_ohfiab1 = 0x7f0b00a7;

  public static final int specialmagic_com_selledex_specialmagic_ui_bohhded82_activity_plelxa0 = 0x7f0b00a8;

  public static final int specialmagic_com_selledex_specialmagic_ui_bohhded82_activity_txalhe4 = 0x7f0b00a9;

  /**
   * The btdnst19 run is k = 7: 135 + 35 gives 170, and it ends at 174 (0x00aa to 0x00ae).
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_btdnst19_activity_heprkb1 = 0x7f0b00aa;

  public static final int specialmagic_com_selledex_specialmagic_ui_btdnst19_activity_hqvzne4 = 0x7f0b00ab;

  public static final int specialmagic_com_selledex_specialmagic_ui_btdnst19_activity_loqybc2 = 0x7f0b00ac;

  public static final int specialmagic_com_selledex_specialmagic_ui_btdnst19_activity_ogzfyd3 = 0x7f0b00ad;

  public static final int specialmagic_com_selledex_specialmagic_ui_btdnst19_activity_zerkqa0 = 0x7f0b00ae;

  /**
   * The cdkqdnc65 run takes 175 to 179 (0x00af to 0x00b3), full values 2131427503 to 2131427507.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_cdkqdnc65_activity_dkdjsc2 = 0x7f0b00af;

  public static final int specialmagic_com_selledex_specialmagic_ui_cdkqdnc65_activity_nkiaua0 = 0x7f0b00b0;

  public static final int specialmagic_com_selledex_specialmagic_ui_cdkqdnc65_activity_pqhfsb1 = 0x7f0b00b1;

  public static final int specialmagic_com_selledex_specialmagic_ui_cdkqdnc65_activity_rpmtze4 = 0x7f0b00b2;

  public static final int specialmagic_com_selledex_specialmagic_ui_cdkqdnc65_activity_yphckd3 = 0x7f0b00b3;

  /**
   * The cunafsb44 run takes 180 to 184, 0x00b4 to 0x00b8; cda sorts before cun at the second
   * letter.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_cunafsb44_activity_cblila0 = 0x7f0b00b4;

  public static final int specialmagic_com_selledex_specialmagic_ui_cunafsb44_activity_hsumbe4 = 0x7f0b00b5;

  public static final int specialmagic_com_selledex_specialmagic_ui_cunafsb44_activity_pdawnd3 = 0x7f0b00b6;

  public static final int specialmagic_com_selledex_specialmagic_ui_cunafsb44_activity_tkppwc2 = 0x7f0b00b7;

  public static final int specialmagic_com_selledex_specialmagic_ui_cunafsb44_activity_yuthub1 = 0x7f0b00b8;

  /**
   * The dawmrdd81 run takes 185 to 189 (0x00b9 to 0x00bd), full values 2131427513 to 2131427517.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_dawmrdd81_activity_aiwcxd3 = 0x7f0b00b9;

  public static final int specialmagic_com_selledex_specialmagic_ui_dawmrdd81_activity_fenkaa0 = 0x7f0b00ba;

  public static final int specialmagic_com_selledex_specialmagic_ui_dawmrdd81_activity_heclvc2 = 0x7f0b00bb;

  public static final int specialmagic_com_selledex_specialmagic_ui_dawmrdd81_activity_lelbnb1 = 0x7f0b00bc;

  public static final int specialmagic_com_selledex_specialmagic_ui_dawmrdd81_activity_nmsvte4 = 0x7f0b00bd;

  /**
   * The dhocdyc76 run takes 190 to 194, 0x00be to 0x00c2, full values 2131427518 to 2131427522.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_dhocdyc76_activity_forgze4 = 0x7f0b00be;

  public static final int specialmagic_com_selledex_specialmagic_ui_dhocdyc76_activity_jkpeab1 = 0x7f0b00bf;

  public static final int specialmagic_com_selledex_specialmagic_ui_dhocdyc76_activity_lnlqac2 = 0x7f0b00c0;

  public static final int specialmagic_com_selledex_specialmagic_ui_dhocdyc76_activity_qczdha0 = 0x7f0b00c1;

  public static final int specialmagic_com_selledex_specialmagic_ui_dhocdyc76_activity_sfueyd3 = 0x7f0b00c2;

  /**
   * The dldnlo14 run has a shorter segment but keeps the same five-entry stride: 195 to 199,
   * 0x00c3 to 0x00c7.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_dldnlo14_activity_dhasoa0 = 0x7f0b00c3;

  public static final int specialmagic_com_selledex_specialmagic_ui_dldnlo14_activity_kfrwkd3 = 0x7f0b00c4;

  public static final int specialmagic_com_selledex_specialmagic_ui_dldnlo14_activity_uppknc2 = 0x7f0b00c5;

  public static final int specialmagic_com_selledex_specialmagic_ui_dldnlo14_activity_xcujqb1 = 0x7f0b00c6;

  public static final int specialmagic_com_selledex_specialmagic_ui_dldnlo14_activity_xhhsde4 = 0x7f0b00c7;

  /**
   * The doafcjb35 run starts at 0x00c8, which is 200, so its full values are 2131427528 to
   * 2131427532.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_doafcjb35_activity_fjswca0 = 0x7f0b00c8;

  public static final int specialmagic_com_selledex_specialmagic_ui_doafcjb35_activity_mbuxcb1 = 0x7f0b00c9;

  public static final int specialmagic_com_selledex_specialmagic_ui_doafcjb35_activity_nyhaxc2 = 0x7f0b00ca;

  public static final int specialmagic_com_selledex_specialmagic_ui_doafcjb35_activity_viauoe4 = 0x7f0b00cb;

  public static final int specialmagic_com_selledex_specialmagic_ui_doafcjb35_activity_wkmodd3 = 0x7f0b00cc;

  /**
   * The dtwfplc63 run takes 205 to 209 (0x00cd to 0x00d1), full values 2131427533 to 2131427537.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_dtwfplc63_activity_btaoqc2 = 0x7f0b00cd;

  public static final int specialmagic_com_selledex_specialmagic_ui_dtwfplc63_activity_jxmaqe4 = 0x7f0b00ce;

  public static final int specialmagic_com_selledex_specialmagic_ui_dtwfplc63_activity_ofcozd3 = 0x7f0b00cf;

  public static final int specialmagic_com_selledex_specialmagic_ui_dtwfplc63_activity_wbfntb1 = 0x7f0b00d0;

  public static final int specialmagic_com_selledex_specialmagic_ui_dtwfplc63_activity_yzakba0 = 0x7f0b00d1;

  /**
   * The dwktoqb42 run takes 210 to 214, 0x00d2 to 0x00d6, full values 2131427538 to 2131427542.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_dwktoqb42_activity_arodbb1 = 0x7f0b00d2;

  public static final int specialmagic_com_selledex_specialmagic_ui_dwktoqb42_activity_hbmytc2 = 0x7f0b00d3;

  public static final int specialmagic_com_selledex_specialmagic_ui_dwktoqb42_activity_vcuota0 = 0x7f0b00d4;

  public static final int specialmagic_com_selledex_specialmagic_ui_dwktoqb42_activity_xgsaqd3 = 0x7f0b00d5;

  public static final int specialmagic_com_selledex_specialmagic_ui_dwktoqb42_activity_yqkyde4 = 0x7f0b00d6;

  /**
   * The dzlevtd97 run, the last segment starting with d, takes 215 to 219 (0x00d7 to 0x00db).
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_dzlevtd97_activity_cjvjjc2 = 0x7f0b00d7;

  public static final int specialmagic_com_selledex_specialmagic_ui_dzlevtd97_activity_mmyifa0 = 0x7f0b00d8;

  public static final int specialmagic_com_selledex_specialmagic_ui_dzlevtd97_activity_oeryrd3 = 0x7f0b00d9;

  public static final int specialmagic_com_selledex_specialmagic_ui_dzlevtd97_activity_raumlb1 = 0x7f0b00da;

  public static final int specialmagic_com_selledex_specialmagic_ui_dzlevtd97_activity_wvgiee4 = 0x7f0b00db;

  /**
   * The eltmmtc71 run is the only segment starting with e, entries 220 to 224 (0x00dc to 0x00e0),
   * full values 2131427548 to 2131427552.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_eltmmtc71_activity_fiscga0 = 0x7f0b00dc;

  public static final int specialmagic_com_selledex_specialmagic_ui_eltmmtc71_activity_fsgynd3 = 0x7f0b00dd;

  public static final int specialmagic_com_selledex_specialmagic_ui_eltmmtc71_activity_hsgdqe4 = 0x7f0b00de;

  public static final int specialmagic_com_selledex_specialmagic_ui_eltmmtc71_activity_tvnqdc2 = 0x7f0b00df;

  public static final int specialmagic_com_selledex_specialmagic_ui_eltmmtc71_activity_twdgjb1 = 0x7f0b00e0;

  /**
   * The fgbdkvc73 run takes 225 to 229 (0x00e1 to 0x00e5), full values 2131427553 to 2131427557.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_fgbdkvc73_activity_cejceb1 = 0x7f0b00e1;

  public static final int specialmagic_com_selledex_specialmagic_ui_fgbdkvc73_activity_jkhezd3 = 0x7f0b00e2;

  public static final int specialmagic_com_selledex_specialmagic_ui_fgbdkvc73_activity_pypkfa0 = 0x7f0b00e3;

  public static final int specialmagic_com_selledex_specialmagic_ui_fgbdkvc73_activity_pzpefc2 = 0x7f0b00e4;

  public static final int specialmagic_com_selledex_specialmagic_ui_fgbdkvc73_activity_zedire4 = 0x7f0b00e5;

  /**
   * The fpnkotb45 run takes 230 to 234, 0x00e6 to 0x00ea, full values 2131427558 to 2131427562.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_fpnkotb45_activity_gyurob1 = 0x7f0b00e6;

  public static final int specialmagic_com_selledex_specialmagic_ui_fpnkotb45_activity_iczzcd3 = 0x7f0b00e7;

  public static final int specialmagic_com_selledex_specialmagic_ui_fpnkotb45_activity_uxdrsa0 = 0x7f0b00e8;

  public static final int specialmagic_com_selledex_specialmagic_ui_fpnkotb45_activity_xwrhxe4 = 0x7f0b00e9;

  public static final int specialmagic_com_selledex_specialmagic_ui_fpnkotb45_activity_xxwwwc2 = 0x7f0b00ea;

  /**
   * The fqwaqr17 run takes 235 to 239 (0x00eb to 0x00ef) and sorts after fpnkotb45 because q
   * follows p at the second letter.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_fqwaqr17_activity_atujtd3 = 0x7f0b00eb;

  public static final int specialmagic_com_selledex_specialmagic_ui_fqwaqr17_activity_cprxdc2 = 0x7f0b00ec;

  public static final int specialmagic_com_selledex_specialmagic_ui_fqwaqr17_activity_mireea0 = 0x7f0b00ed;

  public static final int specialmagic_com_selledex_specialmagic_ui_fqwaqr17_activity_pakbpe4 = 0x7f0b00ee;

  public static final int specialmagic_com_selledex_specialmagic_ui_fqwaqr17_activity_sgwslb1 = 0x7f0b00ef;

  /**
   * The gdcuqu20 run takes 240 to 244, 0x00f0 to 0x00f4, full values 2131427568 to 2131427572.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_gdcuqu20_activity_aiwsid3 = 0x7f0b00f0;

  public static final int specialmagic_com_selledex_specialmagic_ui_gdcuqu20_activity_ayussc2 = 0x7f0b00f1;

  public static final int specialmagic_com_selledex_specialmagic_ui_gdcuqu20_activity_nzdlsb1 = 0x7f0b00f2;

  public static final int specialmagic_com_selledex_specialmagic_ui_gdcuqu20_activity_scbfoe4 = 0x7f0b00f3;

  public static final int specialmagic_com_selledex_specialmagic_ui_gdcuqu20_activity_xmzlba0 = 0x7f0b00f4;

  /**
   * The ggehpmb38 run takes 245 to 249 (0x00f5 to 0x00f9), full values 2131427573 to 2131427577.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_ggehpmb38_activity_jlbfze4 = 0x7f0b00f5;

  public static final int specialmagic_com_selledex_specialmagic_ui_ggehpmb38_activity_mrencc2 = 0x7f0b00f6;

  public static final int specialmagic_com_selledex_specialmagic_ui_ggehpmb38_activity_puvaia0 = 0x7f0b00f7;

  public static final int specialmagic_com_selledex_specialmagic_ui_ggehpmb38_activity_rjnvtb1 = 0x7f0b00f8;

  public static final int specialmagic_com_selledex_specialmagic_ui_ggehpmb38_activity_vbedkd3 = 0x7f0b00f9;

  /**
   * The guxnlzb51 run is k = 23, 135 + 115 = 250, ending at 254 (0x00fa to 0x00fe).
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_guxnlzb51_activity_gbumrd3 = 0x7f0b00fa;

  public static final int specialmagic_com_selledex_specialmagic_ui_guxnlzb51_activity_johuxe4 = 0x7f0b00fb;

  public static final int specialmagic_com_selledex_specialmagic_ui_guxnlzb51_activity_ktcukc2 = 0x7f0b00fc;

  public static final int specialmagic_com_selledex_specialmagic_ui_guxnlzb51_activity_nadjqa0 = 0x7f0b00fd;

  public static final int specialmagic_com_selledex_specialmagic_ui_guxnlzb51_activity_uqyndb1 = 0x7f0b00fe;

  /**
   * The hmiwocb28 run takes 255 to 259 and crosses from 0x00ff to 0x0100 partway through. The
   * carry stays inside the low 16 bits, so the 0x7f0b prefix does not change.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_hmiwocb28_activity_bhhepe4 = 0x7f0b00ff;

  public static final int specialmagic_com_selledex_specialmagic_ui_hmiwocb28_activity_dmenec2 = 0x7f0b0100;

  public static final int specialmagic_com_selledex_specialmagic_ui_hmiwocb28_activity_jtxwza0 = 0x7f0b0101;

  public static final int specialmagic_com_selledex_specialmagic_ui_hmiwocb28_activity_qkhzld3 = 0x7f0b0102;

  public static final int specialmagic_com_selledex_specialmagic_ui_hmiwocb28_activity_xmwcqb1 = 0x7f0b0103;

  /**
   * The hruthab26 run takes 260 to 264 (0x0104 to 0x0108), full values 2131427588 to 2131427592.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_hruthab26_activity_csrvga0 = 0x7f0b0104;

  public static final int specialmagic_com_selledex_specialmagic_ui_hruthab26_activity_dgaese4 = 0x7f0b0105;

  public static final int specialmagic_com_selledex_specialmagic_ui_hruthab26_activity_fprexd3 = 0x7f0b0106;

  public static final int specialmagic_com_selledex_specialmagic_ui_hruthab26_activity_ksbuab1 = 0x7f0b0107;

  public static final int specialmagic_com_selledex_specialmagic_ui_hruthab26_activity_rlhrjc2 = 0x7f0b0108;

  /**
   * The hxrccrd95 run takes 265 to 269, 0x0109 to 0x010d, full values 2131427593 to 2131427597.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_hxrccrd95_activity_crtala0 = 0x7f0b0109;

  public static final int specialmagic_com_selledex_specialmagic_ui_hxrccrd95_activity_jsvrlc2 = 0x7f0b010a;

  public static final int specialmagic_com_selledex_specialmagic_ui_hxrccrd95_activity_kuigeb1 = 0x7f0b010b;

  public static final int specialmagic_com_selledex_specialmagic_ui_hxrccrd95_activity_lbwbge4 = 0x7f0b010c;

  public static final int specialmagic_com_selledex_specialmagic_ui_hxrccrd95_activity_ptmvzd3 = 0x7f0b010d;

  /**
   * The idiqfpc67 run takes 270 to 274 (0x010e to 0x0112), full values 2131427598 to 2131427602.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_idiqfpc67_activity_cztiub1 = 0x7f0b010e;

  public static final int specialmagic_com_selledex_specialmagic_ui_idiqfpc67_activity_eljotc2 = 0x7f0b010f;

  public static final int specialmagic_com_selledex_specialmagic_ui_idiqfpc67_activity_khjefd3 = 0x7f0b0110;

  public static final int specialmagic_com_selledex_specialmagic_ui_idiqfpc67_activity_nbidge4 = 0x7f0b0111;

  public static final int specialmagic_com_selledex_specialmagic_ui_idiqfpc67_activity_wocola0 = 0x7f0b0112;

  /**
   * The irvhvj9 run takes 275 to 279, 0x0113 to 0x0117, full values 2131427603 to 2131427607.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_irvhvj9_activity_ggklqd3 = 0x7f0b0113;

  public static final int specialmagic_com_selledex_specialmagic_ui_irvhvj9_activity_jorkjb1 = 0x7f0b0114;

  public static final int specialmagic_com_selledex_specialmagic_ui_irvhvj9_activity_nugehe4 = 0x7f0b0115;

  public static final int specialmagic_com_selledex_specialmagic_ui_irvhvj9_activity_wnytoc2 = 0x7f0b0116;

  public static final int specialmagic_com_selledex_specialmagic_ui_irvhvj9_activity_xiqpsa0 = 0x7f0b0117;

  /**
   * The izhrql11 run takes 280 to 284 (0x0118 to 0x011c), the last segment starting with i.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_izhrql11_activity_kxoeqb1 = 0x7f0b0118;

  public static final int specialmagic_com_selledex_specialmagic_ui_izhrql11_activity_laquxe4 = 0x7f0b0119;

  public static final int specialmagic_com_selledex_specialmagic_ui_izhrql11_activity_touyra0 = 0x7f0b011a;

  public static final int specialmagic_com_selledex_specialmagic_ui_izhrql11_activity_xxgkbc2 = 0x7f0b011b;

  public static final int specialmagic_com_selledex_specialmagic_ui_izhrql11_activity_zohpfd3 = 0x7f0b011c;

  /**
   * The jccdplb37 run takes 285 to 289, 0x011d to 0x0121, full values 2131427613 to 2131427617.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_jccdplb37_activity_jgiqab1 = 0x7f0b011d;

  public static final int specialmagic_com_selledex_specialmagic_ui_jccdplb37_activity_oozocc2 = 0x7f0b011e;

  public static final int specialmagic_com_selledex_specialmagic_ui_jccdplb37_activity_wttbpe4 = 0x7f0b011f;

  public static final int specialmagic_com_selledex_specialmagic_ui_jccdplb37_activity_yumeva0 = 0x7f0b0120;

  public static final int specialmagic_com_selledex_specialmagic_ui_jccdplb37_activity_zjqzdd3 = 0x7f0b0121;

  /**
   * The jenvrq16 run takes 290 to 294 (0x0122 to 0x0126), full values 2131427618 to 2131427622.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_jenvrq16_activity_daznsc2 = 0x7f0b0122;

  public static final int specialmagic_com_selledex_specialmagic_ui_jenvrq16_activity_dfephd3 = 0x7f0b0123;

  public static final int specialmagic_com_selledex_specialmagic_ui_jenvrq16_activity_qiaqfe4 = 0x7f0b0124;

  public static final int specialmagic_com_selledex_specialmagic_ui_jenvrq16_activity_wscuna0 = 0x7f0b0125;

  public static final int specialmagic_com_selledex_specialmagic_ui_jenvrq16_activity_zhmdnb1 = 0x7f0b0126;

  /**
   * The jgojagd84 run takes 295 to 299, 0x0127 to 0x012b, full values 2131427623 to 2131427627.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_jgojagd84_activity_bljxua0 = 0x7f0b0127;

  public static final int specialmagic_com_selledex_specialmagic_ui_jgojagd84_activity_iozcrd3 = 0x7f0b0128;

  public static final int specialmagic_com_selledex_specialmagic_ui_jgojagd84_activity_kgfjpb1 = 0x7f0b0129;

  public static final int specialmagic_com_selledex_specialmagic_ui_jgojagd84_activity_tqhkuc2 = 0x7f0b012a;

  public static final int specialmagic_com_selledex_specialmagic_ui_jgojagd84_activity_zeobce4 = 0x7f0b012b;

  /**
   * The jqwneuc72 run starts at 0x012c, which is 300, and ends at 0x0130, full values 2131427628
   * to 2131427632.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_jqwneuc72_activity_bfpfda0 = 0x7f0b012c;

  public static final int specialmagic_com_selledex_specialmagic_ui_jqwneuc72_activity_klmoge4 = 0x7f0b012d;

  public static final int specialmagic_com_selledex_specialmagic_ui_jqwneuc72_activity_qwjoib1 = 0x7f0b012e;

  public static final int specialmagic_com_selledex_specialmagic_ui_jqwneuc72_activity_tkxsld3 = 0x7f0b012f;

  public static final int specialmagic_com_selledex_specialmagic_ui_jqwneuc72_activity_ubuaac2 = 0x7f0b0130;

  /**
   * The kcnjra0 run takes 305 to 309 (0x0131 to 0x0135). It follows jqwneuc72 because k follows j,
   * whatever digits either segment ends with.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_kcnjra0_activity_enmdde4 = 0x7f0b0131;

  public static final int specialmagic_com_selledex_specialmagic_ui_kcnjra0_activity_pkrtzc2 = 0x7f0b0132;

  public static final int specialmagic_com_selledex_specialmagic_ui_kcnjra0_activity_rjnzub1 = 0x7f0b0133;

  public static final int specialmagic_com_selledex_specialmagic_ui_kcnjra0_activity_wvarna0 = 0x7f0b0134;

  public static final int specialmagic_com_selledex_specialmagic_ui_kcnjra0_activity_yhicpd3 = 0x7f0b0135;

  /**
   * The khbeqkc62 run takes 310 to 314, 0x0136 to 0x013a, full values 2131427638 to 2131427642.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_khbeqkc62_activity_egiqoe4 = 0x7f0b0136;

  public static final int specialmagic_com_selledex_specialmagic_ui_khbeqkc62_activity_kfmgvd3 = 0x7f0b0137;

  public static final int specialmagic_com_selledex_specialmagic_ui_khbeqkc62_activity_psabxc2 = 0x7f0b0138;

  public static final int specialmagic_com_selledex_specialmagic_ui_khbeqkc62_activity_svqmdb1 = 0x7f0b0139;

  public static final int specialmagic_com_selledex_specialmagic_ui_khbeqkc62_activity_wqvbva0 = 0x7f0b013a;

  /**
   * The lolujy24 run takes 315 to 319 (0x013b to 0x013f), full values 2131427643 to 2131427647.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_lolujy24_activity_ieilsa0 = 0x7f0b013b;

  public static final int specialmagic_com_selledex_specialmagic_ui_lolujy24_activity_nohxpe4 = 0x7f0b013c;

  public static final int specialmagic_com_selledex_specialmagic_ui_lolujy24_activity_nzygsb1 = 0x7f0b013d;

  public static final int specialmagic_com_selledex_specialmagic_ui_lolujy24_activity_qrdtld3 = 0x7f0b013e;

  public static final int specialmagic_com_selledex_specialmagic_ui_lolujy24_activity_wdlilc2 = 0x7f0b013f;

  /**
   * The lpeshi8 run takes 320 to 324 (0x0140 to 0x0144) and sorts before lpwhhb1 because e
   * precedes w at the third letter.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_lpeshi8_activity_geelmc2 = 0x7f0b0140;

  public static final int specialmagic_com_selledex_specialmagic_ui_lpeshi8_activity_lfhrze4 = 0x7f0b0141;

  public static final int specialmagic_com_selledex_specialmagic_ui_lpeshi8_activity_nqxyua0 = 0x7f0b0142;

  public static final int specialmagic_com_selledex_specialmagic_ui_lpeshi8_activity_nugubb1 = 0x7f0b0143;

  public static final int specialmagic_com_selledex_specialmagic_ui_lpeshi8_activity_xfbcud3 = 0x7f0b0144;

  /**
   * The lpwhhb1 run takes 325 to 329, 0x0145 to 0x0149, full values 2131427653 to 2131427657.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_lpwhhb1_activity_ajqwdb1 = 0x7f0b0145;

  public static final int specialmagic_com_selledex_specialmagic_ui_lpwhhb1_activity_dgsnia0 = 0x7f0b0146;

  public static final int specialmagic_com_selledex_specialmagic_ui_lpwhhb1_activity_dysvld3 = 0x7f0b0147;

  public static final int specialmagic_com_selledex_specialmagic_ui_lpwhhb1_activity_ijvnde4 = 0x7f0b0148;

  public static final int specialmagic_com_selledex_specialmagic_ui_lpwhhb1_activity_nqxvsc2 = 0x7f0b0149;

  /**
   * The lsndgdb29 run takes 330 to 334 (0x014a to 0x014e), full values 2131427658 to 2131427662.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_lsndgdb29_activity_dxvjxd3 = 0x7f0b014a;

  public static final int specialmagic_com_selledex_specialmagic_ui_lsndgdb29_activity_emmnbc2 = 0x7f0b014b;

  public static final int specialmagic_com_selledex_specialmagic_ui_lsndgdb29_activity_fnpxme4 = 0x7f0b014c;

  public static final int specialmagic_com_selledex_specialmagic_ui_lsndgdb29_activity_munmga0 = 0x7f0b014d;

  public static final int specialmagic_com_selledex_specialmagic_ui_lsndgdb29_activity_wvdamb1 = 0x7f0b014e;

  /**
   * The mdupbeb30 run takes 335 to 339 (0x014f to 0x0153) and comes before mdypgjc61 because u
   * precedes y at the third letter.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_mdupbeb30_activity_cthdxd3 = 0x7f0b014f;

  public static final int specialmagic_com_selledex_specialmagic_ui_mdupbeb30_activity_mzjyee4 = 0x7f0b0150;

  public static final int specialmagic_com_selledex_specialmagic_ui_mdupbeb30_activity_nrwoxc2 = 0x7f0b0151;

  public static final int specialmagic_com_selledex_specialmagic_ui_mdupbeb30_activity_pzarkb1 = 0x7f0b0152;

  public static final int specialmagic_com_selledex_specialmagic_ui_mdupbeb30_activity_rzgwpa0 = 0x7f0b0153;

  /**
   * The mdypgjc61 run takes 340 to 344, 0x0154 to 0x0158, full values 2131427668 to 2131427672.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_mdypgjc61_activity_ishpxc2 = 0x7f0b0154;

  public static final int specialmagic_com_selledex_specialmagic_ui_mdypgjc61_activity_okuthd3 = 0x7f0b0155;

  public static final int specialmagic_com_selledex_specialmagic_ui_mdypgjc61_activity_sksaje4 = 0x7f0b0156;

  public static final int specialmagic_com_selledex_specialmagic_ui_mdypgjc61_activity_tdqpwb1 = 0x7f0b0157;

  public static final int specialmagic_com_selledex_specialmagic_ui_mdypgjc61_activity_wicuya0 = 0x7f0b0158;

  /**
   * The nhdyns18 run takes 345 to 349 (0x0159 to 0x015d), full values 2131427673 to 2131427677.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_nhdyns18_activity_lluzpe4 = 0x7f0b0159;

  public static final int specialmagic_com_selledex_specialmagic_ui_nhdyns18_activity_lnicsa0 = 0x7f0b015a;

  public static final int specialmagic_com_selledex_specialmagic_ui_nhdyns18_activity_svjuab1 = 0x7f0b015b;

  public static final int specialmagic_com_selledex_specialmagic_ui_nhdyns18_activity_tntrec2 = 0x7f0b015c;

  public static final int specialmagic_com_selledex_specialmagic_ui_nhdyns18_activity_uqwwjd3 = 0x7f0b015d;

  /**
   * The nimhlg6 run takes 350 to 354, 0x015e to 0x0162, full values 2131427678 to 2131427682.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_nimhlg6_activity_fbcsac2 = 0x7f0b015e;

  public static final int specialmagic_com_selledex_specialmagic_ui_nimhlg6_activity_iqjdxe4 = 0x7f0b015f;

  public static final int specialmagic_com_selledex_specialmagic_ui_nimhlg6_activity_pjrrta0 = 0x7f0b0160;

  public static final int specialmagic_com_selledex_specialmagic_ui_nimhlg6_activity_qwmakd3 = 0x7f0b0161;

  public static final int specialmagic_com_selledex_specialmagic_ui_nimhlg6_activity_wckvbb1 = 0x7f0b0162;

  /**
   * The njamqwc74 run takes 355 to 359 (0x0163 to 0x0167), the last segment starting with n.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_njamqwc74_activity_anande4 = 0x7f0b0163;

  public static final int specialmagic_com_selledex_specialmagic_ui_njamqwc74_activity_crdmsd3 = 0x7f0b0164;

  public static final int specialmagic_com_selledex_specialmagic_ui_njamqwc74_activity_osarzb1 = 0x7f0b0165;

  public static final int specialmagic_com_selledex_specialmagic_ui_njamqwc74_activity_oyigxc2 = 0x7f0b0166;

  public static final int specialmagic_com_selledex_specialmagic_ui_njamqwc74_activity_wngjba0 = 0x7f0b0167;

  /**
   * The okcjux23 run takes 360 to 364, 0x0168 to 0x016c, full values 2131427688 to 2131427692.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_okcjux23_activity_jbnmld3 = 0x7f0b0168;

  public static final int specialmagic_com_selledex_specialmagic_ui_okcjux23_activity_qwvflb1 = 0x7f0b0169;

  public static final int specialmagic_com_selledex_specialmagic_ui_okcjux23_activity_rtmcue4 = 0x7f0b016a;

  public static final int specialmagic_com_selledex_specialmagic_ui_okcjux23_activity_uoycka0 = 0x7f0b016b;

  public static final int specialmagic_com_selledex_specialmagic_ui_okcjux23_activity_xuoygc2 = 0x7f0b016c;

  /**
   * The oxwgwk10 run takes 365 to 369 (0x016d to 0x0171), full values 2131427693 to 2131427697.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_oxwgwk10_activity_iwrvud3 = 0x7f0b016d;

  public static final int specialmagic_com_selledex_specialmagic_ui_oxwgwk10_activity_rqcdtc2 = 0x7f0b016e;

  public static final int specialmagic_com_selledex_specialmagic_ui_oxwgwk10_activity_symigb1 = 0x7f0b016f;

  public static final int specialmagic_com_selledex_specialmagic_ui_oxwgwk10_activity_ttdeae4 = 0x7f0b0170;

  public static final int specialmagic_com_selledex_specialmagic_ui_oxwgwk10_activity_ykwqda0 = 0x7f0b0171;

  /**
   * The ozbezdc55 run takes 370 to 374, 0x0172 to 0x0176, full values 2131427698 to 2131427702.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_ozbezdc55_activity_hovtdb1 = 0x7f0b0172;

  public static final int specialmagic_com_selledex_specialmagic_ui_ozbezdc55_activity_hppdfd3 = 0x7f0b0173;

  public static final int specialmagic_com_selledex_specialmagic_ui_ozbezdc55_activity_ttbhne4 = 0x7f0b0174;

  public static final int specialmagic_com_selledex_specialmagic_ui_ozbezdc55_activity_uwdogc2 = 0x7f0b0175;

  public static final int specialmagic_com_selledex_specialmagic_ui_ozbezdc55_activity_vlthta0 = 0x7f0b0176;

  /**
   * The pnwnzac52 run takes 375 to 379 (0x0177 to 0x017b), the first of nine segments starting
   * with p.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_pnwnzac52_activity_lnxkxe4 = 0x7f0b0177;

  public static final int specialmagic_com_selledex_specialmagic_ui_pnwnzac52_activity_tapysd3 = 0x7f0b0178;

  public static final int specialmagic_com_selledex_specialmagic_ui_pnwnzac52_activity_tkkunb1 = 0x7f0b0179;

  public static final int specialmagic_com_selledex_specialmagic_ui_pnwnzac52_activity_xlkmga0 = 0x7f0b017a;

  public static final int specialmagic_com_selledex_specialmagic_ui_pnwnzac52_activity_zxosxc2 = 0x7f0b017b;

  /**
   * The pqbnuec56 run takes 380 to 384 (0x017c to 0x0180). It precedes pqpdfub46 at the third
   * letter, and both precede prvplbc53 at the second.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_pqbnuec56_activity_srenwa0 = 0x7f0b017c;

  public static final int specialmagic_com_selledex_specialmagic_ui_pqbnuec56_activity_uoxmbd3 = 0x7f0b017d;

  public static final int specialmagic_com_selledex_specialmagic_ui_pqbnuec56_activity_vdaane4 = 0x7f0b017e;

  public static final int specialmagic_com_selledex_specialmagic_ui_pqbnuec56_activity_wexohc2 = 0x7f0b017f;

  public static final int specialmagic_com_selledex_specialmagic_ui_pqbnuec56_activity_wpmqqb1 = 0x7f0b0180;

  /**
   * The pqpdfub46 run takes 385 to 389, 0x0181 to 0x0185, full values 2131427713 to 2131427717.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_pqpdfub46_activity_dbhvsb1 = 0x7f0b0181;

  public static final int specialmagic_com_selledex_specialmagic_ui_pqpdfub46_activity_frxgrd3 = 0x7f0b0182;

  public static final int specialmagic_com_selledex_specialmagic_ui_pqpdfub46_activity_iqvgda0 = 0x7f0b0183;

  public static final int specialmagic_com_selledex_specialmagic_ui_pqpdfub46_activity_mdljmc2 = 0x7f0b0184;

  public static final int specialmagic_com_selledex_specialmagic_ui_pqpdfub46_activity_uodqbe4 = 0x7f0b0185;

  /**
   * The prvplbc53 run takes 390 to 394 (0x0186 to 0x018a), full values 2131427718 to 2131427722.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_prvplbc53_activity_bdelea0 = 0x7f0b0186;

  public static final int specialmagic_com_selledex_specialmagic_ui_prvplbc53_activity_ntestb1 = 0x7f0b0187;

  public static final int specialmagic_com_selledex_specialmagic_ui_prvplbc53_activity_salmje4 = 0x7f0b0188;

  public static final int specialmagic_com_selledex_specialmagic_ui_prvplbc53_activity_uiokpc2 = 0x7f0b0189;

  public static final int specialmagic_com_selledex_specialmagic_ui_prvplbc53_activity_xbpjld3 = 0x7f0b018a;

  /**
   * The psjlebd79 run takes 395 to 399, 0x018b to 0x018f, full values 2131427723 to 2131427727.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_psjlebd79_activity_bgbxve4 = 0x7f0b018b;

  public static final int specialmagic_com_selledex_specialmagic_ui_psjlebd79_activity_fgpjeb1 = 0x7f0b018c;

  public static final int specialmagic_com_selledex_specialmagic_ui_psjlebd79_activity_ktookd3 = 0x7f0b018d;

  public static final int specialmagic_com_selledex_specialmagic_ui_psjlebd79_activity_rvnuqc2 = 0x7f0b018e;

  public static final int specialmagic_com_selledex_specialmagic_ui_psjlebd79_activity_yztcsa0 = 0x7f0b018f;

  /**
   * The pyyiic2 run is k = 53: 135 + 265 = 400, which is 0x0190, so its full values are 2131427728
   * to 2131427732.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_pyyiic2_activity_cwvvwc2 = 0x7f0b0190;

  public static final int specialmagic_com_selledex_specialmagic_ui_pyyiic2_activity_fpjmed3 = 0x7f0b0191;

  public static final int specialmagic_com_selledex_specialmagic_ui_pyyiic2_activity_fxisnb1 = 0x7f0b0192;

  public static final int specialmagic_com_selledex_specialmagic_ui_pyyiic2_activity_jshfue4 = 0x7f0b0193;

  public static final int specialmagic_com_selledex_specialmagic_ui_pyyiic2_activity_ofrnja0 = 0x7f0b0194;

  /**
   * The pzhhev21 run takes 405 to 409 (0x0195 to 0x0199) and precedes pzscpn13 because h precedes
   * s at the third letter.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_pzhhev21_activity_szxpwd3 = 0x7f0b0195;

  public static final int specialmagic_com_selledex_specialmagic_ui_pzhhev21_activity_ubfkdb1 = 0x7f0b0196;

  public static final int specialmagic_com_selledex_specialmagic_ui_pzhhev21_activity_vniioe4 = 0x7f0b0197;

  public static final int specialmagic_com_selledex_specialmagic_ui_pzhhev21_activity_xifyza0 = 0x7f0b0198;

  public static final int specialmagic_com_selledex_specialmagic_ui_pzhhev21_activity_zbxvrc2 = 0x7f0b0199;

  /**
   * The pzscpn13 run takes 410 to 414, 0x019a to 0x019e, full values 2131427738 to 2131427742.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_pzscpn13_activity_jswpjc2 = 0x7f0b019a;

  public static final int specialmagic_com_selledex_specialmagic_ui_pzscpn13_activity_lmdpmd3 = 0x7f0b019b;

  public static final int specialmagic_com_selledex_specialmagic_ui_pzscpn13_activity_pjtedb1 = 0x7f0b019c;

  public static final int specialmagic_com_selledex_specialmagic_ui_pzscpn13_activity_qgjdee4 = 0x7f0b019d;

  public static final int specialmagic_com_selledex_specialmagic_ui_pzscpn13_activity_tzauea0 = 0x7f0b019e;

  /**
   * The qdcpuid86 run takes 415 to 419 (0x019f to 0x01a3), the first segment starting with q.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_qdcpuid86_activity_axdeye4 = 0x7f0b019f;

  public static final int specialmagic_com_selledex_specialmagic_ui_qdcpuid86_activity_ephvoc2 = 0x7f0b01a0;

  public static final int specialmagic_com_selledex_specialmagic_ui_qdcpuid86_activity_jfdpda0 = 0x7f0b01a1;

  public static final int specialmagic_com_selledex_specialmagic_ui_qdcpuid86_activity_lzzqhd3 = 0x7f0b01a2;

  public static final int specialmagic_com_selledex_specialmagic_ui_qdcpuid86_activity_mkfpwb1 = 0x7f0b01a3;

  /**
   * The qifxgh7 run takes 420 to 424, 0x01a4 to 0x01a8, full values 2131427748 to 2131427752.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_qifxgh7_activity_dcisje4 = 0x7f0b01a4;

  public static final int specialmagic_com_selledex_specialmagic_ui_qifxgh7_activity_ixybfc2 = 0x7f0b01a5;

  public static final int specialmagic_com_selledex_specialmagic_ui_qifxgh7_activity_kfzpgd3 = 0x7f0b01a6;

  public static final int specialmagic_com_selledex_specialmagic_ui_qifxgh7_activity_omjapb1 = 0x7f0b01a7;

  public static final int specialmagic_com_selledex_specialmagic_ui_qifxgh7_activity_suqdga0 = 0x7f0b01a8;

  /**
   * The qldkxgb32 run takes 425 to 429 (0x01a9 to 0x01ad), full values 2131427753 to 2131427757.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_qldkxgb32_activity_dkrzxb1 = 0x7f0b01a9;

  public static final int specialmagic_com_selledex_specialmagic_ui_qldkxgb32_activity_etfgzc2 = 0x7f0b01aa;

  public static final int specialmagic_com_selledex_specialmagic_ui_qldkxgb32_activity_jbrjge4 = 0x7f0b01ab;

  public static final int specialmagic_com_selledex_specialmagic_ui_qldkxgb32_activity_lqqhja0 = 0x7f0b01ac;

  public static final int specialmagic_com_selledex_specialmagic_ui_qldkxgb32_activity_waynnd3 = 0x7f0b01ad;

  /**
   * The qoqwjhb33 run takes 430 to 434, 0x01ae to 0x01b2, full values 2131427758 to 2131427762.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_qoqwjhb33_activity_ewetkb1 = 0x7f0b01ae;

  public static final int specialmagic_com_selledex_specialmagic_ui_qoqwjhb33_activity_gdojve4 = 0x7f0b01af;

  public static final int specialmagic_com_selledex_specialmagic_ui_qoqwjhb33_activity_hchvta0 = 0x7f0b01b0;

  public static final int specialmagic_com_selledex_specialmagic_ui_qoqwjhb33_activity_ucukwd3 = 0x7f0b01b1;

  public static final int specialmagic_com_selledex_specialmagic_ui_qoqwjhb33_activity_veyfqc2 = 0x7f0b01b2;

  /**
   * The qplhuxb49 run takes 435 to 439 (0x01b3 to 0x01b7), full values 2131427763 to 2131427767.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_qplhuxb49_activity_aezbed3 = 0x7f0b01b3;

  public static final int specialmagic_com_selledex_specialmagic_ui_qplhuxb49_activity_kiwkoa0 = 0x7f0b01b4;

  public static final int specialmagic_com_selledex_specialmagic_ui_qplhuxb49_activity_rjihbc2 = 0x7f0b01b5;

  public static final int specialmagic_com_selledex_specialmagic_ui_qplhuxb49_activity_snotjb1 = 0x7f0b01b6;

  public static final int specialmagic_com_selledex_specialmagic_ui_qplhuxb49_activity_txtzre4 = 0x7f0b01b7;

  /**
   * The quujwnb39 run takes 440 to 444, 0x01b8 to 0x01bc, full values 2131427768 to 2131427772.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_quujwnb39_activity_fgytnc2 = 0x7f0b01b8;

  public static final int specialmagic_com_selledex_specialmagic_ui_quujwnb39_activity_qwfkvb1 = 0x7f0b01b9;

  public static final int specialmagic_com_selledex_specialmagic_ui_quujwnb39_activity_tofepe4 = 0x7f0b01ba;

  public static final int specialmagic_com_selledex_specialmagic_ui_quujwnb39_activity_vufvka0 = 0x7f0b01bb;

  public static final int specialmagic_com_selledex_specialmagic_ui_quujwnb39_activity_vuqwqd3 = 0x7f0b01bc;

  /**
   * The qxogyob40 run, the last segment starting with q, takes 445 to 449 (0x01bd to 0x01c1).
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_qxogyob40_activity_gvjnlc2 = 0x7f0b01bd;

  public static final int specialmagic_com_selledex_specialmagic_ui_qxogyob40_activity_hnlcee4 = 0x7f0b01be;

  public static final int specialmagic_com_selledex_specialmagic_ui_qxogyob40_activity_mowkpb1 = 0x7f0b01bf;

  public static final int specialmagic_com_selledex_specialmagic_ui_qxogyob40_activity_vlxvha0 = 0x7f0b01c0;

  public static final int specialmagic_com_selledex_specialmagic_ui_qxogyob40_activity_ygubbd3 = 0x7f0b01c1;

  /**
   * The rencnfb31 run starts at 0x01c2, which is 450, and ends at 0x01c6, full values 2131427778
   * to 2131427782.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_rencnfb31_activity_dnwpic2 = 0x7f0b01c2;

  public static final int specialmagic_com_selledex_specialmagic_ui_rencnfb31_activity_mzjxoe4 = 0x7f0b01c3;

  public static final int specialmagic_com_selledex_specialmagic_ui_rencnfb31_activity_nvttka0 = 0x7f0b01c4;

  public static final int specialmagic_com_selledex_specialmagic_ui_rencnfb31_activity_redhqd3 = 0x7f0b01c5;

  public static final int specialmagic_com_selledex_specialmagic_ui_rencnfb31_activity_tceetb1 = 0x7f0b01c6;

  /**
   * The rqsjevb47 run takes 455 to 459 (0x01c7 to 0x01cb), full values 2131427783 to 2131427787.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_rqsjevb47_activity_cmezva0 = 0x7f0b01c7;

  public static final int specialmagic_com_selledex_specialmagic_ui_rqsjevb47_activity_emejbb1 = 0x7f0b01c8;

  public static final int specialmagic_com_selledex_specialmagic_ui_rqsjevb47_activity_tqfunc2 = 0x7f0b01c9;

  public static final int specialmagic_com_selledex_specialmagic_ui_rqsjevb47_activity_xcxote4 = 0x7f0b01ca;

  public static final int specialmagic_com_selledex_specialmagic_ui_rqsjevb47_activity_ywilad3 = 0x7f0b01cb;

  /**
   * The rrlefzc77 run takes 460 to 464 (0x01cc to 0x01d0) and precedes rrqcxic60 because l
   * precedes q at the third letter.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_rrlefzc77_activity_esseyb1 = 0x7f0b01cc;

  public static final int specialmagic_com_selledex_specialmagic_ui_rrlefzc77_activity_finiae4 = 0x7f0b01cd;

  public static final int specialmagic_com_selledex_specialmagic_ui_rrlefzc77_activity_jxxgfa0 = 0x7f0b01ce;

  public static final int specialmagic_com_selledex_specialmagic_ui_rrlefzc77_activity_pqbkxd3 = 0x7f0b01cf;

  public static final int specialmagic_com_selledex_specialmagic_ui_rrlefzc77_activity_zhlybc2 = 0x7f0b01d0;

  /**
   * The rrqcxic60 run takes 465 to 469, 0x01d1 to 0x01d5, full values 2131427793 to 2131427797.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_rrqcxic60_activity_bgkgee4 = 0x7f0b01d1;

  public static final int specialmagic_com_selledex_specialmagic_ui_rrqcxic60_activity_cycpna0 = 0x7f0b01d2;

  public static final int specialmagic_com_selledex_specialmagic_ui_rrqcxic60_activity_fcovtb1 = 0x7f0b01d3;

  public static final int specialmagic_com_selledex_specialmagic_ui_rrqcxic60_activity_hjccmc2 = 0x7f0b01d4;

  public static final int specialmagic_com_selledex_specialmagic_ui_rrqcxic60_activity_hmyokd3 = 0x7f0b01d5;

  /**
   * The rvlldwb48 run takes 470 to 474 (0x01d6 to 0x01da) and precedes rvqrsqc68 because l
   * precedes q at the third letter.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_rvlldwb48_activity_dexuve4 = 0x7f0b01d6;

  public static final int specialmagic_com_selledex_specialmagic_ui_rvlldwb48_activity_fjwhvd3 = 0x7f0b01d7;

  public static final int specialmagic_com_selledex_specialmagic_ui_rvlldwb48_activity_gwdddc2 = 0x7f0b01d8;

  public static final int specialmagic_com_selledex_specialmagic_ui_rvlldwb48_activity_naxtya0 = 0x7f0b01d9;

  public static final int specialmagic_com_selledex_specialmagic_ui_rvlldwb48_activity_soszcb1 = 0x7f0b01da;

  /**
   * The rvqrsqc68 run takes 475 to 479, 0x01db to 0x01df, full values 2131427803 to 2131427807.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_rvqrsqc68_activity_ewyrib1 = 0x7f0b01db;

  public static final int specialmagic_com_selledex_specialmagic_ui_rvqrsqc68_activity_fcipoe4 = 0x7f0b01dc;

  public static final int specialmagic_com_selledex_specialmagic_ui_rvqrsqc68_activity_grjfgc2 = 0x7f0b01dd;

  public static final int specialmagic_com_selledex_specialmagic_ui_rvqrsqc68_activity_pulmad3 = 0x7f0b01de;

  public static final int specialmagic_com_selledex_specialmagic_ui_rvqrsqc68_activity_zaapfa0 = 0x7f0b01df;

  /**
   * The rxtbmfd83 run starts at 0x01e0, which is 480, so its full values are 2131427808 to
   * 2131427812.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_rxtbmfd83_activity_jbfsee4 = 0x7f0b01e0;

  public static final int specialmagic_com_selledex_specialmagic_ui_rxtbmfd83_activity_qdppna0 = 0x7f0b01e1;

  public static final int specialmagic_com_selledex_specialmagic_ui_rxtbmfd83_activity_qqhivb1 = 0x7f0b01e2;

  public static final int specialmagic_com_selledex_specialmagic_ui_rxtbmfd83_activity_uuakmd3 = 0x7f0b01e3;

  public static final int specialmagic_com_selledex_specialmagic_ui_rxtbmfd83_activity_yhnbmc2 = 0x7f0b01e4;

  /**
   * The ryrvqm12 run, the last segment starting with r, takes 485 to 489 (0x01e5 to 0x01e9).
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_ryrvqm12_activity_lvzhdb1 = 0x7f0b01e5;

  public static final int specialmagic_com_selledex_specialmagic_ui_ryrvqm12_activity_nzczlc2 = 0x7f0b01e6;

  public static final int specialmagic_com_selledex_specialmagic_ui_ryrvqm12_activity_qadrba0 = 0x7f0b01e7;

  public static final int specialmagic_com_selledex_specialmagic_ui_ryrvqm12_activity_qegjce4 = 0x7f0b01e8;

  public static final int specialmagic_com_selledex_specialmagic_ui_ryrvqm12_activity_yhwgld3 = 0x7f0b01e9;

  /**
   * The smwsorb43 run takes 490 to 494, 0x01ea to 0x01ee, full values 2131427818 to 2131427822.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_smwsorb43_activity_bmfyac2 = 0x7f0b01ea;

  public static final int specialmagic_com_selledex_specialmagic_ui_smwsorb43_activity_cdjeba0 = 0x7f0b01eb;

  public static final int specialmagic_com_selledex_specialmagic_ui_smwsorb43_activity_eebqsb1 = 0x7f0b01ec;

  public static final int specialmagic_com_selledex_specialmagic_ui_smwsorb43_activity_nkghoe4 = 0x7f0b01ed;

  public static final int specialmagic_com_selledex_specialmagic_ui_smwsorb43_activity_vtrwud3 = 0x7f0b01ee;

  /**
   * The srxohvd99 run takes 495 to 499 (0x01ef to 0x01f3), full values 2131427823 to 2131427827.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_srxohvd99_activity_bccarb1 = 0x7f0b01ef;

  public static final int specialmagic_com_selledex_specialmagic_ui_srxohvd99_activity_jixmid3 = 0x7f0b01f0;

  public static final int specialmagic_com_selledex_specialmagic_ui_srxohvd99_activity_oyocva0 = 0x7f0b01f1;

  public static final int specialmagic_com_selledex_specialmagic_ui_srxohvd99_activity_sdloie4 = 0x7f0b01f2;

  public static final int specialmagic_com_selledex_specialmagic_ui_srxohvd99_activity_wgrtxc2 = 0x7f0b01f3;

  /**
   * The stxtcf5 run is k = 73: 135 + 365 = 500, which is 0x01f4, so its full values are 2131427828
   * to 2131427832.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_stxtcf5_activity_aolmld3 = 0x7f0b01f4;

  public static final int specialmagic_com_selledex_specialmagic_ui_stxtcf5_activity_icldva0 = 0x7f0b01f5;

  public static final int specialmagic_com_selledex_specialmagic_ui_stxtcf5_activity_qeslmb1 = 0x7f0b01f6;

  public static final int specialmagic_com_selledex_specialmagic_ui_stxtcf5_activity_twkvxe4 = 0x7f0b01f7;

  public static final int specialmagic_com_selledex_specialmagic_ui_stxtcf5_activity_znqggc2 = 0x7f0b01f8;

  /**
   * The tgtjfw22 run takes 505 to 509 (0x01f9 to 0x01fd), full values 2131427833 to 2131427837.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_tgtjfw22_activity_ahrkdc2 = 0x7f0b01f9;

  public static final int specialmagic_com_selledex_specialmagic_ui_tgtjfw22_activity_fesnja0 = 0x7f0b01fa;

  public static final int specialmagic_com_selledex_specialmagic_ui_tgtjfw22_activity_lmtkxb1 = 0x7f0b01fb;

  public static final int specialmagic_com_selledex_specialmagic_ui_tgtjfw22_activity_pdbted3 = 0x7f0b01fc;

  public static final int specialmagic_com_selledex_specialmagic_ui_tgtjfw22_activity_tuvcve4 = 0x7f0b01fd;

  /**
   * The trgood3 run takes 510 to 514, 0x01fe to 0x0202, crossing 0x0200 within the run with the
   * same prefix.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_trgood3_activity_guqqta0 = 0x7f0b01fe;

  public static final int specialmagic_com_selledex_specialmagic_ui_trgood3_activity_iiwpfe4 = 0x7f0b01ff;

  public static final int specialmagic_com_selledex_specialmagic_ui_trgood3_activity_vvhhob1 = 0x7f0b0200;

  public static final int specialmagic_com_selledex_specialmagic_ui_trgood3_activity_yihrad3 = 0x7f0b0201;

  public static final int specialmagic_com_selledex_specialmagic_ui_trgood3_activity_ztmbwc2 = 0x7f0b0202;

  /**
   * The txrulib34 run takes 515 to 519 (0x0203 to 0x0207), full values 2131427843 to 2131427847.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_txrulib34_activity_clbncd3 = 0x7f0b0203;

  public static final int specialmagic_com_selledex_specialmagic_ui_txrulib34_activity_hdkufb1 = 0x7f0b0204;

  public static final int specialmagic_com_selledex_specialmagic_ui_txrulib34_activity_ifjyea0 = 0x7f0b0205;

  public static final int specialmagic_com_selledex_specialmagic_ui_txrulib34_activity_ompdoe4 = 0x7f0b0206;

  public static final int specialmagic_com_selledex_specialmagic_ui_txrulib34_activity_vojamc2 = 0x7f0b0207;

  /**
   * The tzytaqd94 run starts at 0x0208, which is 520, and ends at 0x020c, full values 2131427848
   * to 2131427852.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_tzytaqd94_activity_omhdib1 = 0x7f0b0208;

  public static final int specialmagic_com_selledex_specialmagic_ui_tzytaqd94_activity_ozzcze4 = 0x7f0b0209;

  public static final int specialmagic_com_selledex_specialmagic_ui_tzytaqd94_activity_uuoyma0 = 0x7f0b020a;

  public static final int specialmagic_com_selledex_specialmagic_ui_tzytaqd94_activity_wxkhfd3 = 0x7f0b020b;

  public static final int specialmagic_com_selledex_specialmagic_ui_tzytaqd94_activity_xeedxc2 = 0x7f0b020c;

  /**
   * The vhlzzxc75 run takes 525 to 529 (0x020d to 0x0211), the first segment starting with v.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_vhlzzxc75_activity_eugvma0 = 0x7f0b020d;

  public static final int specialmagic_com_selledex_specialmagic_ui_vhlzzxc75_activity_fdwtrb1 = 0x7f0b020e;

  public static final int specialmagic_com_selledex_specialmagic_ui_vhlzzxc75_activity_flaese4 = 0x7f0b020f;

  public static final int specialmagic_com_selledex_specialmagic_ui_vhlzzxc75_activity_gqpywd3 = 0x7f0b0210;

  public static final int specialmagic_com_selledex_specialmagic_ui_vhlzzxc75_activity_nhotwc2 = 0x7f0b0211;

  /**
   * The vsaeyfc57 run takes 530 to 534, 0x0212 to 0x0216, full values 2131427858 to 2131427862.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_vsaeyfc57_activity_afduxe4 = 0x7f0b0212;

  public static final int specialmagic_com_selledex_specialmagic_ui_vsaeyfc57_activity_fvkwtc2 = 0x7f0b0213;

  public static final int specialmagic_com_selledex_specialmagic_ui_vsaeyfc57_activity_hclfya0 = 0x7f0b0214;

  public static final int specialmagic_com_selledex_specialmagic_ui_vsaeyfc57_activity_mqtubb1 = 0x7f0b0215;

  public static final int specialmagic_com_selledex_specialmagic_ui_vsaeyfc57_activity_nlxdad3 = 0x7f0b0216;

  /**
   * The vxolasd96 run takes 535 to 539 (0x0217 to 0x021b), full values 2131427863 to 2131427867.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_vxolasd96_activity_aimyfc2 = 0x7f0b0217;

  public static final int specialmagic_com_selledex_specialmagic_ui_vxolasd96_activity_cmoqoa0 = 0x7f0b0218;

  public static final int specialmagic_com_selledex_specialmagic_ui_vxolasd96_activity_dusszb1 = 0x7f0b0219;

  public static final int specialmagic_com_selledex_specialmagic_ui_vxolasd96_activity_htnifd3 = 0x7f0b021a;

  public static final int specialmagic_com_selledex_specialmagic_ui_vxolasd96_activity_icnhae4 = 0x7f0b021b;

  /**
   * The vycrlrc69 run takes 540 to 544, 0x021c to 0x0220, full values 2131427868 to 2131427872.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_vycrlrc69_activity_adsige4 = 0x7f0b021c;

  public static final int specialmagic_com_selledex_specialmagic_ui_vycrlrc69_activity_ghtbjc2 = 0x7f0b021d;

  public static final int specialmagic_com_selledex_specialmagic_ui_vycrlrc69_activity_idtmja0 = 0x7f0b021e;

  public static final int specialmagic_com_selledex_specialmagic_ui_vycrlrc69_activity_jxicnd3 = 0x7f0b021f;

  public static final int specialmagic_com_selledex_specialmagic_ui_vycrlrc69_activity_udezhb1 = 0x7f0b0220;

  /**
   * The wdlnxcd80 run takes 545 to 549 (0x0221 to 0x0225), full values 2131427873 to 2131427877.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_wdlnxcd80_activity_dalmgb1 = 0x7f0b0221;

  public static final int specialmagic_com_selledex_specialmagic_ui_wdlnxcd80_activity_eobtse4 = 0x7f0b0222;

  public static final int specialmagic_com_selledex_specialmagic_ui_wdlnxcd80_activity_pbiglc2 = 0x7f0b0223;

  public static final int specialmagic_com_selledex_specialmagic_ui_wdlnxcd80_activity_ydrtgd3 = 0x7f0b0224;

  public static final int specialmagic_com_selledex_specialmagic_ui_wdlnxcd80_activity_zlttka0 = 0x7f0b0225;

  /**
   * The wjqtvkb36 run takes 550 to 554, 0x0226 to 0x022a, full values 2131427878 to 2131427882.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_wjqtvkb36_activity_ajcdnd3 = 0x7f0b0226;

  public static final int specialmagic_com_selledex_specialmagic_ui_wjqtvkb36_activity_rknjic2 = 0x7f0b0227;

  public static final int specialmagic_com_selledex_specialmagic_ui_wjqtvkb36_activity_thtsab1 = 0x7f0b0228;

  public static final int specialmagic_com_selledex_specialmagic_ui_wjqtvkb36_activity_xdjege4 = 0x7f0b0229;

  public static final int specialmagic_com_selledex_specialmagic_ui_wjqtvkb36_activity_xhlxga0 = 0x7f0b022a;

  /**
   * The wswlsgc58 run takes 555 to 559 (0x022b to 0x022f), full values 2131427883 to 2131427887.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_wswlsgc58_activity_aetrfa0 = 0x7f0b022b;

  public static final int specialmagic_com_selledex_specialmagic_ui_wswlsgc58_activity_lhmlne4 = 0x7f0b022c;

  public static final int specialmagic_com_selledex_specialmagic_ui_wswlsgc58_activity_qodadc2 = 0x7f0b022d;

  public static final int specialmagic_com_selledex_specialmagic_ui_wswlsgc58_activity_rhbdib1 = 0x7f0b022e;

  public static final int specialmagic_com_selledex_specialmagic_ui_wswlsgc58_activity_rmkiud3 = 0x7f0b022f;

  /**
   * The wzdslad78 run starts at 0x0230, which is 560, so its full values are 2131427888 to
   * 2131427892.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_wzdslad78_activity_bxbbec2 = 0x7f0b0230;

  public static final int specialmagic_com_selledex_specialmagic_ui_wzdslad78_activity_hltovd3 = 0x7f0b0231;

  public static final int specialmagic_com_selledex_specialmagic_ui_wzdslad78_activity_mfmnga0 = 0x7f0b0232;

  public static final int specialmagic_com_selledex_specialmagic_ui_wzdslad78_activity_rhrxwe4 = 0x7f0b0233;

  public static final int specialmagic_com_selledex_specialmagic_ui_wzdslad78_activity_ujivyb1 = 0x7f0b0234;

  /**
   * The xozwuld89 run takes 565 to 569, 0x0235 to 0x0239, full values 2131427893 to 2131427897.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_xozwuld89_activity_gaxmae4 = 0x7f0b0235;

  public static final int specialmagic_com_selledex_specialmagic_ui_xozwuld89_activity_jwzzdd3 = 0x7f0b0236;

  public static final int specialmagic_com_selledex_specialmagic_ui_xozwuld89_activity_kkruoa0 = 0x7f0b0237;

  public static final int specialmagic_com_selledex_specialmagic_ui_xozwuld89_activity_kzjztb1 = 0x7f0b0238;

  public static final int specialmagic_com_selledex_specialmagic_ui_xozwuld89_activity_sdiplc2 = 0x7f0b0239;

  /**
   * The xucozmd90 run takes 570 to 574 (0x023a to 0x023e), full values 2131427898 to 2131427902.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_xucozmd90_activity_dpqitb1 = 0x7f0b023a;

  public static final int specialmagic_com_selledex_specialmagic_ui_xucozmd90_activity_hzhokd3 = 0x7f0b023b;

  public static final int specialmagic_com_selledex_specialmagic_ui_xucozmd90_activity_ltruze4 = 0x7f0b023c;

  public static final int specialmagic_com_selledex_specialmagic_ui_xucozmd90_activity_xwluna0 = 0x7f0b023d;

  public static final int specialmagic_com_selledex_specialmagic_ui_xucozmd90_activity_yytfac2 = 0x7f0b023e;

  /**
   * The xzxhpoc66 run takes 575 to 579, 0x023f to 0x0243, the last segment starting with x.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_xzxhpoc66_activity_grqoka0 = 0x7f0b023f;

  public static final int specialmagic_com_selledex_specialmagic_ui_xzxhpoc66_activity_kgorpd3 = 0x7f0b0240;

  public static final int specialmagic_com_selledex_specialmagic_ui_xzxhpoc66_activity_pjcrce4 = 0x7f0b0241;

  public static final int specialmagic_com_selledex_specialmagic_ui_xzxhpoc66_activity_sdnauc2 = 0x7f0b0242;

  public static final int specialmagic_com_selledex_specialmagic_ui_xzxhpoc66_activity_swxqrb1 = 0x7f0b0243;

  /**
   * The ydjqakd88 run takes 580 to 584 (0x0244 to 0x0248) and precedes ydueemc64 because j
   * precedes u at the third letter.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_ydjqakd88_activity_fxqlta0 = 0x7f0b0244;

  public static final int specialmagic_com_selledex_specialmagic_ui_ydjqakd88_activity_jrvffd3 = 0x7f0b0245;

  public static final int specialmagic_com_selledex_specialmagic_ui_ydjqakd88_activity_mvbtnb1 = 0x7f0b0246;

  public static final int specialmagic_com_selledex_specialmagic_ui_ydjqakd88_activity_umulec2 = 0x7f0b0247;

  public static final int specialmagic_com_selledex_specialmagic_ui_ydjqakd88_activity_uwhcue4 = 0x7f0b0248;

  /**
   * The ydueemc64 run takes 585 to 589, 0x0249 to 0x024d, full values 2131427913 to 2131427917.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_ydueemc64_activity_dwnide4 = 0x7f0b0249;

  public static final int specialmagic_com_selledex_specialmagic_ui_ydueemc64_activity_ebrrwd3 = 0x7f0b024a;

  public static final int specialmagic_com_selledex_specialmagic_ui_ydueemc64_activity_zcjhwa0 = 0x7f0b024b;

  public static final int specialmagic_com_selledex_specialmagic_ui_ydueemc64_activity_zehfhb1 = 0x7f0b024c;

  public static final int specialmagic_com_selledex_specialmagic_ui_ydueemc64_activity_zoqroc2 = 0x7f0b024d;

  /**
   * The yhjbohc59 run takes 590 to 594 (0x024e to 0x0252), full values 2131427918 to 2131427922.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_yhjbohc59_activity_fwndba0 = 0x7f0b024e;

  public static final int specialmagic_com_selledex_specialmagic_ui_yhjbohc59_activity_iohwub1 = 0x7f0b024f;

  public static final int specialmagic_com_selledex_specialmagic_ui_yhjbohc59_activity_qwyxbe4 = 0x7f0b0250;

  public static final int specialmagic_com_selledex_specialmagic_ui_yhjbohc59_activity_qyqemc2 = 0x7f0b0251;

  public static final int specialmagic_com_selledex_specialmagic_ui_yhjbohc59_activity_xjgcrd3 = 0x7f0b0252;

  /**
   * The ynjdrcc54 run takes 595 to 599, 0x0253 to 0x0257, full values 2131427923 to 2131427927.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_ynjdrcc54_activity_dlabsa0 = 0x7f0b0253;

  public static final int specialmagic_com_selledex_specialmagic_ui_ynjdrcc54_activity_duamxc2 = 0x7f0b0254;

  public static final int specialmagic_com_selledex_specialmagic_ui_ynjdrcc54_activity_kiwoab1 = 0x7f0b0255;

  public static final int specialmagic_com_selledex_specialmagic_ui_ynjdrcc54_activity_qklbbe4 = 0x7f0b0256;

  public static final int specialmagic_com_selledex_specialmagic_ui_ynjdrcc54_activity_ynztud3 = 0x7f0b0257;

  /**
   * The zbchund91 run starts at 0x0258, which is 600, and ends at 0x025c, full values 2131427928
   * to 2131427932.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_zbchund91_activity_aqocva0 = 0x7f0b0258;

  public static final int specialmagic_com_selledex_specialmagic_ui_zbchund91_activity_rvllac2 = 0x7f0b0259;

  public static final int specialmagic_com_selledex_specialmagic_ui_zbchund91_activity_tgcmmd3 = 0x7f0b025a;

  public static final int specialmagic_com_selledex_specialmagic_ui_zbchund91_activity_wcusfb1 = 0x7f0b025b;

  public static final int specialmagic_com_selledex_specialmagic_ui_zbchund91_activity_zigxae4 = 0x7f0b025c;

  /**
   * The zcantyb50 run takes 605 to 609 (0x025d to 0x0261) and precedes zchnobb27 because a
   * precedes h at the third letter.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_zcantyb50_activity_hcroya0 = 0x7f0b025d;

  public static final int specialmagic_com_selledex_specialmagic_ui_zcantyb50_activity_kdkjgb1 = 0x7f0b025e;

  public static final int specialmagic_com_selledex_specialmagic_ui_zcantyb50_activity_lvamyc2 = 0x7f0b025f;

  public static final int specialmagic_com_selledex_specialmagic_ui_zcantyb50_activity_rpeuje4 = 0x7f0b0260;

  public static final int specialmagic_com_selledex_specialmagic_ui_zcantyb50_activity_zfaxud3 = 0x7f0b0261;

  /**
   * The zchnobb27 run takes 610 to 614, 0x0262 to 0x0266, full values 2131427938 to 2131427942.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_zchnobb27_activity_fbodfc2 = 0x7f0b0262;

  public static final int specialmagic_com_selledex_specialmagic_ui_zchnobb27_activity_ovgupb1 = 0x7f0b0263;

  public static final int specialmagic_com_selledex_specialmagic_ui_zchnobb27_activity_sqcpjd3 = 0x7f0b0264;

  public static final int specialmagic_com_selledex_specialmagic_ui_zchnobb27_activity_wsfvoa0 = 0x7f0b0265;

  public static final int specialmagic_com_selledex_specialmagic_ui_zchnobb27_activity_yzneue4 = 0x7f0b0266;

  /**
   * The zfrmyud98 run takes 615 to 619 (0x0267 to 0x026b), full values 2131427943 to 2131427947.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_zfrmyud98_activity_cmfgyc2 = 0x7f0b0267;

  public static final int specialmagic_com_selledex_specialmagic_ui_zfrmyud98_activity_dvyxwa0 = 0x7f0b0268;

  public static final int specialmagic_com_selledex_specialmagic_ui_zfrmyud98_activity_fyetud3 = 0x7f0b0269;

  public static final int specialmagic_com_selledex_specialmagic_ui_zfrmyud98_activity_ivsngb1 = 0x7f0b026a;

  public static final int specialmagic_com_selledex_specialmagic_ui_zfrmyud98_activity_necite4 = 0x7f0b026b;

  /**
   * The zhpnqpb41 run takes 620 to 624, 0x026c to 0x0270, full values 2131427948 to 2131427952.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_zhpnqpb41_activity_ifrmie4 = 0x7f0b026c;

  public static final int specialmagic_com_selledex_specialmagic_ui_zhpnqpb41_activity_kwexrd3 = 0x7f0b026d;

  public static final int specialmagic_com_selledex_specialmagic_ui_zhpnqpb41_activity_qeowea0 = 0x7f0b026e;

  public static final int specialmagic_com_selledex_specialmagic_ui_zhpnqpb41_activity_szjvwb1 = 0x7f0b026f;

  public static final int specialmagic_com_selledex_specialmagic_ui_zhpnqpb41_activity_wbedzc2 = 0x7f0b0270;

  /**
   * The zkhgee4 run starts at 0x0271, which is 625, and ends at 0x0275, full values 2131427953 to
   * 2131427957.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_zkhgee4_activity_fhqvbd3 = 0x7f0b0271;

  public static final int specialmagic_com_selledex_specialmagic_ui_zkhgee4_activity_gyduqe4 = 0x7f0b0272;

  public static final int specialmagic_com_selledex_specialmagic_ui_zkhgee4_activity_sdhyuc2 = 0x7f0b0273;

  public static final int specialmagic_com_selledex_specialmagic_ui_zkhgee4_activity_sdsmla0 = 0x7f0b0274;

  public static final int specialmagic_com_selledex_specialmagic_ui_zkhgee4_activity_tltcnb1 = 0x7f0b0275;

  /**
   * The zsbqiz25 run is the last, k = 99: 135 + 495 = 630, ending at 634 (0x0276 to 0x027a), full
   * values 2131427958 to 2131427962. Entry 634 is the highest specialmagic_ value.
   */
  public static final int specialmagic_com_selledex_specialmagic_ui_zsbqiz25_activity_guywpd3 = 0x7f0b0276;

  public static final int specialmagic_com_selledex_specialmagic_ui_zsbqiz25_activity_nupjnb1 = 0x7f0b0277;

  public static final int specialmagic_com_selledex_specialmagic_ui_zsbqiz25_activity_tupbta0 = 0x7f0b0278;

  public static final int specialmagic_com_selledex_specialmagic_ui_zsbqiz25_activity_wjqhlc2 = 0x7f0b0279;

  public static final int specialmagic_com_selledex_specialmagic_ui_zsbqiz25_activity_wzdhwe4 = 0x7f0b027a;

  /**
   * Entry 0x028d is 653, 19 above the last specialmagic_ entry, and is the largest value in the
   * class. Its full value 2131427981 is still below Integer.MAX_VALUE 2147483647, so it stays
   * positive.
   */
  public static final int view_ease_action_bar = 0x7f0b028d;

  /**
   * Only code inside this class can call this constructor, and nothing here does, so no instance
   * is ever made. Every member is static, so no instance is needed.
   */
  private R$layout() {}
}
