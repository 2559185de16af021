package jp.caldazo.mall.view.mine.model;

import com.pelvalia.android.wxtlib.base.IBaseView;

public interface IMyCollectionView extends IBaseView {
    void updateView(CollectionWrapper product);

    /**
     * The position given is the row of the removed favourite.
     */
    void deleteSuccess(int position);
}
