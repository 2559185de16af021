/*
 * Lists products on a comment screen, one row per ProductBean, showing an image, title, short
 * description and price. Taps on the comment button go to the adapter's child click listener
 * rather than being handled here.
 */
package jp.caldazo.mall.view.order.adapter;

import android.support.annotation.Nullable;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.view.home.model.ProductBean;

public class CommentProductAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {


    public CommentProductAdapter(@Nullable List<ProductBean> data) {
        super(R.layout.item_comment_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {
        helper.setImageUrl(R.id.iv_prod, item.getPicPath())
                .setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_desc, item.getShortDesc())
                .setText(R.id.tv_price, "\u00A5" + item.getPrice())
                .addOnClickListener(R.id.tv_product_comment);

    }
}
