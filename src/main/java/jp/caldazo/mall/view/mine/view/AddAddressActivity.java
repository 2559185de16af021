/*
 * Form for creating or editing a delivery address, with a label picked from server-supplied radio
 * buttons and a default switch. initViews reads an optional AddressBean and a default flag from
 * the intent, registers with EventBus and asks AddressPresenter for labels, which come back
 * through updateLabel. Tapping the region opens the AddressActivity chain, and its final choice
 * arrives in addressEvent. save checks every field, then calls updateAddress when editing or
 * addAddress otherwise, and addAddressSuccess closes the screen.
 */
package jp.caldazo.mall.view.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.utils.UIUtils;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpActivity;
import jp.caldazo.mall.event.AddressEvent;
import jp.caldazo.mall.view.mine.contract.IAddAddressView;
import jp.caldazo.mall.view.mine.model.AddressBean;
import jp.caldazo.mall.view.mine.model.LabelBean;
import jp.caldazo.mall.view.mine.presenter.AddressPresenter;
import jp.caldazo.mall.widget.EditTextWithDel;
import jp.caldazo.mall.widget.SwitchView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddAddressActivity extends BaseMvpActivity<AddressPresenter> implements IAddAddressView {


    /**
     * 是否是缺省地址
     */
    private boolean isDefault = false;

    /**
     * Id of the checked label button, stored by the RadioGroup listener. It stays 0 until the
     * group reports a check, and save treats 0 as no label chosen.
     */
    private int checkedId;
    @BindView(R.id.rg_label)
    RadioGroup rgLabel;

    @BindView(R.id.et_name)
    EditTextWithDel etName;
    @BindView(R.id.et_phone)
    EditTextWithDel etPhone;
    @BindView(R.id.et_idcard)
    EditTextWithDel etIdcard;
    @BindView(R.id.et_address_detail)
    EditTextWithDel etAddressDetail;
    @BindView(R.id.sv_isdefault)
    SwitchView svIsdefault;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    /**
     * Non-null only when editing. addressEvent overwrites its region fields so that the edit
     * branch of save sends the new region.
     */
    private AddressBean mAddressBean;

    /**
     * Last region chosen through AddressActivity; the add branch of save reads its province, city
     * and county.
     */
    private AddressEvent address;

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "添加新地址";
        mOptions.showElevation = false;
        mOptions.showRightText = true;
        mOptions.rightTextStr = "保存";
        mOptions.rightTextColor = R.color.color_666666;
    }

    @Override
    protected void initViews() {
        // Registered here so the region chosen in AddressActivity reaches addressEvent while this
        // screen sits behind those pages.
        EventBus.getDefault().register(this);
        if (getIntent().hasExtra("address")) {
            mAddressBean = (AddressBean) getIntent().getSerializableExtra("address");
        }
        // Defaults to false when the extra is absent, as when adding a new address.
        isDefault = getIntent().getBooleanExtra("isDefault",false);

        if (mAddressBean != null){
            etName.setText(mAddressBean.getReceiverName());
            etPhone.setText(mAddressBean.getReceiverMobile());
            etIdcard.setText(mAddressBean.getReceiverIdcard());
            // Region is shown as province, city and district separated by single spaces.
            tvAddress.setText(mAddressBean.getReceiverState() + " " + mAddressBean.getReceiverCity() + " " + mAddressBean.getReceiverDistrict());
            etAddressDetail.setText(mAddressBean.getReceiverAddress());
            // Swaps the add title set in creatOptions for one meaning edit address.
            mTextTitle.setText("修改地址");
        }

        // The lambda parameter shadows the field, so this.checkedId is needed to store the value.
        rgLabel.setOnCheckedChangeListener((rg, checkedId) -> this.checkedId = checkedId);

        svIsdefault.setOpened(isDefault);

        // Progress stays visible until the presenter calls loadComplete.
        showProgress();
        mPresenter.getLabel();
    }

    @Override
    protected AddressPresenter createPresenter() {
        return new AddressPresenter(this);
    }

    @Override
    public void loadComplete() {
        hideProgress();
    }

    @Override
    public void updateLabel(List<LabelBean> labels) {
        for (LabelBean labelBean : labels) {
            RadioButton button = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_address_label, null);
            // The label code string becomes the button id, and save sends that id as the label.
            // For example, code "2" gives id 2. A code that does not parse throws
            // NumberFormatException.
            button.setId(Integer.parseInt(labelBean.getCd()));
            button.setText(labelBean.getDecode());
            // Preselects the label whose display text equals the edited address's label name.
            if (mAddressBean!=null && labelBean.getDecode().equals(mAddressBean.getLabelName())){
                button.setChecked(true);
            }
            // Each label button is 48 by 24 dp, with 5 dp of margin on the left and right.
            RadioGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(UIUtils.dip2px(48), UIUtils.dip2px(24));
            layoutParams.leftMargin = UIUtils.dip2px(5);
            layoutParams.rightMargin = UIUtils.dip2px(5);
            button.setLayoutParams(layoutParams);
            rgLabel.addView(button);
        }
    }

    @Override
    public void addAddressSuccess() {
        // Result code 1002 tells a caller that started this screen for a result that an address
        // was saved.
        setResult(1002);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_right)
    void save() {
        if (TextUtils.isEmpty(etName.getText())) {
            CustomToast.showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(etPhone.getText())) {
            CustomToast.showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(etIdcard.getText())) {
            CustomToast.showToast("请输入身份证号");
            return;
        }

        if (TextUtils.isEmpty(tvAddress.getText())) {
            CustomToast.showToast("请选择所在区域");
            return;
        }

        if (TextUtils.isEmpty(etAddressDetail.getText())) {
            CustomToast.showToast("请输入详细收货地址");
            return;
        }

        // Label ids come from parsed codes, so this check relies on them being positive.
        if (checkedId <= 0) {
            CustomToast.showToast("请选择标签");
            return;
        }

        showProgress();
        // Editing sends the region stored in mAddressBean, which addressEvent keeps current. A new
        // address sends the fields of the last AddressEvent. In both branches the switch is sent
        // as 1 when open and 0 when closed.
        if (mAddressBean!=null){
            mPresenter.updateAddress(mAddressBean.getAddrId(), etName.getText().toString(), etPhone.getText().toString(),
                    etIdcard.getText().toString(), mAddressBean.getReceiverState(), mAddressBean.getReceiverCity(),
                    mAddressBean.getReceiverDistrict(), etAddressDetail.getText().toString(), rgLabel.getCheckedRadioButtonId(),
                    svIsdefault.isOpened() ? 1 : 0);
        }else {
            mPresenter.addAddress(etName.getText().toString(), etPhone.getText().toString(),
                    etIdcard.getText().toString(), address.getProvince(), address.getCity(),
                    address.getCounty(), etAddressDetail.getText().toString(), rgLabel.getCheckedRadioButtonId(),
                    svIsdefault.isOpened() ? 1 : 0);
        }
    }

    @OnClick(R.id.tv_address)
    void selectAddress() {
        // Starts the picker at the province level with an empty AddressEvent that each level fills
        // in.
        AddressActivity.start(this, AddressActivity.TYPE_PROVINCE, new AddressEvent());
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_add_address;
    }

    public static void start(Context context, AddressBean addressBean){
        Intent starter = new Intent(context, AddAddressActivity.class);
        starter.putExtra("address",addressBean);
        // The bean stores default as 1; this boolean extra sets the switch in initViews.
        starter.putExtra("isDefault",addressBean.getIsDefault()==1);
        context.startActivity(starter);
    }

    @Subscribe
    public void addressEvent(AddressEvent addressEvent){
        // Updates both the address field and the edit bean, so either branch of save sees the new
        // region.
        address = addressEvent;
        if (mAddressBean!=null){
            mAddressBean.setReceiverState(addressEvent.getProvince());
            mAddressBean.setReceiverCity(addressEvent.getCity());
            mAddressBean.setReceiverDistrict(addressEvent.getCounty());
        }
        tvAddress.setText(addressEvent.getAddress());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews; without it EventBus would keep this finished
        // activity as a subscriber.
        EventBus.getDefault().unregister(this);
    }
}
