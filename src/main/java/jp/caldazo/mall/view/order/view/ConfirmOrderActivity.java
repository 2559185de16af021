/*
 * Shows a priced order, lets the user settle the delivery address and submits the order. initViews
 * fills the prices from the "bean" extra and asks the presenter for the default address, which
 * arrives in getDefaultAddress or noAddress. Both go through showAddress, which also sets
 * mAddress. submit builds a SubmitOrderBean. On submitSuccess the bought cart rows are deleted
 * through the presenter, and loadComplete, seeing mOrderId set, opens PayActivity and finishes.
 * When no product came from the cart, submitSuccess goes straight to payment.
 */
package jp.caldazo.mall.view.order.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpActivity;
import jp.caldazo.mall.view.home.model.ProductBean;
import jp.caldazo.mall.view.mine.model.AddressBean;
import jp.caldazo.mall.view.mine.view.MyAddressActivity;
import jp.caldazo.mall.view.order.adapter.OrderProductAdapter;
import jp.caldazo.mall.view.order.bean.ConfirmProductBean;
import jp.caldazo.mall.view.order.bean.SubmitOrderBean;
import jp.caldazo.mall.view.order.contract.IConfirmOrder;
import jp.caldazo.mall.view.order.presenter.ConfirmOrderPresenter;

/**
 * 确认订单: the products, fees and total the server priced (the "bean" extra), the delivery
 * address (the default one, or one picked in MyAddressActivity) and the submit button. A submitted
 * order leaves the cart and goes on to payment.
 */
public class ConfirmOrderActivity extends BaseMvpActivity<ConfirmOrderPresenter> implements IConfirmOrder {

    /**
     * Request code for picking an address; MyAddressActivity answers with the same number.
     */
    private static final int PICK_ADDRESS = 1004;

    @BindView(R.id.tv_no_address)
    TextView tvNoAddress;
    @BindView(R.id.tv_address_user_name)
    TextView tvAddressUserName;
    @BindView(R.id.tv_address_phone)
    TextView tvAddressPhone;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.rv_confirm_order)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_post_price)
    TextView tvPostPrice;
    @BindView(R.id.tv_fax_fee)
    TextView tvFaxFee;
    @BindView(R.id.tv_fax_price)
    TextView tvFaxPrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;

    private ConfirmProductBean mBean;
    /**
     * The address the order will be sent to. Null means none is chosen, which blocks submit.
     */
    private AddressBean mAddress;
    /**
     * Set once the order is submitted; the next loadComplete (the cart clean-up) goes on to pay.
     */
    private String mOrderId;
    /**
     * Two fixed decimals: for example, 12.5 shows as "12.50" and 3 as "3.00". goPay passes the
     * total formatted this same way to PayActivity.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "确认订单";
        mOptions.enableStatusBarLightMode = true;
        mOptions.titleLeftId = R.mipmap.ic_back_angle;
        mOptions.showElevation = false;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected ConfirmOrderPresenter createPresenter() {
        return new ConfirmOrderPresenter(this);
    }

    @Override
    protected void initViews() {
        // The "bean" extra is required: the product list and every price line read from it right
        // away.
        mBean = getIntent().getParcelableExtra("bean");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new OrderProductAdapter(mBean.getProducts()));
        tvPostPrice.setText("\u00A5" + df.format(mBean.getPostFee()));
        tvFaxFee.setText("税费 税率" + mBean.getFaxRate());
        tvFaxPrice.setText("\u00A5" + df.format(mBean.getFaxFee()));
        tvTotalPrice.setText("合计：\u00A5" + df.format(mBean.getTotalPrice()));
        // Starts in the no-address state, so submit is blocked until an address arrives.
        showAddress(null);
        // Without a network the default address is not requested, and the page stays with no
        // address.
        if (checkNetWorkWithErrorLayout()) {
            showProgress();
            mPresenter.getData();
        }
    }

    @Override
    public void getDefaultAddress(AddressBean item) {
        showAddress(item);
    }

    @Override
    public void noAddress() {
        showAddress(null);
    }

    private void showAddress(AddressBean address) {
        mAddress = address;
        // tv_no_address is visible exactly when address is null. The other three lines are
        // emptied, so an earlier address does not linger.
        tvNoAddress.setVisibility(address == null ? View.VISIBLE : View.GONE);
        if (address == null) {
            tvAddressUserName.setText("");
            tvAddressPhone.setText("");
            tvAddressName.setText("");
        } else {
            tvAddressUserName.setText("收货人：" + address.getReceiverName());
            tvAddressPhone.setText(address.getReceiverMobile());
            tvAddressName.setText("收货地址：" + address.getReceiverState() + address.getReceiverCity()
                    + address.getReceiverDistrict() + address.getReceiverAddress());
        }
    }

    @OnClick(R.id.ll_address)
    void chooseAddress() {
        Intent intent = new Intent(this, MyAddressActivity.class);
        // Extras read by MyAddressActivity; the pick comes back in onActivityResult under
        // PICK_ADDRESS.
        intent.putExtra("formOrder", true);
        intent.putExtra("type", 1);
        startActivityForResult(intent, PICK_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_ADDRESS) {
            return;
        }
        // Both the request code and the result code must be PICK_ADDRESS. Any other result keeps
        // the current address.
        if (resultCode == PICK_ADDRESS && data != null) {
            showAddress((AddressBean) data.getSerializableExtra("address"));
        } else if (mAddress == null) {
            // Back without a pick: an address may have been added there.
            showProgress();
            mPresenter.getData();
        }
    }

    @OnClick(R.id.tv_submit)
    void submit() {
        if (mAddress == null) {
            CustomToast.showToast("请选择收货地址");
            return;
        }
        List<SubmitOrderBean.ProductsBean> products = new ArrayList<>();
        // Each product keeps its cart row id. For example, product 12 with num 2 from cart row 57
        // is sent as productId 12, num 2, id 57.
        for (ProductBean product : mBean.getProducts()) {
            SubmitOrderBean.ProductsBean item = new SubmitOrderBean.ProductsBean();
            item.setProductId(product.getProductId());
            item.setNum(product.getNum());
            item.setId(product.getId());
            products.add(item);
        }
        SubmitOrderBean bean = new SubmitOrderBean();
        bean.setAddrId(mAddress.getAddrId());
        bean.setProducts(products);
        showProgress();
        mPresenter.submitOrder(bean);
    }

    @Override
    public void submitSuccess(String orderId) {
        mOrderId = orderId;
        // Rows that came from the cart carry their cart row id; a buy-now product has none.
        List<Integer> ids = new ArrayList<>();
        for (ProductBean product : mBean.getProducts()) {
            if (product.getId() > 0) {
                ids.add(product.getId());
            }
        }
        if (ids.isEmpty()) {
            goPay();
        } else {
            // mOrderId is already set, so the loadComplete that follows the deletion goes on to
            // payment.
            mPresenter.deleteItem(ids.toArray(new Integer[0]));
        }
    }

    @Override
    public void deleteItems() {
        // Nothing to show: the bought rows are gone from the cart; loadComplete moves on.
    }

    @Override
    public void loadComplete() {
        hideProgress();
        if (mOrderId != null) {
            goPay();
        }
    }

    private void goPay() {
        hideProgress();
        // The total comes from the priced bean, not from the submitted order, and is formatted
        // with df.
        PayActivity.start(mContext, mOrderId, df.format(mBean.getTotalPrice()));
        finish();
    }
}
