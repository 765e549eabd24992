/*
 * Holds a server time value set from outside and, separately, requests the server time from the
 * main URL through ApiService. getServerTime_2 does not write serverTime; a caller must store a
 * result itself via setServerTime.
 */
package com.module.imageeffect.repository;

import com.module.imageeffect.appconfig.Const;
import com.module.imageeffect.entity.ServerTimeEntity;
import com.module.imageeffect.service.ApiService;

import io.reactivex.Observable;

public final class ServerTimeRepository extends BaseRepository {
    private int serverTime;

    public ServerTimeRepository() {
        super(Const.INSTANCE.getUrl());
    }

    public final int getServerTime() {
        return this.serverTime;
    }

    public final void setServerTime(int serverTime) {
        this.serverTime = serverTime;
    }

    public final Observable<ServerTimeEntity> getServerTime_2() {
        return getRetrofit().create(ApiService.class).getServerTime();
    }
}
