/*
 * Process-wide holder for the TvService used by the consume screen: setTvService stores it and
 * getTvService returns it, throwing IllegalArgumentException when it has not been set. The single
 * instance is created lazily on the first getInstance call.
 */
package com.yunos.tv.baodian.service;

import com.de.aligame.tv.tvservice.TvService;
import com.de.aligame.tv.tvservice.TvServiceBase;
import com.yunos.tv.baodian.common.PayLauncher;

public final class ServiceHolder extends PayLauncher {
    private static ServiceHolder instance;

    private ServiceHolder() {
    }

    public static ServiceHolder getInstance() {
    	if(instance == null) {
    		synchronized (PayLauncher.class) {
    			instance = new ServiceHolder();
    		}
    	}
    	return instance;
    }

    private TvService tvService;

    public final void setTvService(final TvService tvService) {
        this.tvService = tvService;
    }

    public final TvServiceBase getTvService() {
        if (tvService == null) {
            throw new IllegalArgumentException("AligameTvService is null,please init");
        }
        return tvService;
    }
}
