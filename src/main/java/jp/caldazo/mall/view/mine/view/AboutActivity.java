/*
 * Shows an about screen with the app version and name, dials customer service, and opens fixed web
 * pages when its rows are tapped. ButterKnife.bind in onCreate fills the two TextView fields and
 * attaches the click methods through AboutActivity_ViewBinding. No presenter is created, so
 * nothing here issues a request.
 */
package jp.caldazo.mall.view.mine.view;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.IBasePresenter;

import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpActivity;
import jp.caldazo.mall.config.UserManager;
import jp.caldazo.mall.util.CommonUtils;
import jp.caldazo.mall.util.OpenThirdAppUtil;
import jp.caldazo.mall.view.home.view.WebviewActivity;

public class AboutActivity extends BaseMvpActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @BindView(R.id.tv_app_name)
    TextView tvAppName;

    @Override
    public void creatOptions() {
        // An empty title leaves the header without text; the app name is shown in tvAppName
        // instead.
        mOptions.titleTextStr = "";
        mOptions.showElevation = false;
    }

    @OnClick(R.id.tv_service)
    void service(){
        // Passes the customer service number held by the UserManager singleton to
        // OpenThirdAppUtil, with this activity as the context.
        OpenThirdAppUtil.OpenPhone(UserManager.getInstance().getCustomerServiceTel(),this);
    }

    @Override
    protected void initViews() {
        // Puts a fixed label meaning current version in front of the version string from
        // CommonUtils.
        tvVersion.setText("当前版本:" + CommonUtils.getVersion(this));
        tvAppName.setText(getResources().getString(R.string.app_name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind finds AboutActivity_ViewBinding for this class and looks the ids up in
        // the activity's window, so the layout must already be set by this point. A missing id
        // throws IllegalStateException.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.layout_agreement)
    void layout_agreement() {
        // Each layout_* handler opens WebviewActivity on a static page under the same host; only
        // the path differs between them.
        WebviewActivity.start(mContext, "http://app.shop.example/static/agreement");
    }

    @OnClick(R.id.layout_guide)
    void layout_guide() {
        WebviewActivity.start(mContext, "http://app.shop.example/static/guide");
    }

    @OnClick(R.id.layout_privacy)
    void layout_privacy() {
        WebviewActivity.start(mContext, "http://app.shop.example/static/privacy");
    }

    @OnClick(R.id.layout_cursive)
    void layout_cursive() {
        WebviewActivity.start(mContext, "http://app.shop.example/static/cursive");
    }

    @OnClick(R.id.layout_about_us)
    void layout_about_us() {
        WebviewActivity.start(mContext, "http://app.shop.example/static/about_us");
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_about;
    }

    @Override
    protected IBasePresenter createPresenter() {
        // No presenter is created for this screen, and none of its methods call mPresenter.
        return null;
    }

    @Override
    public void loadComplete() {

    }
}
