/*
 * Holds one product record parsed from JSON, and doubles as a list row whose type field picks one
 * of four row kinds, reported through getItemType. In ProductPresenter, a parsed record becomes
 * the info row and a shallow clone of it becomes the evaluate row. Fresh instances built with the
 * type constructor become the title and description rows, carrying only the fields copied into
 * them. Most members are plain accessor pairs filled by that JSON parsing. A few public fields
 * hold selection state that callers set directly.
 */
package jp.caldazo.mall.view.product.model;

import com.pelvalia.android.wxtlib.view.recyclerview.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Implementing Cloneable is what lets clone() use Object's field-by-field copy; without it
 * super.clone would throw and clone() would return null.
 */
public class ProductModel implements MultiItemEntity, Cloneable {

    /**
     * The four row kinds differ only by these values, so a new kind needs a new distinct value.
     */
    public static final int TYPE_PRODUCT_INFO = 1;

    public static final int TYPE_PRODUCT_EVALUATE = 2;

    public static final int TYPE_PRODUCT_TITLE = 3;

    public static final int TYPE_PRODUCT_DESC = 4;

    /**
     * Defaults to the info kind, so an instance made with the no-arg constructor is an info row
     * until setType changes it.
     */
    private int type = TYPE_PRODUCT_INFO;
    private int cid;
    private String productLogo;
    private String title;
    private String shortDesc;
    private float score;
    private String catName;
    private String catColumnId;
    private String catColumnName;
    /**
     * 商品编号
     */
    private Object productCode;
    private String size;
    private int stockCount;
    private float price;
    private int marketPrice;
    private String onSaleStartDate;
    /**
     * Fields typed as Object keep whatever value the JSON parser produces for them (string, number
     * or null) without conversion to a fixed type.
     */
    private Object onSaleEndDate;
    private Object isNewProduct;
    /**
     * 月销量
     */
    private int productMonthSale;
    private int isOnSale;
    private String commentsNum;
    /**
     * Reached through two accessor pairs, isCollected/setCollected and
     * isIsCollected/setIsCollected; both read and write this one field, so either name changes the
     * same state.
     */
    private boolean isCollected;
    private int postFeeRuleId;
    private int postFee;
    private int weight;
    private int id;

    private double faxRate;
    private int isFaxFree;
    private int sortNo;
    private Object isDel;
    private Object creatorId;
    private Object createDate;
    private Object modifierId;
    private Object modifyDate;
    private int isHiddenComment;
    private int salesReturnWithoutReason;
    private String productFavId;
    private int num;

    /**
     * Kept apart from id: it is set only through setProduct_id or direct assignment and is never
     * derived from id in this class.
     */
    public int product_id;

    // Id of the selected tab in the description item
    public int checkedId;

    /**
     * Public flag with no accessors; nothing in this class reads or writes it.
     */
    public boolean isChecked;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getCatColumnId() {
        return catColumnId;
    }

    public void setCatColumnId(String catColumnId) {
        this.catColumnId = catColumnId;
    }

    public String getCatColumnName() {
        return catColumnName;
    }

    public void setCatColumnName(String catColumnName) {
        this.catColumnName = catColumnName;
    }

    public Object getProductCode() {
        return productCode;
    }

    public void setProductCode(Object productCode) {
        this.productCode = productCode;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getStockCount() {
        return stockCount;
    }

    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }

    public Object getOnSaleEndDate() {
        return onSaleEndDate;
    }

    public void setOnSaleEndDate(Object onSaleEndDate) {
        this.onSaleEndDate = onSaleEndDate;
    }

    private String deliverAddrCode;

    public String getDeliverAddrCode() {
        return deliverAddrCode;
    }

    public void setDeliverAddrCode(String deliverAddrCode) {
        this.deliverAddrCode = deliverAddrCode;
    }

    public Object getIsNewProduct() {
        return isNewProduct;
    }

    public void setIsNewProduct(Object isNewProduct) {
        this.isNewProduct = isNewProduct;
    }

    public int getIsOnSale() {
        return isOnSale;
    }

    public void setIsOnSale(int isOnSale) {
        this.isOnSale = isOnSale;
    }

    public Object getIsDel() {
        return isDel;
    }

    public void setIsDel(Object isDel) {
        this.isDel = isDel;
    }

    public Object getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(Object creatorId) {
        this.creatorId = creatorId;
    }

    public Object getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Object createDate) {
        this.createDate = createDate;
    }

    public Object getModifierId() {
        return modifierId;
    }

    public void setModifierId(Object modifierId) {
        this.modifierId = modifierId;
    }

    public Object getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(Object modifyDate) {
        this.modifyDate = modifyDate;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getCommentsNum() {
        return commentsNum;
    }

    public void setCommentsNum(String commentsNum) {
        this.commentsNum = commentsNum;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    /**
     * These three text fields are the only product data copied onto the description row; that row
     * leaves every other field at its default.
     */
    private String productDetail;
    private String longDesc;
    private String purchaseNotes;

    public String getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(String productDetail) {
        this.productDetail = productDetail;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public void setLongDesc(String longDesc) {
        this.longDesc = longDesc;
    }

    public String getPurchaseNotes() {
        return purchaseNotes;
    }

    public void setPurchaseNotes(String purchaseNotes) {
        this.purchaseNotes = purchaseNotes;
    }

    /**
     * Returns the same value as getType, so a setType call after construction changes the row kind
     * this object reports.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves type at its info default; this is the constructor used when no row kind is given.
     */
    public ProductModel(){

    }

    /**
     * Builds an empty row of the given kind; every other field stays at 0, false or null until
     * set.
     */
    public ProductModel(int type){
        this.type = type;
    }

    public double getFaxRate() {
        return faxRate;
    }

    public void setFaxRate(double faxRate) {
        this.faxRate = faxRate;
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

    public void setIsCollected(boolean collected) {
        this.isCollected = collected;
    }

    public int getIsFaxFree() {
        return isFaxFree;
    }

    public void setIsFaxFree(int isFaxFree) {
        this.isFaxFree = isFaxFree;
    }

    public int getIsHiddenComment() {
        return isHiddenComment;
    }

    public void setIsHiddenComment(int isHiddenComment) {
        this.isHiddenComment = isHiddenComment;
    }

    public int getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(int marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getOnSaleStartDate() {
        return onSaleStartDate;
    }

    public void setOnSaleStartDate(String onSaleStartDate) {
        this.onSaleStartDate = onSaleStartDate;
    }

    public int getPostFee() {
        return postFee;
    }

    public void setPostFee(int postFee) {
        this.postFee = postFee;
    }

    public int getPostFeeRuleId() {
        return postFeeRuleId;
    }

    public void setPostFeeRuleId(int postFeeRuleId) {
        this.postFeeRuleId = postFeeRuleId;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getProductFavId() {
        return productFavId;
    }

    public void setProductFavId(String productFavId) {
        this.productFavId = productFavId;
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

    public int getSalesReturnWithoutReason() {
        return salesReturnWithoutReason;
    }

    public void setSalesReturnWithoutReason(int salesReturnWithoutReason) {
        this.salesReturnWithoutReason = salesReturnWithoutReason;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public List<CommentBean> getProductCommentList() {
        return productCommentList;
    }

    public void setProductCommentList(List<CommentBean> productCommentList) {
        this.productCommentList = productCommentList;
    }

    /**
     * Shared by reference between a record and its clones, because clone() copies the reference,
     * not the list.
     */
    private List<CommentBean> productCommentList;

    public List<Product> getProductPicture() {
        return productPicture;
    }

    public void setProductPicture(List<Product> productPicture) {
        this.productPicture = productPicture;
    }

    /**
     * Picture entries for the product; like the comment list, this list is shared with any clone
     * rather than copied.
     */
    private List<Product> productPicture;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int id) {
        this.product_id = id;
    }

    /**
     * One picture entry of a product, with its image location in imageUrl and the remaining fields
     * typed as Object so they take raw JSON values.
     */
    public static class Product{

        private int id;
        private Object productId;
        private String imageUrl;
        private Object creatorId;
        private Object createDate;
        private Object modifierId;
        private Object modifyDate;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getProductId() {
            return productId;
        }

        public void setProductId(Object productId) {
            this.productId = productId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public Object getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(Object creatorId) {
            this.creatorId = creatorId;
        }

        public Object getCreateDate() {
            return createDate;
        }

        public void setCreateDate(Object createDate) {
            this.createDate = createDate;
        }

        public Object getModifierId() {
            return modifierId;
        }

        public void setModifierId(Object modifierId) {
            this.modifierId = modifierId;
        }

        public Object getModifyDate() {
            return modifyDate;
        }

        public void setModifyDate(Object modifyDate) {
            this.modifyDate = modifyDate;
        }
    }

    /**
     * Makes a shallow copy: primitives, including type, are copied, while both lists and all
     * String and Object fields point to the same objects as the original, so changing a shared
     * list shows in both rows.
     */
    @Override
    public Object clone() {
        ProductModel o = null;
        try {
            o = (ProductModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
