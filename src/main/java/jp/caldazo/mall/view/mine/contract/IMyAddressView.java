/*
 * Address list callbacks; each int names the row whose default change or delete succeeded.
 */
package jp.caldazo.mall.view.mine.contract;

import com.pelvalia.android.wxtlib.base.IBaseView;

public interface IMyAddressView extends IBaseView {
    void initView();

    void setDefaultSuccess(int position);

    void deleteSuccess(int position);
}
