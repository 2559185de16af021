/*
 * Binds CommentBean rows. Each row gets the nickname, content and date texts, a rating bar set
 * from the rate, and a horizontal strip of the comment's images through CommentImgAdapter. The
 * strip is hidden when the comment has no images. ProductAdapter's evaluate row uses this adapter
 * for its nested list.
 */
package jp.caldazo.mall.view.product.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.view.product.model.CommentBean;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class ProductEvaluateAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    public ProductEvaluateAdapter(@Nullable List<CommentBean> data) {
        super(R.layout.item_product_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        helper.setText(R.id.tv_name, item.getUserNick());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_date, item.getCreateDate());

        //图片
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // The image strip is shown only for a non-null, non-empty list; otherwise it is set to
        // GONE and no adapter is assigned in this bind.
        if (item.getProductCommentImageList() != null && item.getProductCommentImageList().size() != 0) {
            helper.setGone(R.id.recycler_view, true);
            // A fresh CommentImgAdapter and layout manager are created on each bind, over this
            // comment's own image list.
            CommentImgAdapter commentImgAdapter = new CommentImgAdapter(item.getProductCommentImageList());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            // Horizontal orientation lays the comment's images out in one scrolling row.
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(commentImgAdapter);
        } else {
            helper.setGone(R.id.recycler_view, false);
        }


        MaterialRatingBar ratingBar = helper.getView(R.id.ratingBar);
        // The rate from the bean is set directly as the rating value.
        ratingBar.setRating(item.getRate());
    }
}
