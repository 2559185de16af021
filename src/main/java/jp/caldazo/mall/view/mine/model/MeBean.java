/*
 * Row entry for MeAdapter: the type given at construction is returned as the item type that
 * selects the row's layout.
 */
package jp.caldazo.mall.view.mine.model;

import com.pelvalia.android.wxtlib.view.recyclerview.base.entity.MultiItemEntity;

public class MeBean implements MultiItemEntity {
    public static final int ITEM_ME_HEAD = 1;
    public static final int ITEM_ME_ORDER = 2;
    public static final int ITEM_ME_BUTTON = 3;

    /**
     * There is no setter, so the type is fixed once the object is built.
     */
    int type;
    @Override
    public int getItemType() {
        return type;
    }

    public MeBean(int type) {
        this.type = type;
    }
}
