/*
 * The signed-in user's profile as five text fields with getters and setters. Nothing here checks
 * or formats them.
 */
package jp.caldazo.mall.view.mine.model;

/**
 * The signed-in user from user/getUserInfo.do; UserManager keeps it as JSON. A userSex of "0" is
 * female.
 */
public class UserBean {
    private String userMobile;
    private String userNick;
    private String userLogo;
    /**
     * Text, not a number or enum, so compare it as a string with "0". It is null while unset.
     */
    private String userSex;
    private String invitationCode;

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }
}
