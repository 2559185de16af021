package jp.caldazo.mall.base;

import android.app.Activity;
import android.app.Application;

import com.pelvalia.android.wxtlib.config.AppConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import jp.caldazo.mall.R;

/**
 * The application: sets up AppConfig and the WeChat API, and keeps the region picker's chain of
 * screens (addressStack) so the last step can close them all.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static IWXAPI iwxapi;

    public List<Activity> addressStack = new ArrayList<>();

    public static MyApplication getInstances() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppConfig.init(this);
        String appId = getString(R.string.wechat_app_id);
        iwxapi = WXAPIFactory.createWXAPI(this, appId, true);
        iwxapi.registerApp(appId);
    }
}
