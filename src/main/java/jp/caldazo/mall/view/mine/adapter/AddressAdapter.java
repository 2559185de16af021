/*
 * Shows a list of CityBean items, binding each one to the item_address layout by writing only the
 * item's name into its tv_name text view.
 */
package jp.caldazo.mall.view.mine.adapter;

import android.support.annotation.Nullable;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.view.mine.model.CityBean;

public class AddressAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {
    public AddressAdapter(@Nullable List<CityBean> data) {
        super(R.layout.item_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBean item) {
        // Only the name is bound, so no other CityBean field appears in the row.
        helper.setText(R.id.tv_name,item.getName());
    }
}
