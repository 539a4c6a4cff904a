/*
 * Easing curves for Android animations: each subclass computes its curve in interpolate, and
 * getInterpolation forwards to it, so any instance can be set as an Interpolator; shared instances
 * sit in static constants.
 */
package com.yunos.tv.baodian.view;

import android.view.animation.Interpolator;

public abstract class AnimationInterpolators implements Interpolator {
    public static final AnimationInterpolators exponentialOut = new ExponentialEaseOut();
    public static final AnimationInterpolators circularInOut = new CircularEaseInOut();
    /** Eases the focus frame out as it reaches the newly focused view. */
    public static final AnimationInterpolators focusInterpolator = new ExponentialEaseOut();
    public static final class CircularEaseInOut extends AnimationInterpolators {
        /**
         * Circular ease-in-out over progress 0..1: the first half traces a rising quarter circle
         * and the second a flattening one, meeting at 0.5; e.g. progress 0.25 gives t 0.5 and a
         * result of about 0.067.
         */
        @Override
        public final float interpolate(final float progress) {
            float result;

            float b = 0.0F;
            float c = 1.0F;
            float d = 0.5F;
            float t = (progress / d);

            if(t < 1.0F) {
                result = (float)(-c / 2.0 * (Math.sqrt(1.0F - t * t) - 1.0) + b);
            } else {
                t -= 2.0F;
                result = (float)(c / 2.0 * (Math.sqrt(1.0F - t * t) + 1.0) + b);
            }

            return result;
        }
    }

    public static final class ExponentialEaseOut extends AnimationInterpolators {
        /**
         * Exponential ease-out 1 - 2^(-10p): p 0.1 already gives 0.5, and p 1 gives about 0.999,
         * so the curve never quite reaches 1.
         */
        @Override
        public final float interpolate(final float progress) {
            float b = 0.0F;
            float c = 1.0F;
            float d = 1.0F;
            float result = (float)(c * (-Math.pow(2.0, (-10.0F * progress) / d) + 1.0) + b);

            return result;
        }
    }

    public abstract float interpolate(float progress);

    @Override
    public float getInterpolation(final float progress) {
        return this.interpolate(progress);
    }
}
