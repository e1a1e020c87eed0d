/*
 * Binds saved search suggestions into the search_info row layout. Each row shows a fixed history
 * icon, the suggestion's snippet as the detail line and its title as the main line, with no
 * keyword highlighting.
 */
package cn.com.welrafen.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.ui.search.PoiSuggestion;

/**
 *   搜索历史适配器
 */

public class SearchHistoryAdapter extends BaseListAdapter<PoiSuggestion> {
    public SearchHistoryAdapter(Context context) {
        super(context, R.layout.search_info);
    }

    @Override
    public void convert(CommonViewHolder holder, PoiSuggestion data, int position) {

        // The same history image is used for every row, whatever the suggestion is.
        holder.setImageResource2(R.id.img_icon, R.mipmap.search_his_icon);
        holder.setText2(R.id.tv_details_address, data.getSnippet());
        TextView tv_add = (TextView) holder.getView(R.id.tv_address);

        tv_add.setText(data.getTitle());
    }
}
