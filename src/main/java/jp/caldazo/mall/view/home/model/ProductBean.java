/*
 * Product record shown by the list adapters and passed between Android components as a Parcelable.
 * Fields are set through plain getters and setters. writeToParcel and the Parcel constructor write
 * and read a subset of the fields in one fixed order, and CREATOR hands that constructor to the
 * framework. picPath, favId, referDataId, faxFee, createDate, orderId and totalFee are not
 * written, so after a parcel round trip they come back as 0 or null.
 */
package jp.caldazo.mall.view.home.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductBean  implements Parcelable {


	private int id;
	private String productLogo;
	private String title;
	private int productId;
	/**
	 * HomeAdapter compares this with 1: 1 shows the fax-free icon, any other value hides it.
	 */
	private int isFaxFree;
	private int sortOrder;
	/**
	 * Kept as a double; adapters make text of it by string concatenation, so whole values gain
	 * ".0".
	 */
	private double price;
	private String shortDesc;

	private int faxFee;
	private int productMonthSale;
	/**
	 * Parcelled as a single byte, 1 for true and 0 for false.
	 */
	private boolean isCollected;
	private int itemId;
	private String createDate;
	private String orderId;
	private int totalFee;
	private String onSaleStartDate;
	private int sortNo;
	private int num;
	private String weights;

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	/**
	 * Declared among the accessors and left out of the parcel.
	 */
	private String picPath;

	public int getFavId() {
		return favId;
	}

	public void setFavId(int favId) {
		this.favId = favId;
	}

	private int favId;



	public int getReferDataId() {
		return referDataId;
	}

	public void setReferDataId(int referDataId) {
		this.referDataId = referDataId;
	}

	private int referDataId;

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getIsFaxFree() {
		return isFaxFree;
	}

	public void setIsFaxFree(int isFaxFree) {
		this.isFaxFree = isFaxFree;
	}


	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getProductLogo() {
		return productLogo;
	}

	public void setProductLogo(String productLogo) {
		this.productLogo = productLogo;
	}

	public int getProductMonthSale() {
		return productMonthSale;
	}

	public void setProductMonthSale(int productMonthSale) {
		this.productMonthSale = productMonthSale;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isIsCollected() {
		return isCollected;
	}

	public void setIsCollected(boolean isCollected) {
		this.isCollected = isCollected;
	}

	public String getOnSaleStartDate() {
		return onSaleStartDate;
	}

	public void setOnSaleStartDate(String onSaleStartDate) {
		this.onSaleStartDate = onSaleStartDate;
	}

	public int getSortNo() {
		return sortNo;
	}

	public void setSortNo(int sortNo) {
		this.sortNo = sortNo;
	}

	/**
	 * Leaves numbers at 0, the boolean false and strings null until setters run.
	 */
	public ProductBean() {
	}

	/**
	 * createFromParcel delegates to the protected Parcel constructor; newArray only allocates an
	 * empty typed array of the requested size.
	 */
	public static final Parcelable.Creator<ProductBean> CREATOR = new Parcelable.Creator<ProductBean>() {
		@Override
		public ProductBean createFromParcel(Parcel source) {
			return new ProductBean(source);
		}

		@Override
		public ProductBean[] newArray(int size) {
			return new ProductBean[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 says none of the written values are file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order must match the read order in ProductBean(Parcel) field for field.
		// Changing only one side shifts every later value into the wrong field.
		dest.writeInt(this.isFaxFree);
		dest.writeInt(this.itemId);
		dest.writeDouble(this.price);
		dest.writeString(this.productLogo);
		dest.writeInt(this.productMonthSale);
		dest.writeString(this.shortDesc);
		dest.writeInt(this.sortOrder);
		dest.writeString(this.title);
		dest.writeInt(this.id);
		dest.writeInt(this.productId);
		dest.writeByte(this.isCollected ? (byte) 1 : (byte) 0);
		dest.writeString(this.onSaleStartDate);
		dest.writeInt(this.sortNo);
		dest.writeInt(this.num);
		dest.writeString(this.weights);
	}

	/**
	 * Reads back in exactly the order writeToParcel wrote; fields not written keep their Java
	 * defaults.
	 */
	protected ProductBean(Parcel in) {
		this.isFaxFree = in.readInt();
		this.itemId = in.readInt();
		this.price = in.readDouble();
		this.productLogo = in.readString();
		this.productMonthSale = in.readInt();
		this.shortDesc = in.readString();
		this.sortOrder = in.readInt();
		this.title = in.readString();
		this.id = in.readInt();
		this.productId = in.readInt();
		// Any nonzero byte counts as true, matching the 1/0 written above.
		this.isCollected = in.readByte() != 0;
		this.onSaleStartDate = in.readString();
		this.sortNo = in.readInt();
		this.num = in.readInt();
		this.weights = in.readString();
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public int getFaxFee() {
		return faxFee;
	}

	public void setFaxFee(int faxFee) {
		this.faxFee = faxFee;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(int totalFee) {
		this.totalFee = totalFee;
	}

	public String getWeights() {
		return weights;
	}

	public void setWeights(String weights) {
		this.weights = weights;
	}
}
