/*
 * Loads the home screen for IHomeView. One call fetches the header sections and then restarts the
 * recommended grid at page 1, and loadMore fetches later pages into mList, which the view's
 * adapter shows. It also adds a product to the cart and fetches the unread message count. Each
 * request is tied to the view's lifecycle through bindToLife, and pageNumber is shared by refresh,
 * load-more and the failure rollback.
 */
package jp.caldazo.mall.view.home.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import jp.caldazo.mall.config.Constant;
import jp.caldazo.mall.view.home.contract.IHomeView;
import jp.caldazo.mall.view.home.model.AdBean;
import jp.caldazo.mall.view.home.model.FunctionButtonBean;
import jp.caldazo.mall.view.home.model.ProductBean;

/**
 * 类描述：首页.<br/>
 * 头部数据（banner、功能按钮、排行、广告、每日精选、热销、品牌）来自 getHomePageInfo，
 * 下方推荐商品按页（每页20）取全部商品列表。每个应答后都先调 loadComplete。
 */
public class HomePresenter implements IBasePresenter {

    private IHomeView mView;
    /**
     * The grid adapter wraps this instance, so it is only cleared and refilled, never replaced.
     */
    private final List<ProductBean> mList = new ArrayList<>();
    /**
     * Page of the recommended grid, sent as "num" and counted from 1.
     */
    private int pageNumber = 1;

    public HomePresenter(IHomeView view) {
        mView = view;
    }

    /**
     * Left empty: loading starts from getHomePageInfo, and getRecommendList is reached only
     * through it and loadMore.
     */
    @Override
    public void getData() {

    }

    @Override
    public void networkConnected() {

    }

    /**
     * 首页头部数据，应答后从第1页重新加载推荐商品（首次加载与下拉刷新）
     */
    public void getHomePageInfo() {
        RetrofitClient.getDataFromService(Constant.GET_HOMEPAGE_INFO, new Object())
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String data) {
                        mView.loadComplete();
                        // Only code "0" fills the header sections; any other code leaves them as
                        // they were but still reloads the grid below.
                        if (code.equals("0")) {
                            JSONObject json = JSON.parseObject(data);
                            mView.getBanner(parseList(json, "banners", FunctionButtonBean.class));
                            mView.getFuntionButton(parseList(json, "functionButtons", FunctionButtonBean.class));
                            mView.getRankList(parseList(json, "ranks", FunctionButtonBean.class));
                            AdBean adBean = json.getObject("ad", AdBean.class);
                            // The ad is optional: a reply without "ad" leaves the ad view
                            // untouched.
                            if (adBean != null) {
                                mView.getAdPicture(adBean);
                            }
                            mView.getGoodProduct(parseList(json, "goodProducts", ProductBean.class));
                            mView.getHotProduct(parseList(json, "hotProducts", ProductBean.class));
                            mView.getBrandProduct(parseList(json, "brandProducts", ProductBean.class));
                        }
                        // Resetting to 1 makes the next loadMore ask for page 2, and page 1 clears
                        // mList before filling it.
                        pageNumber = 1;
                        getRecommendList(pageNumber);
                    }
                });
    }

    /**
     * Advances first, then asks for the new page; a failed reply rolls pageNumber back, so a
     * failed page 3 is asked for again as 3.
     */
    public void loadMore() {
        pageNumber++;
        getRecommendList(pageNumber);
    }

    /**
     * 推荐商品：全部商品列表（不带 csid），第1页替换列表，之后追加；不足一页即已全部加载
     */
    private void getRecommendList(final int page) {
        JSONObject object = new JSONObject();
        object.put("num", page);
        object.put("size", Constant.PAGE_SIZE);
        RetrofitClient.getDataFromService("product/getProductList.do", object)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String data) {
                        mView.loadComplete();
                        // The rollback below happens only while page is still pageNumber, so a
                        // late failure of a page requested before a refresh reset the counter to 1
                        // leaves the counter alone.
                        if (code.equals("0")) {
                            JSONObject json = JSON.parseObject(data);
                            List<ProductBean> list = parseList(json, "list", ProductBean.class);
                            // Page 1 replaces the list so a refresh does not duplicate rows; later
                            // pages append.
                            if (page == 1) {
                                mList.clear();
                            }
                            mList.addAll(list);
                            mView.getRecoProduct();
                            // A short page ends the list: with 20 per page, a page of 13 tells the
                            // view all products are loaded.
                            if (list.size() < Constant.PAGE_SIZE) {
                                mView.getAllProduct();
                            }
                        } else if (page > 1 && page == pageNumber) {
                            // the same page is asked again on the next load-more
                            pageNumber--;
                        }
                    }
                });
    }

    /**
     * 添加购物车
     */
    public void addShoppingCart(int productId) {
        JSONObject object = new JSONObject();
        object.put("productId", productId);
        // Always adds one unit of the product.
        object.put("num", 1);
        RetrofitClient.getDataFromService("order/addCartProduct", object)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String data) {
                        mView.loadComplete();
                        if (code.equals("0")) {
                            mView.addCartSuccess();
                        }
                    }
                });
    }

    /**
     * 未读消息数
     */
    public void getUnreadCount() {
        RetrofitClient.getDataFromService("platform/getUnreadMessageCount.do", new Object())
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String data) {
                        mView.loadComplete();
                        if (code.equals("0")) {
                            JSONObject json = JSON.parseObject(data);
                            // A reply without "count" is ignored.
                            if (json != null && json.containsKey("count")) {
                                mView.getUnreadCount(json.getIntValue("count"));
                            }
                        }
                    }
                });
    }

    /**
     * The live list, not a copy; the grid adapter reads it directly and it changes on every page.
     */
    public List<ProductBean> getList() {
        return mList;
    }

    /**
     * The list under key, or an empty list when the key is absent.
     */
    private static <T> List<T> parseList(JSONObject json, String key, Class<T> clazz) {
        // A null json or a missing key makes parseArray return null, which becomes a new empty
        // list, so callers can use size() without null checks.
        List<T> list = json == null ? null : JSON.parseArray(json.getString(key), clazz);
        return list == null ? new ArrayList<T>() : list;
    }
}
