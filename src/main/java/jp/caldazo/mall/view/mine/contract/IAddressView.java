/*
 * View callback that receives a list of CityBean entries to display.
 */
package jp.caldazo.mall.view.mine.contract;

import com.pelvalia.android.wxtlib.base.IBaseView;

import java.util.List;

import jp.caldazo.mall.view.mine.model.CityBean;

public interface IAddressView extends IBaseView {
    void updateList(List<CityBean> model);
}
