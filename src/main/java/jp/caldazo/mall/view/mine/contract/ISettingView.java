/*
 * View for settings, told through updateSucess when an update succeeded.
 */
package jp.caldazo.mall.view.mine.contract;

import com.pelvalia.android.wxtlib.base.IBaseView;

public interface ISettingView extends IBaseView {

    void updateSucess();
}
