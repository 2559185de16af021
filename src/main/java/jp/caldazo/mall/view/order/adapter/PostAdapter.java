/*
 * Lists logistics trace entries, and each row shows the station text and its time. The row at
 * adapter position 1 gets its own style: a green spot, line01 hidden and darker text. Every other
 * row gets the round spot, line01 visible and lighter grey text.
 */
package jp.caldazo.mall.view.order.adapter;

import android.support.annotation.Nullable;

import com.pelvalia.android.wxtlib.utils.UIUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.view.order.bean.PostBean;

public class PostAdapter extends BaseQuickAdapter<PostBean.LogisticsTracesBean.TracesBean, BaseViewHolder> {

    public PostAdapter(@Nullable List<PostBean.LogisticsTracesBean.TracesBean> data) {
        super(R.layout.item_post, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostBean.LogisticsTracesBean.TracesBean item) {
        // Both branches set all four styles, so a recycled holder switches cleanly between the two
        // looks.
        if (helper.getAdapterPosition() == 1) {
            helper.setVisible(R.id.line01, false);
            helper.setImageResource(R.id.iv_spot, R.mipmap.spot_green);
            helper.setTextColor(R.id.tv_post_name, UIUtils.getColor(R.color.color_333333));
            helper.setTextColor(R.id.tv_post_time, UIUtils.getColor(R.color.color_333333));
        } else {
            helper.setVisible(R.id.line01, true);
            helper.setImageResource(R.id.iv_spot, R.drawable.shape_round_post);
            helper.setTextColor(R.id.tv_post_name, UIUtils.getColor(R.color.color_999999));
            helper.setTextColor(R.id.tv_post_time, UIUtils.getColor(R.color.color_999999));
        }
        // The text is set after the styling branch because every row shows the station and time
        // the same way.
        helper.setText(R.id.tv_post_name, item.getAcceptStation());
        helper.setText(R.id.tv_post_time, item.getAcceptTime());
    }
}
