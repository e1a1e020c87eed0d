/*
 * Layout that coordinates RadioButtons anywhere in its subtree, including ones nested in child
 * layouts, so that checking one unchecks the previously checked one, and reports the checked id to
 * one CheckedChangeListener. When a direct child is added, ChildHierarchyListener finds every
 * RadioButton in it and attaches the shared ChildCheckListener; a user check then unchecks the
 * previous button by id and records the new one. check, clearCheck and setCheckWithoutNotif set
 * suppressCheckEvent while they toggle buttons, so the child listener ignores the changes the
 * group makes itself.
 */
package cn.com.welrafen.ui.widget.viewgroup;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * RadioGroup-like layout that also manages RadioButtons nested inside child layouts.
 */
public class MultiRadioGroup extends LinearLayout {

    public interface CheckedChangeListener {
        void onCheckedChanged2(MultiRadioGroup group, int checkedId);
    }

    /**
     * This holds the id of the checked button, or -1 (View.NO_ID) when none is checked.
     */
    private int checkedId = View.NO_ID;
    /**
     * True while the group itself toggles buttons; ChildCheckListener returns early while it is
     * set.
     */
    private boolean suppressCheckEvent = false;
    private CompoundButton.OnCheckedChangeListener childCheckListener;
    private ChildHierarchyListener hierarchyListener;
    private CheckedChangeListener checkedChangeListener;


    public MultiRadioGroup(Context context) {
        this(context, null);
    }

    public MultiRadioGroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiRadioGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        checkedId = -1;
        childCheckListener = new ChildCheckListener();
        // The framework's hierarchy slot is taken by the internal listener, which wires up new
        // buttons and then forwards to any listener given through the override below.
        hierarchyListener = new ChildHierarchyListener();
        // 拦截ChildHierarchyChange独立管理
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        // The internal listener forwards events to the user's listener
        hierarchyListener.userListener = listener;
    }

    /**
     * Toggles buttons the same way as check but never calls the listener. An id equal to the
     * current one is ignored, while -1 always runs and unchecks the current button.
     */
    public void setCheckWithoutNotif(int id) {
        if (id != -1
                && (id == checkedId)) {
            return;
        }

        // Without the flag, setChecked below would run ChildCheckListener, which calls the
        // listener.
        suppressCheckEvent = true;
        if (checkedId != -1) {
            setChildChecked(checkedId, false);
        }
        if (id != -1) {
            setChildChecked(id, true);
        }
        checkedId = id;
        suppressCheckEvent = false;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Buttons in the new subtree are scanned before super.addView, because the hierarchy
        // listener that attaches the check listener only runs inside super.addView; a button that
        // starts out checked would otherwise go unrecorded.
        List<RadioButton> radioButtons = findRadioButtons(child);
        if (radioButtons != null
                && radioButtons.size() > 0) {
            for (RadioButton radioButton : radioButtons) {
                if (radioButton.isChecked()) {
                    suppressCheckEvent = true;
                    if (checkedId != -1) {
                        setChildChecked(checkedId, false);
                    }
                    suppressCheckEvent = false;
                    // Each checked button found replaces checkedId and fires the listener, so when
                    // there are several, the last one in depth-first order ends up recorded.
                    setCheckedId(radioButton.getId());
                }
            }
        }
        super.addView(child, index, params);
    }

    /**
     * Collects the view itself if it is a RadioButton, otherwise every RadioButton below it
     * depth-first; a plain view that is not a group yields an empty list, never null.
     */
    private List<RadioButton> findRadioButtons(View view) {
        List<RadioButton> result = new ArrayList<>();
        if (view instanceof RadioButton) {
            result.add((RadioButton)view);
        } else if (view instanceof ViewGroup) {
            int childCount = ((ViewGroup) view).getChildCount();
            for (int i=0; i<childCount; i++) {
                result.addAll(findRadioButtons(((ViewGroup) view).getChildAt(i)));
            }
        }
        return result;
    }

    public void check(int id) {
        // Runs for a new id or for -1; checking the current id again does nothing and fires no
        // callback. Example: with checkedId 5, check(7) unchecks 5, checks 7, then notifies with
        // 7.
        if (id == -1
                || (id != checkedId)) {
            suppressCheckEvent = true;
            if (checkedId != -1) {
                setChildChecked(checkedId, false);
            }

            if (id != -1) {
                setChildChecked(id, true);
            }
            suppressCheckEvent = false;

            setCheckedId(id);
        }
    }

    private void setCheckedId(int id) {
        checkedId = id;
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged2(this, checkedId);
        }
    }

    /**
     * findViewById searches the whole subtree, so nested buttons are reached; an id that is not
     * found, or that belongs to a view that is not a RadioButton, is ignored.
     */
    private void setChildChecked(int id, boolean checked) {
        View checkedView = this.findViewById(id);
        if (checkedView != null
                && checkedView instanceof RadioButton) {
            ((RadioButton)checkedView).setChecked(checked);
        }
    }

    public int getCheckedRadioButtonId() {
        return this.checkedId;
    }

    public void clearCheck() {
        this.check(-1);
    }

    public void setOnCheckedChangeListener(CheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    @Override
    public RadioLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new RadioLayoutParams(this.getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof RadioLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new RadioLayoutParams(RadioLayoutParams.WRAP_CONTENT, RadioLayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(MultiRadioGroup.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(MultiRadioGroup.class.getName());
    }

    private class ChildHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

        private ViewGroup.OnHierarchyChangeListener userListener;

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void onChildViewAdded(View parent, View child) {
            // Only direct children are handled here, and buttons nested deeper are still covered
            // because findRadioButtons walks the child's whole subtree.
            if (parent == MultiRadioGroup.this) {
                List<RadioButton> radioButtons = findRadioButtons(child);
                if (radioButtons != null
                        && radioButtons.size() > 0) {
                    for (RadioButton radioButton : radioButtons) {
                        // On API 17 and later a button without an id gets a generated one, so
                        // setChildChecked can later find it by id.
                        if (radioButton.getId() == View.NO_ID
                                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            radioButton.setId(View.generateViewId());
                        }
                        radioButton.setOnCheckedChangeListener(childCheckListener);
                    }
                }
            }
            if (userListener != null) {
                userListener.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            if (parent == MultiRadioGroup.this) {
                List<RadioButton> radioButtons = findRadioButtons(child);
                if (radioButtons != null
                        && radioButtons.size() > 0) {
                    for (RadioButton radioButton : radioButtons) {
                        // Detaching the listener keeps a removed button from still changing this
                        // group's state.
                        radioButton.setOnCheckedChangeListener(null);
                    }
                }
            }
            if (userListener != null) {
                userListener.onChildViewRemoved(parent, child);
            }
        }
    }

    private class ChildCheckListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (suppressCheckEvent) {
                return;
            }

            // The previous button is unchecked under the flag, so its own change event returns at
            // the top instead of recording the old id again.
            suppressCheckEvent = true;
            if (checkedId != -1) {
                setChildChecked(checkedId, false);
            }
            suppressCheckEvent = false;
            int id = buttonView.getId();
            setCheckedId(id);
        }
    }

    public static class RadioLayoutParams extends LinearLayout.LayoutParams {

        public RadioLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public RadioLayoutParams(int width, int height) {
            super(width, height);
        }

        public RadioLayoutParams(int width, int height, float weight) {
            super(width, height, weight);
        }

        public RadioLayoutParams(ViewGroup.LayoutParams params) {
            super(params);
        }

        public RadioLayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        @Override
        protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
            // A missing layout_width or layout_height falls back to WRAP_CONTENT, so children
            // declared in XML may leave them out.
            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = WRAP_CONTENT;
            }
            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;
            }
        }
    }
}
