/*
 * Adapter for product cards that shows the logo, title and formatted price, then resizes the card
 * and its image to one of two fixed dp sizes. The constructor's isBig flag picks the size set
 * once, so all rows of one adapter share it.
 */
package jp.caldazo.mall.view.home.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelvalia.android.wxtlib.utils.UIUtils;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.helper.ProductManager;
import jp.caldazo.mall.view.home.model.ProductBean;

/**
 * 首页商品列表适配器
 */

public class GoodProductAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

    /**
     * Never changes after construction; true picks 160x158 card and 67x89 image, false picks
     * 125x136 and 55x72.
     */
    private boolean isBig;

    public GoodProductAdapter(@Nullable List<ProductBean> data, boolean isBig) {
        super(R.layout.item_good_product, data);
        this.isBig = isBig;
    }


    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {
        helper.setImageUrl(R.id.iv_product, item.getProductLogo())
                .setText(R.id.tv_product_name, item.getTitle())
                .setText(R.id.tv_product_price, ProductManager.getInstance().getSpannableProductPrice(item.getPrice() + "", 14, 9));


        View v = helper.getView(R.id.cl_product);
        int w;
        int h;
        int iw;
        int ih;
        if (isBig) {
            w = 160;
            h = 158;
            iw = 67;
            ih = 89;
        } else {
            w = 125;
            h = 136;
            iw = 55;
            ih = 72;
        }
        // The cast requires cl_product's parent to be a FrameLayout, otherwise binding throws
        // ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
        // dp sizes go through UIUtils.dip2px on every bind, since rows are recycled and reused.
        params.width = UIUtils.dip2px(w);
        params.height = UIUtils.dip2px(h);
        v.setLayoutParams(params);

        v = helper.getView(R.id.iv_product);
        ViewGroup.LayoutParams para = v.getLayoutParams();
        para.width = UIUtils.dip2px(iw);
        para.height = UIUtils.dip2px(ih);
        v.setLayoutParams(para);
    }
}
