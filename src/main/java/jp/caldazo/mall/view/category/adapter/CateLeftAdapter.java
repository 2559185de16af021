/*
 * Binds one first-level category row per CateItemBean using the item_category_left layout, taking
 * the row text from the item name and its look from the item's checked flag.
 */
package jp.caldazo.mall.view.category.adapter;

import android.support.annotation.Nullable;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.ArrayList;

import jp.caldazo.mall.R;
import jp.caldazo.mall.view.category.model.CateItemBean;

/**
 * 类描述：左侧一级分类列表适配器.<br/>
 */
public class CateLeftAdapter extends BaseQuickAdapter<CateItemBean, BaseViewHolder> {
    public CateLeftAdapter(@Nullable ArrayList<CateItemBean> data) {
        super(R.layout.item_category_left, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CateItemBean item) {
        helper.setText(R.id.tv_cate, item.getName());
        // A checked row passes true to setGone for iv_check and gets the background colour, and
        // every other row passes false and gets white. Both branches set both properties because
        // holders are reused, and a property left unset would keep the previous item's state.
        if (item.checked) {
            helper.setGone(R.id.iv_check, true);
            helper.setBackgroundColor(R.id.item_view, mContext.getResources().getColor(R.color.color_background));
        } else {
            helper.setGone(R.id.iv_check, false);
            helper.setBackgroundColor(R.id.item_view, mContext.getResources().getColor(R.color.white));
        }

    }
}
