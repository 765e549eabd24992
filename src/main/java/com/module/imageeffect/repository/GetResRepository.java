/*
 * Singleton bound to the resource endpoint from Const.getResUrl, exposing poem and holiday
 * template fetches that each create a CloudApiService proxy from the base Retrofit and return its
 * CloudInfo Observable unchanged.
 */
package com.module.imageeffect.repository;

import com.module.imageeffect.appconfig.Const;
import com.module.imageeffect.entity.bean.CloudInfo;
import com.module.imageeffect.service.CloudApiService;

import io.reactivex.Observable;

public final class GetResRepository extends BaseRepository {
    public static final GetResRepository INSTANCE = new GetResRepository();

    private GetResRepository() {
        super(Const.INSTANCE.getResUrl());
    }

    public final Observable<CloudInfo> getPoemTemp() {
        return getRetrofit().create(CloudApiService.class).getPoemTemp();
    }

    public final Observable<CloudInfo> getHoliDayTemp() {
        return getRetrofit().create(CloudApiService.class).getHoliDayTemp();
    }
}
