/*
 * An abstract RelativeLayout base offering subclasses the same helpers as BaseLinearLayout,
 * without the data list. Every constructor calls initView once, after the superclass constructor
 * returns, and subclasses build their children there. Resources, drawables, colors, strings and
 * dimensions all resolve through the view's Context. Screen size comes from shared Constants
 * values.
 */
package cn.com.welrafen.ui.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.welrafen.common.Constants;
import cn.com.welrafen.utils.DensityUtils;

public abstract class BaseRelativeLayout extends RelativeLayout{

    /**
     * Holds the runtime subclass's simple name, not this base's.
     */
    protected String className = getClass().getSimpleName();
    public BaseRelativeLayout(Context context) {
        super(context);
        initView();
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    /**
     * Called from the constructor before the subclass's field initializers run, so values they
     * assign are not yet set here.
     */
    protected abstract void initView();
    public int toPx(int dpValue) {
        return DensityUtils.dpToPx(getContext(), dpValue);
    }

    public int toDp(int pxValue) {
        return DensityUtils.pxToDp(getContext(), pxValue);
    }
    public Drawable getDrawable(int resId){
        return getResources().getDrawable(resId);
    }
    public int getColor(int resId){
        return ContextCompat.getColor(getContext(),resId);
    }
    public String getString(int resId){
        return getResources().getString(resId);
    }
    /**
     * getDimensionPixelSize converts the dimension to whole pixels for the current display.
     */
    public int getDimensionSize(@DimenRes int resId){
        return getResources().getDimensionPixelSize(resId);
    }
    public int getScreenWidth(){
        return (int) Constants.screenWidth;
    }
    public int getScreenHeight(){
        return (int) Constants.screenHeight;
    }
    public RelativeLayout.LayoutParams createRelativeLayoutParams(int width, int height){
        return new RelativeLayout.LayoutParams(width,height);
    }
    public int getWrapContent(){
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
    public int getMatchParent(){
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
    public LinearLayout.LayoutParams createLinearLayoutParams(int width, int height){
        return new LinearLayout.LayoutParams(width,height);
    }
    /**
     * Overridden so every helper here uses the Context's Resources.
     */
    @Override
    public Resources getResources() {
        return getContext().getResources();
    }
}
