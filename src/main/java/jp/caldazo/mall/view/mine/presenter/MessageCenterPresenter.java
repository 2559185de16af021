/*
 * Wraps a request to platform/getMessageList.do for the message center view. Every response calls
 * loadComplete, and a "0" status takes no further action on the returned data. getData and
 * networkConnected are empty, and the request method is private.
 */
package jp.caldazo.mall.view.mine.presenter;

import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;

import jp.caldazo.mall.http.RequestParameter;
import jp.caldazo.mall.view.mine.contract.IMessageCenterView;

public class MessageCenterPresenter implements IBasePresenter {

    private IMessageCenterView mView;

    public MessageCenterPresenter(IMessageCenterView view){
        this.mView = view;
    }

    private void getMessageList(){
        RequestParameter parameter = new RequestParameter();
        // An empty RequestParameter is sent, so no filter or paging fields go with the request.
        RetrofitClient.getDataFromService("platform/getMessageList.do",parameter)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String status, String msg, String data) {
                        mView.loadComplete();
                        if (status.equals("0")) {

                        }
                    }
                });
    }

    @Override
    public void getData() {

    }

    @Override
    public void networkConnected() {

    }
}
