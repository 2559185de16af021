/*
 * Renders each second-level CategoryBean as a titled block holding its own nested three-column
 * grid of SubCategoryBean cells, and opens the category detail screen when a cell in that grid is
 * tapped.
 */
package jp.caldazo.mall.view.category.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.view.category.model.CategoryBean;
import jp.caldazo.mall.view.category.model.SubCategoryBean;
import jp.caldazo.mall.view.category.view.CategoryDetailActivity;

public class CategoryTwoAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {

    public CategoryTwoAdapter(@Nullable List<CategoryBean> data) {
        super(R.layout.item_category_two, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CategoryBean item) {
        final RecyclerView rv = helper.getView(R.id.rv_cate_three);
        // A new inner adapter and GridLayoutManager are built on every bind, so a recycled block
        // always shows the list of the item it is currently bound to and never the previous one.
        CategoryAdapter categoryAdapter = new CategoryAdapter(item.getCatgoryList());
        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv.setAdapter(categoryAdapter);
        helper.setText(R.id.tv_cate, item.getName());

        categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the inner grid, which was built from this same item's list, so
                // it picks the tapped cell; the detail screen gets type 0, the name and the id
                // turned into a string.
                SubCategoryBean subCategory = item.getCatgoryList().get(position);
                CategoryDetailActivity.start(mContext, 0, subCategory.getName(), subCategory.getId() + "");
            }
        });

    }
}
