/*
 * Supplies the equipment id to an IdCallback once per load call. load answers at once from the
 * static cachedId when it is set. Otherwise a CacheLoader on a new single-thread executor tries
 * the cache file under external storage, then ApiClient, and stores what it finds in cachedId and
 * in the file. The file holds the environment name, an underscore and the id, and it is accepted
 * only for the current TopSdkClient environment.
 */
package com.de.aligame.tv.bz.activity;

import android.os.Environment;
import android.text.TextUtils;

import com.de.aligame.topsdk.service.TopSdkClient;
import com.de.aligame.tv.request.ApiClient;
import com.de.aligame.tv.models.EquipmentInfoRsp;
import com.de.aligame.tv.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class EquipmentIdCache {
    /**
     * 设备id缓存目录
     */
    private static final String cacheDirPath = Environment.getExternalStorageDirectory().getAbsolutePath().toString() + "/" + ".debd" + "/";
    private ExecutorService executor;
    private IdCallback callback;
    /**
     * Shared by all instances and threads; once non-empty, load answers from it without file or
     * network access.
     */
    static String cachedId;
    /**
     * Polled by checkReady between lookup steps; when true, the loader skips the remaining steps
     * and delivers null.
     */
    boolean ready;
    interface IdCallback {
        void onIdReady(String id);
    }

    /**
     * 创建缓存对象，设备id通过回调返回，可能为null
     */
    static synchronized EquipmentIdCache load(IdCallback callback) {

        EquipmentIdCache cache = new EquipmentIdCache();
        final String cachedId = EquipmentIdCache.cachedId;
        cache.callback = callback;
        if (!TextUtils.isEmpty(cachedId)) {
            // Here the callback runs on the calling thread before load returns; on the loader path
            // it runs on the executor thread.
            cache.deliver(cachedId);
        } else {
            if (cache.executor == null) {
                cache.executor = Executors.newSingleThreadExecutor();
            }
            cache.executor.submit(new CacheLoader(cache));
            // Its thread ends once the lookup is done.
            cache.executor.shutdown();
        }
        return cache;
    }

    /**
     * Returns true at once when ready is set; otherwise sleeps 10 ms and returns false. An
     * interrupt during the sleep reaches CacheLoader, which then delivers null.
     */
    static boolean checkReady(EquipmentIdCache cache) throws InterruptedException {
        if (cache.ready) {
            return true;
        }
        TimeUnit.MILLISECONDS.sleep(10);
        return false;
    }

    /**
     * Uses the getMachineId return value directly, so it blocks the loader thread. A result that
     * is not an EquipmentInfoRsp yields an empty string, which CacheLoader treats as failure.
     */
    static String fetchEquipmentId() {
        Object result = ApiClient.getInstance().getMachineId();
        EquipmentInfoRsp rsp = null;
        if (result instanceof EquipmentInfoRsp) {
            rsp = (EquipmentInfoRsp) result;
        }
        return rsp != null ? rsp.getEquipId() : "";
    }

    /**
     * Fires at most once per instance, because clearing the callback turns later calls into
     * no-ops. With a null callback, as from load(null), every call does nothing.
     */
    final void deliver(String id) {
        if (this.callback != null) {
            this.callback.onIdReady(id);
            this.callback = null;
        }
    }

    /**
     * Creates the directory if it is missing and returns null when it cannot be made; the file
     * itself is not created here.
     */
    private static File getCacheFile() {
        File cacheDir = new File(cacheDirPath);
        File file;
        if (cacheDir.exists() ? false : !cacheDir.mkdirs()) {
            file = null;
        } else {
            String filepath = cacheDir.getAbsolutePath() + "/" + "debd.sys";
            file = new File(filepath);
        }
        return file;
    }

    /**
     * Writes the environment name, an underscore and the id, so environment E with id 42 gives
     * E_42. I/O failures are only logged.
     */
    static boolean writeCacheFile(String id) {
        File file = getCacheFile();
        id = TopSdkClient.getInstance().getEnvName() + "_" + id;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            int len = id.getBytes().length;
            out.write(id.getBytes(), 0, len);
            out.flush();
        } catch (FileNotFoundException e) {
            LogUtils.v(e.toString());
        } catch (IOException e) {
            LogUtils.v(e.toString());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogUtils.v(e.toString());
                }
            }
        }
        return false;
    }

    /**
     * 获取的规格为 环境名+ "_" + 真实的deviceId
     */
    static String readCachedId() {
        String deviceId = null;
        File cacheFile = new File(cacheDirPath + "debd.sys");
        if (cacheFile.exists()) {
            FileInputStream mFileInputStream = null;
            String data = null;
            ByteArrayOutputStream mByteArrayOutputStream = null;
            try {
                mFileInputStream = new FileInputStream(cacheFile);
                byte[] buffer = new byte[128];
                mByteArrayOutputStream = new ByteArrayOutputStream();
                while (true){
                    int len = mFileInputStream.read(buffer);
                    if (len == -1) {
                        break;
                    }
                    mByteArrayOutputStream.write(buffer, 0, len);
                }
                mByteArrayOutputStream.flush();
                data = new String(mByteArrayOutputStream.toByteArray());
            } catch (FileNotFoundException e) {
                LogUtils.v(e.toString());
            } catch (IOException e) {
                LogUtils.v(e.toString());
            }finally {
                if(mFileInputStream != null) {
                    try {
                        mFileInputStream.close();
                    } catch (IOException e) {
                        LogUtils.v(e.toString());
                    }
                }
                if(mByteArrayOutputStream != null) {
                    try {
                        mByteArrayOutputStream.close();
                    } catch (IOException e) {
                        LogUtils.v(e.toString());
                    }

                }
            }
            deviceId = validateCachedId(data);
        }

        return deviceId;
    }

    /**
     * Returns the part after the last underscore only when the text has an underscore after its
     * first character and the part before it equals the current environment name. With environment
     * a_b, a_b_42 gives 42 and _42 gives null. a_b_ gives an empty string, which CacheLoader
     * treats like no cache.
     */
    private static String validateCachedId(String rawDeivceId){
        String readDeviceId  = null;
        if(!TextUtils.isEmpty(rawDeivceId) && rawDeivceId.indexOf("_") > 0){

            // Split at the last "_": the environment names hold "_" themselves.
            int cut = rawDeivceId.lastIndexOf("_");
            String[] parts = {rawDeivceId.substring(0, cut), rawDeivceId.substring(cut + 1)};

            //检验缓存中的环境名和当前环境是否一致，如果不一致则删除缓存文件
            if((parts.length <= 2)) {
                try {
                    if (TopSdkClient.getInstance().getEnvName().equals(parts[0])) {
                        LogUtils.v("设备id获取验证成功");
                        readDeviceId = parts[1];
                    } else {
                        // A mismatch deletes the file; CacheLoader then falls through to the
                        // network lookup and rewrites the file.
                        File cacheFile = getCacheFile();
                        if(cacheFile != null && cacheFile.exists() && cacheFile.isFile()) {
                            cacheFile.delete();
                        }
                        LogUtils.v("环境变化，重新获取设备id" );
                    }

                } catch (Exception e) {
                    LogUtils.v("设备id获取异常 = " + e.toString());
                }
            }
        }
        return readDeviceId;
    }

}
