/*
 * A delivery address held as plain fields with getters and setters, and nothing more.
 * ConfirmOrderActivity gets one back from MyAddressActivity through getSerializableExtra and shows
 * its name, mobile and four region fields. Of all its fields, only addrId goes into the order it
 * submits; the rest serve display.
 */
package jp.caldazo.mall.view.mine.model;

import java.io.Serializable;

/**
 * A delivery address. Serializable so that it can travel as the "address" extra; an isDefault of 1
 * marks the default address.
 */
public class AddressBean implements Serializable {
    /**
     * The key the order is placed against: ConfirmOrderActivity.submit copies it into
     * SubmitOrderBean.addrId.
     */
    private int addrId;
    private String receiverName;
    private String receiverMobile;
    private String receiverIdcard;
    /**
     * State, city, district and the street line are joined with no separator when shown. Any space
     * or comma therefore has to be part of the values themselves; for example "A" + "B" + "C" +
     * "1-2" reads "ABC1-2".
     */
    private String receiverState;
    private String receiverCity;
    private String receiverDistrict;
    private String receiverAddress;
    /**
     * An int flag rather than a boolean. Without a setter call it stays 0, which is not the
     * default.
     */
    private int isDefault;
    private String labelName;

    public int getAddrId() {
        return addrId;
    }

    public void setAddrId(int addrId) {
        this.addrId = addrId;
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

    public String getReceiverIdcard() {
        return receiverIdcard;
    }

    public void setReceiverIdcard(String receiverIdcard) {
        this.receiverIdcard = receiverIdcard;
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

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
