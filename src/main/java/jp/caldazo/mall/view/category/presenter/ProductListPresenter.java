/*
 * Pages product lists from one of three sources chosen by type: 0 loads a category's products, 3
 * loads products by item id, and any other value runs a search. Setters fix the filter (category
 * id, item id, keyword, hot id, sort) before refresh starts at page 1, and loadMore asks for the
 * next page. Every page lands in one shared list the view reads through getList; each response
 * reports the total, clears the list and scrolls to the top on page 1, and signals the end when a
 * page comes back short. The presenter can also add a single product to the cart.
 */
package jp.caldazo.mall.view.category.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import jp.caldazo.mall.config.Constant;
import jp.caldazo.mall.view.category.contract.IProductListView;
import jp.caldazo.mall.view.home.model.ProductBean;

/**
 * 类描述：商品列表.<br/>
 * type 0按品类，3按品牌，其余按搜索
 */
public class ProductListPresenter implements IBasePresenter {
    /**
     * Package-private and 0 by default, so a presenter whose type is never set pages by category.
     */
    int type;
    private String mCsId;
    /**
     * Sent as the sort in every list request until setSortId changes it.
     */
    private String mSortId = "a";
    private String mKeyword;
    private String mHotId;
    private String mItemId;
    /**
     * Page number starting at 1 and sent as num; refresh resets it, loadMore raises it before the
     * request, and a failed load-more response lowers it again.
     */
    private int pageNubmer = 1;
    /**
     * Filled in place and returned by reference from getList; page 1 replaces the contents and
     * later pages append to them.
     */
    private List<ProductBean> mList = new ArrayList<>();
    public IProductListView mView;

    public ProductListPresenter(IProductListView view) {
        mView = view;
    }

    @Override
    public void networkConnected() {
    }

    @Override
    public void getData() {

    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Sent as id, and only by the search request.
     */
    public void setHotId(String hotId) {
        mHotId = hotId;
    }

    public void refresh() {
        // Resetting the page before dispatch is what makes the response handler clear the list and
        // scroll to the top; the filter fields must be set before this call.
        pageNubmer = 1;
        if (type == 0) {
            getCateProdList();
        } else if(type == 3){
            getObtainProduct();
        } else {
            searchProdList();
        }
    }

    public void loadMore() {
        // Raised before the request; the handler reads this same field when the response arrives,
        // so a refresh or another loadMore sent in between changes which page the handler thinks
        // it received.
        pageNubmer++;
        if (type == 0) {
            getCateProdList();
        }  else if(type == 3){
            getObtainProduct();
        } else {
            searchProdList();
        }
    }

    /**
     * 按品类下商品列表
     */
    public void getCateProdList() {
        JSONObject object = new JSONObject();
        object.put("csid", mCsId);
        object.put("sort", mSortId);
        // num is the page number and size the fixed page length, and the other two list requests
        // send them in the same way.
        object.put("num", pageNubmer);
        object.put("size", Constant.PAGE_SIZE);
        RetrofitClient.getDataFromService("product/getProductList.do", object)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String data) {
                        // Called before the code check, so it runs on failed responses too.
                        mView.loadComplete();
                        if (code.equals("0")) {
                            JSONObject json = JSONObject.parseObject(data);
                            // totals is optional; when it is absent the view's count is left
                            // unchanged.
                            if (json.containsKey("totals"))
                                mView.getProductNumber(json.getInteger("totals"));
                            if (json.containsKey("list")) {
                                // Only the first page clears the list and scrolls to the top, so
                                // later pages append below the ones already shown.
                                if (pageNubmer == 1) {
                                    mList.clear();
                                    mView.scrollToTop();
                                }
                                // The list value is serialized back to a string and then parsed as
                                // ProductBean objects.
                                List<ProductBean> list = JSON.parseArray(JSON.toJSONString(json.get("list")), ProductBean.class);
                                mList.addAll(list);
                                mView.getPorductList();
                                // A page shorter than PAGE_SIZE means there is no more data. If
                                // PAGE_SIZE were 10, a page of 7 would signal the end but a full
                                // page of 10 would not, so one more load-more may return an empty
                                // page before the end is signalled.
                                if (list.size() < Constant.PAGE_SIZE)
                                    mView.getAllProduct();
                            }
                        } else if (pageNubmer > 1) {
                            // the same page is asked again on the next load-more
                            pageNubmer--;
                        }
                    }
                });
    }

    /**
     * 搜索商品列表
     */
    public void searchProdList() {
        JSONObject object = new JSONObject();
        // The keyword and the hot id are sent as they were last set; a field whose setter was
        // never called is null.
        object.put("name", mKeyword);
        object.put("id", mHotId);
        object.put("sort", mSortId);
        object.put("num", pageNubmer);
        object.put("size", Constant.PAGE_SIZE);
        RetrofitClient.getDataFromService("platform/search.do", object)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String data) {
                        mView.loadComplete();
                        if (code.equals("0")) {
                            JSONObject json = JSONObject.parseObject(data);
                            if (json.containsKey("totals"))
                                mView.getProductNumber(json.getInteger("totals"));
                            if (json.containsKey("list")) {
                                if (pageNubmer == 1) {
                                    mList.clear();
                                    mView.scrollToTop();
                                }
                                List<ProductBean> list = JSON.parseArray(JSON.toJSONString(json.get("list")), ProductBean.class);
                                mList.addAll(list);
                                mView.getPorductList();
                                // Applies the same short-page end rule as the category list.
                                if (list.size() < Constant.PAGE_SIZE)
                                    mView.getAllProduct();
                            }
                        } else if (pageNubmer > 1) {
                            // the same page is asked again on the next load-more
                            pageNubmer--;
                        }
                    }
                });
    }

    /**
     * 添加购物车
     */
    public void addShoppingCart(int productId){
        JSONObject object = new JSONObject();
        object.put("productId", productId);
        // Always adds a quantity of one, and leaves the page counter and the product list
        // untouched.
        object.put("num", 1);
        RetrofitClient.getDataFromService("order/addCartProduct", object)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String data) {
                        // addCartSuccess fires only for code "0"; any other code only ends
                        // loading.
                        mView.loadComplete();
                        if(code.equals("0")){
                            mView.addCartSuccess();
                        }
                    }
                });
    }

    /**
     * 获取品牌商品列表
     */
    private void getObtainProduct(){
        // Reachable only through refresh and loadMore when type is 3; it filters by mItemId and
        // handles the response like the other two list requests.
        JSONObject object = new JSONObject();
        object.put("itemId", mItemId);
        object.put("sort", mSortId);
        object.put("num", pageNubmer);
        object.put("size", Constant.PAGE_SIZE);
        RetrofitClient.getDataFromService("platform/obtainProductList.do", object)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String data) {
                        mView.loadComplete();
                        if (code.equals("0")) {
                            JSONObject json = JSONObject.parseObject(data);
                            if (json.containsKey("totals"))
                                mView.getProductNumber(json.getInteger("totals"));
                            if (json.containsKey("list")) {
                                if (pageNubmer == 1) {
                                    mList.clear();
                                    mView.scrollToTop();
                                }
                                List<ProductBean> list = JSON.parseArray(JSON.toJSONString(json.get("list")), ProductBean.class);
                                mList.addAll(list);
                                mView.getPorductList();
                                if (list.size() < Constant.PAGE_SIZE)
                                    mView.getAllProduct();
                            }
                        } else if (pageNubmer > 1) {
                            // the same page is asked again on the next load-more
                            pageNubmer--;
                        }
                    }
                });
    }

    /**
     * Read only by the type 0 request.
     */
    public void setCsId(String csId) {
        mCsId = csId;
    }

    public List<ProductBean> getList() {
        return mList;
    }

    public void setSortId(String sortId) {
        mSortId = sortId;
    }

    public String getKeyword() {
        return mKeyword;
    }

    /**
     * Sent only by the search request, which runs when type is neither 0 nor 3.
     */
    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    /**
     * Sent only by the type 3 request.
     */
    public void setItemId(String itemId) {
        mItemId = itemId;
    }
}
