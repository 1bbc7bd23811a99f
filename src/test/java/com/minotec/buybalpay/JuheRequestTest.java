/*
 * Checks the JSON that JHRequestUtil's activation-code, scanner and order-state builders produce.
 * Device serial, org id and merchant account are first put into the application's BaseBean, then
 * each builder's text is parsed with Gson and its fields are compared with those values and with
 * the arguments passed in.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minotec.buybalpay.base.BaseApplaction;
import com.minotec.buybalpay.juhe.qjsnetutil.JHRequestUtil;
import com.minotec.framework.bean.BaseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The aggregate-payment (juhe) request builders. */
@RunWith(RobolectricTestRunner.class)
public class JuheRequestTest {

	@Test
	public void buildersFillTheMerchantButSigningWaitsForAKey() {
		BaseApplaction app = (BaseApplaction) RuntimeEnvironment.getApplication();
		BaseBean bean = app.getBaseBean();
		bean.setDeviceSN("SN01");
		bean.setOrgId("ORG1");
		bean.setTaccountId("MER1");
		// The amount "12.50" comes back as "1250", the same figure times 100 with no decimal
		// point.
		JsonObject active = json(JHRequestUtil.getActiveCode(app, "12.50", "商品", "备注"));
		// merId is taken from TaccountId, sndMbrCd from orgId and temId from deviceSN, joined so
		// that one assertion shows all four.
		assertEquals("1250 MER1 ORG1 SN01", active.get("amt").getAsString() + " " + active.get("merId").getAsString()
				+ " " + active.get("sndMbrCd").getAsString() + " " + active.get("temId").getAsString());
		// Only the prefix is checked, because the rest of the order id is not fixed by the inputs.
		assertTrue(active.get("orderId").getAsString().startsWith("SN01"));
		assertEquals("ORG1", active.get("orgId").getAsString());
		// Constant.qjsprivateKey is a placeholder: signing fails and no signature goes
		assertFalse(active.has("signature"));

		// pyrAcctNb holds the first argument, payNb the third and goodsDesc the fourth; the second
		// argument, "1", is not checked.
		JsonObject scan = json(JHRequestUtil.getScannerParams(app, "payer-1", "1", "商品", "备注"));
		assertEquals("payer-1 商品 备注", scan.get("pyrAcctNb").getAsString() + " " + scan.get("payNb").getAsString()
				+ " " + scan.get("goodsDesc").getAsString());
		// The order-state request passes the given order id through unchanged.
		assertEquals("SN01-42", json(JHRequestUtil.getSearchState(app, "SN01-42")).get("orderId").getAsString());
	}

	/**
	 * Fails with a Gson exception if a builder's text is not a single JSON object.
	 */
	private static JsonObject json(String text) {
		return JsonParser.parseString(text).getAsJsonObject();
	}
}
