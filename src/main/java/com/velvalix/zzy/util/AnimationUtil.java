/*
 * Builds 300 ms vertical slides measured in the view's own height: 1.0 is one full height below
 * its place, and 0.0 is its place.
 */
package com.velvalix.zzy.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides a bottom strip in from below its place and back out.
 */
public class AnimationUtil {

    public static Animation moveToViewLocation() {
        return slide(1.0f, 0.0f);
    }

    public static Animation moveToViewBottom() {
        return slide(0.0f, 1.0f);
    }

    /**
     * Only Y moves; X stays at 0 relative to the view, so it travels straight up or down.
     */
    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        return animation;
    }
}
