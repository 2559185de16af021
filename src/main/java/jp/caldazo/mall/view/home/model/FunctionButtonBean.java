package jp.caldazo.mall.view.home.model;

/**
 * A home banner, function button or rank entry. referType 1 opens referUrl in the web view, 2 in
 * the browser, 3 the product group itemId.
 */
public class FunctionButtonBean {
    private String name;
    private String imageUrl;
    private int referType;
    private String referUrl;
    private int itemId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getReferType() {
        return referType;
    }

    public void setReferType(int referType) {
        this.referType = referType;
    }

    public String getReferUrl() {
        return referUrl;
    }

    public void setReferUrl(String referUrl) {
        this.referUrl = referUrl;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }
}
