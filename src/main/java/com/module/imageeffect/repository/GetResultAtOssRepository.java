/*
 * Fetches a task result from the main service with a signed request. The constructor fixes a
 * device id, clock offset and product info; getResult adds a timestamp and the task id, joins all
 * fields in key order into a key=value string, hashes it with a salt via ProjectUtil.getMD5, and
 * sends the fields plus datasign as JSON through ApiService.getImageResult.
 */
package com.module.imageeffect.repository;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.module.imageeffect.appconfig.Const;
import com.module.imageeffect.entity.ResultDataOss;
import com.module.imageeffect.service.ApiService;
import com.module.imageeffect.util.ProjectUtil;

import io.reactivex.Observable;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import kotlin.text.StringsKt;

public final class GetResultAtOssRepository extends BaseRepository {
    private String mDeviceId = "";
    /**
     * Offset in seconds added to the device clock when the timestamp is built.
     */
    private long mTimeDiff;
    private String mProductinfo = "";

    public GetResultAtOssRepository(String strDeviceId, long timeDiff, String strProductinfo) {
        super(Const.INSTANCE.getUrl());

        this.mDeviceId = strDeviceId;
        this.mTimeDiff = timeDiff;
        this.mProductinfo = strProductinfo;
    }

    public final Observable<ResultDataOss> getResult(String taskId) {
        // Example: 1000123 ms gives 1000 s, and with mTimeDiff 5 the timestamp sent is "1005".
        String timestamp = String.valueOf((System.currentTimeMillis() / 1000) + this.mTimeDiff);
        // Sorting by key makes the signed string deterministic: deviceid, productinfo, task_id,
        // timestamp, e.g. deviceid=a&productinfo=p&task_id=t&timestamp=1005.
        TreeMap<String, String> treeMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String p0, String p1) {
                return p0.compareTo(p1);
            }
        });
        treeMap.put("deviceid", mDeviceId);
        treeMap.put("timestamp", timestamp);
        treeMap.put("productinfo", this.mProductinfo);
        treeMap.put("task_id", taskId);
        String strSign = "";
        Iterator<Map.Entry<String, String>> iterator = treeMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            strSign += entry.getKey() + "=" + entry.getValue() + "&";
        }
        ProjectUtil projectUtil = ProjectUtil.INSTANCE;
        // Drop the trailing '&'
        String strPost = strSign.substring(0, StringsKt.getLastIndex(strSign));
        String strMd5Str = projectUtil.getMD5(strPost + "YOUR_SIGN_SALT");

        // datasign is added after hashing, so it is not part of the signed string, yet Gson writes
        // it among the other keys in sorted order.
        treeMap.put("datasign", strMd5Str);
        String json = new Gson().toJson(treeMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return getRetrofit().create(ApiService.class).getImageResult(requestBody);
    }

}
