/*
 * Puts the merchant's details and five photo names into the backend store, with a 48×30 PNG served
 * for the fifth. The test then opens the my tab's info line and checks the details screen built
 * from the intent it started. Finally it taps the card photo button and checks that
 * ImagePagerActivity receives that photo's URL and decodes the image.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.imagedemo.ImagePagerActivity;
import com.minotec.buybalpay.activity.GetPerfectInfoActivity;
import com.minotec.buybalpay.activity.HomeActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;
import standin.backend.Store;

/** Viewing one's details (GetPerfectInfoActivity, 3009) from the my tab, and a photo in ImagePagerActivity. */
@RunWith(RobolectricTestRunner.class)
public class MyDetailsTest {

	@After
	public void settle() throws InterruptedException {
		Merchant.settle();
	}

	@Test
	public void myTabShowsDecryptedDetailsAndPagesAPhoto() throws Exception {
		BackendServer backend = Merchant.logIn();
		Store.Details details = new Store.Details();
		details.userName = "张三";
		details.merName = "";
		details.idCard = "11010119900307451X";
		details.bankCard = "6222021000123456781";
		details.branchName = "中国工商银行深圳福田支行";
		// Only the fifth name has bytes in the store, and it is the one the card button opens.
		details.photos = new String[] { "photo1.jpg", "photo2.jpg", "photo3.jpg", "photo4.jpg", "photo5.jpg" };
		backend.store.details.put(Merchant.PHONE, details);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// The 48-pixel width is what the last assertion uses to recognise this image after it is
		// decoded.
		ImageIO.write(new BufferedImage(48, 30, BufferedImage.TYPE_INT_RGB), "png", png);
		backend.store.photos.put("photo5.jpg", png.toByteArray());

		HomeActivity home = Merchant.home();
		home.findViewById(R.id.btn_my).performClick();
		Ui.click(home, R.id.my_info_line);
		// The intent started by the info line is used to build the details screen.
		Intent next = Ui.next(home);
		assertEquals(GetPerfectInfoActivity.class.getName(), next.getComponent().getClassName());
		GetPerfectInfoActivity mine = Robolectric.buildActivity(GetPerfectInfoActivity.class, next).setup().get();
		View screen = mine.getWindow().getDecorView();
		// The details appear only after the backend answers, and the screen shows the same values
		// that were stored.
		Screens.waitFor(() -> Screens.texts(screen).contains("11010119900307451X"));
		assertTrue(Screens.texts(screen).containsAll(
				Arrays.asList(Merchant.PHONE, "张三", "6222021000123456781", "中国工商银行深圳福田支行")));
		// the empty merchant name hides its row
		assertEquals(View.GONE, mine.findViewById(R.id.name_ll).getVisibility());

		Ui.click(mine, R.id.card_oppo_btn);
		Intent viewer = Ui.next(mine);
		List<String> urls = viewer.getStringArrayListExtra(ImagePagerActivity.EXTRA_IMAGE_URLS);
		// The URL is the backend's base URL plus "/photo/" and the fifth photo's name.
		assertEquals(Arrays.asList(backend.getBaseUrl() + "/photo/photo5.jpg"), urls);
		ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, viewer).setup().get();
		// The pager is the first child of the activity's content view.
		ViewPager pages = (ViewPager) ((ViewGroup) pager.findViewById(android.R.id.content)).getChildAt(0);
		ImageView page = (ImageView) pages.getChildAt(0);
		Screens.waitFor(() -> page.getDrawable() instanceof BitmapDrawable);
		// A width of 48 shows that the bytes served for the fifth photo were the ones decoded.
		assertEquals(48, ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth());
	}
}
