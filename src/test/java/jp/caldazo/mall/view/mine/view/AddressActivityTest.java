/*
 * Drives the add-address form's checks and the region picker. pick is the shared picker step: it
 * opens the AddressActivity started last, waits for its list and taps a named row. Chained, each
 * pick starts from the step before it, giving province, city and district. The test fills the form
 * a field at a time and reads the latest toast after each save to see which check stopped it.
 */
package jp.caldazo.mall.view.mine.view;

import static jp.caldazo.mall.view.mine.view.MineScreens.next;
import static jp.caldazo.mall.view.mine.view.MineScreens.row;
import static jp.caldazo.mall.view.mine.view.MineScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioGroup;

import jp.caldazo.mall.R;
import jp.caldazo.mall.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.login();
        MineScreens.freshUser();
    }

    /** Opens the region step from started last, waits for its list and taps name. */
    static AddressActivity pick(Activity from, String name) {
        // next fails unless the screen started last is an AddressActivity, so pick must follow the
        // tap or pick that opened the step.
        AddressActivity step = next(from, AddressActivity.class);
        RecyclerView list = step.findViewById(R.id.recycler_view);
        // Rows arrive after the screen is shown, so scanning at once would find none and fail.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (withText(row(list, i), name) != null) {
                TestSupport.click(row(list, i));
                return step;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    /** Save checks the fields in order and sends nothing until a label is chosen. */
    @Test
    public void saveNeedsEveryFieldAndALabel() {
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        RadioGroup labels = add.findViewById(R.id.rg_label);
        // Save is tried only once the three label buttons exist, so the label check at the end
        // meets a loaded group with nothing chosen.
        TestSupport.waitUntil(() -> labels.getChildCount() == 3);

        TestSupport.click(add.findViewById(R.id.tv_right));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_name)).setText("李四");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000001");
        ((EditText) add.findViewById(R.id.et_idcard)).setText("440301199202020022");
        TestSupport.click(add.findViewById(R.id.tv_right));
        assertEquals("请选择所在区域", ShadowToast.getTextOfLatestToast());

        TestSupport.click(add.findViewById(R.id.tv_address));
        // Each pick returns the step it opened, which becomes the from of the next: 北京市 as
        // province, then 北京市 as city, then 海淀区 as district.
        pick(pick(pick(add, "北京市"), "北京市"), "海淀区");
        ((EditText) add.findViewById(R.id.et_address_detail)).setText("中关村大街1号");
        TestSupport.click(add.findViewById(R.id.tv_right));
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        // With every field filled but no label, the screen stays open, showing the save was
        // refused.
        assertFalse(add.isFinishing());
    }
}
