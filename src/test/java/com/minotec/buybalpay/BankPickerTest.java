/*
 * Drives the four-level branch picker end to end. Starting from PerfectInfoActivity, each list
 * screen is built from the intent its parent started and is waited on until its rows arrive. A row
 * is then tapped to start the next screen. The chosen branch's result is handed back by hand from
 * the innermost screen outward, and each parent finishes with a result that carries its own id,
 * until PerfectInfoActivity shows the branch name.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.minotec.buybalpay.activity.PerfectInfoActivity;
import com.minotec.buybalpay.activity.SelectFirstActivity;
import com.minotec.buybalpay.activity.SelectFourthActivity;
import com.minotec.buybalpay.activity.SelectSecondActivity;
import com.minotec.buybalpay.activity.SelectThirdActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bank-branch picker: bank (1007), province (1005), city (1006), branch (1008) with its filter box. */
@RunWith(RobolectricTestRunner.class)
public class BankPickerTest {

	@After
	public void settle() throws InterruptedException {
		Merchant.settle();
	}

	/** Opens the list screen and waits until its signed answer fills the rows. */
	private static <T extends Activity> T open(Class<T> type, Intent intent, int rows) throws InterruptedException {
		// setup runs the lifecycle through resume. waitFor then polls until the ListView count
		// equals rows, for example 3 for the branch list.
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.all_list);
		Screens.waitFor(() -> list.getCount() == rows);
		return screen;
	}

	/** Taps a row; returns the intent of the screen it opens. */
	private static Intent pick(Activity screen, int row) {
		ListView list = (ListView) screen.findViewById(R.id.all_list);
		// A fresh row view from the adapter serves as the tapped child, and both position and id
		// are the row index, so pick(cities, 1) taps the second city.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		// getNextStartedActivity removes the intent from the shadow's queue, so each call sees
		// only the start caused by this tap.
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void filteredBranchReturnsThroughEachListToVerification() throws Exception {
		Merchant.logIn();
		PerfectInfoActivity page = Robolectric.buildActivity(PerfectInfoActivity.class).setup().get();
		page.findViewById(R.id.select_account_btn).performClick();
		Intent toBanks = shadowOf(page).getNextStartedActivity();
		SelectFirstActivity banks = open(SelectFirstActivity.class, toBanks, 2);
		Intent toProvinces = pick(banks, 0);
		SelectSecondActivity provinces = open(SelectSecondActivity.class, toProvinces, 2);
		Intent toCities = pick(provinces, 1);
		SelectThirdActivity cities = open(SelectThirdActivity.class, toCities, 2);
		Intent toBranches = pick(cities, 1);
		SelectFourthActivity branches = open(SelectFourthActivity.class, toBranches, 3);
		assertTrue(Screens.texts(branches.getWindow().getDecorView()).containsAll(
				Arrays.asList("中国工商银行", "广东省", "深圳市")));
		// two of the three branches match; the first keeps its own number
		Ui.type(branches, R.id.filter_edit, "福田");
		assertEquals(2, ((ListView) branches.findViewById(R.id.all_list)).getCount());
		pick(branches, 0);
		assertTrue(branches.isFinishing());
		Intent chosen = shadowOf(branches).getResultIntent();
		assertEquals("102584000011", chosen.getStringExtra("InterBankNo"));

		// receiveResult pairs a result with its request through the intent that started the child,
		// so each parent gets exactly the intent passed to open. The order runs innermost first
		// because a parent has a result intent only after its child's result has arrived.
		shadowOf(cities).receiveResult(toBranches, Activity.RESULT_OK, chosen);
		shadowOf(provinces).receiveResult(toCities, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
		shadowOf(banks).receiveResult(toProvinces, Activity.RESULT_OK, shadowOf(provinces).getResultIntent());
		assertTrue(cities.isFinishing() && provinces.isFinishing() && banks.isFinishing());
		Intent back = shadowOf(banks).getResultIntent();
		assertEquals("102", back.getStringExtra("bankId"));
		assertEquals("44", back.getStringExtra("provId"));
		assertEquals("4403", back.getStringExtra("cityId"));
		shadowOf(page).receiveResult(toBanks, Activity.RESULT_OK, back);
		assertEquals("中国工商银行深圳福田支行", ((TextView) page.findViewById(R.id.branch_tv)).getText().toString());
	}
}
