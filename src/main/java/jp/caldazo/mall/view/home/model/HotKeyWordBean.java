package jp.caldazo.mall.view.home.model;

/**
 * A hot search word; its id goes to platform/search.do.
 */
public class HotKeyWordBean {
    private String id;
    private String name;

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
}
