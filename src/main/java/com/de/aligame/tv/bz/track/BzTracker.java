package com.de.aligame.tv.bz.track;

import com.ut.mini.UTHitBuilders;
import com.yunos.tv.baodian.utils.TrackingUtils;

/**
 * Business events of the cashier, sent to the SDK's tracker with the common properties.
 */
public final class BzTracker {

    private static BzTracker instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static BzTracker getInstance() {
        if (instance == null) {
            instance = new BzTracker();
        }
        return instance;
    }

    /**
     * The user chose to pay by loan.
     */
    public static void trackLoanPay() {
        // Static and independent of the instance. The event name is the string the tracker
        // receives.
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("Loan_Pay");
        builder.setProperties(TrackingUtils.getCommonProperties());
        TrackingUtils.getTracker().send(builder.build());
    }
}
