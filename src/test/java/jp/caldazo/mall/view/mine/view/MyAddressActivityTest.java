/*
 * Checks the address list screen against the two addresses the logged-in test user starts with:
 * default marking, deleting, adding, editing, an emptied list, and the pick mode an order uses.
 * open builds the screen and waits for both rows, delete confirms the dialog and waits for the new
 * count, and isDefault reads the row's check image. Adding and editing happen on
 * AddAddressActivity, reached through MineScreens.next. Afterwards the list is paused and resumed
 * so it loads again and the saved change shows. pick from AddressActivityTest walks the region
 * steps.
 */
package jp.caldazo.mall.view.mine.view;

import static jp.caldazo.mall.view.mine.view.AddressActivityTest.pick;
import static jp.caldazo.mall.view.mine.view.MineScreens.next;
import static jp.caldazo.mall.view.mine.view.MineScreens.row;
import static jp.caldazo.mall.view.mine.view.MineScreens.tapInDialog;
import static jp.caldazo.mall.view.mine.view.MineScreens.text;
import static jp.caldazo.mall.view.mine.view.MineScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import jp.caldazo.mall.R;
import jp.caldazo.mall.TestSupport;
import jp.caldazo.mall.view.mine.model.AddressBean;
import jp.caldazo.mall.widget.SwitchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyAddressActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.login();
        MineScreens.freshUser();
    }

    private static ActivityController<MyAddressActivity> open(Intent intent) {
        ActivityController<MyAddressActivity> screen = Robolectric.buildActivity(MyAddressActivity.class, intent).setup();
        // Each test starts from two rows; tapping before they load would find no row.
        waitForRows(screen.get(), 2);
        return screen;
    }

    private static RecyclerView list(MyAddressActivity screen) {
        return screen.findViewById(R.id.recycler_view);
    }

    private static void waitForRows(MyAddressActivity screen, int rows) {
        // Deletes and reloads change the adapter after the call returns, so counts are awaited
        // instead of read once.
        TestSupport.waitUntil(() -> list(screen).getAdapter().getItemCount() == rows);
    }

    private static boolean isDefault(View row) {
        ImageView check = row.findViewById(R.id.iv_check);
        // The default row shows the select_red image; the shadow tells which resource the drawable
        // was created from.
        return shadowOf(check.getDrawable()).getCreatedFromResId() == R.mipmap.select_red;
    }

    private static void delete(MyAddressActivity screen, int position, int rowsLeft) {
        TestSupport.click(row(list(screen), position).findViewById(R.id.tv_delete));
        tapInDialog("确定");
        waitForRows(screen, rowsLeft);
    }

    /** Rows show the addresses; the default moves and a row goes, and a new visit shows both. */
    @Test
    public void setDefaultAndDelete() {
        MyAddressActivity screen = open(null).get();
        View second = row(list(screen), 1);
        // The address text joins province, city and district with single spaces, and the detail
        // follows after two spaces.
        assertEquals("上海市 上海市 浦东新区  世纪大道100号18楼", text(second, R.id.tv_address));
        assertEquals("公司", text(second, R.id.tv_label));
        assertTrue(isDefault(row(list(screen), 0)));
        // Tapping the check of a non-default row makes it the default; the wait covers the round
        // trip, after which row 0 must have lost the mark.
        TestSupport.click(second.findViewById(R.id.iv_check));
        TestSupport.waitUntil(() -> isDefault(row(list(screen), 1)));
        assertFalse(isDefault(row(list(screen), 0)));
        // Deleting row 0 leaves one row, the new default.
        delete(screen, 0, 1);

        // A fresh screen loads the list anew, so its single default row shows the change was kept
        // and not only drawn.
        MyAddressActivity again = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        waitForRows(again, 1);
        assertEquals("张小卡", text(row(list(again), 0), R.id.tv_name));
        assertTrue(isDefault(row(list(again), 0)));
    }

    /** A new address: its region through the steps, a label and the default switch; it becomes the default. */
    @Test
    public void addedDefaultAddressReplacesTheOldDefault() {
        ActivityController<MyAddressActivity> screen = open(null);
        TestSupport.click(screen.get().findViewById(R.id.tv_right));
        AddAddressActivity add = next(screen.get(), AddAddressActivity.class);
        // With addresses already present the default switch starts off, unlike in
        // firstAddressStartsAsDefault.
        assertFalse(((SwitchView) add.findViewById(R.id.sv_isdefault)).isOpened());
        ((EditText) add.findViewById(R.id.et_name)).setText("李四");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000001");
        ((EditText) add.findViewById(R.id.et_idcard)).setText("440301199202020022");
        TestSupport.click(add.findViewById(R.id.tv_address));
        // Two picks reach the city step, whose reference is kept so its offer can be checked
        // before the district is picked.
        AddressActivity city = pick(pick(add, "广东省"), "广州市");
        // the city step offers only the chosen province's cities
        assertNull(withText(city.findViewById(R.id.recycler_view), "北京市"));
        pick(city, "天河区");
        ((EditText) add.findViewById(R.id.et_address_detail)).setText("天河路1号");
        RadioGroup labels = add.findViewById(R.id.rg_label);
        // Labels load after the screen shows; 学校 can be clicked only once the three buttons exist.
        TestSupport.waitUntil(() -> labels.getChildCount() == 3);
        withText(labels, "学校").performClick();
        // Switching default on means the added address takes the mark from the old default.
        TestSupport.click(add.findViewById(R.id.sv_isdefault));
        TestSupport.click(add.findViewById(R.id.tv_right));
        // Waiting for the form to finish keeps the reload below from running before the save.
        TestSupport.waitUntil(add::isFinishing);

        screen.pause().resume();
        waitForRows(screen.get(), 3);
        // The new address is the third row, after the two existing ones.
        View added = row(list(screen.get()), 2);
        assertEquals("广东省 广州市 天河区  天河路1号", text(added, R.id.tv_address));
        assertEquals("学校", text(added, R.id.tv_label));
        assertTrue(isDefault(added));
    }

    /** Edit opens the address filled in; the saved change shows back on the list. */
    @Test
    public void editSavesTheChange() {
        ActivityController<MyAddressActivity> screen = open(null);
        TestSupport.click(row(list(screen.get()), 1).findViewById(R.id.tv_edit));
        AddAddressActivity edit = next(screen.get(), AddAddressActivity.class);
        // In edit mode the title reads 修改地址 and the region is filled from the address.
        assertEquals("修改地址", text(edit, R.id.tv_common_title));
        assertEquals("上海市 上海市 浦东新区", text(edit, R.id.tv_address));
        RadioGroup labels = edit.findViewById(R.id.rg_label);
        // Waiting for the saved label's button, id 2, to be checked makes sure the form is filled
        // before the detail is changed and saved.
        TestSupport.waitUntil(() -> labels.getCheckedRadioButtonId() == 2);
        ((EditText) edit.findViewById(R.id.et_address_detail)).setText("世纪大道200号");
        TestSupport.click(edit.findViewById(R.id.tv_right));
        TestSupport.waitUntil(edit::isFinishing);

        screen.pause().resume();
        // Only the detail changed, so the row's address text is matched by its end.
        TestSupport.waitUntil(() -> text(row(list(screen.get()), 1), R.id.tv_address).endsWith("世纪大道200号"));
    }

    /** Once the list is empty, a new address starts as the default. */
    @Test
    public void firstAddressStartsAsDefault() {
        MyAddressActivity screen = open(null).get();
        delete(screen, 0, 1);
        // Deleting twice at position 0 empties the list: 2 rows, then 1, then 0.
        delete(screen, 0, 0);
        TestSupport.click(screen.findViewById(R.id.tv_right));
        AddAddressActivity add = next(screen, AddAddressActivity.class);
        // With no address left, the default switch starts on.
        assertTrue(((SwitchView) add.findViewById(R.id.sv_isdefault)).isOpened());
    }

    /** Opened to pick, as the order confirmation opens it, a row tap returns that address under 1004. */
    @Test
    public void pickModeReturnsTheTappedAddress() {
        // These extras put the list in pick mode, as an order confirmation opens it.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), MyAddressActivity.class)
                .putExtra("formOrder", true).putExtra("type", 1);
        MyAddressActivity screen = open(pick).get();
        // In pick mode row 1 shows its select mark.
        assertEquals(View.VISIBLE, row(list(screen), 1).findViewById(R.id.tv_select).getVisibility());
        TestSupport.click(row(list(screen), 1));
        // The row tap finishes the screen at once with result code 1004 and the tapped address;
        // row 1 holds addrId 2.
        assertTrue(screen.isFinishing());
        assertEquals(1004, shadowOf(screen).getResultCode());
        assertEquals(2, ((AddressBean) shadowOf(screen).getResultIntent().getSerializableExtra("address")).getAddrId());
    }
}
