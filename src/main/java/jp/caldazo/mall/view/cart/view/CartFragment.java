/*
 * Shows the shopping cart. It asks CartPresenter for the cart list on start, resume and unhide,
 * and redraws from the presenter's shared list through CartAdapter when the ICartView callbacks
 * arrive. A right-hand toggle switches between a checkout footer and a delete footer and clears
 * all checks on each switch. Two select-all boxes are kept in step with each other and with the
 * adapter, and EventBus events reset the total or set both boxes. Submitting packs the checked
 * rows into a JSON body for confirmOrder, whose result opens the order confirmation screen.
 */
package jp.caldazo.mall.view.cart.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpFragment;
import jp.caldazo.mall.event.AllCheckedEvent;
import jp.caldazo.mall.event.CleanEvent;
import jp.caldazo.mall.view.cart.adapter.CartAdapter;
import jp.caldazo.mall.view.cart.contract.ICartView;
import jp.caldazo.mall.view.cart.presenter.CartPresenter;
import jp.caldazo.mall.view.home.view.WebviewActivity;
import jp.caldazo.mall.view.order.bean.ConfirmProductBean;
import jp.caldazo.mall.view.order.view.ConfirmOrderActivity;
import jp.caldazo.mall.view.product.model.ProductModel;
import jp.caldazo.mall.view.product.view.ProductActivity;
import jp.caldazo.mall.widget.EmptyView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CartFragment extends BaseMvpFragment<CartPresenter> implements ICartView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.layout_submit)
    ConstraintLayout layoutSubmit;
    @BindView(R.id.layout_del)
    ConstraintLayout layoutDel;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.cb_all)
    CheckBox cbAll;
    /**
     * Holds the binding made in onCreateView so onDestroyView can release the views.
     */
    Unbinder unbinder;
    @BindView(R.id.cb_all_01)
    CheckBox cbAll01;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_querylink)
    TextView tvQuerylink;
    @BindView(R.id.tv_prompt)
    EditText tvPrompt;

    private CartAdapter mAdapter;

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers get events
        // until the fragment is destroyed.
        EventBus.getDefault().register(this);
        // The back arrow is shown only when the host is CartActivity; otherwise it keeps the
        // layout's visibility.
        if (getActivity() instanceof CartActivity) {
            iv_back.setVisibility(View.VISIBLE);
        }
        // The adapter receives the presenter, and clicks look up their position in
        // mPresenter.getList(), so adapter positions must match that list's order.
        mAdapter = new CartAdapter(mPresenter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mPresenter.getCartList();
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ProductActivity.start(mContext, mPresenter.getList().get(position).getProduct_id());
        });

        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // CheckBox fires its listener only on a real change, so mirroring into cbAll01
                // triggers at most one more round, which finds both boxes equal and stops;
                // checkAll may therefore run twice with the same value.
                cbAll.setChecked(isChecked);
                cbAll01.setChecked(isChecked);
                mAdapter.checkAll(isChecked);
            }
        });

        cbAll01.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cbAll.setChecked(isChecked);
                cbAll01.setChecked(isChecked);
                mAdapter.checkAll(isChecked);
            }
        });

        // Fixed notice about cross-border purchase limits and customs clearance, shown in the
        // prompt field.
        tvPrompt.setText("　　星光优选郑重承诺：星光优选保证100%日本直采直邮，所有销售商品原装正品保证，且均符合原产地国家或行业质量检测标准。直邮中国商品均按中国相关法律缴纳中国进口税费。所购商品中途不落地、不拆包、不重组。\n" +
                "　　依据最新《关于跨境电子商务零售进品税收政策的通知》个人单次跨境消费限额为5000元人民币。跨境消费年度交易限额为26000元人民币。超过限额将会无法通关。如您个人年度跨境消费金额将达到26000元人民币（不限于星光优选商城）。请更换支付人和收件人信息，以免出现无法通关的情况。一旦商品被海关扣押将不能再次清关，也不予退还。所支付金额也无法退还，敬请知晓。\n");
        tvQuerylink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the linked page in the app's web view screen.
                WebviewActivity.start(getContext(), "http://ceb2pub.chinaport.gov.cn/limit/outIndex");
            }
        });

    }

    @OnClick(R.id.iv_back)
    void back() {
        getActivity().finish();
    }

    @Override
    protected CartPresenter createPresenter() {
        return new CartPresenter(this);
    }

    /**
     * Called after each presenter response except confirmOrder, to end any load-more state and
     * hide the progress indicator.
     */
    @Override
    public void loadComplete() {
        mAdapter.loadMoreComplete();
        hideProgress();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_cart;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the view returned by the base class and keeps the Unbinder
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.tv_right)
    void rightClick() {
        // The selected state of tvRight is the edit-mode flag, which updateList also reads.
        tvRight.setSelected(!tvRight.isSelected());
        updateUi(tvRight.isSelected());
    }

    @OnClick(R.id.tv_delete)
    void delete() {
        // deleteItem sends nothing for an empty id array.
        mPresenter.deleteItem(mAdapter.getCheckedIds());
    }

    @OnClick(R.id.tv_submit)
    void submit() {
        // Each checked row becomes an object with productId, num and Id; for example, two checked
        // rows give {"products": [row1, row2]} as the confirmOrder body. With no row checked, only
        // a toast asking for at least one item is shown.
        if (mAdapter.getCheckedItems().size() > 0) {
            List<JSONObject> list = new ArrayList<>();
            for (ProductModel model : mAdapter.getCheckedItems()) {
                JSONObject object = new JSONObject();
                object.put("productId", model.getProduct_id());
                object.put("num", model.getNum());
                object.put("Id", model.getId());
                list.add(object);
            }
            JSONObject object = new JSONObject();
            object.put("products", list);
            mPresenter.confirmOrder(object);
        } else {
            CustomToast.showToast("请至少选择一个商品");
        }
    }

    /**
     * Unchecks every row on each mode switch, so no selection carries between checkout and delete
     * mode; the button label toggles between done and edit.
     */
    private void updateUi(boolean isEdit) {
        if (mAdapter != null) {
            mAdapter.checkAll(false);
        }
        if (isEdit) {
            tvRight.setText("完成");
            layoutDel.setVisibility(View.VISIBLE);
            layoutSubmit.setVisibility(View.GONE);
        } else {
            tvRight.setText("编辑");
            layoutDel.setVisibility(View.GONE);
            layoutSubmit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so changes made on other screens show up; resetting cbAll01 also
        // clears cbAll and the adapter through its listener if it was checked.
        mPresenter.getCartList();
        cbAll01.setChecked(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible, not when it is hidden.
        if (!hidden) {
            mPresenter.getCartList();
        }
    }

    @Override
    public void updateList() {
        // The submit footer is shown only outside edit mode; in edit mode the delete footer stays.
        if (mPresenter.getDatas().size() > 0) {
            if (!tvRight.isSelected()) {
                layoutSubmit.setVisibility(View.VISIBLE);
            }
        }
        if (mAdapter != null) {
            // Applies the current select-all state to the newly loaded rows before redrawing.
            mAdapter.checkAll(cbAll.isChecked());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void noCartProduct() {
        // The presenter list was cleared before this call, so the redraw removes the old rows and
        // the empty view takes their place.
        mAdapter.notifyDataSetChanged();
        mAdapter.setEmptyView(EmptyView.getSimpleEmptyView(getContext()));
    }

    @Override
    public void refreshTotal(double amount) {
        // Shows the raw double, e.g. 12.5 appears as ¥12.5 and 100 as ¥100.0.
        tvTotalPrice.setText("¥" + amount);
    }

    @Override
    public void deleteItems() {
        // After a delete, the list is fetched again instead of removing rows locally, so it
        // matches the server.
        mPresenter.getCartList();
    }

    @Subscribe
    public void clean(CleanEvent event) {
        // Resets only the shown total; the rows and checks are left as they are.
        tvTotalPrice.setText("¥0");
    }

    @Subscribe
    public void allChecked(AllCheckedEvent event) {
        // Changing cbAll01 fires its listener, which also calls checkAll on the adapter.
        cbAll01.setChecked(event.check);
        cbAll.setChecked(event.check);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void confirmProduct(ConfirmProductBean bean) {
        // The bean goes in as the extra "bean", which ConfirmOrderActivity reads.
        Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
        intent.putExtra("bean", bean);
        startActivity(intent);
    }

}
