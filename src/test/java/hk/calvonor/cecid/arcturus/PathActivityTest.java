/*
 * Opens the route test screen on a synced phone, asks for the route between two tag addresses and
 * checks the text it shows.
 */
package hk.calvonor.cecid.arcturus;

import static hk.calvonor.cecid.arcturus.location.TagAnnouncementTest.syncedPhone;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The route test screen, its own launcher entry. */
@RunWith(RobolectricTestRunner.class)
public class PathActivityTest {

	@Test
	public void goShowsTheTotalAndEachStepOnItsOwnLine() {
		Phone p = syncedPhone();
		// The screen is launched directly, as its own launcher entry does.
		PathActivity screen = (PathActivity) p.launch(new Intent(p.app, PathActivity.class));
		screen.findViewById(R.id.initButton).performClick();
		((EditText) screen.findViewById(R.id.fromAddress)).setText("391");
		((EditText) screen.findViewById(R.id.toAddress)).setText("394");
		screen.findViewById(R.id.goButton).performClick();
		// The total, 15, is the sum of the two steps' first numbers, 10 and 5. Each step is on its
		// own line in the form "from > to", followed by number:number.
		assertEquals("Total Distance: 15\n"
				+ "001BC5071391 > 001BC5071392       10:90\nThe counter is at %2$d o'clock.\n"
				+ "001BC5071392 > 001BC5071394       5:355\n\n",
				((TextView) screen.findViewById(R.id.pathResult)).getText().toString());
	}
}
