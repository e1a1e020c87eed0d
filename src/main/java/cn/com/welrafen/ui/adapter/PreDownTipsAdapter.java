/*
 * Shows lock-down tips in a list, building each row in code as a plain TextView with a dot
 * drawable on its left. Recycled views keep their styling, and only the text is replaced.
 */
package cn.com.welrafen.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.parkingLock.PreDownLockEntity;

import java.util.List;

public class PreDownTipsAdapter extends BaseAdapter {
    private List<PreDownLockEntity.LockDownTipsBean> tips;
    private Context context;
    private LayoutInflater inflater;
    public PreDownTipsAdapter(Context context, List<PreDownLockEntity.LockDownTipsBean> tips) {
        this.context = context;
        this.tips = tips;
        this.inflater=LayoutInflater.from(this.context);
    }


    @Override
    public int getCount() {
        // getCount reads the list size directly, so the list passed in must not be null.
        return tips.size();
    }

    @Override
    public Object getItem(int i) {
        return tips.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Styling is applied only when a view is created, so every reused view already has it.
        if (view == null) {
            TextView textView = new TextView(context);
            Drawable dotDrawable = context.getResources().getDrawable(R.drawable.parkinglock_exist_tips_dot);
            textView.setCompoundDrawablesWithIntrinsicBounds(dotDrawable, null, null, null);
            // The padding argument is in pixels, while setTextSize(12) below uses scaled pixels by
            // default.
            textView.setCompoundDrawablePadding(15);
            textView.setTextColor(context.getResources().getColor(R.color.distance_txt));
            textView.setTextSize(12);
            view = textView;
        }
        ((TextView) view).setText(tips.get(i).getContent());
        return view;
    }
}
