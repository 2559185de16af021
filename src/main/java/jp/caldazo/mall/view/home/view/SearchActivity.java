/*
 * Home search screen with a search box, up to five past keywords saved in Preferences as a JSON
 * array, and a flow layout of hot keywords fetched from the server. The keyboard search action,
 * the search button, a history row and a hot-word tag all call searchProduct, which moves the word
 * to the front of the history, and then open CategoryDetailActivity. mHistoryWord is the list the
 * ArrayAdapter was built on, so history is changed in place and followed by notifyDataSetChanged.
 */
package jp.caldazo.mall.view.home.view;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.pelvalia.android.wxtlib.config.preferences.Preferences;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.pelvalia.android.wxtlib.utils.UIUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpActivity;
import jp.caldazo.mall.http.RequestParameter;
import jp.caldazo.mall.view.category.view.CategoryDetailActivity;
import jp.caldazo.mall.view.home.model.HotKeyWordBean;
import jp.caldazo.mall.widget.EditTextWithDel;

/**
 * 首页搜索界面
 * - 搜索框，历史搜索列表，热门搜索标签流式布局
 */
public class SearchActivity extends BaseMvpActivity {

  @BindView(R.id.flowlayout_search_hot)
  TagFlowLayout mTagFlowLayout;

  @BindView(R.id.et_search)
  EditTextWithDel mEditSearch;

  @BindView(R.id.lv_search_history)
  ListView mListHistory;

  @BindView(R.id.tv_history)
  TextView mTextHistory;

  @BindView(R.id.tv_clear_history)
  TextView mTextClearHistory;

  /**
   * Preferences key under which the history list is saved as a JSON string array.
   */
  final private static String SEARCH_KEY_WORD_KEY = "searchKeyWords";

  TagAdapter mTagAdapter;
  private ArrayAdapter<String> mArrayAdapter;
  /**
   * Backing list of mArrayAdapter; it must stay the same list object, because ArrayAdapter reads
   * the list it was given directly.
   */
  private List<String> mHistoryWord = new ArrayList<>();

  @Override
  public void creatOptions() {
    // 不需要默认标题栏
    mOptions.enableCommomTitleBar = false;
    // 状态栏亮色模式
    mOptions.enableStatusBarLightMode = true;
  }

  @Override
  protected int attachLayoutRes() {
    return R.layout.activity_search;
  }

  @Override
  protected IBasePresenter createPresenter() {
    // No presenter: this screen makes its one request itself in getHotKeywordList.
    return null;
  }

  @Override
  protected void initViews() {
    // 获取搜索热词
    getHotKeywordList();

    //点击键盘搜索实现搜索功能
    mEditSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          String keyword = mEditSearch.getText().toString().trim();
          // An empty keyword is not added to history, but the list page below is still opened with
          // it.
          if (!TextUtils.isEmpty(keyword)) {
            searchProduct(keyword);
          }
          // 启动商品列表页 1 有关键字搜索
          CategoryDetailActivity.start(mContext, 1, keyword, "0");
          // Returning true marks the search action as handled; other actions return false and keep
          // their default handling.
          return true;
        }
        return false;
      }
    });

    //获取之前保存的搜索词,若有历史搜索词进行显示
    List<String> hisWorld = JSON.parseArray(Preferences.getString(SEARCH_KEY_WORD_KEY), String.class);
    // With nothing saved or an empty saved list, the history title and clear button stay hidden
    // until searchProduct shows them.
    if (hisWorld != null && hisWorld.size() > 0) {
      mHistoryWord.addAll(hisWorld);
    } else {
      mTextHistory.setVisibility(View.GONE);
      mTextClearHistory.setVisibility(View.GONE);
    }

    // 历史搜索
    mArrayAdapter = new ArrayAdapter<>(this,
        R.layout.item_history_word,
        R.id.tv_history_word,
        mHistoryWord);

    // 绑定历史搜索数据
    mListHistory.setAdapter(mArrayAdapter);
    // 设置点击事件
    mListHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String word = mHistoryWord.get(position);
        searchProduct(word);
        // 历史的条目1 有关键字搜索
        CategoryDetailActivity.start(mContext, 1, word, "0");
      }
    });
  }

  /**
   * 获取搜索热词
   */
  private void getHotKeywordList(){
    RequestParameter parameter = new RequestParameter();
    // Sends an empty RequestParameter; on msgCode "0" the data string is parsed as a
    // HotKeyWordBean array, and any other code or an empty list leaves the flow layout without an
    // adapter.
    RetrofitClient.getDataFromService("platform/getHotKeywordList.do", parameter)
        .compose(bindToLife())
        .subscribe(new BaseObserver() {
          @Override
          public void loadSuccess(String msgCode, String msg, String data) {
            if (msgCode.equals("0")) {
              List<HotKeyWordBean> hotKeyWordBeanList = JSON.parseArray(data, HotKeyWordBean.class);
              if (hotKeyWordBeanList != null && hotKeyWordBeanList.size() > 0) {
                mTagAdapter = new TagAdapter<HotKeyWordBean>(hotKeyWordBeanList) {
                  @Override
                  public View getView(FlowLayout parent, int position, HotKeyWordBean bean) {
                    View view = UIUtils.inflate(R.layout.view_hot_flowlayout);
                    TextView mTxt = view.findViewById(R.id.tv_search_child);
                    mTxt.setText(bean.getName());
                    return view;
                  }
                };
                mTagFlowLayout.setAdapter(mTagAdapter);
                // A tag click records the hot word in history and opens the list in mode 2 with
                // the bean's id, where keyword searches pass "0".
                mTagFlowLayout.setOnTagClickListener((view, position, parent) -> {
                  searchProduct(hotKeyWordBeanList.get(position).getName());
                  // 热词条目 2，带热词id
                  CategoryDetailActivity.start(mContext, 2, hotKeyWordBeanList.get(position).getName(),hotKeyWordBeanList.get(position).getId());
                  return false;
                });
              }
            }
          }
        });
  }

  @OnClick(R.id.iv_left)
  void left() {
    finish();
  }

  @OnClick(R.id.tv_search)
  void search() {
    // Same as the keyboard search action: trimmed text, history updated only when non-empty, list
    // page opened either way.
    String keyword = mEditSearch.getText().toString().trim();
    if (!TextUtils.isEmpty(keyword)) {
      searchProduct(keyword);
    }
    CategoryDetailActivity.start(this, 1, keyword, "0");
  }

  /**
   * Moves keyword to the front, drops its earlier copy, keeps five entries, then saves and
   * redraws. With [a, b, c, d, e], searching c gives [c, a, b, d, e]; searching f gives [f, a, b,
   * c, d, e], cut to [f, a, b, c, d]. Needs mArrayAdapter, which initViews creates.
   */
  final void searchProduct(String keyword) {
    if (mHistoryWord == null) {
      mHistoryWord = new ArrayList<>();
    }
    List<String> hisWords = new ArrayList<>();
    hisWords.add(0, keyword);
    for (int i = 0; i < mHistoryWord.size(); i++) {
      // Exact equals comparison, so words differing only in case stay separate entries.
      if (!mHistoryWord.get(i).equals(keyword)) {
        hisWords.add(mHistoryWord.get(i));
      }
    }
    // 搜索历史只保留5条
    if (hisWords.size() > 5) {
      hisWords = hisWords.subList(0, 5);
    }
    // hisWords is a separate list, or a subList of it when trimmed, so clearing mHistoryWord does
    // not touch it before addAll copies it back.
    mHistoryWord.clear();
    mHistoryWord.addAll(hisWords);
    Preferences.saveString(SEARCH_KEY_WORD_KEY, JSON.toJSONString(mHistoryWord));
    mArrayAdapter.notifyDataSetChanged();
    mTextHistory.setVisibility(View.VISIBLE);
    mTextClearHistory.setVisibility(View.VISIBLE);
  }

  @OnClick(R.id.tv_clear_history)
  void clear() {
    // Clears in place and saves the empty array, so the next launch also starts with the header
    // hidden.
    mHistoryWord.clear();
    Preferences.saveString(SEARCH_KEY_WORD_KEY, JSON.toJSONString(mHistoryWord));
    mArrayAdapter.notifyDataSetChanged();
    mTextHistory.setVisibility(View.GONE);
    mTextClearHistory.setVisibility(View.GONE);
  }

  @Override
  public void loadComplete() {

  }
}
