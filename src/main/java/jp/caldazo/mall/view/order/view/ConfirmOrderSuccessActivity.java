/*
 * Screen shown after a receipt is confirmed. When its views are set up it posts an
 * OrderRefreshEvent over EventBus. Its two buttons either just close it, or post a GoCommentEvent
 * and then close. It has no presenter, so createPresenter returns null and loadComplete does
 * nothing.
 */
package jp.caldazo.mall.view.order.view;

import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.IBasePresenter;

import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpActivity;
import jp.caldazo.mall.view.order.bean.GoCommentEvent;
import jp.caldazo.mall.view.order.bean.OrderRefreshEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 确认收货成功
 */
public class ConfirmOrderSuccessActivity extends BaseMvpActivity {

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_confirm_order_success;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "交易成功";
        mOptions.enableStatusBarLightMode = true;
        mOptions.titleLeftId = R.mipmap.ic_back_angle;
        mOptions.showElevation = false;
    }

    @Override
    protected void initViews() {
        // This is posted once per creation of the screen, so each EventBus subscriber to
        // OrderRefreshEvent, such as OrderListFragment, reloads.
        EventBus.getDefault().post(new OrderRefreshEvent());
    }

    @Override
    public void loadComplete() {

    }

    /**
     * Back to the order, which reloaded itself when the receipt was confirmed.
     */
    @OnClick(R.id.tv_order_back)
    void order() {
        finish();
    }

    /**
     * The order detail closes and the order list turns to its 待评论 tab.
     */
    @OnClick(R.id.tv_go_comment)
    void goComment() {
        // The event goes out before finish, so subscribers get it while this screen is still open.
        EventBus.getDefault().post(new GoCommentEvent());
        finish();
    }
}
