// Stand-in for FlycoAnimation, not served by any registry: written from the app's calls.
package com.flyco.a.f;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

/**
 * Stand-in for FlycoAnimation, under the short name its callers use: an enter animation that
 * flips the view down from the top about its horizontal axis while it fades in.
 */
public class f extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "rotationX", 90f, 0f),
                ObjectAnimator.ofFloat(view, "alpha", 0.25f, 1f));
    }
}
