/*
 * Binds a list of ProductModel.Product entries to item_comment_image rows, loading each entry's
 * image URL into iv_image. ProductEvaluateAdapter uses it for the horizontal image strip under a
 * comment.
 */
package jp.caldazo.mall.view.product.adapter;

import android.support.annotation.Nullable;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.view.product.model.ProductModel;

public class CommentImgAdapter extends BaseQuickAdapter<ProductModel.Product, BaseViewHolder> {
    public CommentImgAdapter(@Nullable List<ProductModel.Product> data) {
        super(R.layout.item_comment_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductModel.Product item) {
        helper.setImageUrl(R.id.iv_image, item.getImageUrl());
    }
}
