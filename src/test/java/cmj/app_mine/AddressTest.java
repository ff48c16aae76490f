/*
 * Drives the address screens under Robolectric against the stub Phone backend and checks both the
 * views and the rows in the backend's addresses table. Each test logs a user in, opens a screen,
 * clicks its views and waits with Phone.idle or Phone.idleUntil before asserting. A page that is
 * started for a result is built by hand from the intent its caller recorded, and its result is
 * handed back with receiveResult. So the order is: click, read the started intent, build the next
 * page, finish it, then deliver its result.
 */
package cmj.app_mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.address.AddOrEditAddressActivity;
import cmj.app_mine.address.ManageAddressActivity;
import cmj.app_mine.address.PickAddressActivity;
import cmj.app_mine.address.SelectAddressActivity;
import cmj.baselibrary.constant.IntentKeys;
import cmj.baselibrary.data.result.GetAddressDetailsResult;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Phone;

import static cmj.app_mine.MineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * M6: the addresses: adding one with the province, city and area picked from the area list, editing,
 * choosing the default, deleting, and selecting one for an order; what the screen and the server refuse.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Before
    public void setUp() {
        // Called before every test, so the stub backend is in place before any screen is opened.
        Phone.backend();
    }

    /**
     * Replaces the whole text of the EditText with that id; the cast fails if the id is not an
     * EditText on that screen.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads any TextView, including EditTexts and the picker's tab labels, as a plain String.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row of the pick page's list that is showing now. */
    private static void pick(PickAddressActivity page, String tag, int position) {
        // The short idle lets the list fragment for the tag be added and filled; if no fragment
        // has that tag, findFragmentByTag returns null and the next call throws.
        Phone.idle(50);
        Fragment list = page.getSupportFragmentManager().findFragmentByTag(tag);
        item(list.getView().findViewById(R.id.mRecyclerView), position).performClick();
    }

    /**
     * Counts the addresses rows of userid; equals is called on the argument, so rows without a
     * userid just don't count.
     */
    private static int addressCount(String userid) {
        int count = 0;
        for (Object row : Phone.backend().table("addresses")) {
            count += userid.equals(((JSONObject) row).getString("userid")) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void aNewAddressTakesTheAreaPickedFromTheAreaList() {
        loginAs("10005");
        // Drops the user's earlier addresses, so row() finds only the address saved by this test.
        Phone.backend().table("addresses").removeIf(a -> "10005".equals(((JSONObject) a).getString("userid")));
        AddOrEditAddressActivity edit = open("jzrb://mine/editaddress", null, AddOrEditAddressActivity.class);
        type(edit, R.id.mConsigneeValue, "石首阿珍");
        type(edit, R.id.mPhoneNumValue, "13800000005");
        edit.findViewById(R.id.mAddressValue).performClick();

        // The address field starts the picker for a result, and the picker is built from that same
        // intent so it gets the same extras.
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        PickAddressActivity page = org.robolectric.Robolectric.buildActivity(PickAddressActivity.class, request.intent).setup().get();
        // Province, city and area are picked in turn, each at positions 0, 0 and 5 of the list
        // shown at that step, and the labels mRB0 to mRB2 record each choice.
        pick(page, "ProvinceFragment", 0);
        assertEquals("湖北省", text(page, R.id.mRB0));
        pick(page, "CityFragment", 0);
        assertEquals("荆州市", text(page, R.id.mRB1));
        pick(page, "AreaFragment", 5);
        assertEquals("石首市", text(page, R.id.mRB2));
        page.findViewById(R.id.mSure).performClick();
        assertTrue(page.isFinishing());
        // Delivering the picker's result makes the edit page join the three names with single
        // spaces in the address field.
        shadowOf(edit).receiveResult(request.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals("湖北省 荆州市 石首市", text(edit, R.id.mAddressValue));

        type(edit, R.id.mAddressDetailsValue, "绣林街道笔架山路3号");
        edit.findViewById(R.id.mSavaAddress).performClick();
        // Saving is asynchronous, and the page finishes only after the server has accepted the
        // row, so the table is read after that.
        Phone.idleUntil(edit::isFinishing);
        JSONObject saved = row("addresses", "userid", "10005");
        assertEquals("石首阿珍", saved.getString("receivename"));
        assertEquals("石首市", saved.getString("county"));
        assertEquals("绣林街道笔架山路3号", saved.getString("address"));
        // The saved address also goes back to the caller as a Parcelable under IntentKeys.DATA.
        GetAddressDetailsResult back = shadowOf(edit).getResultIntent().getParcelableExtra(IntentKeys.DATA);
        assertEquals("13800000005", back.getMobilephone());
    }

    @Test
    public void anEmptyNameOrPhoneIsRefusedByTheScreenAndABadPhoneByTheServer() {
        loginAs("10003");
        Bundle bundle = new Bundle();
        // Existing address 303 is edited by passing the backend row, converted to
        // GetAddressDetailsResult, under the key address.
        bundle.putParcelable("address", row("addresses", "addressid", 303).toJavaObject(GetAddressDetailsResult.class));
        AddOrEditAddressActivity edit = open("jzrb://mine/editaddress", bundle, AddOrEditAddressActivity.class);
        assertEquals("湖北省 武汉市 武昌区", text(edit, R.id.mAddressValue));
        assertEquals("李建国", text(edit, R.id.mConsigneeValue));

        // An empty name or an empty phone is refused on the screen before any request, so the
        // toast is read right after the click without idling.
        type(edit, R.id.mConsigneeValue, "");
        edit.findViewById(R.id.mSavaAddress).performClick();
        assertEquals("请填写收件人姓名", toast());
        type(edit, R.id.mConsigneeValue, "李建国");
        type(edit, R.id.mPhoneNumValue, "");
        edit.findViewById(R.id.mSavaAddress).performClick();
        assertEquals("请填写收件人手机号", toast());

        // A 7-digit number passes the screen's empty check and is refused by the server; the page
        // stays open and row 303 keeps 13800000003.
        type(edit, R.id.mPhoneNumValue, "1380000");
        edit.findViewById(R.id.mSavaAddress).performClick();
        Phone.idleUntil(() -> "请填写正确的手机号".equals(toast()));
        assertFalse(edit.isFinishing());
        assertEquals("13800000003", row("addresses", "addressid", 303).getString("mobilephone"));
    }

    @Test
    public void theSelectPageManagesTheAddressesAndReturnsTheChosenOne() {
        loginAs("10003");
        // The addressid query marks 302 as the current choice, so its row, position 0, has a
        // checked box.
        SelectAddressActivity select = open("jzrb://mine/selectaddress?addressid=302", null, SelectAddressActivity.class);
        RecyclerView list = select.findViewById(R.id.mRecyclerView);
        Phone.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(((CheckBox) item(list, 0).findViewById(R.id.mSelect)).isChecked());
        assertEquals("收件人：李建国", ((TextView) item(list, 1).findViewById(R.id.mName)).getText().toString());
        assertFalse(((CheckBox) item(list, 1).findViewById(R.id.mSelect)).isChecked());

        // The title's right button opens the manage page for a result; changes made there reach
        // the backend at once but the select list only after the result comes back.
        select.findViewById(R.id.mRightTextView).performClick();
        ShadowActivity.IntentForResult request = shadowOf(select).getNextStartedActivityForResult();
        ManageAddressActivity manage = org.robolectric.Robolectric.buildActivity(ManageAddressActivity.class, request.intent).setup().get();
        RecyclerView rows = manage.findViewById(R.id.mRecyclerView);
        Phone.idleUntil(() -> rows.getAdapter().getItemCount() == 2);
        // Making address 303 the default sets its isdefault to 1 and clears the flag on 302, the
        // earlier default.
        item(rows, 1).findViewById(R.id.mDefault).performClick();
        Phone.idleUntil(() -> row("addresses", "addressid", 303).getIntValue("isdefault") == 1);
        assertEquals(0, row("addresses", "addressid", 302).getIntValue("isdefault"));
        // Deleting row 0, address 302, removes it from the table and leaves 10003 with one
        // address.
        item(rows, 0).findViewById(R.id.mDel).performClick();
        Phone.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertNull(row("addresses", "addressid", 302));
        assertEquals(1, addressCount("10003"));

        // Edit starts AddOrEditAddressActivity for a result; the test only checks the started
        // component and never builds that page.
        item(rows, 0).findViewById(R.id.mEdit).performClick();
        Intent editing = shadowOf(manage).getNextStartedActivityForResult().intent;
        assertEquals(AddOrEditAddressActivity.class.getName(), editing.getComponent().getClassName());
        // Back on the manage page sets result code 100, which is then handed to the select page.
        manage.onBackPressed();
        assertEquals(100, shadowOf(manage).getResultCode());

        // With code 100 and no data the select page loads again and now has one row; tapping it
        // finishes the page and returns address 303.
        shadowOf(select).receiveResult(request.intent, 100, null);
        Phone.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        item(list, 0).performClick();
        assertTrue(select.isFinishing());
        GetAddressDetailsResult chosen = shadowOf(select).getResultIntent().getParcelableExtra(IntentKeys.DATA);
        assertEquals(303, chosen.getAddressid());
        assertEquals("中南路99号", chosen.getAddress());
    }
}
