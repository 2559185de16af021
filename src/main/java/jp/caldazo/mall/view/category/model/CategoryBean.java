package jp.caldazo.mall.view.category.model;

import java.util.List;

/**
 * A second-level category with its third-level children (the key is spelled catgoryList).
 */
public class CategoryBean {
    private String name;
    private List<SubCategoryBean> catgoryList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SubCategoryBean> getCatgoryList() {
        return catgoryList;
    }

    public void setCatgoryList(List<SubCategoryBean> catgoryList) {
        this.catgoryList = catgoryList;
    }
}
