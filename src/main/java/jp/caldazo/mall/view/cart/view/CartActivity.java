/*
 * Hosts the cart layout as its own screen with the common title bar turned off; it creates no
 * presenter, and CartFragment shows its back arrow only when it runs inside this activity.
 */
package jp.caldazo.mall.view.cart.view;

import com.pelvalia.android.wxtlib.base.IBasePresenter;

import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpActivity;

public class CartActivity extends BaseMvpActivity {

    @Override
    protected void initViews() {
    }

    @Override
    public void creatOptions() {
        mOptions.enableCommomTitleBar = false;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_cart;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void loadComplete() {

    }

}
