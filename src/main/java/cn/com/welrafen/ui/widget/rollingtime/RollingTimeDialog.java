/*
 * Bottom-sliding dialog with three linked wheels for choosing a time. Data from TimeDataProvider
 * is placed into three nested lists that feed ThreePickerView, labelled with no unit, hours and
 * minutes. Confirm reads the three selected indices, looks up their texts in the nested lists, has
 * the provider build a time string, parses it to a Date with TimeParser, and passes both to the
 * listener. Any button or an outer tap dismisses the dialog.
 */
package cn.com.welrafen.ui.widget.rollingtime;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.ui.widget.rollingtime.node.TimeNode;
import cn.com.welrafen.ui.widget.rollingtime.item.TimeItem;
import cn.com.welrafen.ui.widget.rollingtime.data.TimeDataProvider;
import cn.com.welrafen.ui.widget.rollingtime.data.TimeParser;
import cn.com.welrafen.ui.widget.rollingtime.picker.ThreePickerView;

import java.util.ArrayList;
import java.util.Date;

/**
 * 供用户选择时间的滚动对话框
 *
 */
public class RollingTimeDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private ThreePickerView pickerView;

    private TimeDataProvider dataProvider;
    /**
     * These three lists are parallel: element i of the second and third levels belongs to
     * first-level entry i. Each holds one entry here, so lookups succeed only with a first-level
     * index of 0.
     */
    private ArrayList<TimeNode> firstLevelItems = new ArrayList<>();
    private ArrayList<ArrayList<String>> secondLevelItems = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<TimeItem>>> thirdLevelItems = new ArrayList<>();

    private OnTimeSelectedListener timeListener;

    public RollingTimeDialog(@NonNull Context context) {
        super(context, R.style.SlideBound_Dialog);
        setContentView(R.layout.dialog_rolling_time);
        getWindow().setWindowAnimations(R.style.Bottom_Anim_Dialog);

        setWindowLayout();

        findViewById(R.id.view_rolling_time).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tv_title);
        View picker = findViewById(R.id.optionspicker);
        // Wraps the inflated picker layout, which already holds the three wheels.
        pickerView = new ThreePickerView<>(picker);

        dataProvider = new TimeDataProvider();
        firstLevelItems.add(new TimeNode(dataProvider.getFirstLevelItems()));
        secondLevelItems.add(dataProvider.getSecondLevelItems());
        thirdLevelItems.add(dataProvider.getThirdLevelItems());

        pickerView.setData(firstLevelItems, secondLevelItems, thirdLevelItems, true);
        // The first wheel has no unit; the second and third show the characters for hour and
        // minute.
        setPickerUnits("", "时", "分");
        setTitle("设置取车时间");
        // None of the three wheels wraps around.
        setPickerOptions(false, false, false);
        // All three wheels start on their first option.
        setPickerIndex(0, 0, 0);
    }

    /**
     * Clears the decor padding and sets the width to fill the screen and the height to wrap
     * content, so the dialog spans the full width.
     */
    private void setWindowLayout() {
        Window window = getWindow();
        // remove the padding
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        // reset width height
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * 设置控件的x轴数据的标签
     *
     * @param label1 第一轴的单位
     * @param label2 第二轴的单位
     * @param label3 第三轴的单位
     */
    public void setPickerUnits(String label1, String label2, String label3) {
        this.pickerView.setLabels(label1, label2, label3);
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }
    /**
     * 设置当前三个轴中选中的选项，从0开始计数
     *
     * @param option1 第一轴选中的索引
     * @param option2 第二轴选中的索引
     * @param option3 第三轴选中的索引
     */
    public void setPickerIndex(int option1, int option2, int option3) {
        this.pickerView.setCurrentIndex(option1, option2, option3);
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic1 第一轴是否循环滚动
     * @param cyclic2 第二轴是否循环滚动
     * @param cyclic3 第三轴是否循环滚动
     */
    public void setPickerOptions(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        this.pickerView.setOptions(cyclic1, cyclic2, cyclic3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the outer area is handled the same as cancel.
            case R.id.view_rolling_time:
            case R.id.tv_cancel:
                this.dismiss();
                break;
            case R.id.tv_confirm:
                if (timeListener != null) {
                    int[] indices = pickerView.getSelectedIndices();
                    int level1Index = indices[0];
                    int level2Index = indices[1];
                    int level3Index = indices[2];

                    String level1 = firstLevelItems.get(level1Index).getText();
                    // The second level is chosen by the first index and then the second; the third
                    // adds the third index. For example, indices {0, 2, 5} read
                    // secondLevelItems[0][2] and thirdLevelItems[0][2][5].
                    String level2 = secondLevelItems.get(level1Index).get(level2Index);
                    String level3 = thirdLevelItems.get(level1Index).get(level2Index).get(level3Index).getText();

                    // The provider joins the three texts into one string, and TimeParser turns
                    // that same string into the Date given to the listener.
                    String time = dataProvider.buildTimeString(level1, level2, level3);
                    Date date = TimeParser.parse(time);
                    timeListener.onTimeSelected(date, time);
                }
                // Dismisses whether or not a listener is set.
                this.dismiss();
                break;
        }
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.timeListener = listener;
    }

    /**
     * 选择时间监听器
     *
     */
    public interface OnTimeSelectedListener {
        /**
         * 当用户完成时间选择时回调
         *
         * @param date 日期时间
         * @param time 时间字符串
         */
        void onTimeSelected(Date date, String time);
    }
}
