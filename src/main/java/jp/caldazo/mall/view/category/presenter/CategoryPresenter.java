/*
 * Loads the category screen's two levels from the server and keeps each level in a list the view
 * reads back through getters. getMainCategory fetches the first-level categories, marks the first
 * one checked, notifies the view and then chains into getSubCateList with that entry's id.
 * getSubCateList is public, so the view can also call it on its own with any other first-level id.
 * Both requests are bound to the view's lifecycle through bindToLife.
 */
package jp.caldazo.mall.view.category.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import jp.caldazo.mall.view.category.contract.ICategoryView;
import jp.caldazo.mall.view.category.model.CateItemBean;
import jp.caldazo.mall.view.category.model.CategoryBean;

/**
 * 类描述：商品分类
 */
public class CategoryPresenter implements IBasePresenter {

    private ICategoryView mView;
    /**
     * Returned by reference from getCateItemBeans, so it is cleared and refilled in place rather
     * than replaced, and a caller holding it sees each update.
     */
    private ArrayList<CateItemBean> mCateItemBeans = new ArrayList<>();
    private ArrayList<CategoryBean> mCategoryBeans = new ArrayList<>();
    public CategoryPresenter(ICategoryView view){
        mView = view;
    }

    @Override
    public void networkConnected() {

    }

    @Override
    public void getData() {

    }

    /**
     * 获取顶级分类
     */
    public void getMainCategory(){
        RetrofitClient.getDataFromService("product/getMainCategoryList.do", new Object())
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String data) {
                        // The list is cleared before the code check, so a failed response leaves
                        // the first-level list empty.
                        mCateItemBeans.clear();
                        if(code.equals("0")){
                            List<CateItemBean> list = JSON.parseArray(data, CateItemBean.class);
                            mCateItemBeans.addAll(list);
                            // With an empty result nothing is marked checked, the view is not told
                            // and no second-level request is sent.
                            if(mCateItemBeans.size() > 0){
                                mCateItemBeans.get(0).setChecked(true);
                                mView.getMainCategory();
                                // The sub-list request goes out only after the view has been told,
                                // so the first entry is already marked checked when the
                                // second-level data arrives.
                                getSubCateList(mCateItemBeans.get(0).getId());
                            }
                        }

                    }
                });
    }

    /**
     * 获取二级分类
     */
    public void getSubCateList(String id){
        JSONObject object = new JSONObject();
        object.put("cid", id);
        RetrofitClient.getDataFromService("product/getSubCategoryList.do", object)
                .compose(mView.bindToLife())
                .subscribe(new BaseObserver() {
                    @Override
                    public void loadSuccess(String code, String msg, String data) {
                        // loadComplete runs on every response; on a non-zero code the previous
                        // second-level list stays as it was.
                        mView.loadComplete();
                        if(code.equals("0")){
                            mCategoryBeans.clear();
                            List<CategoryBean> list = JSON.parseArray(data, CategoryBean.class);
                            mCategoryBeans.addAll(list);
                            mView.getCategory();
                        }
                    }
                });
    }

    public ArrayList<CateItemBean> getCateItemBeans() {
        return mCateItemBeans;
    }

    public ArrayList<CategoryBean> getCategoryBeans() {
        return mCategoryBeans;
    }
}
