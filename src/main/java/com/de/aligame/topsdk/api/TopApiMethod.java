/*
 * Holds the request type for the server sync call, whose reply parses into SyncServerRspData.
 */
package com.de.aligame.topsdk.api;

import com.de.aligame.topsdk.models.SyncServerRspData;
import com.taobao.de.aligame.http.RequestType;

public final class TopApiMethod {

    public static final RequestType syncServer = new RequestType("SYNC_SERVER", SyncServerRspData.class);
}
