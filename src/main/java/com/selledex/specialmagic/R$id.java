/*
 * Declares one int constant per view identifier name, plus a private constructor, and nothing
 * else: no state, no methods, no mutation. Every field is public static final and is set from a
 * constant expression, so Java treats each one as a compile-time constant. Code that reads one
 * copies the number into itself at compile time and can use it as a switch case label. Fields are
 * listed in alphabetical order by name, and their values rise strictly in that same order, so no
 * two fields share a value.
 */
package com.selledex.specialmagic;

/**
 * Final with only a private constructor, so it can't be subclassed or instantiated. Its fields are
 * read statically, for example R$id.btn_save. Because values are inlined into the code that uses
 * them, changing a number here affects only code compiled again against this class. Code already
 * compiled keeps the old number.
 */
public final class R$id {
  /**
   * The bar_ group holds five consecutive values, 0x7f080064 through 0x7f080068, one per name in
   * alphabetical order. The same rise-with-the-name pattern holds for every group below.
   */
  public static final int bar_center = 0x7f080064;

  public static final int bar_left = 0x7f080065;

  public static final int bar_right = 0x7f080066;

  /**
   * The _1 and _2 suffixes sort after plain bar_right, which is why these two get the next values,
   * 0x67 and 0x68, in the low byte.
   */
  public static final int bar_right_1 = 0x7f080067;

  public static final int bar_right_2 = 0x7f080068;

  /**
   * The three btn_ values run 0x75, 0x76, 0x77. The jump from 0x68 in the bar_ group leaves 0x69
   * through 0x74 unused in this class.
   */
  public static final int btn_cancel = 0x7f080075;

  public static final int btn_save = 0x7f080076;

  public static final int btn_sure = 0x7f080077;

  /**
   * Each permission name is paired with a _result name that holds the very next value. Here
   * camera_permission is 0x7c and camera_permission_result is 0x7d. storage_permission and its
   * result further down follow the same one-apart pairing.
   */
  public static final int camera_permission = 0x7f08007c;

  public static final int camera_permission_result = 0x7f08007d;

  /**
   * center, center_follow, follow, follow_center, follow_placeholder, placeholder,
   * placeholder_center and placeholder_follow reuse the same three words in different orders. Each
   * combination has its own distinct value, so none of them can stand in for another.
   */
  public static final int center = 0x7f080081;

  /**
   * center_follow is 0x85, four above center's 0x81, so 0x82 to 0x84 are skipped between these two
   * neighbours.
   */
  public static final int center_follow = 0x7f080085;

  /**
   * follow jumps to 0xec. follow_center and follow_placeholder then take 0xed and 0xee, one step
   * each.
   */
  public static final int follow = 0x7f0800ec;

  public static final int follow_center = 0x7f0800ed;

  public static final int follow_placeholder = 0x7f0800ee;

  /**
   * The four iv_func_ values are consecutive, 0x112 to 0x115, so numeric suffix 1 maps to 0x112
   * and suffix n to 0x111 plus n. For example, iv_func_3 is 0x111 + 3 = 0x114.
   */
  public static final int iv_func_1 = 0x7f080112;

  public static final int iv_func_2 = 0x7f080113;

  public static final int iv_func_3 = 0x7f080114;

  public static final int iv_func_4 = 0x7f080115;

  /**
   * iv_loading is 0x117, not 0x116, so the value right after iv_func_4 is not used by any field
   * here.
   */
  public static final int iv_loading = 0x7f080117;

  public static final int iv_result = 0x7f080118;

  /**
   * The five layout_ names take the unbroken run 0x11d through 0x121, in alphabetical order:
   * agreement, permission, policy, root, title.
   */
  public static final int layout_agreement = 0x7f08011d;

  public static final int layout_permission = 0x7f08011e;

  public static final int layout_policy = 0x7f08011f;

  public static final int layout_root = 0x7f080120;

  public static final int layout_title = 0x7f080121;

  /**
   * placeholder is 0x18f, but placeholder_center is 0x191, skipping 0x190. placeholder_follow then
   * takes 0x192.
   */
  public static final int placeholder = 0x7f08018f;

  public static final int placeholder_center = 0x7f080191;

  public static final int placeholder_follow = 0x7f080192;

  /**
   * The storage pair is 0x1de and 0x1df, again one apart, matching the camera pair's layout.
   */
  public static final int storage_permission = 0x7f0801de;

  public static final int storage_permission_result = 0x7f0801df;

  /**
   * tv_content is 0x21b and tv_sub_title is 0x21e, skipping 0x21c and 0x21d. Then 0x21f is skipped
   * before the tv_text_ run begins.
   */
  public static final int tv_content = 0x7f08021b;

  public static final int tv_sub_title = 0x7f08021e;

  /**
   * tv_text_aaejtu opens an unbroken run of tv_text_ fields that ends with tv_text_zxznfz at
   * 0x7f080413. It has 0x413 − 0x220 + 1 = 499 + 1 = 500 fields with no gaps. Each one's value
   * equals 0x7f080220 plus its zero-based position in the run.
   */
  public static final int tv_text_aaejtu = 0x7f080220;

  public static final int tv_text_advxbi = 0x7f080221;

  public static final int tv_text_adyaxs = 0x7f080222;

  public static final int tv_text_aeyoof = 0x7f080223;

  public static final int tv_text_ageaae = 0x7f080224;

  public static final int tv_text_ahtvuf = 0x7f080225;

  public static final int tv_text_aohtwi = 0x7f080226;

  public static final int tv_text_aoixic = 0x7f080227;

  public static final int tv_text_apgbrx = 0x7f080228;

  public static final int tv_text_aroiap = 0x7f080229;

  public static final int tv_text_awbrmf = 0x7f08022a;

  public static final int tv_text_awepbl = 0x7f08022b;

  public static final int tv_text_azprsw = 0x7f08022c;

  public static final int tv_text_azqdfe = 0x7f08022d;

  public static final int tv_text_azrcun = 0x7f08022e;

  public static final int tv_text_azyycc = 0x7f08022f;

  public static final int tv_text_bccgwm = 0x7f080230;

  public static final int tv_text_bcdayl = 0x7f080231;

  public static final int tv_text_bcmirs = 0x7f080232;

  public static final int tv_text_bcvgcp = 0x7f080233;

  public static final int tv_text_bdbtsx = 0x7f080234;

  public static final int tv_text_beikul = 0x7f080235;

  public static final int tv_text_beoinr = 0x7f080236;

  public static final int tv_text_beziej = 0x7f080237;

  public static final int tv_text_bfpuwu = 0x7f080238;

  public static final int tv_text_bgrirn = 0x7f080239;

  public static final int tv_text_bhpiem = 0x7f08023a;

  public static final int tv_text_bhzahv = 0x7f08023b;

  public static final int tv_text_biezzy = 0x7f08023c;

  public static final int tv_text_bkrqoz = 0x7f08023d;

  public static final int tv_text_blhayz = 0x7f08023e;

  public static final int tv_text_blzjdm = 0x7f08023f;

  public static final int tv_text_bmqcxp = 0x7f080240;

  public static final int tv_text_boccqc = 0x7f080241;

  public static final int tv_text_btdcoo = 0x7f080242;

  public static final int tv_text_bvzntf = 0x7f080243;

  public static final int tv_text_bwajoi = 0x7f080244;

  public static final int tv_text_bxcfqm = 0x7f080245;

  public static final int tv_text_ccrsog = 0x7f080246;

  public static final int tv_text_cdtiai = 0x7f080247;

  public static final int tv_text_cflrui = 0x7f080248;

  public static final int tv_text_cgamja = 0x7f080249;

  public static final int tv_text_chvght = 0x7f08024a;

  public static final int tv_text_cjhrdc = 0x7f08024b;

  public static final int tv_text_cjjmmx = 0x7f08024c;

  public static final int tv_text_cjyimv = 0x7f08024d;

  public static final int tv_text_cleuyi = 0x7f08024e;

  public static final int tv_text_closcv = 0x7f08024f;

  public static final int tv_text_cmjqzb = 0x7f080250;

  public static final int tv_text_covfbl = 0x7f080251;

  public static final int tv_text_cphxkv = 0x7f080252;

  public static final int tv_text_crzvdz = 0x7f080253;

  public static final int tv_text_csgxqj = 0x7f080254;

  public static final int tv_text_ctomxj = 0x7f080255;

  public static final int tv_text_cttbul = 0x7f080256;

  public static final int tv_text_cywyin = 0x7f080257;

  public static final int tv_text_dbqqyb = 0x7f080258;

  public static final int tv_text_dfcnut = 0x7f080259;

  public static final int tv_text_dgsxsa = 0x7f08025a;

  public static final int tv_text_dhdtdp = 0x7f08025b;

  public static final int tv_text_dlasvz = 0x7f08025c;

  public static final int tv_text_dmynwv = 0x7f08025d;

  public static final int tv_text_dnckrk = 0x7f08025e;

  public static final int tv_text_dnqmky = 0x7f08025f;

  public static final int tv_text_dvnead = 0x7f080260;

  public static final int tv_text_dwpiot = 0x7f080261;

  public static final int tv_text_dxtvzu = 0x7f080262;

  public static final int tv_text_dzorzk = 0x7f080263;

  public static final int tv_text_eamqbr = 0x7f080264;

  public static final int tv_text_eaxuip = 0x7f080265;

  public static final int tv_text_ebnvax = 0x7f080266;

  public static final int tv_text_ecbijm = 0x7f080267;

  public static final int tv_text_ecxnls = 0x7f080268;

  public static final int tv_text_edpvpn = 0x7f080269;

  public static final int tv_text_edypew = 0x7f08026a;

  public static final int tv_text_eegdpi = 0x7f08026b;

  public static final int tv_text_efcvjn = 0x7f08026c;

  public static final int tv_text_egigoa = 0x7f08026d;

  public static final int tv_text_ehhoax = 0x7f08026e;

  public static final int tv_text_ehjiit = 0x7f08026f;

  public static final int tv_text_ehpfzg = 0x7f080270;

  public static final int tv_text_empkih = 0x7f080271;

  public static final int tv_text_eohlxf = 0x7f080272;

  public static final int tv_text_eqwqee = 0x7f080273;

  public static final int tv_text_eqxlwj = 0x7f080274;

  public static final int tv_text_erbozy = 0x7f080275;

  public static final int tv_text_erfaul = 0x7f080276;

  public static final int tv_text_eriupz = 0x7f080277;

  public static final int tv_text_erjfta = 0x7f080278;

  public static final int tv_text_eutxjv = 0x7f080279;

  public static final int tv_text_evluqp = 0x7f08027a;

  public static final int tv_text_ewdyju = 0x7f08027b;

  public static final int tv_text_ewngpw = 0x7f08027c;

  public static final int tv_text_ezkdma = 0x7f08027d;

  public static final int tv_text_ezteek = 0x7f08027e;

  public static final int tv_text_ezxvfr = 0x7f08027f;

  public static final int tv_text_fartda = 0x7f080280;

  public static final int tv_text_fbtgxi = 0x7f080281;

  public static final int tv_text_fbvvjf = 0x7f080282;

  /**
   * Within the run, position n has value 0x220 + n. tv_text_fcgfqk sits at position 99 (0x63), so
   * its value is 0x220 + 0x63 = 0x283.
   */
  public static final int tv_text_fcgfqk = 0x7f080283;

  public static final int tv_text_fdspuc = 0x7f080284;

  public static final int tv_text_ffqlyo = 0x7f080285;

  public static final int tv_text_fhhwes = 0x7f080286;

  public static final int tv_text_fhsfxq = 0x7f080287;

  public static final int tv_text_fikqvn = 0x7f080288;

  public static final int tv_text_fkcmmf = 0x7f080289;

  public static final int tv_text_fmcivo = 0x7f08028a;

  public static final int tv_text_fmqoun = 0x7f08028b;

  public static final int tv_text_fnjttx = 0x7f08028c;

  public static final int tv_text_fnuvzh = 0x7f08028d;

  public static final int tv_text_fnzsab = 0x7f08028e;

  public static final int tv_text_fqvufx = 0x7f08028f;

  public static final int tv_text_frwyem = 0x7f080290;

  public static final int tv_text_fsicls = 0x7f080291;

  public static final int tv_text_ftaoek = 0x7f080292;

  public static final int tv_text_ftcavd = 0x7f080293;

  public static final int tv_text_fuajhe = 0x7f080294;

  public static final int tv_text_fvglku = 0x7f080295;

  public static final int tv_text_fyujvo = 0x7f080296;

  public static final int tv_text_fzapli = 0x7f080297;

  public static final int tv_text_fzhdeo = 0x7f080298;

  public static final int tv_text_gckcyb = 0x7f080299;

  public static final int tv_text_gdugnq = 0x7f08029a;

  public static final int tv_text_gfgryw = 0x7f08029b;

  public static final int tv_text_gflcsw = 0x7f08029c;

  public static final int tv_text_gftugq = 0x7f08029d;

  public static final int tv_text_gjhbxj = 0x7f08029e;

  public static final int tv_text_gjpthv = 0x7f08029f;

  public static final int tv_text_gjtuod = 0x7f0802a0;

  public static final int tv_text_glqfap = 0x7f0802a1;

  public static final int tv_text_glrvar = 0x7f0802a2;

  public static final int tv_text_gnbkmk = 0x7f0802a3;

  public static final int tv_text_gnpqwt = 0x7f0802a4;

  public static final int tv_text_gntaxa = 0x7f0802a5;

  public static final int tv_text_gpcbij = 0x7f0802a6;

  public static final int tv_text_grgpyv = 0x7f0802a7;

  public static final int tv_text_gstnhv = 0x7f0802a8;

  public static final int tv_text_gtejrb = 0x7f0802a9;

  public static final int tv_text_gtvrgj = 0x7f0802aa;

  public static final int tv_text_gtxwpw = 0x7f0802ab;

  public static final int tv_text_guokcw = 0x7f0802ac;

  public static final int tv_text_guoywj = 0x7f0802ad;

  public static final int tv_text_gwblbg = 0x7f0802ae;

  public static final int tv_text_gycwuw = 0x7f0802af;

  public static final int tv_text_gzthsp = 0x7f0802b0;

  public static final int tv_text_gzvhem = 0x7f0802b1;

  public static final int tv_text_haewum = 0x7f0802b2;

  public static final int tv_text_hbtykr = 0x7f0802b3;

  public static final int tv_text_heohib = 0x7f0802b4;

  public static final int tv_text_heqkvb = 0x7f0802b5;

  public static final int tv_text_heumyl = 0x7f0802b6;

  public static final int tv_text_hfvqmk = 0x7f0802b7;

  public static final int tv_text_hgvyhn = 0x7f0802b8;

  public static final int tv_text_hitong = 0x7f0802b9;

  public static final int tv_text_hjpluf = 0x7f0802ba;

  public static final int tv_text_hkkuag = 0x7f0802bb;

  public static final int tv_text_hlftrv = 0x7f0802bc;

  public static final int tv_text_hmgedu = 0x7f0802bd;

  public static final int tv_text_hmsxno = 0x7f0802be;

  public static final int tv_text_hofszq = 0x7f0802bf;

  public static final int tv_text_hskshr = 0x7f0802c0;

  public static final int tv_text_htfczt = 0x7f0802c1;

  public static final int tv_text_hvbfks = 0x7f0802c2;

  public static final int tv_text_hwhkjh = 0x7f0802c3;

  public static final int tv_text_hyvztp = 0x7f0802c4;

  public static final int tv_text_hzsdsf = 0x7f0802c5;

  public static final int tv_text_idpsde = 0x7f0802c6;

  public static final int tv_text_ihmbfj = 0x7f0802c7;

  public static final int tv_text_ikizca = 0x7f0802c8;

  public static final int tv_text_imeaxn = 0x7f0802c9;

  public static final int tv_text_imvfld = 0x7f0802ca;

  public static final int tv_text_irmgmt = 0x7f0802cb;

  public static final int tv_text_isqycu = 0x7f0802cc;

  public static final int tv_text_iyislk = 0x7f0802cd;

  public static final int tv_text_jautve = 0x7f0802ce;

  public static final int tv_text_jbtuuh = 0x7f0802cf;

  public static final int tv_text_jcfsrz = 0x7f0802d0;

  public static final int tv_text_jcrgso = 0x7f0802d1;

  public static final int tv_text_jdjttm = 0x7f0802d2;

  public static final int tv_text_jevwbv = 0x7f0802d3;

  public static final int tv_text_jhgbzc = 0x7f0802d4;

  public static final int tv_text_jjbacz = 0x7f0802d5;

  public static final int tv_text_jjrclx = 0x7f0802d6;

  public static final int tv_text_jktart = 0x7f0802d7;

  public static final int tv_text_jlgoqq = 0x7f0802d8;

  public static final int tv_text_jmvrmj = 0x7f0802d9;

  public static final int tv_text_jpbbbk = 0x7f0802da;

  public static final int tv_text_jqhxel = 0x7f0802db;

  public static final int tv_text_jsupgl = 0x7f0802dc;

  public static final int tv_text_jwfvql = 0x7f0802dd;

  public static final int tv_text_jxexhi = 0x7f0802de;

  public static final int tv_text_jxlgko = 0x7f0802df;

  public static final int tv_text_jxmjxu = 0x7f0802e0;

  public static final int tv_text_jyvsku = 0x7f0802e1;

  public static final int tv_text_kaxsji = 0x7f0802e2;

  public static final int tv_text_kbcbjs = 0x7f0802e3;

  public static final int tv_text_kcbowc = 0x7f0802e4;

  public static final int tv_text_kehwmg = 0x7f0802e5;

  public static final int tv_text_kfkcwk = 0x7f0802e6;

  public static final int tv_text_kguhdi = 0x7f0802e7;

  public static final int tv_text_khkxad = 0x7f0802e8;

  public static final int tv_text_khovhj = 0x7f0802e9;

  public static final int tv_text_kictii = 0x7f0802ea;

  public static final int tv_text_kkfxba = 0x7f0802eb;

  public static final int tv_text_kkoceu = 0x7f0802ec;

  public static final int tv_text_kkzkjy = 0x7f0802ed;

  public static final int tv_text_klpqka = 0x7f0802ee;

  public static final int tv_text_kmijav = 0x7f0802ef;

  public static final int tv_text_kndvhu = 0x7f0802f0;

  public static final int tv_text_kosfxd = 0x7f0802f1;

  public static final int tv_text_kphbqx = 0x7f0802f2;

  public static final int tv_text_kpyzdi = 0x7f0802f3;

  public static final int tv_text_kqochg = 0x7f0802f4;

  public static final int tv_text_kubfcn = 0x7f0802f5;

  public static final int tv_text_kuonkx = 0x7f0802f6;

  public static final int tv_text_kwoasa = 0x7f0802f7;

  public static final int tv_text_lanmsf = 0x7f0802f8;

  public static final int tv_text_ldjagn = 0x7f0802f9;

  public static final int tv_text_leeuyq = 0x7f0802fa;

  public static final int tv_text_lfqisq = 0x7f0802fb;

  public static final int tv_text_lkxolc = 0x7f0802fc;

  public static final int tv_text_lmicvz = 0x7f0802fd;

  public static final int tv_text_lnfozu = 0x7f0802fe;

  public static final int tv_text_lnudzc = 0x7f0802ff;

  /**
   * A check of the run's arithmetic: tv_text_loilgp is at zero-based position 224 (0xe0), and
   * 0x220 + 0xe0 = 0x300, which is the value it holds.
   */
  public static final int tv_text_loilgp = 0x7f080300;

  public static final int tv_text_lomofm = 0x7f080301;

  public static final int tv_text_loyany = 0x7f080302;

  public static final int tv_text_luvyse = 0x7f080303;

  public static final int tv_text_lvujvn = 0x7f080304;

  public static final int tv_text_lwgoty = 0x7f080305;

  public static final int tv_text_lytvky = 0x7f080306;

  public static final int tv_text_lzcyri = 0x7f080307;

  public static final int tv_text_mbrvjo = 0x7f080308;

  public static final int tv_text_mbwynl = 0x7f080309;

  public static final int tv_text_mckkdh = 0x7f08030a;

  public static final int tv_text_mdavqp = 0x7f08030b;

  public static final int tv_text_mdfhlm = 0x7f08030c;

  public static final int tv_text_meweyf = 0x7f08030d;

  public static final int tv_text_mlmuph = 0x7f08030e;

  public static final int tv_text_mnrcxq = 0x7f08030f;

  public static final int tv_text_mqraya = 0x7f080310;

  public static final int tv_text_mvnxze = 0x7f080311;

  public static final int tv_text_mwpqsb = 0x7f080312;

  public static final int tv_text_mwtjxi = 0x7f080313;

  public static final int tv_text_mxpydu = 0x7f080314;

  public static final int tv_text_mzrocr = 0x7f080315;

  public static final int tv_text_nbchje = 0x7f080316;

  public static final int tv_text_ndlkup = 0x7f080317;

  public static final int tv_text_neikii = 0x7f080318;

  public static final int tv_text_nfitjb = 0x7f080319;

  public static final int tv_text_nkyyzj = 0x7f08031a;

  public static final int tv_text_nlyfpo = 0x7f08031b;

  public static final int tv_text_nmrzpc = 0x7f08031c;

  public static final int tv_text_nnudtl = 0x7f08031d;

  public static final int tv_text_nojqsc = 0x7f08031e;

  public static final int tv_text_nomymn = 0x7f08031f;

  public static final int tv_text_nqgtgq = 0x7f080320;

  public static final int tv_text_nsfsdv = 0x7f080321;

  public static final int tv_text_ntowkx = 0x7f080322;

  public static final int tv_text_ntqbzo = 0x7f080323;

  public static final int tv_text_ntvzgj = 0x7f080324;

  public static final int tv_text_nvdwlf = 0x7f080325;

  public static final int tv_text_nydbza = 0x7f080326;

  public static final int tv_text_nyfgfu = 0x7f080327;

  public static final int tv_text_nygqvy = 0x7f080328;

  public static final int tv_text_nzfkfq = 0x7f080329;

  public static final int tv_text_nzqmwb = 0x7f08032a;

  public static final int tv_text_nztpfw = 0x7f08032b;

  public static final int tv_text_oabwgz = 0x7f08032c;

  public static final int tv_text_oawwtm = 0x7f08032d;

  public static final int tv_text_oayyoi = 0x7f08032e;

  public static final int tv_text_ocqfyc = 0x7f08032f;

  public static final int tv_text_oegfww = 0x7f080330;

  public static final int tv_text_ohkvaw = 0x7f080331;

  public static final int tv_text_oipdyy = 0x7f080332;

  public static final int tv_text_oohnfd = 0x7f080333;

  public static final int tv_text_oqqzok = 0x7f080334;

  public static final int tv_text_oqyuhg = 0x7f080335;

  public static final int tv_text_osiusz = 0x7f080336;

  public static final int tv_text_ouahvx = 0x7f080337;

  public static final int tv_text_ouajyi = 0x7f080338;

  public static final int tv_text_ouhujs = 0x7f080339;

  public static final int tv_text_ovhzzf = 0x7f08033a;

  public static final int tv_text_owgter = 0x7f08033b;

  public static final int tv_text_owpjpo = 0x7f08033c;

  public static final int tv_text_oxepkv = 0x7f08033d;

  public static final int tv_text_oxgxfu = 0x7f08033e;

  public static final int tv_text_oxxbqn = 0x7f08033f;

  public static final int tv_text_oygoey = 0x7f080340;

  public static final int tv_text_ozevuu = 0x7f080341;

  public static final int tv_text_pbvvdo = 0x7f080342;

  public static final int tv_text_pdkayh = 0x7f080343;

  public static final int tv_text_petwpf = 0x7f080344;

  public static final int tv_text_pgaujf = 0x7f080345;

  public static final int tv_text_pgmqxg = 0x7f080346;

  public static final int tv_text_phcjdm = 0x7f080347;

  public static final int tv_text_pjxukl = 0x7f080348;

  public static final int tv_text_pkgcsg = 0x7f080349;

  public static final int tv_text_pndcmg = 0x7f08034a;

  public static final int tv_text_pneddb = 0x7f08034b;

  public static final int tv_text_pnmyvp = 0x7f08034c;

  public static final int tv_text_poybqh = 0x7f08034d;

  public static final int tv_text_pqmnrb = 0x7f08034e;

  public static final int tv_text_ptyova = 0x7f08034f;

  public static final int tv_text_ptzafs = 0x7f080350;

  public static final int tv_text_pubjpg = 0x7f080351;

  public static final int tv_text_pugfem = 0x7f080352;

  public static final int tv_text_pupbcs = 0x7f080353;

  public static final int tv_text_pvgmhm = 0x7f080354;

  public static final int tv_text_pytqki = 0x7f080355;

  public static final int tv_text_qaintg = 0x7f080356;

  public static final int tv_text_qdgegk = 0x7f080357;

  public static final int tv_text_qducnp = 0x7f080358;

  public static final int tv_text_qfghvt = 0x7f080359;

  public static final int tv_text_qhsgcm = 0x7f08035a;

  public static final int tv_text_qhtchw = 0x7f08035b;

  public static final int tv_text_qjgjvq = 0x7f08035c;

  public static final int tv_text_qlhece = 0x7f08035d;

  public static final int tv_text_qmiegk = 0x7f08035e;

  public static final int tv_text_qmtava = 0x7f08035f;

  public static final int tv_text_qpqiwc = 0x7f080360;

  public static final int tv_text_qqkzlr = 0x7f080361;

  public static final int tv_text_qrdhzf = 0x7f080362;

  public static final int tv_text_qwsnhg = 0x7f080363;

  public static final int tv_text_qylics = 0x7f080364;

  public static final int tv_text_qzfnyf = 0x7f080365;

  public static final int tv_text_qzukjj = 0x7f080366;

  public static final int tv_text_rbtddy = 0x7f080367;

  public static final int tv_text_rcfonb = 0x7f080368;

  public static final int tv_text_rdpcta = 0x7f080369;

  public static final int tv_text_retasd = 0x7f08036a;

  public static final int tv_text_rewtjq = 0x7f08036b;

  public static final int tv_text_rfveau = 0x7f08036c;

  public static final int tv_text_rghviv = 0x7f08036d;

  public static final int tv_text_rhqlfr = 0x7f08036e;

  public static final int tv_text_rjaafo = 0x7f08036f;

  public static final int tv_text_rkibqs = 0x7f080370;

  public static final int tv_text_rldebp = 0x7f080371;

  public static final int tv_text_rliwsa = 0x7f080372;

  public static final int tv_text_rmoriu = 0x7f080373;

  public static final int tv_text_rniqix = 0x7f080374;

  public static final int tv_text_rpkcqy = 0x7f080375;

  public static final int tv_text_rtqrpe = 0x7f080376;

  public static final int tv_text_ruucfd = 0x7f080377;

  /**
   * Another check: tv_text_rvdgll is at position 344 (0x158), and 0x220 + 0x158 = 0x378, matching
   * its value. Any gap or reordering would break this position-to-value match for every field
   * after it.
   */
  public static final int tv_text_rvdgll = 0x7f080378;

  public static final int tv_text_rvzrxo = 0x7f080379;

  public static final int tv_text_ryiobu = 0x7f08037a;

  public static final int tv_text_rymmco = 0x7f08037b;

  public static final int tv_text_saohzz = 0x7f08037c;

  public static final int tv_text_sbsbec = 0x7f08037d;

  public static final int tv_text_sditpq = 0x7f08037e;

  public static final int tv_text_sfegdv = 0x7f08037f;

  public static final int tv_text_sfhszw = 0x7f080380;

  public static final int tv_text_shpaum = 0x7f080381;

  public static final int tv_text_sicrsk = 0x7f080382;

  public static final int tv_text_sientx = 0x7f080383;

  public static final int tv_text_sjdgmk = 0x7f080384;

  public static final int tv_text_sjwquf = 0x7f080385;

  public static final int tv_text_sjzuob = 0x7f080386;

  public static final int tv_text_skmiup = 0x7f080387;

  public static final int tv_text_skqdle = 0x7f080388;

  public static final int tv_text_smfgxx = 0x7f080389;

  public static final int tv_text_smuokx = 0x7f08038a;

  public static final int tv_text_smuspc = 0x7f08038b;

  public static final int tv_text_snhnfy = 0x7f08038c;

  public static final int tv_text_sonpgh = 0x7f08038d;

  public static final int tv_text_spctek = 0x7f08038e;

  public static final int tv_text_sqouix = 0x7f08038f;

  public static final int tv_text_srvzhm = 0x7f080390;

  public static final int tv_text_ssrvfj = 0x7f080391;

  public static final int tv_text_stvcff = 0x7f080392;

  public static final int tv_text_svilyl = 0x7f080393;

  public static final int tv_text_swdwof = 0x7f080394;

  public static final int tv_text_swfenz = 0x7f080395;

  public static final int tv_text_szazjw = 0x7f080396;

  public static final int tv_text_telbjc = 0x7f080397;

  public static final int tv_text_tetrev = 0x7f080398;

  public static final int tv_text_texodb = 0x7f080399;

  public static final int tv_text_tgfirn = 0x7f08039a;

  public static final int tv_text_thbjly = 0x7f08039b;

  public static final int tv_text_tjdptc = 0x7f08039c;

  public static final int tv_text_tjllwb = 0x7f08039d;

  public static final int tv_text_tjsnfn = 0x7f08039e;

  public static final int tv_text_tnvynr = 0x7f08039f;

  public static final int tv_text_toecwe = 0x7f0803a0;

  public static final int tv_text_tzadzu = 0x7f0803a1;

  public static final int tv_text_tzhpxn = 0x7f0803a2;

  public static final int tv_text_tzncdf = 0x7f0803a3;

  public static final int tv_text_udviaj = 0x7f0803a4;

  public static final int tv_text_uerohy = 0x7f0803a5;

  public static final int tv_text_uksanm = 0x7f0803a6;

  public static final int tv_text_upfwkt = 0x7f0803a7;

  public static final int tv_text_uposjz = 0x7f0803a8;

  public static final int tv_text_uqbeqh = 0x7f0803a9;

  public static final int tv_text_uqxipo = 0x7f0803aa;

  public static final int tv_text_usbizg = 0x7f0803ab;

  public static final int tv_text_uuhtsi = 0x7f0803ac;

  public static final int tv_text_uvdgjv = 0x7f0803ad;

  public static final int tv_text_uvkgri = 0x7f0803ae;

  public static final int tv_text_uwcmyp = 0x7f0803af;

  public static final int tv_text_uwprru = 0x7f0803b0;

  public static final int tv_text_uxixvg = 0x7f0803b1;

  public static final int tv_text_uxossw = 0x7f0803b2;

  public static final int tv_text_uzgdbu = 0x7f0803b3;

  public static final int tv_text_vabluj = 0x7f0803b4;

  public static final int tv_text_vblmyf = 0x7f0803b5;

  public static final int tv_text_vbnhsw = 0x7f0803b6;

  public static final int tv_text_vcrkfa = 0x7f0803b7;

  public static final int tv_text_vcyozi = 0x7f0803b8;

  public static final int tv_text_vdcfma = 0x7f0803b9;

  public static final int tv_text_vfbpes = 0x7f0803ba;

  public static final int tv_text_viryfw = 0x7f0803bb;

  public static final int tv_text_viwubv = 0x7f0803bc;

  public static final int tv_text_vjejaw = 0x7f0803bd;

  public static final int tv_text_vqzqfn = 0x7f0803be;

  public static final int tv_text_vtmgcb = 0x7f0803bf;

  public static final int tv_text_vupfoo = 0x7f0803c0;

  public static final int tv_text_vwrhoc = 0x7f0803c1;

  public static final int tv_text_vzwrnv = 0x7f0803c2;

  public static final int tv_text_wbmrfc = 0x7f0803c3;

  public static final int tv_text_wcphov = 0x7f0803c4;

  public static final int tv_text_wgcqjz = 0x7f0803c5;

  public static final int tv_text_whgrej = 0x7f0803c6;

  public static final int tv_text_wjkvvt = 0x7f0803c7;

  public static final int tv_text_wlvqvi = 0x7f0803c8;

  public static final int tv_text_woedpw = 0x7f0803c9;

  public static final int tv_text_wopoai = 0x7f0803ca;

  public static final int tv_text_wpaqpp = 0x7f0803cb;

  public static final int tv_text_wscemb = 0x7f0803cc;

  public static final int tv_text_wslbou = 0x7f0803cd;

  public static final int tv_text_wsqocb = 0x7f0803ce;

  public static final int tv_text_wstdng = 0x7f0803cf;

  public static final int tv_text_wucvbr = 0x7f0803d0;

  public static final int tv_text_wuoxso = 0x7f0803d1;

  public static final int tv_text_wxchvk = 0x7f0803d2;

  public static final int tv_text_wxipoj = 0x7f0803d3;

  public static final int tv_text_wxtcuj = 0x7f0803d4;

  public static final int tv_text_wykccp = 0x7f0803d5;

  public static final int tv_text_xblnkw = 0x7f0803d6;

  public static final int tv_text_xbptny = 0x7f0803d7;

  public static final int tv_text_xcaexn = 0x7f0803d8;

  public static final int tv_text_xdklxw = 0x7f0803d9;

  public static final int tv_text_xeoagr = 0x7f0803da;

  public static final int tv_text_xeuqzi = 0x7f0803db;

  public static final int tv_text_xgmnmg = 0x7f0803dc;

  public static final int tv_text_xkjrlk = 0x7f0803dd;

  public static final int tv_text_xknomb = 0x7f0803de;

  public static final int tv_text_xngpdj = 0x7f0803df;

  public static final int tv_text_xnikjw = 0x7f0803e0;

  public static final int tv_text_xofjgj = 0x7f0803e1;

  public static final int tv_text_xonxma = 0x7f0803e2;

  public static final int tv_text_xoucep = 0x7f0803e3;

  public static final int tv_text_xpkwhk = 0x7f0803e4;

  public static final int tv_text_xqnefq = 0x7f0803e5;

  public static final int tv_text_xsdsao = 0x7f0803e6;

  public static final int tv_text_xtuwfm = 0x7f0803e7;

  public static final int tv_text_xvulab = 0x7f0803e8;

  public static final int tv_text_xvypze = 0x7f0803e9;

  public static final int tv_text_xwlatt = 0x7f0803ea;

  public static final int tv_text_xxmtpz = 0x7f0803eb;

  public static final int tv_text_xxnhzw = 0x7f0803ec;

  public static final int tv_text_xzizve = 0x7f0803ed;

  public static final int tv_text_yavzag = 0x7f0803ee;

  public static final int tv_text_ygscuh = 0x7f0803ef;

  public static final int tv_text_yhosyt = 0x7f0803f0;

  public static final int tv_text_yhxikh = 0x7f0803f1;

  public static final int tv_text_yhzejh = 0x7f0803f2;

  public static final int tv_text_yiklux = 0x7f0803f3;

  public static final int tv_text_yiyhdt = 0x7f0803f4;

  public static final int tv_text_yjaygh = 0x7f0803f5;

  public static final int tv_text_ykmxka = 0x7f0803f6;

  public static final int tv_text_ypliwd = 0x7f0803f7;

  public static final int tv_text_yqazav = 0x7f0803f8;

  public static final int tv_text_ysglbz = 0x7f0803f9;

  public static final int tv_text_ysvmtg = 0x7f0803fa;

  public static final int tv_text_ytrxte = 0x7f0803fb;

  public static final int tv_text_yulgmj = 0x7f0803fc;

  public static final int tv_text_yusunw = 0x7f0803fd;

  public static final int tv_text_yxovcc = 0x7f0803fe;

  public static final int tv_text_yxzspn = 0x7f0803ff;

  public static final int tv_text_yyycxm = 0x7f080400;

  public static final int tv_text_zaetvb = 0x7f080401;

  public static final int tv_text_zajskg = 0x7f080402;

  public static final int tv_text_zbqqpn = 0x7f080403;

  public static final int tv_text_zdcndc = 0x7f080404;

  public static final int tv_text_zeswhb = 0x7f080405;

  public static final int tv_text_zfheul = 0x7f080406;

  public static final int tv_text_zhwtgk = 0x7f080407;

  public static final int tv_text_zimybx = 0x7f080408;

  public static final int tv_text_ziylpr = 0x7f080409;

  public static final int tv_text_zjchdg = 0x7f08040a;

  public static final int tv_text_zkfhis = 0x7f08040b;

  public static final int tv_text_zlepno = 0x7f08040c;

  public static final int tv_text_zndhfu = 0x7f08040d;

  public static final int tv_text_zqocfn = 0x7f08040e;

  public static final int tv_text_zrexjo = 0x7f08040f;

  public static final int tv_text_zrtdmw = 0x7f080410;

  public static final int tv_text_zsdgsl = 0x7f080411;

  public static final int tv_text_ztjgtw = 0x7f080412;

  /**
   * Last field of the tv_text_ run, at position 499: 0x220 + 499 = 0x220 + 0x1f3 = 0x413.
   */
  public static final int tv_text_zxznfz = 0x7f080413;

  /**
   * tv_title follows the run directly at 0x414. No value sits between the last tv_text_ field and
   * this one.
   */
  public static final int tv_title = 0x7f080414;

  /**
   * web_view is the highest value, 0x428. 0x415 through 0x427 are unused here, and it also sorts
   * last by name.
   */
  public static final int web_view = 0x7f080428;

  /**
   * The private, empty constructor blocks instantiation from outside. The class exists only to
   * hold the static constants above.
   */
  private R$id() {
  }
}
