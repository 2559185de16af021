/*
 * Covers the search screen: hot words loaded from the server, keyword search from the keyboard or
 * the search button, and the history list with its order, limit, persistence and clearing. Every
 * search ends in an Intent for CategoryDetailActivity, which assertList checks for its type,
 * keyword and csid extras. setUp starts the server and a fresh SearchActivity before each test.
 */
package jp.caldazo.mall.view.home.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.zhy.view.flowlayout.TagFlowLayout;

import jp.caldazo.mall.R;
import jp.caldazo.mall.TestSupport;
import jp.caldazo.mall.view.category.view.CategoryDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The search screen's hot words, keyword search and history, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private SearchActivity activity;

    @Before
    public void setUp() {
        TestSupport.server();
        activity = Robolectric.setupActivity(SearchActivity.class);
    }

    @Test
    public void hotWordKeywordAndHistoryOpenTheProductList() {
        // The history header is hidden while the history is empty.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_history).getVisibility());
        TagFlowLayout hot = activity.findViewById(R.id.flowlayout_search_hot);
        // The seed yields six hot words.
        TestSupport.waitUntil(() -> hot.getChildCount() == 6);
        assertShows("面膜\n", hot.getChildAt(1));
        hot.getChildAt(1).performClick();
        // A hot-word tap opens the list with type 2 and the word's own csid, while a typed keyword
        // gets type 1 and csid "0".
        assertList(next(), 2, "面膜", "2");

        EditText box = activity.findViewById(R.id.et_search);
        box.setText("奶粉");
        // Sending IME_ACTION_SEARCH through onEditorAction searches just as the search button
        // does.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertList(next(), 1, "奶粉", "0");
        ListView history = activity.findViewById(R.id.lv_search_history);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_history).getVisibility());
        // The history lists the newest word first.
        assertShows("奶粉\n面膜\n", history);

        // a row below the first searches its own word, which then moves to the top
        history.performItemClick(history.getChildAt(1), 1, 0);
        // Searching from a history row uses type 1 and csid "0", the same as a typed search.
        assertList(next(), 1, "面膜", "0");

        // the history outlives the screen
        SearchActivity again = Robolectric.setupActivity(SearchActivity.class);
        // A new SearchActivity shows the reordered history, so the history is stored outside the
        // screen instance.
        assertShows("面膜\n奶粉\n", again.findViewById(R.id.lv_search_history));
        TestSupport.click(again.findViewById(R.id.tv_clear_history));
        assertEquals(View.GONE, again.findViewById(R.id.tv_history).getVisibility());
        // Clearing empties the adapter as well as hiding the header.
        assertEquals(0, ((ListView) again.findViewById(R.id.lv_search_history)).getAdapter().getCount());
    }

    @Test
    public void historyKeepsTheFiveNewestWordsOnce() {
        EditText box = activity.findViewById(R.id.et_search);
        // A repeated word moves to the top instead of being added again, and only five words are
        // kept. Trace: a,b,c gives c b a; the second a gives a c b; then d, e and f give f e d a
        // c, dropping b.
        for (String word : new String[]{"a", "b", "c", "a", "d", "e", "f"}) {
            box.setText(word);
            TestSupport.click(activity.findViewById(R.id.tv_search));
        }
        assertShows("f\ne\nd\na\nc\n", activity.findViewById(R.id.lv_search_history));
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertList(Intent intent, int type, String keyword, String csid) {
        assertEquals(CategoryDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getIntExtra("type", -1));
        assertEquals(keyword, intent.getStringExtra("keyword"));
        assertEquals(csid, intent.getStringExtra("csid"));
    }

    private static void assertShows(String expected, View view) {
        TestSupport.waitUntil(() -> expected.equals(TestSupport.texts(view)));
    }
}
