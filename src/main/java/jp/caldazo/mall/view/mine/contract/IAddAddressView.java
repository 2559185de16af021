/*
 * Callbacks for the add-address screen: a list of labels to show, and a notice that adding an
 * address succeeded.
 */
package jp.caldazo.mall.view.mine.contract;

import com.pelvalia.android.wxtlib.base.IBaseView;

import java.util.List;

import jp.caldazo.mall.view.mine.model.LabelBean;

public interface IAddAddressView extends IBaseView {
    void updateLabel(List<LabelBean> data);

    void addAddressSuccess();
}
