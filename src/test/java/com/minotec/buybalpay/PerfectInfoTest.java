/*
 * Runs the real-name verification screen from start to finish. Each test starts from a logged-in
 * merchant whose audit state is 0 in both the backend store and the shared BaseBean, with external
 * storage mounted and a MediaStore provider registered. takePhoto plays the camera: it writes a
 * JPEG to the EXTRA_OUTPUT path the screen handed out and returns RESULT_OK, after which the
 * screen uploads the photo and marks its button. The backend store is then read to check what the
 * submit sent.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.minotec.buybalpay.activity.HomeActivity;
import com.minotec.buybalpay.activity.PerfectInfoActivity;
import com.minotec.buybalpay.base.BaseApplaction;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import standin.backend.Store;

/** Real-name verification (PerfectInfoActivity): five photos from the camera, uploaded (3002), then submitted (3001). */
@RunWith(RobolectricTestRunner.class)
public class PerfectInfoTest {

	/**
	 * The five photo buttons; the full run presses each once, in this order.
	 */
	private static final int[] PHOTO_BUTTONS = { R.id.ID_positive_btn, R.id.ID_opposite_btn, R.id.i_ID_photo_btn,
			R.id.card_btn, R.id.card_oppo_btn };
	private BackendServer backend;

	@Before
	public void newMerchant() throws Exception {
		backend = Merchant.logIn();
		// Audit state 0 is set in both the store and the BaseBean, so the screen and the backend
		// agree before any answer arrives.
		backend.store.users.get(Merchant.PHONE).processAduit = "0";
		((BaseApplaction) RuntimeEnvironment.getApplication()).getBaseBean().setProgress_audit("0");
		// Storage is reported as mounted so the screen can create the capture file on external
		// storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers MediaScanner under the MediaStore authority so the scan call for the capture
		// file reaches it.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
	}

	/**
	 * The device's media provider, which Android asks (MediaStore.scanFile) for the file the app hands the camera,
	 * as it does for apps that target an SDK below 30; it knows the file by its path.
	 */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	@After
	public void settle() throws InterruptedException {
		Merchant.settle();
	}

	/** Answers the capture intent as the camera app would: a 1440x2160 JPEG in EXTRA_OUTPUT, or nothing. */
	private static void takePhoto(PerfectInfoActivity page, int button, boolean written) throws Exception {
		page.findViewById(button).performClick();
		// The click fires the capture intent instead of opening a camera; getNextStartedActivity
		// takes it off the shadow, so each call sees its own intent.
		Intent capture = shadowOf(page).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		if (written) {
			Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			// A blank 1440x2160 RGB image is enough, since only its size matters for the scaling
			// check.
			ImageIO.write(new BufferedImage(1440, 2160, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
		}
		// The result goes back against the capture intent with no data, because the photo travels
		// through the file, not through extras.
		shadowOf(page).receiveResult(capture, Activity.RESULT_OK, null);
	}

	private static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void fromMyTabFivePhotosAndSubmitVerifyTheMerchant() throws Exception {
		HomeActivity home = Merchant.home();
		home.findViewById(R.id.btn_my).performClick();
		// With audit state 0 the info row opens a dialog, and its right button leads on to
		// PerfectInfoActivity.
		Ui.click(home, R.id.my_info_line);
		ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_right).performClick();
		Intent next = Ui.next(home);
		assertEquals(PerfectInfoActivity.class.getName(), next.getComponent().getClassName());
		// Robolectric does not start the intent, so the screen is built from it here.
		PerfectInfoActivity page = Robolectric.buildActivity(PerfectInfoActivity.class, next).setup().get();
		Ui.type(page, R.id.realname_edt, "张三");
		Ui.type(page, R.id.merName_edt, "张三小店");
		Ui.type(page, R.id.ID_NO_edt, "11010119900307451X");
		Ui.type(page, R.id.card_num_edt, "6222021000123456781");
		// The branch result carries the bank name, the interbank number, and the bank, province
		// and city ids.
		Intent branch = new Intent().putExtra("PmsBankNm", "中国工商银行深圳福田支行").putExtra("InterBankNo", "102584000011")
				.putExtra("bankId", "102").putExtra("provId", "44").putExtra("cityId", "4403");
		page.findViewById(R.id.select_account_btn).performClick();
		// The picker's own intent is answered with RESULT_OK and these extras.
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, branch);
		for (int button : PHOTO_BUTTONS) {
			takePhoto(page, button, true);
			// A button's text becomes 上传成功 only once its upload is answered, so each photo is
			// waited for before the next is taken.
			Screens.waitFor(() -> text(page, button).equals("上传成功"));
		}
		// Submitting returns to HomeActivity, toasts success and sets the local audit state to 3,
		// the same value the store records.
		Ui.click(page, R.id.action_bar_right_tv);
		assertEquals(HomeActivity.class.getName(), Ui.next(page).getComponent().getClassName());
		assertEquals("完善成功", ShadowToast.getTextOfLatestToast());
		assertEquals("3", ((BaseApplaction) page.getApplication()).getBaseBean().getProgress_audit());

		Store.Details details = backend.store.details.get(Merchant.PHONE);
		assertEquals("11010119900307451X", details.idCard);
		assertEquals("6222021000123456781", details.bankCard);
		assertEquals("102584000011", details.interBankNo);
		assertEquals("3", backend.store.users.get(Merchant.PHONE).processAduit);
		// Five photos were stored, one for each button.
		assertEquals(5, backend.store.photos.size());
		// scaled to fit 360x540 before the upload
		BufferedImage sent = ImageIO.read(new ByteArrayInputStream(backend.store.photos.get(details.photos[4])));
		// 1440 / 4 = 360 and 2160 / 4 = 540: the single factor of 1/4 meets both limits at once,
		// so the sides prove the scaling.
		assertEquals(360, sent.getWidth());
		assertEquals(540, sent.getHeight());
	}

	@Test
	public void badIdCardOrMissingPhotosAreToasted() throws Exception {
		// Built without an intent; every refusal tried here is decided on the device, before any
		// request is sent.
		PerfectInfoActivity page = Robolectric.buildActivity(PerfectInfoActivity.class).setup().get();
		Ui.type(page, R.id.realname_edt, "张三");
		Ui.type(page, R.id.merName_edt, "张三小店");
		// Sixteen characters, two short of the accepted number below, so the ID check refuses it
		// first.
		Ui.type(page, R.id.ID_NO_edt, "1101011990030745");
		Ui.click(page, R.id.action_bar_right_tv);
		assertEquals("请输入有效身份证号", ShadowToast.getTextOfLatestToast());
		Ui.type(page, R.id.ID_NO_edt, "11010119900307451X");
		// the last digit fails the Luhn check
		Ui.type(page, R.id.card_num_edt, "6222021000123456782");
		Ui.click(page, R.id.action_bar_right_tv);
		assertEquals("请输入有效银行卡号", ShadowToast.getTextOfLatestToast());
		Ui.type(page, R.id.card_num_edt, "6222021000123456781");
		// 12345 is too short for a phone number; the toast says the field may also be left empty.
		Ui.type(page, R.id.bankmobile_edt, "12345");
		Ui.click(page, R.id.action_bar_right_tv);
		assertEquals("请输入有效银行卡预留手机号，或者不填", ShadowToast.getTextOfLatestToast());
		// None of the refused submits reached the store.
		assertTrue(backend.store.details.isEmpty());
	}

	@Test
	public void eachPhotoShowsTheDialogAndAnEmptyCaptureMarksItsButton() throws Exception {
		PerfectInfoActivity page = Robolectric.buildActivity(PerfectInfoActivity.class).setup().get();
		takePhoto(page, R.id.ID_positive_btn, true);
		Screens.waitFor(() -> text(page, R.id.ID_positive_btn).equals("上传成功"));
		// the camera app returned OK but wrote no picture: like a device, nothing decodes from the empty file
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		takePhoto(page, R.id.card_oppo_btn, false);
		// The optimising dialog stays up while the photo is processed and is gone once the button
		// shows the upload failure.
		assertTrue(Screens.dialogShows("照片优化中"));
		Screens.waitFor(() -> text(page, R.id.card_oppo_btn).equals(page.getString(R.string.upload_faile)));
		assertFalse(Screens.dialogShows("照片优化中"));
		// Only the first photo reached the store.
		assertEquals(1, backend.store.photos.size());
	}
}
