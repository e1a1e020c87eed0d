/*
 * Offers amount choices in a ListView: fixed amounts as tappable text (TYPE_TEXT) and an editable
 * custom amount (TYPE_EDIT), with each row's type taken from its PayItem. Only one item is checked
 * at a time. Tapping a fixed amount or focusing the edit field clears all checks, checks that item
 * and refreshes the list. The suppressCallback flag, shared by all rows, stops the edit field's
 * text watcher from reporting after a fixed amount is chosen, and focusing the field lifts it
 * again. Changes reach the owner through OnPayChangedListener.
 */
package cn.com.welrafen.ui.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.PayItem;
import cn.com.welrafen.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class PayItemAdapter extends BaseAdapter {
    private OnPayChangedListener listener;
    private Activity activity;
    /**
     * These constants must equal the values returned by PayItem.getPayType, because
     * getItemViewType returns that value directly and getViewTypeCount allows exactly two types.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_EDIT = 1;
    /**
     * True after a fixed amount is tapped. Rebinding the edit row calls setText, which triggers
     * its watcher, and this flag stops that call from overriding the fixed choice.
     */
    private boolean suppressCallback=false;

    private LayoutInflater inflater;

    public interface OnPayChangedListener {
        void onPayChanged(boolean isOtherMoney, String money);
    }

    public PayItemAdapter(Activity activity, OnPayChangedListener listener) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.listener = listener;

    }

    /**
     * Starts empty so that getCount returns 0 before setItems is called.
     */
    private List<PayItem> items = new ArrayList<>();

    /**
     * A null list is ignored. Otherwise the given list itself is kept, and its PayItem objects are
     * changed in place when checks or typed text change.
     */
    public void setItems(List<PayItem> items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getPayItem(i);
    }

    public PayItem getPayItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getPayType();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final PayItem payItem = getPayItem(i);
        TextViewHolder textHolder = null;
        EditViewHolder editViewHolder = null;
        if (payItem != null) {
            if (view == null) {
                // Only TYPE_TEXT and TYPE_EDIT get a holder; any other pay type leaves both
                // holders null.
                switch (getItemViewType(i)) {
                    case TYPE_TEXT:
                        textHolder = new TextViewHolder();
                        view = inflater.inflate(R.layout.account_money_item1, null);
                        textHolder.textView = (TextView) view.findViewById(R.id.tv_money);
                        view.setTag(textHolder);
                        break;
                    case TYPE_EDIT:
                        editViewHolder = new EditViewHolder();
                        view = inflater.inflate(R.layout.account_money_item2, null);
                        editViewHolder.editText = (EditText) view.findViewById(R.id.et_money);
                        view.setTag(editViewHolder);
                        break;
                }
            } else {
                switch (getItemViewType(i)) {
                    case TYPE_TEXT:
                        textHolder = (TextViewHolder) view.getTag();
                        break;
                    case TYPE_EDIT:
                        editViewHolder = (EditViewHolder) view.getTag();
                        break;
                }
            }
            switch (getItemViewType(i)) {
                case TYPE_TEXT:
                    textHolder.textView.setText(payItem.getContent());
                    textHolder.textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping an amount that is already checked does nothing.
                            if (!payItem.isChecked()) {
                                // Focus is taken off the custom field and the keyboard is hidden
                                // before the check moves, so the field stops being the active
                                // input.
                                View focus = activity.getCurrentFocus();
                                if (focus != null) {
                                    focus.clearFocus();
                                }
                                KeyboardUtils.hideCurrentKeyboard(activity);
                                clearChecked();
                                payItem.setChecked(true);
                                notifyDataSetChanged();
                                if (listener != null) {
                                    // The fixed amount is reported with the first argument true,
                                    // and further watcher reports are then suppressed; both happen
                                    // only when a listener is set.
                                    listener.onPayChanged(true, payItem.getValue());
                                    suppressCallback=true;
                                }
                            }
                        }
                    });
                    if (payItem.isChecked()) {
                        textHolder.textView.setBackgroundResource(R.drawable.shape_solid_green_button);
                        textHolder.textView.setTextColor(0xFFFFFFFF);
                    } else {
                        textHolder.textView.setBackgroundResource(R.drawable.shape_empty_border_black_button);
                        textHolder.textView.setTextColor(0xFF4E505B);
                    }
                    break;
                case TYPE_EDIT:
                    // The previous watcher is removed because the holder is reused; otherwise the
                    // old watcher, bound to an earlier PayItem, would also fire and write text
                    // into that item.
                    if (editViewHolder.watcher != null) {
                        editViewHolder.editText.removeTextChangedListener(editViewHolder.watcher);
                    }
                    editViewHolder.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                clearChecked();
                                payItem.setChecked(true);
                                notifyDataSetChanged();
                                // Focusing the field re-enables reports so that typing reaches the
                                // listener again.
                                suppressCallback=false;
                            }
                        }
                    });
                    editViewHolder.watcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            // Typed text becomes both the content and the value, so setText on the
                            // next bind restores what was typed.
                            payItem.setContent(charSequence.toString());
                            payItem.setValue(charSequence.toString());
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            if (listener!=null&&!suppressCallback) {
                                // The first argument is true only for non-empty text, and the
                                // amount is sent trimmed, so " 50 " becomes "50".
                                listener.onPayChanged(!TextUtils.isEmpty(editable), editable.toString().trim());
                            }
                        }
                    };
                    editViewHolder.editText.addTextChangedListener(editViewHolder.watcher);
                    // This runs after the new watcher is added, so the call itself triggers the
                    // watcher and reports the stored text unless reports are suppressed.
                    editViewHolder.editText.setText(payItem.getContent());
                    editViewHolder.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                            textView.clearFocus();
                            KeyboardUtils.hideCurrentKeyboard(activity);
                            // Returning false lets the default action handling run after focus is
                            // cleared and the keyboard is hidden.
                            return false;
                        }
                    });
                    if (payItem.isChecked()) {
                        editViewHolder.editText.setBackgroundResource(R.drawable.shape_empty_border_negative_normal);
                        editViewHolder.editText.setTextColor(0xFF41C363);
                    } else {
                        editViewHolder.editText.setBackgroundResource(R.drawable.shape_empty_border_black_button);
                        editViewHolder.editText.setTextColor(0xFF4E505B);
                    }
                    break;
            }
        }
        return view;
    }

    private void clearChecked() {
        for (PayItem i : items) {
            i.setChecked(false);
        }
    }

    private static class TextViewHolder {
        TextView textView;
    }

    /**
     * Keeps the watcher attached to this EditText so that the next bind can remove it.
     */
    private static class EditViewHolder {
        EditText editText;
        TextWatcher watcher;
    }
}
