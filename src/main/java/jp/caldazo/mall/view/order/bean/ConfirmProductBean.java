/*
 * Carries an order confirmation's fax rate, fax fee, postage, total price, weight, user id and
 * product list between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor move the same seven fields in the same order. CREATOR is the entry point the
 * platform uses to rebuild an instance from a parcel.
 */
package jp.caldazo.mall.view.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import jp.caldazo.mall.view.home.model.ProductBean;

public class ConfirmProductBean implements Parcelable{
    private String faxRate;

    private int userId;

    private double faxFee;

    private double postFee;

    private double totalPrice;

    private List<ProductBean> products;

    /**
     * Stored as an int, while getWeight widens it to double for callers.
     */
    private int weight;

    public String getFaxRate() {
        return faxRate;
    }

    public void setFaxRate(String faxRate) {
        this.faxRate = faxRate;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public double getFaxFee() {
        return faxFee;
    }

    public void setFaxFee(double faxFee) {
        this.faxFee = faxFee;
    }

    public double getPostFee() {
        return postFee;
    }

    public void setPostFee(double postFee) {
        this.postFee = postFee;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<ProductBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductBean> products) {
        this.products = products;
    }

    public ConfirmProductBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format: the Parcel constructor must read in exactly this
        // order, so a field added or moved in one place must be added or moved the same way in the
        // other.
        dest.writeInt(this.userId);
        dest.writeDouble(this.faxFee);
        dest.writeString(this.faxRate);
        dest.writeDouble(this.postFee);
        dest.writeDouble(this.totalPrice);
        // A null products list is written as a length of -1 and is read back as null by
        // createTypedArrayList.
        dest.writeTypedList(this.products);
        dest.writeInt(this.weight);
    }

    protected ConfirmProductBean(Parcel in) {
        this.userId = in.readInt();
        this.faxFee = in.readDouble();
        this.faxRate = in.readString();
        this.postFee = in.readDouble();
        this.totalPrice = in.readDouble();
        // Each ProductBean is rebuilt through its own CREATOR, so ProductBean has to stay
        // Parcelable.
        this.products = in.createTypedArrayList(ProductBean.CREATOR);
        this.weight = in.readInt();
    }

    /**
     * newArray only allocates an empty array of the requested size; createFromParcel delegates to
     * the Parcel constructor.
     */
    public static final Creator<ConfirmProductBean> CREATOR = new Creator<ConfirmProductBean>() {
        @Override
        public ConfirmProductBean createFromParcel(Parcel source) {
            return new ConfirmProductBean(source);
        }

        @Override
        public ConfirmProductBean[] newArray(int size) {
            return new ConfirmProductBean[size];
        }
    };
}
