/*
 * Binds each SubCategoryBean to an item_category cell, showing its name and loading its logo from
 * the bean's URL; CategoryTwoAdapter uses it as the inner grid of each second-level block.
 */
package jp.caldazo.mall.view.category.adapter;

import android.support.annotation.Nullable;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.view.category.model.SubCategoryBean;

/**
 * 类描述：商品分类适配器.<br/>
 */
public class CategoryAdapter extends BaseQuickAdapter<SubCategoryBean, BaseViewHolder> {
    public CategoryAdapter(@Nullable List<SubCategoryBean> data) {
        super(R.layout.item_category, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubCategoryBean item) {
        // Text and image are both set on every bind, so a recycled cell never keeps the previous
        // category's name or logo.
        helper.setText(R.id.tv_name, item.getName()).setImageUrl(R.id.iv_category, item.getLogo());
    }
}
