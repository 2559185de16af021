/*
 * Marker view type for the message center that adds nothing to IBaseView.
 */
package jp.caldazo.mall.view.mine.contract;

import com.pelvalia.android.wxtlib.base.IBaseView;

public interface IMessageCenterView extends IBaseView {
}
