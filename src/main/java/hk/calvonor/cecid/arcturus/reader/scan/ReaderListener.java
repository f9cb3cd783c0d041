package hk.calvonor.cecid.arcturus.reader.scan;

import java.util.List;

/**
 * Receives each batch of tag readings from a TagScanner.
 */
public interface ReaderListener
{
	/**
	 * Called after every scan window with the readings (BleDevice) that passed the scanner's
	 * filter, and the readings of the previous batch whose address is missing from this one.
	 */
	void onReadingsUpdated( List readings, List removed );
}
