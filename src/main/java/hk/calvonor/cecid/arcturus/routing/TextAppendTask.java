/*
 * Prepends a message to the activity's message view, first cutting existing text longer than 1000
 * characters to its first 500, so the newest message is on top.
 */
package hk.calvonor.cecid.arcturus.routing;

import android.widget.TextView;

class TextAppendTask implements Runnable {
	private final String text;

	TextAppendTask(String text) {
		this.text = text;
	}

	@Override
	public void run() {
		TextView t = PathUtil.activity.getMessageDisplay();
		if (t != null) {
			String temp = t.getText().toString();
			if (temp.length() > 1000)
				temp = temp.substring(0, 500);
			t.setText(this.text + temp);
		}
	}
}
