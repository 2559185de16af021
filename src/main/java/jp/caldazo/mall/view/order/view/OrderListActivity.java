/*
 * Shows the user's orders as five pager pages with a tab bar above them. The first four pages are
 * OrderListFragments that get their index through the "position" argument, and the fifth is a
 * CommentProductFragment. Selecting a tab moves the pager, and a page change moves the tab, so
 * both stay on the same index. The start page comes from the "position" extra set by start(), and
 * a GoCommentEvent jumps both to the last page.
 */
package jp.caldazo.mall.view.order.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.pelvalia.android.wxtlib.adapter.ViewPagerAdapter;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.view.widget.tablayout.CommonTabLayout;
import com.pelvalia.android.wxtlib.view.widget.tablayout.TabEntity;
import com.pelvalia.android.wxtlib.view.widget.tablayout.listener.CustomTabEntity;
import com.pelvalia.android.wxtlib.view.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpActivity;
import jp.caldazo.mall.view.order.bean.GoCommentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderListActivity extends BaseMvpActivity {

  @BindView(R.id.vp_order_list)
  ViewPager mViewPager;
  @BindView(R.id.layout_order_list)
  CommonTabLayout mTabLayout;
  private ArrayList<Fragment> mFragments = new ArrayList<>();
  private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
  /**
   * The loop below uses only the first four titles; the fifth tab is added separately with the
   * same text, alongside CommentProductFragment.
   */
  private String[] mTabTitle = {"全部", "待付款", "待发货", "待收货", "待评论"};
  ViewPagerAdapter mPagerAdapter;

  @Override
  public void creatOptions() {
    mOptions.titleTextStr = "我的订单";
    mOptions.enableStatusBarLightMode = true;
    mOptions.titleLeftId = R.mipmap.ic_back_angle;
    mOptions.showElevation = false;
  }

  public static void start(Context context, int position) {
    Intent intent = new Intent(context, OrderListActivity.class);
    intent.putExtra("position", position);
    context.startActivity(intent);
  }

  @Override
  protected int attachLayoutRes() {
    return R.layout.activity_order_list;
  }

  @Override
  protected void initViews() {
    mPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
    mViewPager.setAdapter(mPagerAdapter);
    // A limit of 5 with five pages keeps every fragment alive while paging.
    mViewPager.setOffscreenPageLimit(5);
    List<String> list = new ArrayList<>();
    // Runs for indices 0 to 3, so each OrderListFragment gets its tab index as "position"; the
    // comment page is added after the loop.
    for (int i = 0; i < mTabTitle.length - 1; i++) {
      list.add(mTabTitle[i]);
      OrderListFragment fragment = new OrderListFragment();
      Bundle bundle = new Bundle();
      bundle.putInt("position", i);
      fragment.setArguments(bundle);
      mFragments.add(fragment);
      mTabEntities.add(new TabEntity(mTabTitle[i]));
    }
    mFragments.add(new CommentProductFragment());
    mTabEntities.add(new TabEntity("待评论"));
    mPagerAdapter.setItems(mFragments, list);
    mTabLayout.setTabData(mTabEntities);
    // Tab clicks drive the pager here, and the page listener below drives the tab back, so swipes
    // and taps both keep them aligned.
    mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        mViewPager.setCurrentItem(position);
      }

      @Override
      public void onTabReselect(int position) {

      }
    });
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        mTabLayout.setCurrentTab(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    // -1 is the default when no extra was passed and leaves the pager on its first page; any
    // non-negative value selects that page and tab.
    int position = getIntent().getIntExtra("position", -1);
    if (position >= 0) {
      mViewPager.setCurrentItem(position);
      mTabLayout.setCurrentTab(position);
    }
    EventBus.getDefault().register(this);
  }

  @Override
  protected IBasePresenter createPresenter() {
    return null;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void loadComplete() {

  }

  @Subscribe
  public void goComment(GoCommentEvent event) {
    // Index 4 is the CommentProductFragment page added after the loop.
    mViewPager.setCurrentItem(4);
    mTabLayout.setCurrentTab(4);
  }
}
