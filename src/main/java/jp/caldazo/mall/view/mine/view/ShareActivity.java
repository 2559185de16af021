/*
 * Shows the logged-in user's invitation code as a QR image and a label, and lets the user share a
 * link built from the same code through a bottom popup. creatOptions configures the title bar and
 * its right share icon. initViews reads the code and fills the views, and share later reuses the
 * code field that initViews set.
 */
package jp.caldazo.mall.view.mine.view;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.config.preferences.UserPreferences;
import com.pelvalia.android.wxtlib.utils.GlideUtils;

import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpActivity;
import jp.caldazo.mall.config.UserManager;
import jp.caldazo.mall.view.product.view.SharePopUpWindow;

public class ShareActivity extends BaseMvpActivity {

    @BindView(R.id.iv_share_qr)
    ImageView mShareQr;

    @BindView(R.id.tv_share_code)
    TextView mTextCode;

    @BindView(R.id.rootView)
    View rootView;

    /**
     * Stays empty for a signed-out user, so the QR image address and the share link then end with
     * no code.
     */
    private String code = "";

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "分享好友";
        mOptions.showElevation = false;
        mOptions.enableStatusBarLightMode = true;
        mOptions.showRightImage = true;
        mOptions.titleRightId = R.mipmap.ic_share_black;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        if (UserPreferences.checkUserLogin()) {
            code = UserManager.getInstance().getUserBean().getInvitationCode();
        }
        GlideUtils.loadImageView("https://www.shop.example/qr/" + code, mShareQr);
        // The code "99999" gets a generic label instead of the invitation-code text.
        if (code.equals("99999")) {
            mTextCode.setText("二维码分享");
        } else {
            mTextCode.setText("邀请码：" + code);
        }
        // The share icon appears only for a logged-in user, so share cannot be reached from the
        // icon otherwise.
        mImageRight.setVisibility(UserPreferences.checkUserLogin() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.iv_right)
    void share() {
        // The popup is anchored to the bottom of rootView with zero x and y offsets.
        new SharePopUpWindow(ShareActivity.this,
                "精品日货，尽在示例商城",
                "",
                "日本原产地发货，绝无掺假",
                "https://www.shop.example/pb/" + code).showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_share;
    }

    /**
     * This screen works without a presenter.
     */
    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void loadComplete() {

    }
}
