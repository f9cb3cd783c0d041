/*
 * Drives the useful-numbers menu on a started Phone by key presses, checks every spoken label in
 * order, and then checks that one key launches a call for the entry that is current.
 */
package hk.calvonor.cecid.arcturus.menu.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.Phone;
import hk.calvonor.cecid.arcturus.input.EventSenderTest;
import hk.calvonor.cecid.arcturus.input.MenuMode;

/**
 * The useful numbers of raw/commonusedphone: categories, numbers spoken, the dial key.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonPhoneTest {

	@Test
	public void speaksAndDialsTheUsefulNumbers() throws Exception {
		Phone p = EventSenderTest.start();
		MenuMode.getInstance().findNodeByPath("/AndroidFeature/" + CommonPhoneMenu.MENU_NAME);
		// The spoken list ends on Taxi booking, so that entry is the current one when key 18 is
		// pressed below.
		p.keys(23, 23, 23, 21, 22, 21, 23, 20, 20);
		assertEquals(Arrays.asList("Useful numbers", "Emergency and important", "Emergency services",
				ArcturusUtil.toSpokenText("999"), "Family doctor", "Emergency and important", "Transport",
				"Taxi booking", "Bus enquiries", "Taxi booking"), p.said());
		p.key(18);
		// The dial goes out as an ACTION_CALL intent with a tel: URI. It is read from the app's
		// queue of started activities, so no call is actually placed.
		Intent call = shadowOf(p.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:21000002", call.getDataString());
	}
}
