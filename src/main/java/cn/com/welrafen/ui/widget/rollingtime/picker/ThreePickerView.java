/*
 * Drives three WheelViews found in a layout as one picker whose second and third wheels can depend
 * on the choices above them. setData stores the three lists and gives each wheel its first
 * adapter. In linked mode the selection listeners swap the lower wheels' adapters, and
 * setCurrentIndex does the same swaps itself, because WheelView reports a selection only when a
 * touch ends. Each swap resets the changed wheel to its first item.
 */
package cn.com.welrafen.ui.widget.rollingtime.picker;

import android.view.View;

import java.util.List;

import cn.com.welrafen.R;
import cn.com.welrafen.ui.widget.rollingtime.adapter.WheelListAdapter;
import cn.com.welrafen.ui.widget.rollingtime.task.WheelView;

/**
 * Three wheels side by side (wheel_level1..3 inside the given view). Linked data: the second
 * wheel shows the list belonging to the first wheel's item, the third the list belonging to both.
 */
public class ThreePickerView<T> {
    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    /**
     * Kept so the listeners and setCurrentIndex can look up the lower lists; firstItems stays null
     * until setData runs, and setCurrentIndex checks that before linking.
     */
    private List<T> firstItems;
    private List<? extends List<?>> secondItems;
    private List<? extends List<? extends List<?>>> thirdItems;
    private boolean linked;

    public ThreePickerView(View view) {
        wheel1 = (WheelView) view.findViewById(R.id.wheel_level1);
        wheel2 = (WheelView) view.findViewById(R.id.wheel_level2);
        wheel3 = (WheelView) view.findViewById(R.id.wheel_level3);
    }

    public void setData(List<T> first, List<? extends List<?>> second,
                        List<? extends List<? extends List<?>>> third, boolean linked) {
        this.firstItems = first;
        this.secondItems = second;
        this.thirdItems = third;
        this.linked = linked;
        wheel1.setAdapter(new WheelListAdapter<>(first));
        // second needs an entry at 0 and third one at 0,0, otherwise get(0) throws; the starting
        // lists are the ones under the first item.
        wheel2.setAdapter(new WheelListAdapter<>(second.get(0)));
        wheel3.setAdapter(new WheelListAdapter<>(third.get(0).get(0)));
        wheel1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (ThreePickerView.this.linked) {
                    wheel2.setAdapter(new WheelListAdapter<>(secondItems.get(index)));
                    // wheel2's new adapter has reset it to item 0, so wheel3 takes the list under
                    // that first second-level item.
                    wheel3.setAdapter(new WheelListAdapter<>(thirdItems.get(index).get(0)));
                }
            }
        });
        wheel2.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (ThreePickerView.this.linked) {
                    // Index 2 on wheel1 and 1 on wheel2 shows thirdItems.get(2).get(1).
                    wheel3.setAdapter(new WheelListAdapter<>(thirdItems.get(wheel1.getCurrentItem()).get(index)));
                }
            }
        });
    }

    public void setLabels(String label1, String label2, String label3) {
        wheel1.setLabel(label1);
        wheel2.setLabel(label2);
        wheel3.setLabel(label3);
    }

    /**
     * Selects an item on each wheel; the linked lists follow the first two.
     */
    public void setCurrentIndex(int index1, int index2, int index3) {
        wheel1.setCurrentItem(index1);
        if (linked && firstItems != null) {
            // Replacing the adapter resets wheel2 to 0, so index2 is applied afterwards;
            // setCurrentItem clamps it to the new list's range.
            wheel2.setAdapter(new WheelListAdapter<>(secondItems.get(wheel1.getCurrentItem())));
        }
        wheel2.setCurrentItem(index2);
        if (linked && firstItems != null) {
            wheel3.setAdapter(new WheelListAdapter<>(
                    thirdItems.get(wheel1.getCurrentItem()).get(wheel2.getCurrentItem())));
        }
        wheel3.setCurrentItem(index3);
    }

    /**
     * Whether each wheel runs round.
     */
    public void setOptions(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheel1.setCyclic(cyclic1);
        wheel2.setCyclic(cyclic2);
        wheel3.setCyclic(cyclic3);
    }

    public int[] getSelectedIndices() {
        return new int[]{wheel1.getCurrentItem(), wheel2.getCurrentItem(), wheel3.getCurrentItem()};
    }
}
