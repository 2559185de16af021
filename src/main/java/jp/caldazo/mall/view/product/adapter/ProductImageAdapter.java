/*
 * Supplies pages to the product picture ViewPager, with one page for each list entry. For each
 * page it inflates item_product_view_pager, adds the page to the container and loads the entry's
 * image URL into iv_prod through GlideUtils. The inflated view is itself the page key, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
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

public class ProductImageAdapter extends PagerAdapter {

    private List<ProductModel.Product> mPictureList;
    private Context mContext;
    /**
     * Holds only the most recently inflated page and is overwritten on each instantiateItem.
     */
    private View view;

    public ProductImageAdapter(Context context, List<ProductModel.Product> pictureList) {
        this.mContext = context;
        this.mPictureList = pictureList;
    }

    @Override
    public int getCount() {
        // The page count equals the size of the list passed in.
        return mPictureList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated without a parent and then added to the container explicitly, before
        // being returned as its own key.
        view = LayoutInflater.from(mContext).inflate(R.layout.item_product_view_pager, null);
        container.addView(view);
        ImageView imageView = view.findViewById(R.id.iv_prod);
        GlideUtils.loadImageView(mPictureList.get(position).getImageUrl(), imageView);
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
