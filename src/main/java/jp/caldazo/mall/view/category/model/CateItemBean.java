package jp.caldazo.mall.view.category.model;

/**
 * A top-level category of the left list. checked marks the highlighted row on the client only;
 * the server does not send it. imageUrl and jumpUrl are the category banner and its link.
 */
public class CateItemBean {
    public boolean checked;

    private String id;
    private String name;
    private String imageUrl;
    private String jumpUrl;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
