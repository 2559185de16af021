/*
 * Builds the "me" screen from a mixed list of MeBean rows. The constructor maps each item type to
 * its own layout, and convert fills in the view. The head row reads the current user from the
 * UserManager singleton at bind time, so it shows whoever is logged in when the row is bound. The
 * order row only registers click targets. Button rows take their label and icon from their adapter
 * position rather than from the MeBean, so the list order is fixed by convention.
 */
package jp.caldazo.mall.view.mine.adapter;

import android.text.TextUtils;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseMultiItemQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.config.UserManager;
import jp.caldazo.mall.view.mine.model.MeBean;
import jp.caldazo.mall.view.mine.model.UserBean;

public class MeAdapter extends BaseMultiItemQuickAdapter<MeBean, BaseViewHolder> {

    public MeAdapter(List<MeBean> data) {
        super(data);
        // The three registrations match the three type constants declared in MeBean.
        addItemType(MeBean.ITEM_ME_HEAD, R.layout.item_me_setting_head);
        addItemType(MeBean.ITEM_ME_ORDER, R.layout.item_me_order);
        addItemType(MeBean.ITEM_ME_BUTTON, R.layout.item_me_button);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeBean item) {
        switch (item.getItemType()) {
            case MeBean.ITEM_ME_HEAD:
                helper.addOnClickListener(R.id.tv_setting);
                helper.addOnClickListener(R.id.iv_icon).addOnClickListener(R.id.tv_username);

                // The user is read afresh on every bind, so rebinding this row after login or
                // logout updates the name and icon.
                UserBean userBean = UserManager.getInstance().getUserBean();
                if(userBean != null){
                    // A non-empty nickname wins; for example, an empty nickname with a mobile
                    // number set shows the mobile number instead.
                    helper.setText(R.id.tv_username, !TextUtils.isEmpty(userBean.getUserNick())? userBean.getUserNick():userBean.getUserMobile());
                    helper.setImageUrl(R.id.iv_icon, userBean.getUserLogo(),R.drawable.icon_default);
                } else{
                    helper.setText(R.id.tv_username, "登录/注册");
                    helper.setImageResource(R.id.iv_icon, R.drawable.icon_default);
                }

                break;
            case MeBean.ITEM_ME_ORDER:
                helper.addOnClickListener(R.id.tv_order_all)
                        .addOnClickListener(R.id.rl_order01)
                        .addOnClickListener(R.id.rl_order02)
                        .addOnClickListener(R.id.rl_order03)
                        .addOnClickListener(R.id.rl_order04);

                break;
            case MeBean.ITEM_ME_BUTTON:
                // Positions 2 to 7 assume the head row sits at 0 and the order row at 1; a button
                // row at any other position gets no text or icon set here.
                switch (helper.getAdapterPosition()) {
                    case 2:
                        setButtons(helper, "我的消息", R.mipmap.ic_my_message);
                        break;
                    case 3:
                        setButtons(helper, "我的收藏", R.mipmap.ic_my_collection);
                        break;
                    case 4:
                        setButtons(helper, "收货地址", R.mipmap.ic_my_address);
                        break;
                    case 5:
                        setButtons(helper, "售后客服", R.mipmap.ic_my_client);
                        break;
                    case 6:
                        setButtons(helper, "分享好友", R.mipmap.ic_my_share);
                        break;
                    case 7:
                        setButtons(helper, "关于我们", R.mipmap.ic_my_about);
                        break;
                }
                break;
        }
    }

    private void setButtons(BaseViewHolder helper, String text, int imgId) {
        helper.setText(R.id.tv_name, text);
        helper.setImageResource(R.id.iv_left, imgId);
    }
}
