/*
 * Callbacks CategoryPresenter calls once the first-level or second-level category list has been
 * refreshed.
 */
package jp.caldazo.mall.view.category.contract;

import com.pelvalia.android.wxtlib.base.IBaseView;

public interface ICategoryView extends IBaseView{
    void getMainCategory();
    void getCategory();
}
