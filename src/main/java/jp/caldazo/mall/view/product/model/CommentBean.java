/*
 * Plain holder for one product comment: the author nick, the text, the date, the star rate and the
 * attached images, each with a getter and a setter and no checks.
 */
package jp.caldazo.mall.view.product.model;

import java.util.List;

/**
 * A product comment; rate is 0 to 5 stars.
 */
public class CommentBean {
    private String userNick;
    private String content;
    /**
     * The date is kept as the text received, not parsed.
     */
    private String createDate;
    private float rate;
    /**
     * The comment images are held as ProductModel.Product items; the getter returns null until a
     * list is set.
     */
    private List<ProductModel.Product> productCommentImageList;

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public List<ProductModel.Product> getProductCommentImageList() {
        return productCommentImageList;
    }

    public void setProductCommentImageList(List<ProductModel.Product> productCommentImageList) {
        this.productCommentImageList = productCommentImageList;
    }
}
