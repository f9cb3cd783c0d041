package hk.calvonor.cecid.arcturus;

import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.robolectric.Shadows;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app as Robolectric runs it for every test (robolectric.properties): after each test the
 * process-wide state a phone keeps for the life of the process is dropped, so that the next test
 * starts as a new process would: Parse's set-up and the app's singletons, once a running sync ended.
 */
public class TestArcturusApp extends ArcturusApp implements TestLifecycleApplication {

	private static final String[] SINGLETONS = {
			"AccelerometerSensor", "AlertManager", "AppData", "AudioPlayer", "BleTagRegistry",
			"PreferenceStore", "ThrottledRunner", "battery.BatteryStatus", "contact.ContactUtil",
			"database.DirectionTable", "database.JunctionTable", "database.MenuTable", "database.ParseTable",
			"database.SiteTable", "database.SqliteUpdater", "database.SqliteUtil", "database.TagTable",
			"database.UpdateTable", "digitallibrary.DigitalLibraryUtil",
			"downloader.ArcturusXmlFileDownloader", "downloader.JsonParser", "ebook.EBookReader",
			"email.DefaultMailConnector", "g.CompassProvider", "g.DirectionCache", "g.GyroDirectionProvider",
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
	}

	@Override
	public void prepareTest(Object test) {
	}

	@Override
	public void afterTest(Method method) {
		// A sync still running would write into the next test's database: let it end first.
		Thread loader = ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(getClassLoader(),
				"hk.calvonor.cecid.arcturus.parsesync.ParseDotComLoader"), "instance");
		long deadline = System.currentTimeMillis() + 30000;
		while (loader != null && loader.isAlive() && System.currentTimeMillis() < deadline) {
			// its Parse answers come through the main looper
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(getClassLoader(), "com.parse.ParsePlugins"), "reset");
		for (String name : SINGLETONS) {
			Class<?> type = ReflectionHelpers.loadClass(getClassLoader(), "hk.calvonor.cecid.arcturus." + name);
			for (Field field : type.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (field.getType() == type && Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
					ReflectionHelpers.setStaticField(field, null);
				}
			}
		}
	}
}
