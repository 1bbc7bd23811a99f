package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.minotec.buybalpay.activity.MyPayCodeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My payment code: 3008 gives fkUrl, and the screen shows it as a QR code with the logo on it. */
@RunWith(RobolectricTestRunner.class)
public class MyPayCodeTest {

	/** Lets the requests this test sent answer before the next test starts. */
	@After
	public void settle() throws InterruptedException {
		// Only answered is used, because no HomeActivity is opened here.
		Merchant.answered();
	}

	@Test
	public void showsQrCodeOfPaymentLink() throws Exception {
		// 3008 answers for the logged-in merchant, so the log-in has to come first.
		Merchant.logIn();
		MyPayCodeActivity screen = Robolectric.buildActivity(MyPayCodeActivity.class).setup().get();
		ImageView code = (ImageView) screen.findViewById(R.id.bitmap_code_);
		// The QR bitmap is set only after 3008 answers with fkUrl.
		Screens.waitFor(() -> code.getDrawable() instanceof BitmapDrawable);
		// the 350-pixel code enlarged by 1.5
		assertEquals(525, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());
		// The logo view over the code is shown once the code is drawn.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.code_logo).getVisibility());
	}
}
