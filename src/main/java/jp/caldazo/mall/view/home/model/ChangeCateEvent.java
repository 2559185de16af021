package jp.caldazo.mall.view.home.model;

/**
 * Asks for the category tab showing the top-level category cateId.
 */
public class ChangeCateEvent {
    private int cateId;

    public ChangeCateEvent(int cateId) {
        this.cateId = cateId;
    }

    public int getCateId() {
        return cateId;
    }
}
