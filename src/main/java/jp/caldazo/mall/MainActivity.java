/*
 * Hosts the main screen: a four-tab bar that swaps Home, Category, Cart and Me fragments inside
 * one container. Setup fetches user info when a login is stored, loads the service phone number,
 * builds the tabs, and asks the server for an upgrade, opening a dialog on a code "0" reply. Tab
 * taps flow through fragmentVisible into initFragment, which hides every created fragment and then
 * shows or lazily adds the chosen one, so each fragment is built once and kept. The Cart tab is
 * gated on login. A ChangeCateEvent on the event bus jumps to Category; bus registration is made
 * in onCreate and undone in onDestroy.
 */
package jp.caldazo.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.config.preferences.UserPreferences;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.pelvalia.android.wxtlib.utils.DeviceUtils;
import com.pelvalia.android.wxtlib.view.widget.tablayout.CommonTabLayout;
import com.pelvalia.android.wxtlib.view.widget.tablayout.TabEntity;
import com.pelvalia.android.wxtlib.view.widget.tablayout.listener.CustomTabEntity;
import com.pelvalia.android.wxtlib.view.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import jp.caldazo.mall.base.BaseMvpActivity;
import jp.caldazo.mall.config.UserManager;
import jp.caldazo.mall.http.RequestParameter;
import jp.caldazo.mall.install.Install;
import jp.caldazo.mall.update.AppUpdateHelper;
import jp.caldazo.mall.update.UpdateDataBean;
import jp.caldazo.mall.update.UpdateDialog;
import jp.caldazo.mall.view.cart.view.CartFragment;
import jp.caldazo.mall.view.category.view.CategoryFragment;
import jp.caldazo.mall.view.home.model.ChangeCateEvent;
import jp.caldazo.mall.view.home.view.HomeFragment;
import jp.caldazo.mall.view.login.view.LoginActivity;
import jp.caldazo.mall.view.mine.model.UserBean;
import jp.caldazo.mall.view.mine.view.MeFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseMvpActivity {
    @BindView(R.id.tablayout_common)
    CommonTabLayout mTabLayout;
    /**
     * Tab data in display order; its indexes must match the TAB_ constants.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    @BindView(R.id.layout_container)
    FrameLayout layoutContainer;
    /**
     * currentPosition is the tab whose fragment was last shown and is updated in initFragment and
     * by the clamp in fragmentVisible; selectPosition records the last tab asked for, including a
     * refused Cart tap.
     */
    private int currentPosition, selectPosition;//Current  Position

    private FragmentTransaction mFragmentTransaction;
    /**
     * Each fragment stays null until its tab is first shown, then is kept and only hidden or
     * shown.
     */
    private HomeFragment mHomeFragment;
    private CategoryFragment mCateFragment;
    private CartFragment mCartFragment;
    private MeFragment mMeFragment;

    private AppUpdateHelper mAppUpdateHelper;

    @Override
    protected void initViews() {
        // User info is fetched only when a login is stored; the config request, tab setup and
        // update check run every time.
        if (UserPreferences.checkUserLogin()) {
            getUserInfo();
        }
        getConfig();
        initTabEntities();
        checkUpdate();
    }

    private void getUserInfo() {
        // On code "0" the profile is cached in UserManager and its mobile number becomes the push
        // alias; any other code is ignored without feedback.
        RetrofitClient.getDataFromService("user/getUserInfo.do", new RequestParameter())
                .compose(this.<String> bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String message, String data) {
                        if (code.equals("0")) {
                            UserBean userBean = JSON.parseObject(data, UserBean.class);
                            UserManager.getInstance().saveUserBean(userBean);
                            //Set Alias For Jpush
                            JPushInterface.setAlias(mContext, 1, userBean.getUserMobile());
                        }
                    }
                });
    }

    private void getConfig() {
        RetrofitClient.getDataFromService("platform/getConfig.do", new Object())
                .compose(this.<String> bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String message, String data) {
                        if (code.equals("0")) {
                            JSONObject jsonObject = JSONObject.parseObject(data);
                            // A null payload, or one without CustomerServiceTel, leaves the stored
                            // phone number unchanged.
                            if (jsonObject != null && jsonObject.containsKey("CustomerServiceTel")) {
                                UserManager.getInstance().setCustomerServiceTel(jsonObject.getString("CustomerServiceTel"));
                            }
                        }
                    }
                });
    }

    private void checkUpdate() {
        //Check Update Version
        JSONObject versionJson = new JSONObject();
        // The request carries a fixed device type string and the installed version read through
        // DeviceUtils.
        versionJson.put("deviceType", "1025");
        versionJson.put("versionCode", DeviceUtils.getVersion(this));
        RetrofitClient.getDataFromService("app/loadUpgradeInfo.do", versionJson)
                .compose(this.<String> bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String message, String data) {
                        // Any code "0" reply opens the dialog; this method does not compare
                        // versions itself.
                        if (code.equals("0")) {
                            UpdateDataBean updateDataBean = JSON.parseObject(data, UpdateDataBean.class);
                            showUpdate(updateDataBean);
                        }
                    }
                });
    }

    public void showUpdate(final UpdateDataBean updateDataBean) {
        UpdateDialog updateDialog = new UpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", updateDataBean);
        updateDialog.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the dialog be added even when the reply arrives after the
        // activity state is saved, where a plain commit would throw.
        transaction.add(updateDialog, getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
        // The listener is set after commit, which only schedules the transaction, so it is in
        // place before the dialog can be clicked. isForce is not read here, and each click builds
        // a new AppUpdateHelper.
        updateDialog.setOnUpdateClick(new UpdateDialog.OnUpdateClick() {
            @Override
            public void click(boolean isForce) {
                mAppUpdateHelper = new AppUpdateHelper(MainActivity.this);
                mAppUpdateHelper.startUpdateVersion(updateDataBean);
            }
        });
    }

    /**
     * Set Custom-View Option
     */
    @Override
    public void creatOptions() {
        // The main screen runs without the shared title bar and without the exit animation.
        mOptions.enableCommomTitleBar = false;
        mOptions.enableExitAnimation = false;
    }


    /**
     * These tab indexes serve both as positions in mTabEntities and as the positions the tab
     * layout reports to the listener.
     */
    public static final int TAB_HOME = 0, TAB_CATE = 1, TAB_CART = 2, TAB_MINE = 3;

    //初始化 tab
    private void initTabEntities() {
        // tab
        mTabEntities.add(TAB_HOME, new TabEntity("首页", R.mipmap.ic_home_main_select, R.mipmap.ic_home_main_normal));
        // ArrayList.add(index, e) needs index <= size, so these adds must stay in TAB_ order
        // starting from 0.
        mTabEntities.add(TAB_CATE, new TabEntity("分类", R.mipmap.ic_home_cate_select, R.mipmap.ic_home_cate_normal));
        mTabEntities.add(TAB_CART, new TabEntity("购物车", R.mipmap.ic_home_cart_select, R.mipmap.ic_home_cart_normal));
        mTabEntities.add(TAB_MINE, new TabEntity("我的", R.mipmap.ic_home_me_select, R.mipmap.ic_home_me_normal));
        // Home is shown first by calling initFragment directly, before the tap listener is
        // attached.
        mTabLayout.setTabData(mTabEntities);

        //Init Fragment
        initFragment(TAB_HOME);

        //  tab switch listener
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //Swith Fragment Container
                MainActivity.this.fragmentVisible(position);
            }

            // Tapping the tab that is already selected does nothing; only a change of tab swaps
            // fragments.
            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound after super.onCreate. The bus registration is matched by unregister in
        // onDestroy, so the bus drops its reference to this activity.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        Install install = new Install(this);
        install.installing();
    }

    /**
     * TabLayout Switch Fragment
     *
     * @param position
     */
    public void fragmentVisible(int position) {
        this.selectPosition = position;//Get Current Position
        mTabLayout.setCurrentTab(position);//Set Current Tab
        // Cart needs a login. When logged out, the login screen opens and the highlight returns to
        // currentPosition, the tab still on screen. For example, tapping Cart (2) while on
        // Category (1) leaves Category highlighted and visible.
        if (position == TAB_CART && !UserManager.getInstance().isLogin()) {//If Change To Cart && IsLogin Error
            startActivity(new Intent(this, LoginActivity.class));
            if (currentPosition < 0) {
                currentPosition = 0;
            }
            mTabLayout.setCurrentTab(currentPosition);//Reset Current Tab
        } else {
            initFragment(position);//Init Fragment And To Do
        }
    }

    //初始化 fragment
    private void initFragment(int position) {
        // Both positions are updated before the switch, so currentPosition names the fragment this
        // transaction shows.
        selectPosition = position;//Get Current Position
        currentPosition = position;//Save Step One Position
        mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Hiding every created fragment first leaves only the chosen one visible after commit; an
        // unknown position hides everything and leaves the container blank.
        hideFragment(mFragmentTransaction);
        switch (position) {
            case TAB_HOME:
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                    // The first visit adds the fragment to the container; later visits only show
                    // the kept instance, so its state survives tab switches.
                    mFragmentTransaction.add(R.id.layout_container, mHomeFragment);
                } else {
                    mFragmentTransaction.show(mHomeFragment);
                }
                break;
            case TAB_CATE:
                if (mCateFragment == null) {
                    mCateFragment = new CategoryFragment();
                    mFragmentTransaction.add(R.id.layout_container, mCateFragment);
                } else {
                    mFragmentTransaction.show(mCateFragment);
                }
                break;
            case TAB_CART:
                if (mCartFragment == null) {
                    mCartFragment = new CartFragment();
                    mFragmentTransaction.add(R.id.layout_container, mCartFragment);
                } else {
                    mFragmentTransaction.show(mCartFragment);
                }
                break;
            case TAB_MINE:
                if (mMeFragment == null) {
                    mMeFragment = new MeFragment();
                    mFragmentTransaction.add(R.id.layout_container, mMeFragment);
                } else {
                    mFragmentTransaction.show(mMeFragment);
                }
                break;
            default:
                break;
        }
        // A plain commit throws IllegalStateException if it runs after the activity state is
        // saved.
        mFragmentTransaction.commit();
    }

    //隐藏fragment
    private void hideFragment(FragmentTransaction transaction) {
        // The null checks skip tabs never opened, whose fragments do not exist yet.
        if (mHomeFragment != null) {
            transaction.hide(mHomeFragment);
        }
        if (mCateFragment != null) {
            transaction.hide(mCateFragment);
        }
        if (mCartFragment != null) {
            transaction.hide(mCartFragment);
        }
        if (mMeFragment != null) {
            transaction.hide(mMeFragment);
        }
    }

    @Subscribe
    public void changeCategoryEvent(ChangeCateEvent event) {
        // Any ChangeCateEvent switches to Category and highlights its tab; the event's contents
        // are not read.
        initFragment(TAB_CATE);
        mTabLayout.setCurrentTab(TAB_CATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected IBasePresenter createPresenter() {
        // With no presenter, this screen calls RetrofitClient directly for its requests.
        return null;
    }

    @Override
    public void loadComplete() {

    }
}
