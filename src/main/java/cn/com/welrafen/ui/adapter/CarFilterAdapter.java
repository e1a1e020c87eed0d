/*
 * Shows filter categories, each row holding a name and a grid of option buttons backed by its own
 * CarFilterGridAdapter. A tap in a grid rewrites the options' select flags and records the chosen
 * option in selectedItems under that row's position. backupSelection copies the live choices into
 * pendingItems and restoreSelection copies them back, so a screen can take a snapshot before
 * editing and roll back to it.
 */
package cn.com.welrafen.ui.adapter;

import android.content.Context;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.CarFilterEntity;
import cn.com.welrafen.ui.widget.MyGridView;

import java.util.HashMap;
import java.util.Map;

public class CarFilterAdapter extends BaseListAdapter<CarFilterEntity> {

    /**
     * Keyed by row position. Each put for a row replaces that row's earlier choice, so each row
     * holds at most one option.
     */
    private Map<Integer, CarFilterEntity.Child> selectedItems;
    /**
     * Snapshot of selectedItems taken by backupSelection.
     */
    private Map<Integer, CarFilterEntity.Child> pendingItems;

    public CarFilterAdapter(Context context) {
        super(context, R.layout.item_car_filter);
        selectedItems = new HashMap<>();
        pendingItems = new HashMap<>();
    }

    public Map<Integer, CarFilterEntity.Child> getSelectedItems() {
        return selectedItems;
    }

    public Map<Integer, CarFilterEntity.Child> getPendingItems() {
        return pendingItems;
    }

    public void backupSelection() {
        // An empty selection copies nothing, so the previous snapshot stays as it was.
        if (!selectedItems.isEmpty()) {
            pendingItems.clear();
            for (Map.Entry<Integer, CarFilterEntity.Child> entry : selectedItems.entrySet()) {
                pendingItems.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public void restoreSelection() {
        // An empty snapshot leaves the live selection untouched rather than clearing it.
        if (!pendingItems.isEmpty()) {
            selectedItems.clear();
            for (Map.Entry<Integer, CarFilterEntity.Child> entry : pendingItems.entrySet()) {
                selectedItems.put(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public void convert(CommonViewHolder holder, final CarFilterEntity entity, final int position) {
        holder.setText(R.id.tvf_car_filter_name, entity.getTypeName());
        MyGridView gridView = (MyGridView) holder.getView(R.id.gridView);
        // A new grid adapter is built on every bind. A row's choice therefore survives only in the
        // Child select flags and in selectedItems.
        final CarFilterGridAdapter gridAdapter = new CarFilterGridAdapter(context);
        gridView.setAdapter(gridAdapter);
        gridAdapter.setItems(entity.getmChildList());
        // Stores the row index so the click handler can key selectedItems by row.
        gridAdapter.setPosition(position);
        gridAdapter.setOnItemClickListener(new CarFilterGridAdapter.CarFilterItemClickListener() {
            @Override
            public void onItemClick(int itemPosition) {
                // Toggles the tapped option and clears every other option in the row. Example:
                // options [A selected, B], tap B: A becomes false, B becomes true, and
                // selectedItems[row] becomes B.
                for (int positionItem = 0; positionItem < gridAdapter.getItems().size(); positionItem++) {
                    if (positionItem == itemPosition) {
                        if (gridAdapter.getItems().get(positionItem).isSelect()) {
                            // In a radio row, tapping the option that is already selected does
                            // nothing, so one option stays chosen.
                            if (!getItems().get(position).isRadio()) {
                                gridAdapter.getItems().get(positionItem).setSelect(false);
                                selectedItems.remove(gridAdapter.getPosition());
                            }
                        } else {
                            gridAdapter.getItems().get(positionItem).setSelect(true);
                            selectedItems.put(gridAdapter.getPosition(), entity.getmChildList().get(itemPosition));
                        }
                    } else {
                        gridAdapter.getItems().get(positionItem).setSelect(false);
                    }
                }
                // Passing the same list back calls notifyDataSetChanged, which redraws the buttons
                // with their new flags.
                gridAdapter.setItems(gridAdapter.getItems());
            }
        });
    }
}
