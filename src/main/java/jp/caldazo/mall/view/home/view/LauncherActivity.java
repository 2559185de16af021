/*
 * Splash screen with no title bar or exit animation that makes no requests. 1.5 seconds after
 * initViews, it opens GuideActivity when the stored guide_version is empty or differs from the
 * current app version, and MainActivity otherwise, then finishes itself.
 */
package jp.caldazo.mall.view.home.view;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.config.preferences.Preferences;
import com.pelvalia.android.wxtlib.utils.DeviceUtils;

import jp.caldazo.mall.MainActivity;
import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpActivity;

public class LauncherActivity extends BaseMvpActivity {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    @Override
    public void creatOptions() {
//        是否启用标题栏
        mOptions.enableCommomTitleBar = false;
//        是否启用退出动画
        mOptions.enableExitAnimation = false;
    }

    @Override
    protected void initViews() {
        // The delay is posted on the icon view and is given in milliseconds.
        ivIcon.postDelayed(new Runnable() {
            @Override
            public void run() {
                // not once the user has left the splash
                if (!isFinishing()) {
                    start();
                }
            }
        }, 1500);
    }

    private void start() {
        String currentVersionName = DeviceUtils.getVersion(this);
        String oldVersionName = Preferences.getString("guide_version");
        // A first run (nothing stored) and an updated app (stored value differs from the current
        // one) both lead to the guide; only a matching stored version goes straight to
        // MainActivity.
        if (TextUtils.isEmpty(oldVersionName) || !oldVersionName.equals(currentVersionName)) {
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Finishing removes the splash, so Back from the next screen does not return to it.
        this.finish();
    }

    @Override
    protected IBasePresenter createPresenter() {
        // No presenter is created, since this screen loads nothing.
        return null;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_launcher;
    }

    @Override
    public void loadComplete() {
    }
}
