package jp.caldazo.mall.view.cart.adapter;

import android.widget.CheckBox;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.event.AllCheckedEvent;
import jp.caldazo.mall.event.CleanEvent;
import jp.caldazo.mall.view.cart.presenter.CartPresenter;
import jp.caldazo.mall.view.product.model.ProductModel;
import jp.caldazo.mall.widget.CartCounterView;

import org.greenrobot.eventbus.EventBus;

/**
 * Cart rows on the presenter's own list: a tick box, picture, title, price and quantity counter.
 * Every change of the ticks re-prices the ticked rows on the server, or posts CleanEvent when none
 * is ticked, and posts AllCheckedEvent so the fragment's select-all boxes follow the rows.
 */
public class CartAdapter extends BaseQuickAdapter<ProductModel, BaseViewHolder> {

    private CartPresenter mPresenter;
    /**
     * Set while AllCheckedEvent is being delivered. The fragment answers the event by setting its
     * select-all boxes, whose listeners call checkAll; unticking one row must not untick them all.
     */
    private boolean mSyncing;

    public CartAdapter(CartPresenter presenter) {
        super(R.layout.item_cart, presenter.getList());
        mPresenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductModel item) {
        helper.setImageUrl(R.id.iv_product, item.getProductLogo(), R.mipmap.prod_default)
                .setText(R.id.tv_product_name, item.getTitle())
                .setText(R.id.tv_product_price, "\u00A5" + item.getPrice());
        // Rows are recycled: the listeners are dropped before the recycled views get this row's
        // state, so binding never counts as a user change.
        CheckBox checkBox = helper.getView(R.id.cb_product);
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isChecked);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.isChecked = isChecked;
            checkChanged();
        });
        CartCounterView counterView = helper.getView(R.id.counter_view);
        counterView.setOnNumberChange(null);
        counterView.setCurrentNum(item.getNum());
        counterView.setOnNumberChange(number -> {
            item.setNum(number);
            mPresenter.updateCartNum(getCheckedIds(), item.getId(), number);
        });
    }

    /**
     * Ticks or unticks every row, then re-prices.
     */
    public void checkAll(boolean checked) {
        if (mSyncing) {
            return;
        }
        for (ProductModel model : getData()) {
            model.isChecked = checked;
        }
        notifyDataSetChanged();
        reprice();
    }

    /**
     * The cart row ids (not product ids) of the ticked rows.
     */
    public Integer[] getCheckedIds() {
        List<ProductModel> items = getCheckedItems();
        Integer[] ids = new Integer[items.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = items.get(i).getId();
        }
        return ids;
    }

    public List<ProductModel> getCheckedItems() {
        List<ProductModel> items = new ArrayList<>();
        for (ProductModel model : getData()) {
            if (model.isChecked) {
                items.add(model);
            }
        }
        return items;
    }

    private void checkChanged() {
        reprice();
        mSyncing = true;
        EventBus.getDefault().post(new AllCheckedEvent(getCheckedItems().size() == getData().size()));
        mSyncing = false;
    }

    private void reprice() {
        Integer[] ids = getCheckedIds();
        if (ids.length > 0) {
            mPresenter.paymentAmount(ids);
        } else {
            EventBus.getDefault().post(new CleanEvent());
        }
    }
}
