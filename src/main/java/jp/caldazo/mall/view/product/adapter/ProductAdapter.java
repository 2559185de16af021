/*
 * Renders a product detail page as a list of mixed row types. Each ProductModel's item type
 * selects one of the four layouts registered in the constructor, and convert fills that row. The
 * info row holds a picture pager with a page counter, the price texts, a share button and an
 * optional struck-through market price. The evaluate row shows the comment count, the score and a
 * nested comment list. The title row's RadioGroup writes the checked id into the next item's
 * checkedId and rebinds it, and the description row loads the matching HTML, so a description item
 * has to directly follow its title item in the data.
 */
package jp.caldazo.mall.view.product.adapter;

import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.config.preferences.UserPreferences;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseMultiItemQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.view.product.model.ProductModel;

public class ProductAdapter extends BaseMultiItemQuickAdapter<ProductModel, BaseViewHolder> {
    public ProductAdapter(List<ProductModel> data) {
        super(data);
        // The four types registered here are exactly the ones convert handles.
        addItemType(ProductModel.TYPE_PRODUCT_INFO, R.layout.item_product_info);
        addItemType(ProductModel.TYPE_PRODUCT_EVALUATE, R.layout.item_product_evaluate);
        addItemType(ProductModel.TYPE_PRODUCT_TITLE, R.layout.item_product_title);
        addItemType(ProductModel.TYPE_PRODUCT_DESC, R.layout.item_product_desc);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductModel item) {
        switch (item.getItemType()) {
            case ProductModel.TYPE_PRODUCT_INFO: {
                ViewPager viewPager = helper.getView(R.id.vp_prod);
                TextView tvNum = helper.getView(R.id.tv_num);
                // A new pager adapter is built on every bind, over the item's own picture list.
                ProductImageAdapter adapter = new ProductImageAdapter(mContext, item.getProductPicture());
                // a reused row drops the listener of the item it showed before
                viewPager.clearOnPageChangeListeners();
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (item.getProductPicture() != null) {
                            tvNum.setText((position + 1) + "/" + item.getProductPicture().size());
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // The counter shows only when there is more than one picture; a null list or a
                // single picture hides it.
                if (item.getProductPicture() != null && item.getProductPicture().size() > 1) {
                    tvNum.setVisibility(View.VISIBLE);
                } else {
                    tvNum.setVisibility(View.GONE);
                }
                viewPager.setAdapter(adapter);

                // The tax rate is divided by 100 as a double, so a stored 1000 is shown as 10.0
                // before the "%".
                helper.setText(R.id.tv_product_name, item.getTitle())
                        .setText(R.id.tv_product_des, item.getShortDesc())
                        .setText(R.id.tv_price, "¥" + item.getPrice())
                        .setText(R.id.tv_post, "重量：" + item.getWeight() + "g")
                        .setText(R.id.tv_sales, "月销：" + item.getProductMonthSale())
                        .setText(R.id.tv_fax, "税率" + (item.getFaxRate()) / 100D + "%");
                // The share button is registered as a child click and is visible only while
                // UserPreferences.checkUserLogin() returns true.
                helper.addOnClickListener(R.id.tv_share)
                        .setGone(R.id.tv_share, UserPreferences.checkUserLogin());


                // A market price of 0 counts as no market price, and the view is hidden.
                if (item.getMarketPrice() == 0) {
                    helper.setGone(R.id.tv_market_price, false);
                } else {
                    TextView tvMarketPrice = helper.getView(R.id.tv_market_price);
                    // Strike-through is added to the paint's other flags.
                    tvMarketPrice.setPaintFlags(tvMarketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    helper.setGone(R.id.tv_market_price, true).setText(R.id.tv_market_price, "¥" + item.getMarketPrice());
                }

                break;
            }
            case ProductModel.TYPE_PRODUCT_EVALUATE: {
                // A null count is replaced with "0" on the model itself, so both the text and the
                // parseInt below see a number.
                if (item.getCommentsNum() == null) {
                    item.setCommentsNum("0");
                }
                helper.setText(R.id.tv_comment_num, "共" + item.getCommentsNum() + "条评论");
                helper.setText(R.id.tv_score, "商品评价(" + item.getScore() + "星)");
                RecyclerView recyclerView = helper.getView(R.id.recycler_view);
                ProductEvaluateAdapter evaluateAdapter = new ProductEvaluateAdapter(item.getProductCommentList());
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(evaluateAdapter);
                // The "all" link appears only when the comment list is non-null and the count is
                // above 2: "3" shows it, and "2" hides it.
                if (item.getProductCommentList() != null && Integer.parseInt(item.getCommentsNum()) > 2) {
                    helper.setGone(R.id.tv_all, true);
                } else {
                    helper.setGone(R.id.tv_all, false);
                }
                // The click is registered whether the link is shown or hidden.
                helper.addOnClickListener(R.id.tv_all);
                break;
            }
            case ProductModel.TYPE_PRODUCT_TITLE: {
                RadioGroup radioGroup = helper.getView(R.id.rg_home);
                // The position is captured at bind time, and the listener below uses that captured
                // value when a tab changes.
                int position = helper.getAdapterPosition();
                // Setting the listener replaces whatever listener the reused row held from an
                // earlier bind.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // the description item follows the title item
                        if (getData().size() > position + 1) {
                            // Storing the checked tab on the description item and rebinding it
                            // makes the TYPE_PRODUCT_DESC case load the matching HTML.
                            getData().get(position + 1).checkedId = checkedId;
                            notifyItemChanged(position + 1);
                        }
                    }
                });
                break;
            }
            case ProductModel.TYPE_PRODUCT_DESC: {
                WebView webView = helper.getView(R.id.web_view);
                // Scrollbars overlay the content, and zoom is turned off.
                webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                webView.getSettings().setSupportZoom(false);
                // checkedId picks one of three HTML fields; any value other than these three radio
                // ids loads nothing in this bind.
                switch (item.checkedId) {
                    case R.id.rb_detail:
                        // A null base URL is passed, with the content sent as UTF-8 text/html.
                        webView.loadDataWithBaseURL(null, item.getProductDetail(), "text/html", "UTF-8", null);
                        break;
                    case R.id.rb_notes:
                        webView.loadDataWithBaseURL(null, item.getPurchaseNotes(), "text/html", "UTF-8", null);
                        break;
                    case R.id.rb_longdest:
                        webView.loadDataWithBaseURL(null, item.getLongDesc(), "text/html", "UTF-8", null);
                        break;
                }
                break;
            }
        }
    }


}
