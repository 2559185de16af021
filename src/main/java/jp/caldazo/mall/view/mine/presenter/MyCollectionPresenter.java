/*
 * Backs the saved-products screen. getData fetches the user's collection list and delivers the
 * parsed CollectionWrapper to the view, and deleteFav removes one saved product on the server.
 * Both requests call loadComplete on every response and act only when the status is "0". No local
 * list is kept here, so after a delete the view is expected to drop the row at the given position
 * itself.
 */
package jp.caldazo.mall.view.mine.presenter;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;

import jp.caldazo.mall.http.RequestParameter;
import jp.caldazo.mall.view.mine.model.CollectionWrapper;
import jp.caldazo.mall.view.mine.model.IMyCollectionView;

public class MyCollectionPresenter implements IBasePresenter {

    private IMyCollectionView mView;

    public MyCollectionPresenter(IMyCollectionView view) {
        this.mView = view;
    }

    @Override
    public void getData() {
        getList();
    }

    private void getList() {
        RequestParameter parameter = new RequestParameter();
        RetrofitClient.getDataFromService("user/getCollectionProductList.do", parameter)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String status, String msg, String data) {
                        mView.loadComplete();
                        if (status.equals("0")) {
                            // The whole data payload is parsed as a single wrapper object, not an
                            // array, and handed to the view unchanged.
                            CollectionWrapper wrapper = JSON.parseObject(data, CollectionWrapper.class);
                            mView.updateView(wrapper);
                        }
                    }
                });

    }

    /**
     * 删除收藏
     */
    public void deleteFav(final int pos, int collectionId) {
        RequestParameter parameter = new RequestParameter();
        // The collection id is sent under the request's favId field.
        parameter.favId = collectionId;

        RetrofitClient.getDataFromService("user/deleteCollectionProduct.do", parameter)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String status, String msg, String data) {
                        mView.loadComplete();
                        if (status.equals("0")) {
                            // pos comes back untouched, so it must still be the row's index in the
                            // view's list when the server replies.
                            mView.deleteSuccess(pos);
                        }
                    }
                });
    }

    @Override
    public void networkConnected() {

    }
}
