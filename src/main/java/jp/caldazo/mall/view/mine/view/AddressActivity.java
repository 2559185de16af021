/*
 * Lets the user pick a province, then a city, then a county, with one activity per level listing
 * the children of the previous choice. The level and a shared AddressEvent travel in the intent.
 * Each tap stores that level's id and name and starts the next level with the event. At the county
 * level the finished event is posted on EventBus, and every activity in the application's
 * addressStack is finished, closing the whole chain. Each instance adds itself to addressStack in
 * initViews and removes itself in onDestroy.
 */
package jp.caldazo.mall.view.mine.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpActivity;
import jp.caldazo.mall.base.MyApplication;
import jp.caldazo.mall.event.AddressEvent;
import jp.caldazo.mall.view.mine.adapter.AddressAdapter;
import jp.caldazo.mall.view.mine.contract.IAddressView;
import jp.caldazo.mall.view.mine.model.CityBean;
import jp.caldazo.mall.view.mine.presenter.AddressPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 地址选择：
 * 省-市-区
 */
public class AddressActivity extends BaseMvpActivity<AddressPresenter> implements IAddressView {

    /**
     * Level codes read from the type extra. They decide which parent id is requested and what a
     * tap does.
     */
    public static final int TYPE_PROVINCE = 0x01;

    public static final int TYPE_CITY = 0x02;

    public static final int TYPE_COUNTY = 0x03;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private AddressAdapter mAdapter;

    private int type;

    /**
     * Holds the choices made at earlier levels and is passed to the next level through the intent.
     */
    private AddressEvent event;

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "位置选择";
        mOptions.showElevation = false;
    }

    @Override
    protected void initViews() {
        // Registered so that the county tap can finish every open level at once.
        MyApplication.getInstances().addressStack.add(this);

        showProgress();
        // Defaults to the province level when the extra is absent.
        type = getIntent().getIntExtra("type", TYPE_PROVINCE);
        event = (AddressEvent) getIntent().getSerializableExtra("event");

        switch (type) {
            case TYPE_PROVINCE:
                // -1 asks for the top-level regions, which have no parent.
                mPresenter.getCityList(-1);
                break;
            case TYPE_CITY:
                mPresenter.getCityList(event.getProvinceId());
                break;
            case TYPE_COUNTY:
                mPresenter.getCityList(event.getCityId());
                break;
        }

        // Starts empty; updateList fills it once the presenter answers.
        mAdapter = new AddressAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CityBean bean = adapter.getItem(position);
            switch (type) {
                case TYPE_PROVINCE:
                    // For example, picking a province with id 12 stores 12 as provinceId, and the
                    // city level then calls getCityList(12).
                    event.setProvinceId(bean.getId());
                    event.setProvince(bean.getName());
                    AddressActivity.start(this, TYPE_CITY, event);
                    break;
                case TYPE_CITY:
                    event.setCityId(bean.getId());
                    event.setCity(bean.getName());
                    AddressActivity.start(this, TYPE_COUNTY, event);
                    break;
                case TYPE_COUNTY:
                    event.setCountyId(bean.getId());
                    event.setCounty(bean.getName());
                    // Posted before the activities finish, so a subscriber such as
                    // AddAddressActivity receives the complete region.
                    EventBus.getDefault().post(event);
                    // finish only schedules destruction, so the removals done in onDestroy happen
                    // after this loop ends.
                    for (Activity activity : MyApplication.getInstances().addressStack) {
                        activity.finish();
                    }
                    break;
            }
        });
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
    public void updateList(List<CityBean> data) {
        // Replaces the adapter's list with the children of the parent requested in initViews.
        mAdapter.setNewData(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public static void start(Context context, int type, AddressEvent event) {
        Intent starter = new Intent(context, AddressActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("event", event);
        context.startActivity(starter);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_address;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this level even when the user backs out, so addressStack holds only the pickers
        // still open.
        MyApplication.getInstances().addressStack.remove(this);
    }
}
