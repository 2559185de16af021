/*
 * Collection screen callbacks: new data arrives in a CollectionWrapper, and a row position is
 * passed when its delete succeeds.
 */
package jp.caldazo.mall.view.mine.model;

import com.pelvalia.android.wxtlib.base.IBaseView;

public interface IMyCollectionView extends IBaseView {
    void updateView(CollectionWrapper wrapper);

    void deleteSuccess(int position);
}
