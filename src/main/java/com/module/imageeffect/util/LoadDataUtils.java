/*
 * Builds the lists of selectable templates for the image-effect pickers: art-sign text, two face
 * lists, holiday frames, poem backgrounds and hairstyles. Each entry pairs a remote preview image
 * path, built from a zero-padded index, with a display label. The lengths of the holiday and poem
 * lists come from mutable static counters that start at built-in defaults. getTempNums and
 * getPoemTempNums replace those counters with values from the cloud config fetched through
 * ImageEffectModule, so the matching init methods must run after onSucceed to use the cloud
 * counts. The national list also marks entries whose 1-based index appears in
 * nationalFullPositions, which getSpePosition parses from a comma-separated config string.
 */
package com.module.imageeffect.util;

import android.util.Log;

import com.module.imageeffect.ImageEffectModule;
import com.module.imageeffect.appconfig.Const;
import com.module.imageeffect.callback.LoadStatusCallback;
import com.module.imageeffect.callback.RequestCloudCallback;
import com.module.imageeffect.entity.ArtSignTxtStyleEntity;
import com.module.imageeffect.entity.FaceStyleEntity;
import com.module.imageeffect.entity.HairStyleEntity;
import com.module.imageeffect.entity.HolidayStyleEntity;
import com.module.imageeffect.entity.PoemBgEntity;
import com.module.imageeffect.entity.bean.CloudInfo;

import java.util.ArrayList;

/**
 * 数据初始化工具类
 */

public final class LoadDataUtils {

    // 节日模板数量
    static int LANTERN_NUM = 5;
    /**
     * Each holiday count is a default that getTempNums replaces on success. It sets how many
     * entries the matching init method creates, so a count of 0 yields an empty list.
     */
    static int NEWYEAR_NUM = 6;
    static int DRAGON_NUM = 9;
    static int AUTUMN_NUM = 8;
    static int NATIONAL_NUM = 8;
    static int Halloween_NUM = 10;
    static int CHRISTMAS_NUM = 7;
    static int SPRING_NUM = 6;
    static int ANIMALEARS_NUM = 6;
    /**
     * 1-based positions of national templates to mark as selected. The list stays empty until
     * getTempNums parses the cloud string, so no national entry is marked before then.
     */
    static ArrayList<Integer> nationalFullPositions = new ArrayList<>();
    // 古诗背景数量
    static int POEM_BACKGROUND_NUM = 12;
    /**
     * Model tags stored on face entities: the old tag goes on the 35-slot face list and the new
     * tag on the 25-entry list.
     */
    private static final String AIMODEL_OLD = "styletransfer";
    private static final String AIMODEL_NEW = "makeuptransfer";

    /**
     * Single shared instance; the constructor is private. The counters are static, so every caller
     * sees the same cloud-updated values.
     */
    public static final LoadDataUtils INSTANCE = new LoadDataUtils();

    private LoadDataUtils() {

    }

    /**
     * Parses a comma-separated list of integers and keeps each empty item as a -1 placeholder.
     * Empty input gives an empty list and null throws NullPointerException at length(). A
     * non-numeric or space-padded item throws NumberFormatException, because parseInt does not
     * trim.
     */
    ArrayList<Integer> getSpePosition(String spePosition) {
        ArrayList<Integer> spePositions = new ArrayList();

        if (spePosition.length() == 0) {
            return spePositions;
        }

        // 逗号分隔，保留空项（空项记为 -1）
        String[] items = spePosition.split(",", -1);
        // The split above uses limit -1 so trailing empty items survive: "1,,3," becomes [1, -1,
        // 3, -1]. With the default limit the trailing empty item would be dropped.
        for (String item : items) {
            if (item.length() == 0) {
                spePositions.add(-1);
            } else {
                spePositions.add(Integer.parseInt(item));
            }
        }
        return spePositions;
    }

    /**
     * Linear search for curNum that logs each element it checks. The -1 placeholders never match,
     * because initHolidayNationalData only passes positions of 1 or more.
     */
    private boolean jungdgeIsNum(ArrayList<Integer> jungdgeSpePosition, int curNum) {
        Log.e("Amity", "curNum = " + curNum);
        Log.e("Amity", "数量 = " + jungdgeSpePosition.size());
        for (Integer index : jungdgeSpePosition) {
            Log.e("Amity", "index = " + index);
            // index is unboxed for this comparison, so a null element would throw
            // NullPointerException; getSpePosition never adds one.
            if (curNum == index) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fetches the poem config and on success replaces POEM_BACKGROUND_NUM before calling
     * onSucceed, so initPoemBackgroundData called from that callback already sees the new count.
     * On failure the previous count stays and the error string is passed through unchanged;
     * progress is ignored.
     */
    public final void getPoemTempNums(LoadStatusCallback callback) {
        ImageEffectModule.INSTANCE.cloudTempOfPoem(new RequestCloudCallback() {
            @Override
            public void onLoadFailure(String error) {
                callback.onFailure(error);
            }

            @Override
            public void onLoadSucceed(CloudInfo temps) {
                POEM_BACKGROUND_NUM = temps.getBackgroundNum();
                callback.onSucceed();
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * Fetches the holiday config and copies all nine counts plus the national selected positions
     * into the static fields, then signals onSucceed. On failure none of the fields change and
     * only the error is forwarded.
     */
    public final void getTempNums(LoadStatusCallback callback) {
        ImageEffectModule.INSTANCE.cloudTempOfHoliday(new RequestCloudCallback() {
            @Override
            public void onLoadFailure(String error) {
                callback.onFailure(error);
            }

            @Override
            public void onLoadSucceed(CloudInfo temps) {
                LANTERN_NUM = temps.getLanternNum();
                NEWYEAR_NUM = temps.getNewyearNum();
                DRAGON_NUM = temps.getDragonNum();
                AUTUMN_NUM = temps.getAutumnNum();
                NATIONAL_NUM = temps.getNationalNum();
                Halloween_NUM = temps.getHalloweenNum();
                CHRISTMAS_NUM = temps.getChristmasNum();
                SPRING_NUM = temps.getSpringNum();
                ANIMALEARS_NUM = temps.getAnimaleNum();

                // The list is replaced wholesale rather than merged, so positions from an earlier
                // load do not linger.
                nationalFullPositions = getSpePosition(temps.getNationalFps());

                // Signalled only after every field is written, so init methods called from here
                // see one consistent set of counts.
                callback.onSucceed();
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * 艺术字初始化
     */
    public final ArrayList<ArtSignTxtStyleEntity> initArtSignTxtStyleData() {
        ArrayList<ArtSignTxtStyleEntity> artSignTxtStyleEntities = new ArrayList<>();

        // One entry per SIGN_TYPE label. SIGN_TXTSTYLE is indexed in step with it, so it needs at
        // least as many items or the loop throws ArrayIndexOutOfBoundsException.
        int artSignTxtNum = Const.INSTANCE.getSIGN_TYPE().length;

        String iconurl = "";
        String num = "";
        String txt = "";

        for (int i = 0; i < artSignTxtNum; i++) {
            // Two-digit 1-based suffix: i=0 gives "01", i=8 gives "09" and i=9 gives "10". From
            // the hundredth entry on, the suffix grows to three digits.
            if (i < 9) {
                num = "0" + (i + 1);
            } else {
                num = String.valueOf(i + 1);
            }

            iconurl = "https://oss.imageeffect.example/android_cloud_json/com.module.imageeffect/res/artsign_template/txt_temp" + num
                    + ".png";
            txt = Const.INSTANCE.getSIGN_TYPE()[i];
            String txtStyle = Const.INSTANCE.getSIGN_TXTSTYLE()[i];
            boolean isSelected = false;
            artSignTxtStyleEntities.add(new ArtSignTxtStyleEntity(iconurl, txt, txtStyle, isSelected));
        }
        return artSignTxtStyleEntities;
    }

    /**
     * 换脸初始化
     */
    public final ArrayList<FaceStyleEntity> initFaceStyleData() {
        ArrayList<FaceStyleEntity> faceStyleEntities = new ArrayList<>();

        String num = "";
        String name = "模板";
        String aiModel = AIMODEL_OLD;
        boolean isSelected = false;
        String iconurl = "";
        // Slot numbers to skip. With 35 slots this leaves 28 entries.
        int[] excludeTempIds = {6, 7, 8, 11, 21, 23, 25};
        boolean isExcluded = false;
        // Iterates raw slot numbers 0 to 34. The inner search flags an excluded slot, and the flag
        // is reset before continue so the next slot starts unflagged.
        for (int i = 0; i < 35; i++) {

            for (int j = 0; j < excludeTempIds.length; j++) {
                if (i == excludeTempIds[j]) {
                    isExcluded = true;
                    break;
                }
            }
            if (isExcluded) {
                isExcluded = false;
                continue;
            }
            // Unlike the other lists, the file suffix here is the 0-based slot while the name is
            // 1-based. Slot 5 gives "05" and 模板6; slot 12 gives "12" and 模板13. Skipped slots leave
            // gaps in both.
            if (i < 10) {
                num = "0" + i;
            } else {
                num = String.valueOf(i);
            }
            iconurl = "https://oss.imageeffect.example/android_cloud_json/com.module.imageeffect/res/face_template/1000" + num
                    + ".png";
            name = "模板" + (i + 1);
            faceStyleEntities.add(new FaceStyleEntity(iconurl, name, aiModel, isSelected));
        }
        return faceStyleEntities;
    }

    /**
     * 上妆初始化
     */
    public final ArrayList<FaceStyleEntity> initFaceStyleData2() {
        ArrayList<FaceStyleEntity> faceStyleEntities = new ArrayList<>();

        int num = 0;
        String iconurl = "";
        String name = "模板";
        String aiModel = AIMODEL_NEW;
        boolean isSelected = false;
        // Fixed 25 entries with unpadded suffixes 1 to 25, matching the names, so no zero-padding
        // is needed here.
        for (int i = 0; i < 25; i++) {
            num = i + 1;
            iconurl = "https://oss.imageeffect.example/android_cloud_json/com.module.imageeffect/res/face_template2/" + num
                    + ".png";
            name = "模板" + num;
            faceStyleEntities.add(new FaceStyleEntity(iconurl, name, aiModel, isSelected));
        }
        return faceStyleEntities;
    }

    /**
     * 新年初始化
     */
    public final ArrayList<HolidayStyleEntity> initHolidayNewyearData() {
        ArrayList<HolidayStyleEntity> holidayStyleEntities = new ArrayList<>();
        String txt = "";
        String num = "";
        // The count is read once, so a later getTempNums result does not change a list that is
        // already built.
        int newyearNum = NEWYEAR_NUM;
        String iconurl = "";
        for (int i = 0; i < newyearNum; i++) {
            // Same two-digit suffix scheme as the art-sign list. num is also passed to the entity
            // as its index string.
            if (i < 9) {
                num = "0" + (i + 1);
            } else {
                num = String.valueOf(i + 1);
            }
            iconurl = "https://oss.imageeffect.example/android_cloud_json/com.module.imageeffect/res/holiday/newyear/temp" + num
                    + ".png";
            txt = "元旦节模板" + num;
            boolean isSelected = false;
            holidayStyleEntities.add(new HolidayStyleEntity(iconurl, txt, num, isSelected, false));
        }
        return holidayStyleEntities;
    }

    /**
     * 元宵节初始化
     */
    public final ArrayList<HolidayStyleEntity> initHolidayLanternData() {
        ArrayList<HolidayStyleEntity> holidayStyleEntities = new ArrayList<>();
        String txt = "";
        String num = "";
        // 5 entries until getTempNums succeeds.
        int lanternNum = LANTERN_NUM;
        String iconurl = "";
        for (int i = 0; i < lanternNum; i++) {
            if (i < 9) {
                num = "0" + (i + 1);
            } else {
                num = String.valueOf(i + 1);
            }
            iconurl = "https://oss.imageeffect.example/android_cloud_json/com.module.imageeffect/res/holiday/lantern/temp" + num
                    + ".png";
            txt = "元宵节模板" + num;
            boolean isSelected = false;
            holidayStyleEntities.add(new HolidayStyleEntity(iconurl, txt, num, isSelected, false));
        }
        return holidayStyleEntities;
    }

    /**
     * 端午初始化
     */
    public final ArrayList<HolidayStyleEntity> initHolidayDragonData() {
        ArrayList<HolidayStyleEntity> holidayStyleEntities = new ArrayList<>();
        String txt = "";
        String num = "";
        // 9 entries until getTempNums succeeds.
        int dragonNum = DRAGON_NUM;
        String iconurl = "";
        for (int i = 0; i < dragonNum; i++) {
            if (i < 9) {
                num = "0" + (i + 1);
            } else {
                num = String.valueOf(i + 1);
            }
            iconurl = "https://oss.imageeffect.example/android_cloud_json/com.module.imageeffect/res/holiday/dragon/temp" + num
                    + ".png";
            txt = "端午节模板" + num;
            boolean isSelected = false;
            holidayStyleEntities.add(new HolidayStyleEntity(iconurl, txt, num, isSelected, false));
        }
        return holidayStyleEntities;
    }

    /**
     * 中秋初始化
     */
    public final ArrayList<HolidayStyleEntity> initHolidayAutumnData() {
        ArrayList<HolidayStyleEntity> holidayStyleEntities = new ArrayList<>();
        String txt = "";
        String num = "";
        // 8 entries until getTempNums succeeds.
        int autumnNum = AUTUMN_NUM;
        String iconurl = "";
        for (int i = 0; i < autumnNum; i++) {
            if (i < 9) {
                num = "0" + (i + 1);
            } else {
                num = String.valueOf(i + 1);
            }
            iconurl = "https://oss.imageeffect.example/android_cloud_json/com.module.imageeffect/res/holiday/autumn/temp" + num
                    + ".png";
            txt = "中秋节模板" + num;
            boolean isSelected = false;
            holidayStyleEntities.add(new HolidayStyleEntity(iconurl, txt, num, isSelected, false));
        }
        return holidayStyleEntities;
    }

    /**
     * 国庆初始化
     */
    public final ArrayList<HolidayStyleEntity> initHolidayNationalData() {
        ArrayList<HolidayStyleEntity> holidayStyleEntities = new ArrayList<>();
        String txt = "";
        String num = "";
        // 8 entries by default. Unlike the other holidays, this list also depends on
        // nationalFullPositions from the same config load.
        int nationalNum = NATIONAL_NUM;
        String iconurl = "";
        for (int i = 0; i < nationalNum; i++) {
            if (i < 9) {
                num = "0" + (i + 1);
            } else {
                num = String.valueOf(i + 1);
            }
            iconurl = "https://oss.imageeffect.example/android_cloud_json/com.module.imageeffect/res/holiday/national/temp" + num
                    + ".png";
            txt = "国庆节模板" + num;
            // Selected when the 1-based position is listed. With the list [2, -1, 5], entries 02
            // and 05 are marked; with an empty list none are.
            boolean isSelected = jungdgeIsNum(nationalFullPositions, i + 1);
            holidayStyleEntities.add(new HolidayStyleEntity(iconurl, txt, num, isSelected, false));
        }
        return holidayStyleEntities;
    }

    /**
     * 万圣节初始化
     */
    public final ArrayList<HolidayStyleEntity> initHolidayHalloweenData() {
        ArrayList<HolidayStyleEntity> holidayStyleEntities = new ArrayList<>();
        String txt = "";
        String num = "";
        // 10 entries until getTempNums succeeds.
        int halloweenNum = Halloween_NUM;
        String iconurl = "";
        for (int i = 0; i < halloweenNum; i++) {
            if (i < 9) {
                num = "0" + (i + 1);
            } else {
                num = String.valueOf(i + 1);
            }
            iconurl = "https://oss.imageeffect.example/android_cloud_json/com.module.imageeffect/res/holiday/halloween/temp" + num
                    + ".png";
            txt = "万圣节模板" + num;
            boolean isSelected = false;
            holidayStyleEntities.add(new HolidayStyleEntity(iconurl, txt, num, isSelected, false));
        }
        return holidayStyleEntities;
    }

    /**
     * 圣诞节初始化
     */
    public final ArrayList<HolidayStyleEntity> initHolidayChristmasData() {
        ArrayList<HolidayStyleEntity> holidayStyleEntities = new ArrayList<>();
        String txt = "";
        String num = "";
        // 7 entries until getTempNums succeeds.
        int christmasNum = CHRISTMAS_NUM;
        String iconurl = "";
        for (int i = 0; i < christmasNum; i++) {
            if (i < 9) {
                num = "0" + (i + 1);
            } else {
                num = String.valueOf(i + 1);
            }
            iconurl = "https://oss.imageeffect.example/android_cloud_json/com.module.imageeffect/res/holiday/christmas/temp" + num
                    + ".png";
            txt = "圣诞节模板" + num;
            boolean isSelected = false;
            holidayStyleEntities.add(new HolidayStyleEntity(iconurl, txt, num, isSelected, false));
        }
        return holidayStyleEntities;
    }

    /**
     * 春节初始化
     */
    public final ArrayList<HolidayStyleEntity> initHolidaySpringData() {
        ArrayList<HolidayStyleEntity> holidayStyleEntities = new ArrayList<>();
        String txt = "";
        String num = "";
        // 6 entries until getTempNums succeeds.
        int springNum = SPRING_NUM;
        String iconurl = "";
        for (int i = 0; i < springNum; i++) {
            if (i < 9) {
                num = "0" + (i + 1);
            } else {
                num = String.valueOf(i + 1);
            }
            iconurl = "https://oss.imageeffect.example/android_cloud_json/com.module.imageeffect/res/holiday/spring/temp" + num
                    + ".png";
            txt = "春节模板" + num;
            boolean isSelected = false;
            holidayStyleEntities.add(new HolidayStyleEntity(iconurl, txt, num, isSelected, false));
        }
        return holidayStyleEntities;
    }

    /**
     * 动物耳朵初始化
     */
    public final ArrayList<HolidayStyleEntity> initHolidayAnimalEarsData() {
        ArrayList<HolidayStyleEntity> holidayStyleEntities = new ArrayList<>();
        String txt = "";
        String num = "";
        // 6 entries until getTempNums succeeds. The labels carry no holiday suffix.
        int animalEarsNum = ANIMALEARS_NUM;
        String iconurl = "";
        for (int i = 0; i < animalEarsNum; i++) {
            if (i < 9) {
                num = "0" + (i + 1);
            } else {
                num = String.valueOf(i + 1);
            }
            iconurl = "https://oss.imageeffect.example/android_cloud_json/com.module.imageeffect/res/holiday/animalears/temp" + num
                    + ".png";
            txt = "动物耳朵" + num;
            boolean isSelected = false;
            holidayStyleEntities.add(new HolidayStyleEntity(iconurl, txt, num, isSelected, false));
        }
        return holidayStyleEntities;
    }

    public final ArrayList<PoemBgEntity> initPoemBackgroundData() {
        ArrayList<PoemBgEntity> poemBackgroundEntities = new ArrayList<>();

        // 12 entries unless getPoemTempNums has succeeded first.
        int backgroundNum = POEM_BACKGROUND_NUM;

        String iconurl = "";
        String num = "";
        String txt = "";

        for (int i = 0; i < backgroundNum; i++) {
            if (i < 9) {
                num = "0" + (i + 1);
            } else {
                num = String.valueOf(i + 1);
            }

            iconurl = "https://oss.imageeffect.example/android_cloud_json/com.module.imageeffect/res/poem/background/temp" + num
                    + ".png";
            txt = "背景" + num;

            // Poem entries take no separate index string, unlike holiday entries, and always start
            // unselected.
            poemBackgroundEntities.add(new PoemBgEntity(iconurl, txt, false));
        }
        return poemBackgroundEntities;
    }

    /**
     * 发型初始化
     */
    public final ArrayList<HairStyleEntity> initHairStyleData() {
        ArrayList<HairStyleEntity> entities = new ArrayList<>();

        String txt = ""; //名称
        String imgurl = ""; //联网图片地址
        String localIconTag = "template0"; //本地图片标记  template0
        // i runs from 1 to 16, so the index is already 1-based and is padded only below 10: i=3
        // gives "03". Both the remote file and the local tag get the "template0" prefix, for
        // example template003 and template016.
        for (int i = 1; i < 17; i++) {
            String name = "";
            if (i < 10) {
                name = "0" + i;
            } else {
                name = String.valueOf(i);
            }
            imgurl = "https://oss.imageeffect.example/android_cloud_json/com.module.imageeffect/res/hair_template/template0" + name
                    + ".png";
            txt = "发型" + i;
            localIconTag = "template0" + name;
            entities.add(new HairStyleEntity(imgurl, txt, localIconTag, false));
        }
        return entities;
    }
}
