/*
 * Checks which UI activity the launcher starts for each stored value of the default-UI preference,
 * and that the opened UI starts the service once. Each launch builds MainActivity, expects it to
 * finish at once, and returns the next activity the application recorded as started.
 */
package hk.calvonor.cecid.arcturus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import hk.calvonor.cecid.arcturus.ArcturusService;
import hk.calvonor.cecid.arcturus.R;

/** The launcher opens the UI chosen in the preferences and the service starts once. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * A null mode leaves the preference untouched, and with nothing stored the launcher picks the
	 * Normal UI; the result is null when no activity was started.
	 */
	private Intent launch(String mode) {
		if (mode != null) {
			PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.pref_default_ui_key), mode).commit();
		}
		ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(launcher.get().isFinishing());
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void launcherOpensTheChosenUiAndTheServiceStartsOnce() {
		Intent ui = launch(null);
		assertEquals(NormalUIActivity.class.getName(), ui.getComponent().getClassName());
		Robolectric.buildActivity(NormalUIActivity.class, ui).setup();
		// Building the Normal UI starts ArcturusService exactly once; the second query finds no
		// further start.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(ArcturusService.class.getName(), service.getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedService());

		assertEquals(SimpleUIActivity.class.getName(), launch("0").getComponent().getClassName());
		assertEquals(ArcturusUIActivity.class.getName(), launch("2").getComponent().getClassName());
		assertEquals(AdUIActivity.class.getName(), launch("3").getComponent().getClassName());
		// The values "0", "2" and "3" select Simple, Arcturus and Ad, and a non-numeric value such
		// as "abc" falls back to Normal.
		assertEquals(NormalUIActivity.class.getName(), launch("abc").getComponent().getClassName());

		// "7" selects no UI: nothing is started and an error toast is shown instead.
		assertNull(launch("7"));
		assertEquals(app.getString(R.string.toast_error_preference), ShadowToast.getTextOfLatestToast());
	}
}
