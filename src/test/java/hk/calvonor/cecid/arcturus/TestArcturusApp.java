/*
 * Resets process-wide state between Robolectric tests so that each test starts as a fresh process
 * would. beforeTest opens and then closes the stub server. afterTest first waits for background
 * work that could write into the next test, then stops the battery monitor threads, and only after
 * that resets Parse and nulls the listed singletons, so nothing still running can recreate them
 * after the reset.
 */
package hk.calvonor.cecid.arcturus;

import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Shadows;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.util.ReflectionHelpers;

import hk.calvonor.cecid.arcturus.menu.notification.BatteryMonitor;
import hk.calvonor.cecid.arcturus.parsesync.ParseDotComLoader;
import stubs.StubServer;

/**
 * The app as Robolectric runs it for every test (robolectric.properties): after each test the
 * process-wide state a phone keeps for the life of the process is dropped, so that the next test
 * starts as a new process would: Parse's set-up and the app's singletons, once a running sync and
 * the battery monitors ended.
 */
public class TestArcturusApp extends ArcturusApp implements TestLifecycleApplication {

	/**
	 * Class names relative to hk.calvonor.cecid.arcturus. In each class, every static non-final
	 * field whose type is that class itself is set to null after a test.
	 */
	private static final String[] SINGLETONS = {
			"MagneticFieldSensor", "AlertManager", "AppData", "AudioPlayer", "BleTagRegistry",
			"PreferenceStore", "ThrottledRunner", "battery.BatteryStatus", "contact.ContactUtil",
			"database.DirectionTable", "database.JunctionTable", "database.MenuTable", "database.ParseTable",
			"database.SiteTable", "database.SqliteUpdater", "database.SqliteUtil", "database.TagTable",
			"database.UpdateTable", "digitallibrary.DigitalLibraryUtil",
			"downloader.ArcturusXmlFileDownloader", "downloader.JsonParser", "ebook.EBookReader",
			"email.DefaultMailConnector", "g.CompassProvider", "g.DirectionCache", "g.DirectionManager", "g.GyroDirectionProvider",
			"g.GyroOrientationFilter", "hci.ble.BleAdapter", "input.MenuMode", "location.MapLoader",
			"location.PlaceMapper", "location.PlaceTracker", "location.TagComparator",
			"menu.location2.LocationMenuFactory", "menu.notification.BatteryMonitor",
			"menu2.LocationMenuStore", "menu2.MenuStringLookup", "menu2.XmlMenuLoader",
			"parsesync.ParseDotComLoader", "reader.scan.TagScanner", "routing.PathFinder", "routing2.Router",
			"sms.SmsProvider", "ui.KeyEventHelper", "ui.KeypadLayout", "ui.UIState", "util.SdCardUtil",
			"xmlloader.XmlLoader"
	};

	@Override
	public void beforeTest(Method method) {
		// The outside servers answer "not found" until the test starts them, at once, as a server
		// that is there does.
		StubServer.start();
		StubServer.close();
	}

	@Override
	public void prepareTest(Object test) {
	}

	@Override
	public void afterTest(Method method) {
		// A sync still running would write into the next test's database: let it end first.
		// So would the answer to a Parse query still under way.
		Thread loader = ReflectionHelpers.getStaticField(ParseDotComLoader.class, "instance");
		ThreadPoolExecutor parse = ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(getClassLoader(),
				"com.parse.ParseRequest"), "NETWORK_EXECUTOR");
		// Waits up to 30 s while the loader thread is alive or Parse's network executor has active
		// or queued tasks. After 30 s it goes on regardless.
		for (long end = System.currentTimeMillis() + 30000; ((loader != null && loader.isAlive())
				|| parse.getActiveCount() > 0 || !parse.getQueue().isEmpty()) && System.currentTimeMillis() < end;) {
			// its Parse answers come through the main looper
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Keeps the interrupt flag set instead of dropping it. The loop still ends at its
				// deadline.
				Thread.currentThread().interrupt();
			}
		}
		// Battery monitors would poll the keypad of the next test's app: they end with this one.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// All live threads are scanned for monitors. Each one found is stopped, interrupted
			// and given 2 s to end.
			if (thread instanceof BatteryMonitor) {
				((BatteryMonitor) thread).stopMonitoring();
				thread.interrupt();
				try {
					thread.join(2000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
		ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(getClassLoader(), "com.parse.ParsePlugins"), "reset");
		for (String name : SINGLETONS) {
			Class<?> type = ReflectionHelpers.loadClass(getClassLoader(), "hk.calvonor.cecid.arcturus." + name);
			for (Field field : type.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				// Only fields typed as their own class, such as a static AppData field in AppData,
				// are cleared. Final fields are left as they are.
				if (field.getType() == type && Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
					ReflectionHelpers.setStaticField(field, null);
				}
			}
		}
	}
}
