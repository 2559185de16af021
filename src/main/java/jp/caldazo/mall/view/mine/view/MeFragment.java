/*
 * Builds the account tab as a RecyclerView over a fixed list of eight rows, and routes taps on
 * rows or on views inside them to other screens. Most destinations check UserManager.isLogin()
 * first. When that check fails, the code shows a shared confirm dialog whose first callback opens
 * LoginActivity and whose second only dismisses. The presenter's getData() runs on resume (only
 * when UserPreferences.checkUserLogin() is true) and every time the fragment becomes visible
 * again. updateView then redraws just the head row. The ButterKnife binding is made in
 * onCreateView and released in onDestroyView, so mRecyclerView is only set between those two
 * calls.
 */
package jp.caldazo.mall.view.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelvalia.android.wxtlib.config.preferences.UserPreferences;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;

import java.util.ArrayList;

import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpFragment;
import jp.caldazo.mall.config.UserManager;
import jp.caldazo.mall.util.OpenThirdAppUtil;
import jp.caldazo.mall.view.login.view.LoginActivity;
import jp.caldazo.mall.view.mine.adapter.MeAdapter;
import jp.caldazo.mall.view.mine.contract.MeView;
import jp.caldazo.mall.view.mine.model.MeBean;
import jp.caldazo.mall.view.mine.model.UserBean;
import jp.caldazo.mall.view.mine.presenter.MeFragmentPresenter;
import jp.caldazo.mall.view.order.view.OrderListActivity;
import jp.caldazo.mall.widget.AlertDialogs;

public class MeFragment extends BaseMvpFragment<MeFragmentPresenter> implements MeView {

    private MeAdapter mAdapter;
    /**
     * Row order matters. Index 0 is the head and index 1 is the orders row. onItemClick maps
     * indexes 2 to 7 to message center, collection, address, phone, share and about. Inserting or
     * moving a row shifts every destination after it.
     */
    private ArrayList<MeBean> list = new ArrayList<>();
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Assigned in onCreateView and dereferenced in onDestroyView without a null check, so the view
     * must have been created before it is destroyed.
     */
    Unbinder unbinder;

    /**
     * The rows are added once per fragment instance rather than in initViews. A recreated view
     * therefore reuses the same eight entries instead of appending another eight.
     */
    public MeFragment() {
        list.add(new MeBean(MeBean.ITEM_ME_HEAD));
        list.add(new MeBean(MeBean.ITEM_ME_ORDER));
        list.add(new MeBean(MeBean.ITEM_ME_BUTTON));
        list.add(new MeBean(MeBean.ITEM_ME_BUTTON));
        list.add(new MeBean(MeBean.ITEM_ME_BUTTON));
        list.add(new MeBean(MeBean.ITEM_ME_BUTTON));
        list.add(new MeBean(MeBean.ITEM_ME_BUTTON));
        list.add(new MeBean(MeBean.ITEM_ME_BUTTON));
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initViews() {
        // The adapter wraps this same list instance, so later changes to list only show after a
        // notify call, as updateView does for row 0.
        mAdapter = new MeAdapter(list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // Child clicks are matched by view id, not by position, so they keep working wherever the
        // head and orders rows sit in the list.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_order_all: //全部订单
                        if (UserManager.getInstance().isLogin()) {
                            // The number passed to OrderListActivity.start is 0 for the all-orders
                            // link and 1 to 4 for rl_order01 to rl_order04. For example, tapping
                            // rl_order03 opens the list with 3.
                            OrderListActivity.start(mContext, 0);
                        } else {
                            // Both callbacks dismiss explicitly because AlertDialogs.getInstance()
                            // returns one shared dialog holder. The first callback also starts
                            // LoginActivity. This same pair repeats in every login-gated branch
                            // below.
                            AlertDialogs.getInstance().showConfirmDialog(mContext, "请求超时，请重新登录", "", "取消", "确定", () -> {
                                AlertDialogs.getInstance().dismissConfirmDialog();
                                startActivity(new Intent(mContext, LoginActivity.class));
                            }, () -> {
                                AlertDialogs.getInstance().dismissConfirmDialog();
                            });
                        }
                        break;
                    case R.id.rl_order01:
                        if (UserManager.getInstance().isLogin()) {
                            OrderListActivity.start(mContext, 1);
                        } else {
                            AlertDialogs.getInstance().showConfirmDialog(mContext, "请求超时，请重新登录", "", "取消", "确定", () -> {
                                AlertDialogs.getInstance().dismissConfirmDialog();
                                startActivity(new Intent(mContext, LoginActivity.class));
                            }, () -> {
                                AlertDialogs.getInstance().dismissConfirmDialog();
                            });
                        }
                        break;
                    case R.id.rl_order02:
                        if (UserManager.getInstance().isLogin()) {
                            OrderListActivity.start(mContext, 2);
                        } else {
                            AlertDialogs.getInstance().showConfirmDialog(mContext, "请求超时，请重新登录", "", "取消", "确定", () -> {
                                AlertDialogs.getInstance().dismissConfirmDialog();
                                startActivity(new Intent(mContext, LoginActivity.class));
                            }, () -> {
                                AlertDialogs.getInstance().dismissConfirmDialog();
                            });
                        }
                        break;
                    case R.id.rl_order03:
                        if (UserManager.getInstance().isLogin()) {
                            OrderListActivity.start(mContext, 3);
                        } else {
                            AlertDialogs.getInstance().showConfirmDialog(mContext, "请求超时，请重新登录", "", "取消", "确定", () -> {
                                AlertDialogs.getInstance().dismissConfirmDialog();
                                startActivity(new Intent(mContext, LoginActivity.class));
                            }, () -> {
                                AlertDialogs.getInstance().dismissConfirmDialog();
                            });
                        }
                        break;
                    case R.id.rl_order04:
                        if (UserManager.getInstance().isLogin()) {
                            OrderListActivity.start(mContext, 4);
                        } else {
                            AlertDialogs.getInstance().showConfirmDialog(mContext, "请求超时，请重新登录", "", "取消", "确定", () -> {
                                AlertDialogs.getInstance().dismissConfirmDialog();
                                startActivity(new Intent(mContext, LoginActivity.class));
                            }, () -> {
                                AlertDialogs.getInstance().dismissConfirmDialog();
                            });
                        }
                        break;
                    case R.id.tv_setting://设置

                        if (UserManager.getInstance().isLogin()) {
                            // Settings is gated like the order links, so a logged-out user sees
                            // the login prompt instead of SettingActivity.
                            startActivity(new Intent(mContext, SettingActivity.class));
                        } else {
                            AlertDialogs.getInstance().showConfirmDialog(mContext, "请求超时，请重新登录", "", "取消", "确定", () -> {
                                AlertDialogs.getInstance().dismissConfirmDialog();
                                startActivity(new Intent(mContext, LoginActivity.class));
                            }, () -> {
                                AlertDialogs.getInstance().dismissConfirmDialog();
                            });
                        }
                        break;
                    // The avatar and the username share one branch. When the user is logged in
                    // nothing happens here, and only the logged-out case shows the prompt.
                    case R.id.iv_icon://头像
                    case R.id.tv_username://用户名
                        if (!UserManager.getInstance().isLogin()) {
                            AlertDialogs.getInstance().showConfirmDialog(mContext, "请求超时，请重新登录", "", "取消", "确定", () -> {
                                AlertDialogs.getInstance().dismissConfirmDialog();
                                startActivity(new Intent(mContext, LoginActivity.class));
                            }, () -> {
                                AlertDialogs.getInstance().dismissConfirmDialog();
                            });
                        }
                        break;
                }
            }
        });

        // Whole-row taps are matched by adapter position. Positions 0 and 1 reach default and do
        // nothing here, because their actions come from the child-click ids above.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 2://消息中心
                        if (UserManager.getInstance().isLogin()) {
                            startActivity(new Intent(mContext, MessageCenterActivity.class));
                        } else {
                            AlertDialogs.getInstance().showConfirmDialog(mContext, "请求超时，请重新登录", "", "取消", "确定", () -> {
                                AlertDialogs.getInstance().dismissConfirmDialog();
                                startActivity(new Intent(mContext, LoginActivity.class));
                            }, () -> {
                                AlertDialogs.getInstance().dismissConfirmDialog();
                            });
                        }
                        break;
                    case 3: // 我的收藏
                        if (UserManager.getInstance().isLogin()) {
                            startActivity(new Intent(mContext, MyCollectionActivity.class));
                        } else {
                            AlertDialogs.getInstance().showConfirmDialog(mContext, "请求超时，请重新登录", "", "取消", "确定", () -> {
                                AlertDialogs.getInstance().dismissConfirmDialog();
                                startActivity(new Intent(mContext, LoginActivity.class));
                            }, () -> {
                                AlertDialogs.getInstance().dismissConfirmDialog();
                            });
                        }
                        break;
                    case 4: // 我的收货地址
                        if (UserManager.getInstance().isLogin()) {
                            startActivity(new Intent(mContext, MyAddressActivity.class));
                        } else {
                            AlertDialogs.getInstance().showConfirmDialog(mContext, "请求超时，请重新登录", "", "取消", "确定", () -> {
                                AlertDialogs.getInstance().dismissConfirmDialog();
                                startActivity(new Intent(mContext, LoginActivity.class));
                            }, () -> {
                                AlertDialogs.getInstance().dismissConfirmDialog();
                            });
                        }
                        break;

                    // Phone, share and about run without a login check. The phone number comes
                    // from UserManager.getCustomerServiceTel() and is passed together with the
                    // host activity.
                    case 5://客服电话
                        OpenThirdAppUtil.OpenPhone(UserManager.getInstance().getCustomerServiceTel(), getActivity());
                        break;
                    case 6://分享

                        startActivity(new Intent(mContext, ShareActivity.class));
                        break;
                    case 7://关于我们
                        startActivity(new Intent(mContext, AboutActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void loadComplete() {

    }

    @Override
    public void onResume() {
        super.onResume();
        //判断用户登录
        if (UserPreferences.checkUserLogin()) {
            mPresenter.getData();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding a fragment does not call onResume, so data is refreshed here whenever
        // the fragment becomes visible again.
        if (!hidden) {
            mPresenter.getData();
        }
    }

    @Override
    protected MeFragmentPresenter createPresenter() {
        return new MeFragmentPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is stored so onDestroyView can clear the bound fields set against this
        // view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView() drops the references to the destroyed view
        // hierarchy held by the bound fields.
        unbinder.unbind();
    }

    @Override
    public void updateView(UserBean userBean) {
        // Only position 0, the head row, is redrawn. The order and button rows keep their current
        // binding.
        mAdapter.notifyItemChanged(0);
    }
}
