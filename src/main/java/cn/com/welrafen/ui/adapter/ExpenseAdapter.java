/*
 * Binds fee breakdown entries: a name chosen by expense type, total duration, amount with a
 * currency suffix, time-rule text and charging-rule text. Every view is cleared first, and each
 * one is set again only when its field is non-empty.
 */
package cn.com.welrafen.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.ExpenseItemEntity;
import cn.com.welrafen.ui.utils.TimeFormatter;

/**
 * Expense itemEntity adapter.
 */
public class ExpenseAdapter extends BaseListAdapter<ExpenseItemEntity> {

    public ExpenseAdapter(Context context) {
        super(context, R.layout.item_expense_detail);
    }

    @Override
    public void convert(CommonViewHolder holder, ExpenseItemEntity expenseItemEntity, int position) {
        String expenseType = expenseItemEntity.getExpenseType();
        String duration = expenseItemEntity.getDuration();
        String expense = expenseItemEntity.getExpense();
        String timeRules = expenseItemEntity.getTimeRules();
        String chargingRules = expenseItemEntity.getChargingRules();
        // Clearing first means a recycled row never keeps the previous entry's text where the new
        // entry has an empty field.
        holder.setText(R.id.tv_name, "");
        holder.setText(R.id.tv_duration, "");
        holder.setText(R.id.tv_expense, "");
        holder.setText(R.id.tv_period, "");
        holder.setText(R.id.tv_unit_price, "");

        // Expense type display
        if (!TextUtils.isEmpty(expenseType)) {
            // Only "0", "1" and "2" set a name. Other types leave the name empty.
            switch (expenseType) {
                case "0":
                    holder.setText(R.id.tv_name, getContext().getString(R.string.all_day_expense));
                    break;
                case "1":
                    holder.setText(R.id.tv_name, getContext().getString(R.string.day_expense));
                    break;
                case "2":
                    holder.setText(R.id.tv_name, getContext().getString(R.string.night_expense));
                    break;
            }
        }

        // Duration display
        if (!TextUtils.isEmpty(duration)) {
            // The duration must be whole minutes in decimal text, or Integer.parseInt throws. The
            // result of TimeFormatter.formatMinutes is shown after a prefix.
            holder.setText(R.id.tv_duration, new StringBuffer().append("共").append(TimeFormatter.formatMinutes(Integer.parseInt(duration))).toString());
        }

        // Expense display
        if (!TextUtils.isEmpty(expense)) {
            // Each empty field here and below leaves its view empty.
            holder.setText(R.id.tv_expense, new StringBuffer().append(expense).append("元").toString());
        }

        // Time rules display
        if (!TextUtils.isEmpty(timeRules)) {
            holder.setText(R.id.tv_period, timeRules);
        }

        // Charging rules display
        if (!TextUtils.isEmpty(chargingRules)) {
            holder.setText(R.id.tv_unit_price, chargingRules);
        }

    }
}
