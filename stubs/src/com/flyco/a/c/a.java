// Stand-in for FlycoAnimation, not served by any registry: written from the app's calls.
package com.flyco.a.c;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

/**
 * Stand-in for FlycoAnimation, under the short name its callers use: an enter animation that
 * fades the view in.
 */
public class a extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
    }
}
