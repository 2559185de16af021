/*
 * Order detail as plain fields with getters and setters: id and status, the receiver's name,
 * mobile and four region fields, the fees and payment, the countdown parts and the products. Money
 * is split by type: postFee and faxFee are doubles, while faxRate and payment are text.
 */
package jp.caldazo.mall.view.order.bean;

import java.util.List;

import jp.caldazo.mall.view.home.model.ProductBean;

/**
 * Order detail. diffHours/diffMinutes count down to the automatic close of an unpaid order (status
 * 1), diffDays/diffHours to the automatic receipt of a shipped one (status 4).
 */
public class OrderBean {
    private String orderId;
    /**
     * A plain int; this class defines no codes beyond what its own comment names.
     */
    private int status;
    private String createDate;
    private String receiverName;
    private String receiverMobile;
    /**
     * The same four region fields as AddressBean, held on the order itself rather than reached
     * through an addrId.
     */
    private String receiverState;
    private String receiverCity;
    private String receiverDistrict;
    private String receiverAddress;
    /**
     * A number here, whereas OrderListBean carries postFee as text, so the two beans cannot share
     * formatting code unchanged.
     */
    private double postFee;
    private double faxFee;
    /**
     * Text, shown as sent; faxFee is the amount.
     */
    private String faxRate;
    private String payment;
    private int diffDays;
    /**
     * Serves both countdowns, so its meaning depends on status. For example, status 4 with
     * diffDays 2 and diffHours 5 means 2 days 5 hours until receipt. Status 1 with diffHours 0 and
     * diffMinutes 30 means 30 minutes until close.
     */
    private int diffHours;
    private int diffMinutes;
    /**
     * The same ProductBean type the home package uses; null until set.
     */
    private List<ProductBean> products;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getReceiverState() {
        return receiverState;
    }

    public void setReceiverState(String receiverState) {
        this.receiverState = receiverState;
    }

    public String getReceiverCity() {
        return receiverCity;
    }

    public void setReceiverCity(String receiverCity) {
        this.receiverCity = receiverCity;
    }

    public String getReceiverDistrict() {
        return receiverDistrict;
    }

    public void setReceiverDistrict(String receiverDistrict) {
        this.receiverDistrict = receiverDistrict;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public double getPostFee() {
        return postFee;
    }

    public void setPostFee(double postFee) {
        this.postFee = postFee;
    }

    public double getFaxFee() {
        return faxFee;
    }

    public void setFaxFee(double faxFee) {
        this.faxFee = faxFee;
    }

    public String getFaxRate() {
        return faxRate;
    }

    public void setFaxRate(String faxRate) {
        this.faxRate = faxRate;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public int getDiffDays() {
        return diffDays;
    }

    public void setDiffDays(int diffDays) {
        this.diffDays = diffDays;
    }

    public int getDiffHours() {
        return diffHours;
    }

    public void setDiffHours(int diffHours) {
        this.diffHours = diffHours;
    }

    public int getDiffMinutes() {
        return diffMinutes;
    }

    public void setDiffMinutes(int diffMinutes) {
        this.diffMinutes = diffMinutes;
    }

    public List<ProductBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductBean> products) {
        this.products = products;
    }
}
