/*
 * An abstract LinearLayout base with the same helpers as the other base views, plus a plain
 * list-backed data holder. Every constructor calls the subclass's initView right after the
 * superclass constructor. Subclasses create their children there. setDatas stores the list, and
 * getCount and getItem read it. Both turn a missing list into an empty result instead of throwing.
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

import java.util.List;

public abstract class BaseLinearLayout extends LinearLayout{

    /**
     * Raw List with package access. It stays null until setDatas is called.
     */
    List datas;
    protected String className = getClass().getSimpleName();
    public BaseLinearLayout(Context context) {
        super(context);
        initView();
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    /**
     * Runs from the constructor before the subclass's own field initializers have run, so it must
     * not rely on values those initializers assign.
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
    public LinearLayout.LayoutParams createLinearLayoutParams(int width, int height){
        return new LinearLayout.LayoutParams(width,height);
    }
    @Override
    public Resources getResources() {
        return getContext().getResources();
    }
    public int getMatchParent(){
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
    public int getWrapContent(){
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
    /**
     * Returns the list size, or 0 for a null or empty list. A 3-element list gives 3 and null
     * gives 0.
     */
    public int getCount() {
        return getDatas()!=null && getDatas().size()>0?getDatas().size():0;
    }

    /**
     * Gives null for a null list, or when get throws IndexOutOfBoundsException. For example,
     * position 5 on a 3-item list returns null. Other exceptions from get still propagate.
     */
    public Object getItem(int position) {
        Object item = null;
        try{
            item = getDatas()!=null?getDatas().get(position):  null;
        }catch (IndexOutOfBoundsException e){
            // position out of range: return null
        }
        return item;
    }
    public List getDatas() {
        return datas;
    }
    /**
     * Keeps the caller's reference, so later changes to that list show up in getCount and getItem.
     */
    public void setDatas(List datas) {
        this.datas = datas;
    }


}
