/*
 * Slides a view vertically by its own height. Showing makes it visible and moves it from one
 * height above its place down into place. Hiding moves it up by one height and sets it GONE when
 * the slide ends. Any animation already running on the view is cancelled first.
 */
package com.dh.star.common.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 显示/隐藏动画 for a bar at the top of a screen: it slides down into view, or up out of view
 * and is then hidden.
 */
public class AnimationUtils {

    public enum AnimationState {
        STATE_SHOW,
        STATE_HIDDEN
    }

    /**
     * @param duration length of the slide in ms
     */
    public static void showAndHiddenAnimation(final View view, AnimationState state, long duration) {
        TranslateAnimation animation;
        if (state == AnimationState.STATE_SHOW) {
            // Y goes from -1 to 0 times the view's height, so the view enters from above.
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
            view.setVisibility(View.VISIBLE);
        } else {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        animation.setDuration(duration);
        Animation running = view.getAnimation();
        if (running != null) {
            // Detaching the old listener first means a hide that is cut short cannot set the view
            // GONE after a show has started.
            running.setAnimationListener(null);
        }
        view.clearAnimation();
        view.startAnimation(animation);
    }
}
