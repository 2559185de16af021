/*
 * Plain data holder for an address label, with a getter and a setter for each of its seven fields
 * and no other logic.
 */
package jp.caldazo.mall.view.mine.model;

public class LabelBean{

    private String keyType;
    /**
     * add_time, suppcd and add_user are typed Object, so they hold any value set into them and
     * callers must cast what they read.
     */
    private Object add_time;
    private Object suppcd;
    private String cd;
    private Object add_user;
    private String decode;
    private String remark;

    public String getKeyType() {
        return keyType;
    }

    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    public Object getSuppcd() {
        return suppcd;
    }

    public void setSuppcd(Object suppcd) {
        this.suppcd = suppcd;
    }

    public String getCd() {
        return cd;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    public String getDecode() {
        return decode;
    }

    public void setDecode(String decode) {
        this.decode = decode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Accessors for the underscored fields keep the underscores in their names, as in getAdd_time
     * and getAdd_user.
     */
    public Object getAdd_time() {
        return add_time;
    }

    public void setAdd_time(Object add_time) {
        this.add_time = add_time;
    }

    public Object getAdd_user() {
        return add_user;
    }

    public void setAdd_user(Object add_user) {
        this.add_user = add_user;
    }
}
