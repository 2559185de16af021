/*
 * Sends product requests through RetrofitClient and turns each successful reply into calls on the
 * IProductView it was given. getData fetches one product by mProductId and rebuilds mList as an
 * ordered row list: info row, evaluate row only when comments exist, title row, description row.
 * It then tells the view the list is ready. The cart, order and favourite methods each send one
 * request and reach the view's success callback only when the reply code is "0". setProductId must
 * come first, because getData, confirmOrder, addShoppingCart and addFav all send mProductId.
 */
package jp.caldazo.mall.view.product.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.http.RequestParameter;
import jp.caldazo.mall.view.order.bean.ConfirmProductBean;
import jp.caldazo.mall.view.product.contract.IProductView;
import jp.caldazo.mall.view.product.model.ProductModel;

public class ProductPresenter implements IBasePresenter {

    private IProductView mView;

    /**
     * Stays 0 until setProductId is called, so a request sent earlier asks for product 0.
     */
    private int mProductId;

    /**
     * Rebuilt by each successful getData reply and handed out as this same instance by getList, so
     * holders of it see later rebuilds.
     */
    private ArrayList<ProductModel> mList = new ArrayList<>();

    public ProductPresenter(IProductView view) {
        this.mView = view;
    }

    public void setProductId(int id) {
        mProductId = id;
    }

    public int getProductId() {
        return mProductId;
    }

    @Override
    public void getData() {
        // The body is {"pid": mProductId}; for example, product 42 sends {"pid":42}.
        JSONObject object = new JSONObject();
        object.put("pid", mProductId);
        RetrofitClient.getDataFromService("product/getProductDetail.do", object)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String message, String data) {
                        // Called before the code check, so the view leaves its loading state on
                        // failure codes too.
                        mView.loadComplete();
                        if (code.equals("0")){
                            // Cleared only on code "0", so a failed reply leaves the previous rows
                            // in place.
                            mList.clear();
                            ProductModel productModel = JSON.parseObject(data,ProductModel.class);
                            // Forced to the info kind so this parsed record is always the first
                            // row.
                            productModel.setType(ProductModel.TYPE_PRODUCT_INFO);
                            mList.add(productModel);
                            // The view gets the product data before the remaining rows are
                            // appended; the complete list is announced later by loadProductInfo.
                            mView.updateView(productModel);

                            // With two comments the list becomes info, evaluate, title and
                            // description (4 rows); with none it has 3 rows.
                            if (productModel.getProductCommentList().size() > 0) {
                                // A shallow clone, so the evaluate row shares the comment list
                                // with the info row instead of copying it.
                                ProductModel evaluateModel = (ProductModel) productModel.clone();
                                evaluateModel.setType(ProductModel.TYPE_PRODUCT_EVALUATE);
                                mList.add(evaluateModel);
                            }

                            ProductModel titleModel = new ProductModel(ProductModel.TYPE_PRODUCT_TITLE);
                            mList.add(titleModel);

                            ProductModel descModel = new ProductModel(ProductModel.TYPE_PRODUCT_DESC);
                            descModel.setProductDetail(productModel.getProductDetail());
                            descModel.setLongDesc(productModel.getLongDesc());
                            descModel.setPurchaseNotes(productModel.getPurchaseNotes());
                            // Starts the description row with the rb_detail tab selected.
                            descModel.checkedId = R.id.rb_detail;
                            mList.add(descModel);

                            // Signals that mList is complete; it is reached only on code "0".
                            mView.loadProductInfo();
                        }
                    }
                });
    }

    @Override
    public void networkConnected() {

    }

    public void confirmOrder(){
        // Wraps one line of quantity 1 in a products array:
        // {"products":[{"productId":id,"num":1}]}.
        JSONObject object = new JSONObject();
        object.put("productId",mProductId);
        object.put("num",1);

        List<JSONObject> productList = new ArrayList<>();
        productList.add(object);

        JSONObject cart = new JSONObject();
        cart.put("products",productList);
        RetrofitClient.getDataFromService("order/confirmOrder.do",cart)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String message, String data) {
                        // This callback makes no loadComplete call; only a "0" reply reaches the
                        // view.
                        if (code.equals("0")){
                            ConfirmProductBean bean = JSON.parseObject(data,ConfirmProductBean.class);
                            mView.confirmProduct(bean);
                        }
                    }
                });
    }

    public ArrayList<ProductModel> getList() {
        return mList;
    }

    public void addShoppingCart(){
        JSONObject json = new JSONObject();
        // Sends a flat {"productId", "num":1} body, not the products array that confirmOrder
        // sends.
        json.put("productId",mProductId);
        json.put("num",1);
        RetrofitClient.getDataFromService("order/addCartProduct",json)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String message, String data) {
                        mView.loadComplete();
                        if (code.equals("0")){
                            mView.addCartSuccess();
                        }
                    }
                });
    }

    /**
     * Removes by the favourite id passed in, not by mProductId, so the caller must supply the
     * favourite record's id.
     */
    public void deleteFav(int favId){
        RequestParameter parameter = new RequestParameter();
        parameter.favId = favId;
        RetrofitClient.getDataFromService("user/deleteCollectionProduct.do",parameter)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String message, String data) {
                        mView.loadComplete();
                        if (code.equals("0")){
                            mView.unCollectionSuccess();
                        }
                    }
                });
    }

    public void addFav(){
        JSONObject json = new JSONObject();
        json.put("productId",mProductId);
        RetrofitClient.getDataFromService("user/addCollectionProduct.do",json)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String message, String data) {
                        mView.loadComplete();
                        if (code.equals("0")){
                            mView.addFavSuccess();
                        }
                    }
                });
    }

    public void getCartNumber(){
        // Sends an empty object as the body; the reply's totalNum field is the count passed to the
        // view.
        RetrofitClient.getDataFromService("order/getCartProductStatistics.do",new Object())
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String message, String data) {
                        if (code.equals("0")){
                            JSONObject object = JSON.parseObject(data);
                            // Skips the view call when data parses to null or lacks totalNum, so
                            // the shown count stays as it was.
                            if (object != null && object.containsKey("totalNum")){
                                mView.getCartCount(object.getInteger("totalNum"));
                            }
                        }
                    }
                });
    }
}
