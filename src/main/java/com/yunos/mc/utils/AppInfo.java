package com.yunos.mc.utils;

/**
 * One installed app as AppHelper lists it.
 */
public class AppInfo {
    /**
     * Public fields with no constructor; the strings stay null until assigned.
     */
    public String label;
    public String packageName;
    public String className;
    public String versionName;
    public int versionCode;
}
