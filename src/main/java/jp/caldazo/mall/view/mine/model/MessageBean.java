/*
 * A message-centre entry as plain fields with getters and setters. The read state and the related
 * order id are kept as text, not numbers.
 */
package jp.caldazo.mall.view.mine.model;

/**
 * A message-centre entry. isRead ends in "0" while unread; referId is the id of the order it is
 * about.
 */
public class MessageBean {
    private int messageId;
    private String title;
    private String content;
    private String modifyDate;
    /**
     * Text, not a boolean, so a check for unread has to test the string, for example with
     * endsWith("0"). It is null while unset.
     */
    private String isRead;
    private String subType;
    /**
     * Text, matching the String orderId of the order beans, so it can be passed on without
     * conversion.
     */
    private String referId;

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getReferId() {
        return referId;
    }

    public void setReferId(String referId) {
        this.referId = referId;
    }
}
