/*
 * Requests face-fusion categories and lists, for pictures and for video, each as an RxJava Single.
 * Every method follows the same steps. It puts deviceid, productinfo and an offset timestamp into
 * a sorted map, plus paging and an optional category for lists. It joins the entries as key=value
 * pairs with &, hashes that with a salt through ProjectUtil.getMD5, stores the hash as datasign,
 * and sends the whole map as a JSON body. The device id, time offset and product info are fixed at
 * construction and shared by all four calls.
 */
package com.module.imageeffect.repository;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.module.imageeffect.appconfig.Const;
import com.module.imageeffect.entity.PicFaceFusionCategoryResult;
import com.module.imageeffect.entity.PicFaceFusionListResult;
import com.module.imageeffect.entity.VideoFaceFusionListResult;
import com.module.imageeffect.service.ApiService;
import com.module.imageeffect.util.ProjectUtil;

import io.reactivex.Single;

import com.google.gson.Gson;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.TreeMap;

public final class DressUpRepository extends BaseRepository {

    private String mDeviceId = "";
    private String mProductinfo = "";
    /**
     * Seconds added to the device's Unix time to form the timestamp, e.g. a clock at 1000 s with
     * mTimeDiff 5 gives timestamp 1005.
     */
    private long mTimeDiff;

    /**
     * The base URL comes from Const, not from a parameter, and a null id or product info throws
     * before any field is set.
     */
    public DressUpRepository(String strDeviceId, long timeDiff, String strProductinfo) {
        super(Const.INSTANCE.getUrl());
        Intrinsics.checkNotNullParameter(strDeviceId, "strDeviceId");
        Intrinsics.checkNotNullParameter(strProductinfo, "strProductinfo");
        mDeviceId = strDeviceId;
        mTimeDiff = timeDiff;
        mProductinfo = strProductinfo;
    }

    public final Single<PicFaceFusionCategoryResult> picFaceFusionCategory() {
        // parameters are kept sorted by key so the signature is built in a fixed order
        TreeMap<String, Object> treeMap = new TreeMap<>((key1, key2) -> key1.compareTo(key2));

        // Milliseconds are cut to whole seconds before the offset is added. The value is kept as a
        // String, so it is signed as text and sent as a JSON string.
        String timestamp = String.valueOf((System.currentTimeMillis() / 1000) + mTimeDiff);
        treeMap.put("deviceid", mDeviceId);
        treeMap.put("timestamp", timestamp);
        treeMap.put("productinfo", mProductinfo);

        // Here the signed string is "deviceid=…&productinfo=…&timestamp=…", with keys in natural
        // String order rather than insertion order.
        String str = "";
        // Each entry gets a trailing &, so the last one has to be cut off below.
        for (Map.Entry entry : treeMap.entrySet()) {
            str = str + entry.getKey() + "=" + entry.getValue() + "&";
        }
        ProjectUtil projectUtil = ProjectUtil.INSTANCE;
        // getLastIndex is length minus one, so this drops exactly the final &. The map always
        // holds at least three entries here, so the string is never empty.
        String substring = str.substring(0, StringsKt.getLastIndex(str));
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");

        // The salt is appended only for hashing and never enters the map, so it is not sent.
        String md5 = projectUtil.getMD5(substring + "SIGN_SALT_PLACEHOLDER");
        // datasign is added after hashing, so it is sent but is not part of what it signs. In the
        // sorted JSON it falls just before deviceid.
        treeMap.put("datasign", md5);
        // Gson writes the map in its sorted order, and the Integer values become JSON numbers
        // while timestamp stays a string.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(treeMap));
        // A new ApiService proxy is made from the shared Retrofit on every call.
        ApiService service = this.getRetrofit().create(ApiService.class);
        Intrinsics.checkNotNullExpressionValue(requestBody, "requestBody");
        return service.pictureFaceFusionCategory(requestBody);
    }

    /**
     * Only groupId is tested, so page and pageSize are sent and signed as given, zero or negative
     * included.
     */
    public final Single<PicFaceFusionListResult> picFaceFusionList(int groupId, int page, int pageSize) {
        // parameters are kept sorted by key so the signature is built in a fixed order
        TreeMap<String, Object> treeMap = new TreeMap<>((key1, key2) -> key1.compareTo(key2));

        // The timestamp is fixed when the Single is built, so a Single subscribed much later
        // carries the older time.
        String timestamp = String.valueOf((System.currentTimeMillis() / 1000) + mTimeDiff);
        treeMap.put("deviceid", mDeviceId);
        treeMap.put("timestamp", timestamp);
        treeMap.put("productinfo", mProductinfo);
        // A negative groupId leaves out category_id altogether, so it is also left out of the
        // signature.
        if (groupId > -1) {
            // Zero counts as a category because the test is greater than -1, e.g. groupId 0 signs
            // category_id=0. The Integer is signed as its decimal text.
            treeMap.put("category_id", groupId);
        }
        // Put order does not matter because the TreeMap sorts, e.g.
        // "category_id=2&deviceid=d&page=1&productinfo=p&size=20&timestamp=12342".
        treeMap.put("size", pageSize);
        treeMap.put("page", page);

        String str = "";
        for (Map.Entry entry : treeMap.entrySet()) {
            str = str + entry.getKey() + "=" + entry.getValue() + "&";
        }
        ProjectUtil projectUtil = ProjectUtil.INSTANCE;
        // With six entries the string ends in timestamp=…&, and this cut removes that last &.
        String substring = str.substring(0, StringsKt.getLastIndex(str));
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");

        String md5 = projectUtil.getMD5(substring + "SIGN_SALT_PLACEHOLDER");
        treeMap.put("datasign", md5);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(treeMap));
        ApiService service = this.getRetrofit().create(ApiService.class);
        Intrinsics.checkNotNullExpressionValue(requestBody, "requestBody");
        return service.pictureFaceFusionList(requestBody);
    }

    /**
     * Signs and sends the same three fields as picFaceFusionCategory; only the endpoint differs,
     * and the result uses the picture category type.
     */
    public final Single<PicFaceFusionCategoryResult> videoFaceFusionCategory() {
        // parameters are kept sorted by key so the signature is built in a fixed order
        TreeMap<String, Object> treeMap = new TreeMap<>((key1, key2) -> key1.compareTo(key2));

        String timestamp = String.valueOf((System.currentTimeMillis() / 1000) + mTimeDiff);
        treeMap.put("deviceid", mDeviceId);
        treeMap.put("timestamp", timestamp);
        treeMap.put("productinfo", mProductinfo);

        String str = "";
        for (Map.Entry entry : treeMap.entrySet()) {
            str = str + entry.getKey() + "=" + entry.getValue() + "&";
        }
        ProjectUtil projectUtil = ProjectUtil.INSTANCE;
        String substring = str.substring(0, StringsKt.getLastIndex(str));
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");

        String md5 = projectUtil.getMD5(substring + "SIGN_SALT_PLACEHOLDER");
        treeMap.put("datasign", md5);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(treeMap));
        ApiService service = this.getRetrofit().create(ApiService.class);
        Intrinsics.checkNotNullExpressionValue(requestBody, "requestBody");
        return service.videoFaceFusionCategory(requestBody);
    }

    /**
     * Builds the same map as picFaceFusionList; only the endpoint and result type differ.
     */
    public final Single<VideoFaceFusionListResult> videoFaceFusionList(int groupId, int page, int pageSize) {
        // parameters are kept sorted by key so the signature is built in a fixed order
        TreeMap<String, Object> treeMap = new TreeMap<>((key1, key2) -> key1.compareTo(key2));

        String timestamp = String.valueOf((System.currentTimeMillis() / 1000) + mTimeDiff);
        treeMap.put("deviceid", mDeviceId);
        treeMap.put("timestamp", timestamp);
        treeMap.put("productinfo", mProductinfo);
        // As in picFaceFusionList, a negative groupId leaves out category_id.
        if (groupId > -1) {
            treeMap.put("category_id", groupId);
        }
        treeMap.put("size", pageSize);
        // Here page sorts before productinfo and size before timestamp, as the sorted order
        // requires, whatever the put order.
        treeMap.put("page", page);

        String str = "";
        for (Map.Entry entry : treeMap.entrySet()) {
            str = str + entry.getKey() + "=" + entry.getValue() + "&";
        }
        ProjectUtil projectUtil = ProjectUtil.INSTANCE;
        String substring = str.substring(0, StringsKt.getLastIndex(str));
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");

        String md5 = projectUtil.getMD5(substring + "SIGN_SALT_PLACEHOLDER");
        // As in the other methods, the hash joins the map after signing, so the server can rebuild
        // the string from the other fields.
        treeMap.put("datasign", md5);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(treeMap));
        ApiService service = this.getRetrofit().create(ApiService.class);
        Intrinsics.checkNotNullExpressionValue(requestBody, "requestBody");
        return service.videoFaceFusionList(requestBody);
    }

}
