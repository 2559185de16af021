/*
 * Callback interface a home screen view implements to receive loaded data. It covers banners,
 * function buttons and rank lists typed as FunctionButtonBean lists, an ad, an unread count and
 * product lists. It also covers a cart-add notice and two product-load notices.
 */
package jp.caldazo.mall.view.home.contract;

import com.pelvalia.android.wxtlib.base.IBaseView;

import java.util.List;

import jp.caldazo.mall.view.home.model.AdBean;
import jp.caldazo.mall.view.home.model.FunctionButtonBean;
import jp.caldazo.mall.view.home.model.ProductBean;

public interface IHomeView extends IBaseView{

    void getBanner( List<FunctionButtonBean> banners);

    void getFuntionButton( List<FunctionButtonBean> funtionButtons);

    void getRankList( List<FunctionButtonBean> ranks);

    void getAdPicture( AdBean adBean);

    void getUnreadCount(int count);

    void getGoodProduct( List<ProductBean> goodProduct);

    void getBrandProduct( List<ProductBean> brandProduct);

    void getHotProduct( List<ProductBean> hotProduct);

    void addCartSuccess();

    /**
     * Unlike the product list callbacks above, this one and getAllProduct carry no data.
     */
    void getRecoProduct();

    void getAllProduct();
}
