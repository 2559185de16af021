/*
 * Builds each screen's window from subclass hooks and the AppOptions they fill in. It gives
 * presenters shared view services: one reusable loading dialog, network checks with an in-place
 * error overlay, and Rx lifecycle binding. mContentLayout is shared state: buildContentView
 * creates it, and the network error overlay is added to and removed from it. The overlay therefore
 * covers only the subclass layout, never the title bar. Options are read while onCreate builds the
 * window and again in finish for the exit transition.
 */
package jp.caldazo.mall.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.base.IBaseView;
import com.pelvalia.android.wxtlib.config.AppOptions;
import com.pelvalia.android.wxtlib.utils.NetworkUtils;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;
import com.pelvalia.android.wxtlib.view.widget.LoadingDialog;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import jp.caldazo.mall.R;

/**
 * Base of every screen. onCreate runs: a fresh mOptions, creatOptions(), the content (the common
 * title bar above attachLayoutRes() unless the options turn it off), ButterKnife.bind(this),
 * createPresenter(), initViews().
 * <p>
 * The title bar always holds the back icon, the title, tv_right and iv_right; the last two stay
 * hidden unless the options show them.
 */
public abstract class BaseMvpActivity<P extends IBasePresenter> extends RxAppCompatActivity implements IBaseView {
    protected P mPresenter;
    protected Context mContext;
    /**
     * Filled by creatOptions during onCreate. Later changes do not reach the built title bar or
     * status bar, only the exit transition read in finish.
     */
    protected AppOptions mOptions;
    /**
     * Set only when the common title bar is built, otherwise null; the same holds for mImageRight.
     */
    protected TextView mTextTitle;
    protected ImageView mImageRight;

    /**
     * Parent of the subclass layout and of the network error overlay.
     */
    private FrameLayout mContentLayout;
    /**
     * Non-null only while the error overlay is attached to mContentLayout.
     */
    private View mNetworkErrorView;
    /**
     * Created on first showProgress and reused afterwards.
     */
    private LoadingDialog mLoadingDialog;

    public abstract void creatOptions();

    protected abstract int attachLayoutRes();

    protected abstract P createPresenter();

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mOptions = new AppOptions();
        // Must run before applyStatusBarOptions and buildContentView, which both read mOptions.
        creatOptions();
        applyStatusBarOptions();
        setContentView(buildContentView());
        // Binding follows setContentView so the views exist, and initViews runs last so it can use
        // both bound views and mPresenter.
        ButterKnife.bind(this);
        mPresenter = createPresenter();
        initViews();
    }

    private void applyStatusBarOptions() {
        // The light status bar flag needs API 23, so on older systems this option has no effect.
        if (mOptions.enableStatusBarLightMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private View buildContentView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        mContentLayout = new FrameLayout(this);
        // Attached to the FrameLayout so the layout's root parameters are applied there.
        inflater.inflate(attachLayoutRes(), mContentLayout, true);
        if (!mOptions.enableCommomTitleBar) {
            return mContentLayout;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View titleBar = inflater.inflate(R.layout.layout_common_title_bar, root, false);
        root.addView(titleBar);
        // Height 0 with weight 1 lets the content fill all the space below the title bar.
        root.addView(mContentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        initTitleBar(titleBar);
        return root;
    }

    private void initTitleBar(View titleBar) {
        // 0 keeps the background from layout_common_title_bar; otherwise this is a colour resource
        // id.
        if (mOptions.titleColorId != 0) {
            titleBar.setBackgroundColor(getResources().getColor(mOptions.titleColorId));
        }
        if (mOptions.showElevation) {
            ViewCompat.setElevation(titleBar, 2 * getResources().getDisplayMetrics().density);
        }
        ImageView back = titleBar.findViewById(R.id.iv_common_back);
        if (mOptions.titleLeftId != 0) {
            back.setImageResource(mOptions.titleLeftId);
        }
        // Back always finishes the screen, even when titleLeftId swaps its icon.
        back.setOnClickListener(v -> finish());

        mTextTitle = titleBar.findViewById(R.id.tv_common_title);
        mTextTitle.setText(mOptions.titleTextStr);

        TextView textRight = titleBar.findViewById(R.id.tv_right);
        if (mOptions.showRightText) {
            textRight.setVisibility(View.VISIBLE);
            textRight.setText(mOptions.rightTextStr);
            if (mOptions.rightTextColor != 0) {
                textRight.setTextColor(getResources().getColor(mOptions.rightTextColor));
            }
        }

        mImageRight = titleBar.findViewById(R.id.iv_right);
        if (mOptions.showRightImage) {
            mImageRight.setVisibility(View.VISIBLE);
            if (mOptions.titleRightId != 0) {
                mImageRight.setImageResource(mOptions.titleRightId);
            }
        }
    }

    /**
     * The request ends (completes) when this screen is destroyed.
     */
    @Override
    public <T> LifecycleTransformer<T> bindToLife() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * Shows the loading dialog; does nothing while it is already up.
     */
    public void showProgress() {
        // No dialog is shown over a finishing activity.
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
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
     * True while connected; otherwise a toast says so.
     */
    public boolean checkNetWork() {
        if (NetworkUtils.isConnected(this)) {
            return true;
        }
        CustomToast.showToast(getString(R.string.network_unavailable));
        return false;
    }

    /**
     * True while connected. Otherwise the content is covered by the network error view, whose retry
     * button, once connected, removes it and calls the presenter's networkConnected().
     */
    public boolean checkNetWorkWithErrorLayout() {
        if (NetworkUtils.isConnected(this)) {
            // A successful check also removes an overlay left from an earlier failure.
            removeNetworkErrorView();
            return true;
        }
        // At most one overlay exists; repeated failed checks reuse it.
        if (mNetworkErrorView == null) {
            mNetworkErrorView = LayoutInflater.from(this).inflate(R.layout.layout_network_error, mContentLayout, false);
            mNetworkErrorView.findViewById(R.id.tv_network_retry).setOnClickListener(v -> {
                // Retry goes through checkNetWork, so a retry while still offline shows the toast
                // and keeps the overlay.
                if (checkNetWork()) {
                    removeNetworkErrorView();
                    if (mPresenter != null) {
                        mPresenter.networkConnected();
                    }
                }
            });
            // Added as the last child of the FrameLayout, so it is drawn over the content.
            mContentLayout.addView(mNetworkErrorView);
        }
        return false;
    }

    private void removeNetworkErrorView() {
        if (mNetworkErrorView != null) {
            mContentLayout.removeView(mNetworkErrorView);
            // Cleared so the next failed check inflates and wires a fresh overlay.
            mNetworkErrorView = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The null check covers finish being called before onCreate has set mOptions.
        if (mOptions != null && mOptions.enableExitAnimation) {
            // Must follow super.finish for the transition to apply to this exit.
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes away, which avoids a leaked window.
        hideProgress();
        super.onDestroy();
    }
}
