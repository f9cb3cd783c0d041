/*
 * Looks up a route between the two typed addresses with PathFinder, then writes its total distance
 * and each step, with distance, direction and description, to the result view.
 */
package hk.calvonor.cecid.arcturus;

import android.view.View;

import hk.calvonor.cecid.arcturus.routing.Batch;
import hk.calvonor.cecid.arcturus.routing.Item;
import hk.calvonor.cecid.arcturus.routing.PathFinder;

import java.util.List;

class PathGoClickListener implements View.OnClickListener {
	final PathActivity activity;

	PathGoClickListener(PathActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String fromCode = activity.fromAddress.getText().toString();
		String toCode = activity.toAddress.getText().toString();
		// Both codes must be exactly three characters; each is upper-cased and appended to a fixed
		// prefix, so a1f becomes the prefix plus A1F. A null route, or any other input length,
		// leaves the fields and the earlier result unchanged.
		if (fromCode.length() == 3 && toCode.length() == 3) {
			Batch path = PathFinder.getInstance().findRoute(
					"001BC5071" + fromCode.toUpperCase(),
					"001BC5071" + toCode.toUpperCase());

			if (path != null) {
				activity.pathResult.setText("Total Distance: " + path.getTotalDistance()
						+ "\n");
				List<Item> items = path.getItems();

				for (Item item : items) {
					activity.pathResult.append(item.getFromNode() + " > "
							+ item.getToNode() + "       " + item.getDistance() + ":"
							+ item.getDirection() + "\n"
							+ item.getDescription(AppData.getInstance().getLanguage()) + "\n");
				}

				activity.fromAddress.setText("");
				activity.toAddress.setText("");

			}
		}
	}
}
