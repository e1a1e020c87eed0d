/*
 * Attaches the promotion image view of an item_promotion_layout row to a PromotionItemHolder and
 * clears it on unbind. The lookup fails at once if the id is absent or the view is not a
 * ShapeImageView.
 */
package cn.com.welrafen.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.welrafen.R;
import cn.com.welrafen.ui.widget.ShapeImageView;

public class PromotionItemAdapter$PromotionItemHolder_ViewBinding implements Unbinder {
  private PromotionItemAdapter.PromotionItemHolder holder;

  @UiThread
  public PromotionItemAdapter$PromotionItemHolder_ViewBinding(PromotionItemAdapter.PromotionItemHolder holder,
      View source) {
    this.holder = holder;

    holder.imgPromotion = Utils.findRequiredViewAsType(source, R.id.img_promotion, "field 'imgPromotion'", ShapeImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionItemAdapter.PromotionItemHolder holder = this.holder;
    // A second unbind throws, because the first call has already dropped the holder.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.imgPromotion = null;
  }
}
