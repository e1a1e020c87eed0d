/*
 * Binds search result suggestions into the search_info row layout, with a location icon and the
 * snippet as the detail line. When a suggestion carries a keyword, its title goes to
 * HighlightUtils with the keyword split into single characters, so each character is highlighted
 * on its own in the accent color.
 */
package cn.com.welrafen.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import cn.com.welrafen.App;
import cn.com.welrafen.R;
import cn.com.welrafen.ui.search.PoiSuggestion;
import cn.com.welrafen.ui.utils.HighlightUtils;

/**
 *  搜索结果
 */

public class SearchResultAdapter extends BaseListAdapter<PoiSuggestion> {

    public SearchResultAdapter(Context context) {
        super(context, R.layout.search_info);

    }

    @Override
    public void convert(CommonViewHolder holder, PoiSuggestion data, int position) {

        holder.setImageResource2(R.id.img_icon, R.mipmap.search_location);
        holder.setText2(R.id.tv_details_address, data.getSnippet());
        TextView tv_add = (TextView) holder.getView(R.id.tv_address);
        // If highlighting throws, the plain title is shown instead. Without a keyword, the title
        // is shown as is.
        if(!TextUtils.isEmpty(data.getKeyword())){
            try {
                tv_add.setText(HighlightUtils.highlightAll(App.getInstance().getResources().getColor(R.color.colorAccent),data.getTitle(), splitChars(data.getKeyword())));
            } catch (Exception e) {
                e.printStackTrace();
                tv_add.setText(data.getTitle());
            }
        }else{
            tv_add.setText(data.getTitle());
        }
    }

    /**
     * Splits a string into one-character strings, so "北京" gives ["北", "京"] and an empty string
     * gives an empty array. It works on Java char units, so a surrogate pair comes out as two
     * separate halves.
     */
    public String[] splitChars(String chars) {
        String[] charsArray = new String[chars.length()];
        for (int i = 0; i < chars.length(); i++) {
            charsArray[i] = chars.substring(i, (i + 1));
        }
        return charsArray;
    }

}
