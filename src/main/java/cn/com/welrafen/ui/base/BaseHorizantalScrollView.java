/*
 * A HorizontalScrollView base that gives subclasses small helpers. They cover dp/px conversion
 * through DensityUtils, resource, drawable and color lookup through the view's own Context, screen
 * size read from shared Constants values, and layout-parameter factories for the three common
 * parent types. Apart from className, the helpers keep no state. Once the view is constructed they
 * can be called in any order.
 */
package cn.com.welrafen.ui.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.welrafen.common.Constants;
import cn.com.welrafen.utils.DensityUtils;

public class BaseHorizantalScrollView extends HorizontalScrollView {

    /**
     * Built from the runtime class, so a subclass instance gets its own simple name, not this
     * base's.
     */
    protected String className = getClass().getSimpleName();
    public BaseHorizantalScrollView(Context context) {
        super(context);
    }

    public BaseHorizantalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseHorizantalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int toPx(int dpValue) {
        return DensityUtils.dpToPx(getContext(), dpValue);
    }

    public int toDp(int pxValue) {
        return DensityUtils.pxToDp(getContext(), pxValue);
    }
    /**
     * Resolved through ContextCompat with the view's Context, while the two base layouts call
     * Resources.getDrawable directly.
     */
    public Drawable getDrawable(int resId){
        return ContextCompat.getDrawable(getContext(),resId);
    }
    public int getColor(int resId){
        return ContextCompat.getColor(getContext(),resId);
    }
    public String getString(int resId){
        return getResources().getString(resId);
    }
    public int getDimensionSize(@DimenRes int resId){
        return getResources().getDimensionPixelSize(resId);
    }
    /**
     * Reads the shared Constants value, which must already have been filled in elsewhere. The cast
     * narrows it to int.
     */
    public int getScreenWidth(){
        return (int) Constants.screenWidth;
    }
    public int getScreenHeight(){
        return (int) Constants.screenHeight;
    }
    public RelativeLayout.LayoutParams createRelativeLayoutParams(int width, int height){
        return new RelativeLayout.LayoutParams(width,height);
    }
    public LinearLayout.LayoutParams createLinearLayoutParams(int width, int height){
        return new LinearLayout.LayoutParams(width,height);
    }
    public FrameLayout.LayoutParams createFrameLayoutParams(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }
    public int getWrapContent(){
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
    public int getMatchParent(){
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
    /**
     * Overridden to return the Context's Resources, so every resource helper here resolves through
     * that one object.
     */
    @Override
    public Resources getResources() {
        return getContext().getResources();
    }
}
