package com.peldeto.component.charting.animation;

/**
 * Easing curves for chart animations.
 */
public class Easing {

    public enum EasingOption {
        /**
         * The only option; a chart animated with it moves at a steady rate.
         */
        Linear;

        /**
         * The eased progress for the linear progress t (0..1).
         */
        public float getInterpolation(float t) {
            // Returned unchanged, so the eased progress equals the elapsed fraction.
            return t;
        }
    }
}
