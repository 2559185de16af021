/*
 * Binds AddressBean rows to item_my_address. It joins the region fields into one address line,
 * marks the default address, and registers delete, edit and check taps as child clicks. The mType
 * given at construction decides whether the select view is shown on every row.
 */
package jp.caldazo.mall.view.mine.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.view.mine.model.AddressBean;

public class MyAddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
    /**
     * The type is fixed at construction, and only the value 1 is checked.
     */
    private int mType;
    public MyAddressAdapter(@Nullable List<AddressBean> data, int mType) {
        super(R.layout.item_my_address, data);
        this.mType = mType;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.tv_edit);
        helper.addOnClickListener(R.id.iv_check);

        // For example, state A, city B, district C and street D give "A B C  D", with two spaces
        // before the street; a null part appears as "null".
        String address = item.getReceiverState() + " " + item.getReceiverCity() + " " + item.getReceiverDistrict() + "  " + item.getReceiverAddress();

        helper.setText(R.id.tv_name,item.getReceiverName()).setText(R.id.tv_mobile,item.getReceiverMobile()).setText(R.id.tv_address, address)
                .setText(R.id.tv_label,item.getLabelName()).setText(R.id.tv_idcard,item.getReceiverIdcard());

        // Only exactly 1 counts as default; any other value shows the unchosen icon.
        if(item.getIsDefault() == 1){
            helper.setImageResource(R.id.iv_check, R.mipmap.select_red);
        } else{
            helper.setImageResource(R.id.iv_check, R.mipmap.unchoose);
        }

        if(TextUtils.isEmpty(item.getLabelName())){
            helper.setGone(R.id.tv_label, false);
        } else{
            helper.setGone(R.id.tv_label, true);
        }

        // type 1: the list is opened to pick an address
        if(mType == 1){
            helper.setVisible(R.id.tv_select, true);
        }else{
            helper.setVisible(R.id.tv_select, false);
        }
    }
}
