/*
 * Lists the user's saved addresses and lets them set a default, delete, edit or add one. The
 * adapter is built from the presenter's address list, so the presenter callbacks (initView,
 * deleteSuccess, setDefaultSuccess) only tell the adapter to redraw and pass no data. onResume
 * reloads the list every time the screen returns to the front, so adding or editing in
 * AddAddressActivity shows up on return. When the screen is opened with "formOrder" set to true,
 * tapping a row hands that address back to the caller and closes the screen.
 */
package jp.caldazo.mall.view.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpActivity;
import jp.caldazo.mall.view.mine.adapter.MyAddressAdapter;
import jp.caldazo.mall.view.mine.contract.IMyAddressView;
import jp.caldazo.mall.view.mine.model.AddressBean;
import jp.caldazo.mall.view.mine.presenter.AddressPresenter;
import jp.caldazo.mall.widget.AlertDialogs;

public class MyAddressActivity extends BaseMvpActivity<AddressPresenter>
		implements IMyAddressView {
	
	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;
	
	private MyAddressAdapter mAdapter;
	
	@Override
	public void creatOptions() {
		mOptions.titleTextStr = "我的地址";
		mOptions.showElevation = false;
		mOptions.showRightText = true;
		mOptions.rightTextStr = "新增";
		mOptions.rightTextColor = R.color.color_666666;
	}

	@Override
	protected int attachLayoutRes() {
		return R.layout.activity_my_address;
	}

	@Override
	protected void initViews() {
		// The "type" extra is passed straight to the adapter and defaults to 0 when the caller did
		// not set it.
		mAdapter = new MyAddressAdapter(mPresenter.getMyAdressList(),
				getIntent().getIntExtra("type", 0));
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AddressBean addressBean = adapter.getItem(position);
            switch (view.getId()) {
                case R.id.iv_check:
                    // Tapping the check mark on the address that is already the default (isDefault
                    // 1) sends no request.
                    if (addressBean.getIsDefault() != 1)
                        mPresenter.setDefault(position, addressBean.getAddrId());
                    break;
                case R.id.tv_delete:
                    deleteAddress(position, addressBean.getAddrId());
                    break;
                case R.id.tv_edit:
                    AddAddressActivity.start(this, addressBean);
                    break;
                default:
                    break;
            }
        });
		mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Row taps only do something when the caller set formOrder to true; otherwise the tap
            // is ignored.
            if (getIntent().hasExtra("formOrder") && getIntent().getBooleanExtra("formOrder", false)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("address", mPresenter.getMyAdressList().get(position));
                intent.putExtras(bundle);
                // The caller identifies this result by the code 1004, with the chosen AddressBean
                // under the key "address".
                setResult(1004, intent);
                finish();
            }
        });
	}
	
	/**
	 * The presenter delete runs only after the user confirms; cancelling just closes the dialog.
	 */
	private void deleteAddress(int pos, int addrId){
		AlertDialogs.getInstance().showConfirmDialog(this,
				"确定要删除这个地址吗？", "", "取消", "确定",
				new AlertDialogs.ConfirmClickListener() {
					@Override
					public void doConfirm() {
						mPresenter.delete(pos, addrId);
						AlertDialogs.getInstance().dismissConfirmDialog();
					}
				}, new AlertDialogs.ConcelClickListener() {
					@Override
					public void doCancel() {
						AlertDialogs.getInstance().dismissConfirmDialog();
					}
				});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The progress indicator stays up until the presenter calls loadComplete.
		showProgress();
		mPresenter.getAddressList();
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}
	
	@OnClick(R.id.tv_right)
	void addAddress(){
		Intent intent = new Intent(this, AddAddressActivity.class);
		// Passes true only when no address is listed yet, for example 0 addresses gives true and 2
		// addresses gives false.
		intent.putExtra("isDefault", mPresenter.getMyAdressList().size() == 0);
		startActivity(intent);
	}

	@Override
	public void initView() {
		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
	}

	@Override
	public void deleteSuccess(int pos) {
		// Only animates the removal at pos and does not change the list here.
		if (mAdapter != null)
			mAdapter.notifyItemRemoved(pos);
	}
	
	@Override
	public void setDefaultSuccess(int pos) {
		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
	}
	
}
