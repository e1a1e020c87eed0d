// Stand-in for FlycoAnimation, not served by any registry: written from the app's calls.
package com.flyco.a.h;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

/**
 * Stand-in for FlycoAnimation, under the short name its callers use: an enter animation that
 * slides the view down from above the screen while it fades in.
 */
public class d extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
        float from = -250 * dm.density;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", from, 0f),
                ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1f));
    }
}
