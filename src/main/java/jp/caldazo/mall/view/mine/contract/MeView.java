/*
 * View callback that receives the UserBean to show on the me screen.
 */
package jp.caldazo.mall.view.mine.contract;

import com.pelvalia.android.wxtlib.base.IBaseView;

import jp.caldazo.mall.view.mine.model.UserBean;

public interface MeView extends IBaseView {
    void updateView(UserBean userBean);
}
