/*
 * Binds MessageBean items to item_message rows. Title, content and modify date go straight into
 * text views, a dot view follows the read flag, and the sub type picks the type label and icon.
 */
package jp.caldazo.mall.view.mine.adapter;

import android.support.annotation.Nullable;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.view.mine.model.MessageBean;

public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    public MessageAdapter(@Nullable List<MessageBean> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_content,item.getContent());
        helper.setText(R.id.tv_time,item.getModifyDate());

        // getIsRead() must not be null, because endsWith is called on it directly; the dot's state
        // depends on whether the flag ends in "0".
        helper.setGone(R.id.iv_dot,item.getIsRead().endsWith("0"));

        // A Java string switch throws on a null sub type; any value other than the two listed
        // falls through to the default system-notice label and icon.
        switch (item.getSubType()) {
            case "ORDER_SHIPPED":
                helper.setText(R.id.tv_type,"发货提醒");
                helper.setImageResource(R.id.iv_type, R.mipmap.msg_logistics);
                break;
            case "ORDER_CANCLE":
                helper.setText(R.id.tv_type,"付款提醒");
                helper.setImageResource(R.id.iv_type, R.mipmap.msg_pay);
                break;
            default:
                helper.setText(R.id.tv_type,"系统通知");
                helper.setImageResource(R.id.iv_type, R.mipmap.msg_system);
                break;
        }
    }
}
