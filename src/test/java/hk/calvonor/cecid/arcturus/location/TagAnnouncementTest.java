/*
 * Simulates tag sightings by broadcast into a phone synced from StubServer and checks what the app
 * does. It checks the spoken message with a clock direction relative to the compass heading, the
 * earcon, the vibration and a TAGRECEIVED history broadcast, and which sightings are dropped.
 * compass() must run before Phone.start so that the sensors exist. syncedPhone waits for the sync
 * announcement, face() feeds readings for a heading, tag() sends one sighting and returns only its
 * speech, and history() drains the history broadcasts. The last test drives TagInformationStore
 * directly, without a phone.
 */
package hk.calvonor.cecid.arcturus.location;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import hk.calvonor.cecid.arcturus.ArcturusUtil;
import hk.calvonor.cecid.arcturus.Phone;
import hk.calvonor.cecid.arcturus.R;
import hk.calvonor.cecid.arcturus.routing.PathUtil;
import stubs.StubServer;

/**
 * A tag seen is announced (earcon, vibration, its message with clock
 * directions from the compass) and broadcast as history; unknown tags, implausible jumps and group
 * members. Its helpers start a phone synced from the Parse stand-in (stubs/data/parse).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TagAnnouncementTest.EarconTts.class)
public class TagAnnouncementTest {

	/** Records the earcons the app plays (Robolectric's engine drops them). */
	@Implements(TextToSpeech.class)
	public static class EarconTts extends ShadowTextToSpeech {
		/**
		 * Static, so it outlives a single test; a test that reads it clears it first.
		 */
		public static final List<String> played = Collections.synchronizedList(new ArrayList<String>());

		@Implementation
		protected int playEarcon(String earcon, int queueMode, HashMap<String, String> params) {
			// Only records the earcon; returning SUCCESS lets the app go on as if playback worked.
			played.add(earcon);
			return TextToSpeech.SUCCESS;
		}
	}

	/** A phone with a compass, facing north, whose tags were synced from the Parse stand-in. */
	public static Phone syncedPhone() {
		StubServer.start();
		// PathUtil holds static state between tests; reset clears it before this app starts.
		PathUtil.reset();
		compass();
		Phone p = Phone.start();
		// Waits up to 20 s for the sync announcement so that tag data is present before any
		// sighting.
		p.await(p.string(R.string.update_updated), 20000);
		p.app.sendBroadcast(new Intent("ON_OFF_BLE"));
		face(p, 0);
		// Drains the startup speech so the tests see only their own.
		p.said();
		return p;
	}

	/** The phone has a compass (accelerometer and magnetic-field sensors); before Phone.start. */
	public static void compass() {
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
	}

	/** The path thresholds as the app starts with them (tests that raise them call this after). */
	public static void defaultThresholds() {
		// Writes the static fields by reflection, so the values hold for every later phone until
		// changed again.
		ReflectionHelpers.setStaticField(PathUtil.class, "firstThreshold", 1.5f);
		ReflectionHelpers.setStaticField(PathUtil.class, "secondThreshold", 1.0f);
	}

	/** The phone lies flat, its top turned this many degrees east of magnetic north. */
	public static void face(Phone p, double degrees) {
		SensorManager sensors = (SensorManager) p.app.getSystemService(Context.SENSOR_SERVICE);
		// Worked: 90 degrees gives a horizontal field of (-20, 0) and 0 degrees gives (0, 20).
		// Gravity along z and the fixed -40 vertical part keep the phone flat.
		double r = Math.toRadians(degrees);
		// Sends 100 identical pairs of readings, then idle delivers whatever the listeners posted.
		for (int i = 0; i < 100; i++) {
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder
					.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] { 0, 0, 9.81f }).build());
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
					new float[] { (float) (-20 * Math.sin(r)), (float) (20 * Math.cos(r)), -40 }).build());
		}
		p.idle();
	}

	/** The tag is seen, as the console's tag line sends it; returns what the app said then. */
	public static List<String> tag(Phone p, String hex) {
		// Drains earlier speech so the returned list holds only this sighting.
		p.said();
		// The action name and extras must match the app's receiver exactly as spelled here.
		Intent intent = new Intent("TagInformatinoBroadcast");
		intent.putExtra("id-length", 1);
		intent.putExtra("id-1", ArcturusUtil.hexToBytes(hex));
		p.app.sendBroadcast(intent);
		p.idle();
		return p.said();
	}

	/** The tag ids sent as history (TAGRECEIVED) since the last call. */
	static List<String> history(Phone p) {
		List<String> ids = new ArrayList<String>();
		for (Intent intent : shadowOf(p.app).getBroadcastIntents()) {
			if ("TAGRECEIVED".equals(intent.getAction())) {
				// The greedy regex keeps only the tagAddress value; an extra without that field
				// comes back whole, since replaceAll leaves a string that doesn't match unchanged.
				ids.add(intent.getStringExtra("JASONSTRING").replaceAll(".*\"tagAddress\":\"(\\w+)\".*", "$1"));
			}
		}
		// Clearing makes each call report only the broadcasts sent since the previous one.
		shadowOf(p.app).clearBroadcastIntents();
		return ids;
	}

	@Test
	public void tagIsAnnouncedWithEarconVibrationAndClockDirection() {
		Phone p = syncedPhone();
		// Facing 90 degrees, the counter is said at 12 o'clock; at heading 0 the group test hears
		// it at 3 o'clock, so the directions turn with the heading.
		face(p, 90);
		EarconTts.played.clear();
		assertEquals(asList("Main entrance. The enquiry counter is at 12 o'clock."), tag(p, "001BC5071391"));
		assertEquals(asList("tag_message_beep"), EarconTts.played);
		// The sighting vibrates for 150 ms.
		assertEquals(150, shadowOf((Vibrator) p.app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void acceptedTagsAreSentAsHistory() {
		Phone p = syncedPhone();
		history(p);
		tag(p, "001BC5071391");
		assertEquals(asList("001BC5071391"), history(p));
	}

	@Test
	public void groupMemberUnknownTagsAndImplausibleJumps() {
		Phone p = syncedPhone();
		history(p);
		// the side door is a member of the main entrance's group
		assertEquals(asList("Main entrance. The enquiry counter is at 3 o'clock."), tag(p, "001BC5071396"));
		// History records the group's address ending 91, not the member read, which ends 96.
		assertEquals(asList("001BC5071391"), history(p));
		// the reading room is upstairs, the counter 10 away (1.5 a second at most): both dropped
		assertEquals(asList(), tag(p, "001BC5071393"));
		assertEquals(asList(), tag(p, "001BC5071392"));
		assertEquals(asList(), history(p));
		// a reading in lower case (a group address as stored) is the same tag: the reading room is
		// still too far, and its neighbour, read next, confirms it as the position
		assertTrue(PathUtil.isInvalidMove("001bc5071393"));
		assertTrue(PathUtil.isInvalidMove("001BC5071395"));
		// After the neighbour's reading, the current node is the address exactly as first given,
		// in lowercase.
		assertEquals("001bc5071393", PathUtil.getCurrentNode());
		// an unknown tag says nothing
		assertEquals(asList(), tag(p, "001BC5071999"));
		assertEquals(asList(), history(p));
	}

	@Test
	public void tagUnseenFor150SecondsIsReportedRemoved() {
		TagInformationStore store = new TagInformationStore();
		List<List> removed = new ArrayList<List>();
		// The listener keeps only the removed list from each call.
		store.addListener((added, gone, changed, oldSignals) -> removed.add(gone));
		TagRecord entrance = new TagRecord(ArcturusUtil.hexToBytes("001BC5071391"), -60);
		// The first call removes nothing, which gives the empty first entry.
		store.handleTags(asList(entrance));
		// Ages the entrance to 150001 ms ago, one millisecond past 150 s, so the next handleTags
		// reports it removed, even though that call is for another tag.
		entrance.setTimestamp(System.currentTimeMillis() - 150001);
		store.handleTags(asList(new TagRecord(ArcturusUtil.hexToBytes("001BC5071392"), -60)));
		assertEquals(asList(asList(), asList(entrance)), removed);
	}
}
