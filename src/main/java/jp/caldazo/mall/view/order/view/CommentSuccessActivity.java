/*
 * Confirms a submitted review and offers two ways to continue. The screen keeps the orderId passed
 * by CommentActivity. The order button opens OrderActivity for that order and closes this screen.
 * The shopping button starts MainActivity in a fresh task, clearing the activities already in it.
 */
package jp.caldazo.mall.view.order.view;

import android.content.Intent;

import butterknife.OnClick;

import com.pelvalia.android.wxtlib.base.IBasePresenter;

import jp.caldazo.mall.MainActivity;
import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpActivity;

/**
 * 评论成功
 */

public class CommentSuccessActivity extends BaseMvpActivity {
    private String mOrderId;
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_comment_success;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "提交成功";
        mOptions.enableStatusBarLightMode = true;
        mOptions.titleLeftId = R.mipmap.ic_back_angle;
        mOptions.showElevation = false;
    }

    @Override
    protected void initViews() {
        mOrderId=getIntent().getStringExtra("orderId");
    }

    @Override
    public void loadComplete() {

    }
    @OnClick(R.id.tv_order)
    void order(){
        OrderActivity.start(this,mOrderId);
        finish();
    }
    @OnClick(R.id.tv_go_shoping)
    void shoping(){
        Intent intent=new Intent(this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK also removes this screen, so no finish() call is
        // needed here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
