package jp.caldazo.mall.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.base.IBaseView;
import com.pelvalia.android.wxtlib.utils.NetworkUtils;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;
import com.pelvalia.android.wxtlib.view.widget.LoadingDialog;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import jp.caldazo.mall.R;

/**
 * Base of the tab and page fragments. onCreateView inflates attachLayoutRes(), runs
 * ButterKnife.bind, createPresenter() and initViews(), and returns the root, which also hosts the
 * network error view.
 */
public abstract class BaseMvpFragment<P extends IBasePresenter> extends RxFragment implements IBaseView {
    protected P mPresenter;
    protected Context mContext;

    private FrameLayout mRootLayout;
    private View mNetworkErrorView;
    private LoadingDialog mLoadingDialog;

    protected abstract int attachLayoutRes();

    protected abstract P createPresenter();

    protected abstract void initViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mRootLayout = new FrameLayout(getActivity());
        inflater.inflate(attachLayoutRes(), mRootLayout, true);
        ButterKnife.bind(this, mRootLayout);
        mPresenter = createPresenter();
        initViews();
        return mRootLayout;
    }

    /**
     * The request ends (completes) when this fragment is destroyed.
     */
    @Override
    public <T> LifecycleTransformer<T> bindToLife() {
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

    /**
     * Shows the loading dialog; does nothing while it is already up.
     */
    public void showProgress() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Closes the loading dialog if it is up.
     */
    public void hideProgress() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * True while connected. Otherwise the fragment's content is covered by the network error view,
     * whose retry button, once connected, removes it and calls the presenter's networkConnected().
     */
    public boolean checkNetWorkWithErrorLayout() {
        if (NetworkUtils.isConnected(getActivity())) {
            removeNetworkErrorView();
            return true;
        }
        if (mNetworkErrorView == null) {
            mNetworkErrorView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_network_error, mRootLayout, false);
            mNetworkErrorView.findViewById(R.id.tv_network_retry).setOnClickListener(v -> {
                if (!NetworkUtils.isConnected(getActivity())) {
                    CustomToast.showToast(getString(R.string.network_unavailable));
                    return;
                }
                removeNetworkErrorView();
                if (mPresenter != null) {
                    mPresenter.networkConnected();
                }
            });
            mRootLayout.addView(mNetworkErrorView);
        }
        return false;
    }

    private void removeNetworkErrorView() {
        if (mNetworkErrorView != null) {
            mRootLayout.removeView(mNetworkErrorView);
            mNetworkErrorView = null;
        }
    }

    @Override
    public void onDestroy() {
        hideProgress();
        super.onDestroy();
    }
}
