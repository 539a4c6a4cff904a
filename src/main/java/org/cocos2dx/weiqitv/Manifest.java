package org.cocos2dx.weiqitv;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public final static class permission {
        /**
         * This is a generated constant, so editing it here is lost on the next build.
         */
        public static final String DEVICE_STATE = "com.ut.permission.DEVICE_STATE";
    }
}
