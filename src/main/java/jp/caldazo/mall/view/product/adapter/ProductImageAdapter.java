package jp.caldazo.mall.view.product.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelvalia.android.wxtlib.utils.GlideUtils;

import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.view.product.model.ProductModel;

/**
 * Pager of product pictures, used by the info item in ProductAdapter.
 */
public class ProductImageAdapter extends PagerAdapter {

    private List<ProductModel.Product> mViewList;
    private Context mContext;
    private View view;

    public ProductImageAdapter(Context mContext, List<ProductModel.Product> mViewList) {
        this.mContext = mContext;
        this.mViewList = mViewList;
    }

    @Override
    public int getCount() {
        // The list must not be null: size() is called on it directly.
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page is its own key, because instantiateItem returns the inflated view.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and then added to the container. The view field holds only the
        // most recently created page.
        view = LayoutInflater.from(mContext).inflate(R.layout.item_product_view_pager, null);
        container.addView(view);
        ImageView imageView = view.findViewById(R.id.iv_prod);
        GlideUtils.loadImageView(mViewList.get(position).getImageUrl(), imageView);
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned for this page.
        container.removeView((View) object);
    }

}
