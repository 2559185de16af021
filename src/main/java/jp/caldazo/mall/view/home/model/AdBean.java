/*
 * Holds the picture and link of the home ad, filled from the "ad" object of the home-page data.
 */
package jp.caldazo.mall.view.home.model;

/**
 * The home-page ad picture; a tap opens referUrl.
 */
public class AdBean {
    private String imageUrl;
    private String referUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getReferUrl() {
        return referUrl;
    }

    public void setReferUrl(String referUrl) {
        this.referUrl = referUrl;
    }
}
