/*
 * Looks up resources by name in the context's own package. getResourceId returns -1 only when the
 * lookup throws, while Android's getIdentifier returns 0 for an unknown name. getStringResource
 * returns null for a null context.
 */
package com.yunos.tv.baodian.utils;

import android.content.Context;

/**
 * 与资源相关的工具函数
 */
public final class ResourceUtils {

    /**
     * 根据资源名和类型获得对应的资源id，失败时返回-1
     */
    public static int getResourceId(Context ctx, String name, String type) {
        int returnId = -1;
        try {
            returnId = ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnId;
    }

    public static String getStringResource(Context ctx, String name) {
        if (ctx == null) {
            return null;
        }
        int resourceId = getResourceId(ctx, name, "string");
        // Android's getString throws Resources.NotFoundException for an id of 0 or -1.
        return ctx.getResources().getString(resourceId);
    }
}
