/*
 * Fills item_thumbnail cells with site images sized to a square of itemSize pixels. It picks a
 * placeholder from imageIds by position and a background that marks the selected entry.
 */
package cn.com.welrafen.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.SiteImgEntity;
import cn.com.welrafen.ui.utils.recycler.BaseListAdapter;
import cn.com.welrafen.ui.utils.recycler.BaseListViewHolder;
import cn.com.welrafen.ui.utils.image.ImageLoader;
import cn.com.welrafen.utils.DensityUtils;

import com.bumptech.glide.Priority;

public class ThumbnailAdapter extends BaseListAdapter<SiteImgEntity> {

    private int[] imageIds;
    /**
     * itemSize is truncated when applied, so 74.9 becomes 74 pixels.
     */
    private double itemSize;
    private double spacing;

    public ThumbnailAdapter(Context context, int[] imageIds, double itemSize, double spacing){
        super(context);
        this.imageIds = imageIds;
        this.itemSize = itemSize;
        this.spacing = spacing;

    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_thumbnail;
    }

    @Override
    public void convert(BaseListViewHolder holder, int position, SiteImgEntity data) {
        ImageView imageView = holder.getImageView(R.id.thumbnail_img);
        // The layout params are edited in place, so the image view must already have them from its
        // layout.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = (int)itemSize;
        params.width = (int)itemSize;
        imageView.setLayoutParams(params);
        // Items past the fifth reuse the first placeholder
        if (position > 4){
            // The decode size is fixed at 74dp each way whatever itemSize is, and loads are sent
            // at HIGH priority.
            ImageLoader.loadSized(context, data.getImgUrl(), imageView, DensityUtils.dpToPx(context, 74.0F),
                    DensityUtils.dpToPx(context, 74.0F), imageIds[0], Priority.HIGH);
        }
        else {
            // Positions 0–4 read imageIds directly, so the array needs an entry for every such
            // position the list reaches.
            ImageLoader.loadSized(context, data.getImgUrl(), imageView, DensityUtils.dpToPx(context, 74.0F),
                    DensityUtils.dpToPx(context, 74.0F), imageIds[position], Priority.HIGH);
        }
        RelativeLayout rl = (RelativeLayout) holder.getView(R.id.rl_bg);
        // isSelect picks thumbnail_bg1; otherwise the row gets thumbnail_bg2.
        rl.setBackgroundResource(data.isSelect() ? R.drawable.thumbnail_bg1 : R.drawable.thumbnail_bg2);
    }
}
