/*
 * Adapter that fills each item_function_button row from one FunctionButtonBean, loading its image
 * URL into iv_func and its name into tv_func.
 */
package jp.caldazo.mall.view.home.adapter;

import android.support.annotation.Nullable;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.view.home.model.FunctionButtonBean;

/**
 * 首页导航栏图标适配器
 */

public class FunctionButtonAdapter extends BaseQuickAdapter<FunctionButtonBean, BaseViewHolder> {

    public FunctionButtonAdapter(@Nullable List<FunctionButtonBean> data) {
        // The base class inflates this layout id for every row.
        super(R.layout.item_function_button, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, FunctionButtonBean item) {
        helper.setImageUrl(R.id.iv_func, item.getImageUrl())
                .setText(R.id.tv_func, item.getName());
    }
}
