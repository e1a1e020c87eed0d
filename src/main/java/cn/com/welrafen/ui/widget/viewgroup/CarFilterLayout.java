/*
 * Filter panel that inflates a list of filter groups with reset and confirm buttons, fills the
 * list with three built-in groups and reports choices to one FilterConfirmListener. Confirm hands
 * the adapter's selection map to the listener; reset takes a snapshot of the groups and the
 * selection, reloads the defaults and clears the selection. restoreFilters then undoes that reset
 * unless confirm was pressed after it, and clears the snapshot and both flags, so a reset followed
 * by restoreFilters without confirm brings the panel back to its earlier state.
 */
package cn.com.welrafen.ui.widget.viewgroup;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.CarFilterEntity;
import cn.com.welrafen.ui.adapter.CarFilterAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CarFilterLayout extends LinearLayout implements View.OnClickListener {

    public interface FilterConfirmListener {
        public void onFilterConfirmed(Map<Integer, CarFilterEntity.Child> filtered);
        public void onFilterReset();
    }

    private ListView listView;
    private Button resetButton;
    private Button confirmButton;
    private CarFilterAdapter adapter;
    /**
     * This is the list the adapter shows; reset and restore clear and refill it in place, so after
     * setFilterData it is the caller's own list.
     */
    private List<CarFilterEntity> filterData = new ArrayList<>();
    /**
     * Holds deep clones taken by the first reset after a restore; an empty list means no snapshot
     * is held.
     */
    private List<CarFilterEntity> filterBackup = new ArrayList<>();
    private FilterConfirmListener filterListener;

    /**
     * confirmed and resetting record which buttons were pressed since the last restoreFilters,
     * which reads them and then clears them.
     */
    private boolean confirmed = false;
    private boolean resetting = false;

    public CarFilterLayout(Context context) {
        this(context, null);
    }

    public CarFilterLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarFilterLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.nearby_car_filter, this);
        listView = (ListView) findViewById(R.id.listView);
        resetButton = (Button) findViewById(R.id.btn_resetting);
        confirmButton = (Button) findViewById(R.id.btn_ok);

        resetButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        adapter = new CarFilterAdapter(context);
        listView.setAdapter(adapter);

        // Load the default data
        if (filterData.size() <= 0) {
            // Field initializers have already run at this point, so filterData is still the empty
            // list and the defaults are always loaded on construction.
            loadDefaultFilters();
        }
    }

    private void loadDefaultFilters() {
        List<CarFilterEntity.Child> typeFilter = new ArrayList<>();
        // Within each group, every child's first argument equals that group's position in
        // filterData (0, 1, 2).
        typeFilter.add(new CarFilterEntity.Child("0", "场站车辆", "1"));
        typeFilter.add(new CarFilterEntity.Child("0", "接力车辆", "2"));
        filterData.add(new CarFilterEntity("车辆类型", typeFilter));

        List<CarFilterEntity.Child> distanceFilter = new ArrayList<>();
        distanceFilter.add(new CarFilterEntity.Child("1", "500m内", "0"));
        distanceFilter.add(new CarFilterEntity.Child("1", "1km内", "1"));
        distanceFilter.add(new CarFilterEntity.Child("1", "2km内", "2"));
        distanceFilter.add(new CarFilterEntity.Child("1", "3km内", "3"));
        filterData.add(new CarFilterEntity("距离", distanceFilter));

        List<CarFilterEntity.Child> rangeFilter = new ArrayList<>();
        rangeFilter.add(new CarFilterEntity.Child("2", ">120km", "0"));
        rangeFilter.add(new CarFilterEntity.Child("2", ">80km", "1"));
        rangeFilter.add(new CarFilterEntity.Child("2", ">50km", "2"));
        filterData.add(new CarFilterEntity("续航", rangeFilter));

        adapter.setItems(filterData);
    }

    /**
     * 设置过滤Item数据
     * @param data 资源数据
     */
    public void setFilterData(List<CarFilterEntity> data) {
        // The list is kept, not copied, so a later reset clears it and refills it with the
        // defaults.
        this.filterData = data;
        this.adapter.setItems(filterData);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_resetting:
                // 重置
                resetting = true;
                // The snapshot has to come before clear(); taken afterwards it would copy an empty
                // list.
                backupFilters();
                filterData.clear();
                loadDefaultFilters();
                adapter.getSelectedItems().clear();
                if (filterListener != null) {
                    filterListener.onFilterReset();
                }
                break;
            case R.id.btn_ok:
                // 应用
                confirmed = true;
                if (filterListener != null) {
                    Map<Integer, CarFilterEntity.Child> selectedItems = adapter.getSelectedItems();
                    filterListener.onFilterConfirmed(selectedItems);
                }
                break;
            default:
                break;
        }
    }

    private void backupFilters() {
        // Only the first reset since the last restoreFilters takes a snapshot; a second reset
        // would otherwise save the default list and lose the earlier state.
        if (filterBackup.size() <= 0) {
            filterBackup.clear();
            for (int i=0; i<filterData.size(); i++) {
                // 必须用Clone,否则两个List克隆原始List为共同的子对象的引用
                filterBackup.add(filterData.get(i).clone());
            }
            // The selection is saved together with the groups so that restoreSelection can bring
            // both back at once.
            adapter.backupSelection();
        }
    }

    public void restoreFilters() {
        // Undo only when reset was pressed and not confirmed; the backup is emptied either way so
        // the next reset snapshots afresh.
        if ((!confirmed)
                && resetting) {
            // Reset without confirmation: bring back the backed-up state.
            adapter.restoreSelection();
            filterData.clear();
            // addAll copies the cloned references into filterData, so emptying filterBackup
            // afterwards leaves the restored groups in place.
            filterData.addAll(filterBackup);
            filterBackup.clear();
            adapter.setItems(filterData);
        }
        // Reset all flags
        filterBackup.clear();
        resetting = false;
        confirmed = false;
    }

    public void setOnFilterConfirmListener(FilterConfirmListener listener) {
        this.filterListener = listener;
    }
}
