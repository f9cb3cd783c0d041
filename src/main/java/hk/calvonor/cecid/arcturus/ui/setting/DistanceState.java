/*
 * Records which fine-tune button was pressed last, or none yet.
 */
package hk.calvonor.cecid.arcturus.ui.setting;

enum DistanceState {
	NA,
	TOO_FAR,
	TOO_CLOSE;
}
