/*
 * Background task that resolves the equipment id for one EquipmentIdCache. It tries the cache file
 * first, then the network, and stores any id it finds in the shared static field. Between steps it
 * checks the owner's ready flag, and every path ends in a deliver call. Because deliver is
 * one-shot, only the first of these calls reaches the callback.
 */
package com.de.aligame.tv.bz.activity;

import android.text.TextUtils;

final class CacheLoader implements Runnable {
    final EquipmentIdCache owner;

    CacheLoader(EquipmentIdCache cache) {
        this.owner = cache;
    }

    @Override
    public final void run() {
        boolean ready = false;
        try {
            // True when the cache was marked ready, and that skips the lookup.
            ready = EquipmentIdCache.checkReady(this.owner);

            if (!ready) {

                //从文件中尝试读取
                EquipmentIdCache.cachedId = EquipmentIdCache.readCachedId();
                    //立刻返回
                if (!TextUtils.isEmpty(EquipmentIdCache.cachedId)) {
                    this.owner.deliver(EquipmentIdCache.cachedId);
                } else {
                    //从网络获取设备deviceId
                    ready = EquipmentIdCache.checkReady(this.owner);
                    if(!ready) {
                        EquipmentIdCache.cachedId = EquipmentIdCache.fetchEquipmentId();
                        //返回结果标识成功，写入文件立刻返回
                        if (!TextUtils.isEmpty(EquipmentIdCache.cachedId)) {
                            // Delivers before writing the file, so the callback does not wait on
                            // disk I/O.
                            this.owner.deliver(EquipmentIdCache.cachedId);
                            EquipmentIdCache.writeCacheFile(EquipmentIdCache.cachedId);
                        }else{
                            ready = EquipmentIdCache.checkReady(this.owner);
                            if(ready){
                                this.owner.deliver(null);
                            }else{
                                //均失败了，返回空内容
                                this.owner.deliver(null);
                            }
                        }
                    }else{
                        this.owner.deliver(null);
                    }
                }
            } else {
                this.owner.deliver(null);
            }
        } catch (InterruptedException e) {
            this.owner.deliver(null);
        } finally {
            // Also covers runtime exceptions thrown by the lookup; after an earlier delivery, this
            // call does nothing.
            this.owner.deliver(null);
        }
    }
}
