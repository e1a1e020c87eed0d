// Stand-in for FlycoAnimation, not served by any registry: written from the app's calls.
package com.flyco.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * Stand-in for FlycoAnimation: an animation played on a dialog's content view when it shows or
 * dismisses (BaseDialog.showAnim / dismissAnim). Subclasses fill the AnimatorSet in
 * setAnimation; playOn resets the view, plays the set and then runs the optional end action.
 */
public abstract class BaseAnimatorSet {
    protected long duration = 500;
    protected AnimatorSet animatorSet;

    /** Adds this animation's animators for view to animatorSet. */
    public abstract void setAnimation(View view);

    public void playOn(View view, final Runnable onEnd) {
        reset(view);
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        if (onEnd != null) {
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onEnd.run();
                }
            });
        }
        animatorSet.start();
    }

    /** Puts the view back to its plain state before an animation starts. */
    protected void reset(View view) {
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setRotation(0f);
        view.setRotationX(0f);
        view.setRotationY(0f);
    }
}
