/*
 * Holds the signed-in user for the app. It caches a UserBean in memory and keeps its JSON form in
 * UserPreferences, so the user survives a restart. Login state comes from the preferences only,
 * not from the cached bean.
 */
package jp.caldazo.mall.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.config.preferences.UserPreferences;

import jp.caldazo.mall.view.mine.model.UserBean;

public class UserManager {

    public String getCustomerServiceTel() {
        return CustomerServiceTel;
    }

    public void setCustomerServiceTel(String customerServiceTel) {
        CustomerServiceTel = customerServiceTel;
    }

    private String CustomerServiceTel="12580";

    private UserBean mUserBean;

    public static UserManager getInstance() {
        if (instance == null) {

            synchronized (UserManager.class) {

                instance = new UserManager();
            }
        }

        return instance;
    }

    public static UserManager instance;

    public boolean isLogin() {
        return  UserPreferences.checkUserLogin();
    }


    public void saveUserBean(UserBean userBean) {
        mUserBean = userBean;
        UserPreferences.saveUserBean(JSON.toJSONString(userBean));
    }



    /**
     * Rebuilds the bean from stored JSON only when nothing is cached. If the stored string is
     * empty, it returns null.
     */
    public UserBean getUserBean() {
        if(mUserBean==null){
            if(!TextUtils.isEmpty(UserPreferences.getUser())){
                mUserBean=JSON.parseObject(UserPreferences.getUser(),UserBean.class);
            }
        }
        return mUserBean;
    }

    /**
     * Clears the cache and blanks the token, user JSON and name, so getUserBean returns null
     * afterward.
     */
    public void logout() {
        mUserBean=null;
        UserPreferences.saveAppToken("");
        UserPreferences.saveUserBean("");
        UserPreferences.saveUserName("");
    }
}
