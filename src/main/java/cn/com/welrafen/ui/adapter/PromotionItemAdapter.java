/*
 * Shows promotions as image rows in a RecyclerView and reports the tapped row's entity to
 * OnPromotionClickListener. Each bind tags the image view with its path and shows the
 * ic_no_promotion placeholder. It then starts a load whose callback writes the picture only while
 * that tag still matches. Promotions change only through replacePromotions and appendPromotions,
 * each with the matching notify calls.
 */
package cn.com.welrafen.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.PromotionEntity;
import cn.com.welrafen.ui.utils.image.ImageLoader;
import cn.com.welrafen.ui.widget.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠活动列表适配器
 */
public class PromotionItemAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PromotionEntity> promotions;
    private OnPromotionClickListener listener;

    public PromotionItemAdapter(Context context) {
        promotions = new ArrayList<>();
        this.context = context;
    }

    public void setListener(OnPromotionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Old rows are reported removed before new ones are inserted; for example, 3 old and 2 new
     * give remove 0–2, then insert 0–1.
     */
    public void replacePromotions(List<PromotionEntity> target) {
        int oldSize = promotions.size();
        promotions.clear();
        notifyItemRangeRemoved(0, oldSize);

        promotions.addAll(target);
        notifyItemRangeInserted(0, promotions.size());
    }

    public void appendPromotions(List<PromotionEntity> appendList) {
        int positionStart = promotions.size();
        promotions.addAll(appendList);
        notifyItemRangeInserted(positionStart, appendList.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PromotionItemHolder) holder, position);
    }

    public PromotionItemHolder createItemHolder(ViewGroup root, int viewType) {
        PromotionItemHolder holder = new PromotionItemHolder(
                LayoutInflater.from(context).inflate(R.layout.item_promotion_layout, root, false));
        return holder;
    }

    public void bindItem(final PromotionItemHolder holder, int position) {
        final PromotionEntity entity = promotions.get(position);
        final String imgPath = entity.getImgPath();

        // The key R.string.id_test1 holds the path this view currently belongs to, and the load
        // callback reads it back.
        holder.imgPromotion.setTag(R.string.id_test1, imgPath);
        // The placeholder shows at once, so a reused view does not keep the last item's picture
        // while the new one loads.
        holder.imgPromotion.setImageResource(R.mipmap.ic_no_promotion);

        // The tag guards against a recycled view showing an image loaded for an earlier item
        ImageLoader.loadInto(context, TextUtils.isEmpty(imgPath) ? "" : imgPath,
                new com.bumptech.glide.request.target.ViewTarget<ImageView, com.bumptech.glide.load.resource.drawable.GlideDrawable>(holder.imgPromotion) {
                    @Override
                    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                            com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
                        if (imgPath.equals(view.getTag(R.string.id_test1).toString())) {
                            view.setImageDrawable(resource.getCurrent());
                        }
                    }
                }, R.mipmap.ic_no_promotion);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entity is the one captured at bind time; nothing happens while no listener
                // is set.
                if (listener != null) {
                    listener.onPromotionClick(entity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Both branches return the list size.
        return promotions.isEmpty() ? 0 : promotions.size();
    }

    class PromotionItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_promotion)
        ShapeImageView imgPromotion;

        public PromotionItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A single callback carrying the whole PromotionEntity of the tapped row.
     */
    public interface OnPromotionClickListener {
        void onPromotionClick(PromotionEntity promotion);
    }
}
