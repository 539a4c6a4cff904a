/*
 * Stand-in for the outside analytics service's page tracking switch.
 */
package com.ut.mini;

public class UTPageHitHelper {

    private static final UTPageHitHelper instance = new UTPageHitHelper();

    private volatile boolean autoPageTrack = true;

    public static UTPageHitHelper getInstance() {
        return instance;
    }

    /**
     * This only sets a flag that nothing reads, because this stub never sends page hits by itself.
     * The real helper sends them automatically until this is called.
     */
    public void turnOffAutoPageTrack() {
        autoPageTrack = false;
    }
}
