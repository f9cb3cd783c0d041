/*
 * Short codes for the Hong Kong Chinese, English and mainland Chinese locales.
 */
package hk.calvonor.cecid.arcturus.database;

public class LanguageCodes {
	public static final String LOCALE_ZH_HK = "zhhk";
	public static final String LOCALE_EN = "en";
	public static final String LOCALE_ZH_CN = "zhcn";
}
