/*
 * Singleton that builds JSON command requests for the image-effect service at Const's main URL:
 * getResult sends a "quest" command carrying a task id, and handWritingErase sends a "make"
 * command with picture URLs and a fixed server id. Both methods put appkey, cmd and param into a
 * map, serialize it with Gson and post it as a UTF-8 JSON body through an ApiService proxy created
 * from the base Retrofit.
 */
package com.module.imageeffect.repository;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.module.imageeffect.appconfig.Const;
import com.module.imageeffect.entity.ImageResult;
import com.module.imageeffect.entity.ResultDataEntity;
import com.module.imageeffect.entity.TaskResult;
import com.module.imageeffect.service.ApiService;
import com.module.imageeffect.util.RandomUntil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class GetNewUrlRepository extends BaseRepository {

    public static final GetNewUrlRepository INSTANCE = new GetNewUrlRepository();

    private GetNewUrlRepository() {
        super(Const.INSTANCE.getUrl());
    }

    public final Observable<ResultDataEntity> getResult(String taskId) {

        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("appkey", "YOUR_APP_KEY");
        hashMap.put("cmd", "quest");
        TaskResult task = new TaskResult();
        task.setTaskId(taskId);
        // The TaskResult object makes Gson write param as a nested JSON object rather than a bare
        // string; HashMap gives no fixed order for the top-level keys.
        hashMap.put("param", task);

        String json = new Gson().toJson(hashMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return getRetrofit().create(ApiService.class).imageResultNew(requestBody);
    }

    /**
     * Picks one of the two listed ids at the index RandomUntil.getNum(2) returns; any index other
     * than 0 or 1 makes get throw IndexOutOfBoundsException.
     */
    public final String getServerid() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("d8bbc1a197810000");
        arrayList.add("d8bbc1a197800000");
        return arrayList.get(RandomUntil.getNum(2));
    }

    public final Observable<ImageResult> handWritingErase(ArrayList<String> arrayUrl) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("appkey", "YOUR_APP_KEY");
        hashMap.put("cmd", "make");
        Map<String, Object> param = new HashMap<>();
        param.put("callback", "");
        Map<String, Object> extra = new HashMap<>();
        extra.put("server_id", "d8bbc1a197800000");
        // The param map nests extra, guid, pics and an empty callback; pics serializes as a JSON
        // array of the given URLs in list order.
        param.put("extra", extra);
        param.put("guid", "eliminatethehandwriting_test");
        param.put("pics", arrayUrl);
        hashMap.put("param", param);

        String json = new Gson().toJson(hashMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return getRetrofit().create(ApiService.class).imageDynamicTaskIdNew(requestBody);
    }


}
