/*
 * Loads the current user's profile when getData is called and passes it to UserManager for storage
 * and to MeView for display. getUserInfo sends an empty RequestParameter to user/getUserInfo.do.
 * Only a "0" status leads to parsing and the two updates, while loadComplete runs on every
 * response. networkConnected does nothing.
 */
package jp.caldazo.mall.view.mine.presenter;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;

import jp.caldazo.mall.config.UserManager;
import jp.caldazo.mall.http.RequestParameter;
import jp.caldazo.mall.view.mine.contract.MeView;
import jp.caldazo.mall.view.mine.model.UserBean;

public class MeFragmentPresenter implements IBasePresenter {

    private MeView mView;

    public MeFragmentPresenter(MeView view){
        this.mView = view;
    }

    @Override
    public void getData() {
        getUserInfo();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(){
        RequestParameter parameter = new RequestParameter();

        RetrofitClient.getDataFromService("user/getUserInfo.do",parameter)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String status, String msg, String data) {
                        mView.loadComplete();
                        if (status.equals("0")) {
                            UserBean userBean = JSON.parseObject(data, UserBean.class);
                            // Saved before updateView, so anything the view update reads from
                            // UserManager already holds the new user.
                            UserManager.getInstance().saveUserBean(userBean);
                            mView.updateView(userBean);
                        }
                    }
                });
    }

    @Override
    public void networkConnected() {

    }
}
