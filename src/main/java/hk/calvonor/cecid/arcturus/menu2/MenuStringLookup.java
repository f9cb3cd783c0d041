/*
 * Maps numeric type codes to display names. The constructor probes string resources named
 * type_100, type_200 and onward, caching each that exists under its bare code. translate returns
 * the cached name, or else a site name from ParseDotComUtil.
 */
package hk.calvonor.cecid.arcturus.menu2;

import hk.calvonor.cecid.arcturus.AppData;
import hk.calvonor.cecid.arcturus.ArcturusApp;
import hk.calvonor.cecid.arcturus.parsesync.ParseDotComUtil;

import java.util.HashMap;
import java.util.Map;

public class MenuStringLookup {
	private static MenuStringLookup instance;
	/**
	 * With 1000, the codes probed run from 100 to 99900 in steps of 100.
	 */
	private static int MAX_TYPES = 1000;

	public static MenuStringLookup getInstance() {
		if (instance == null) {
			instance = new MenuStringLookup();

		}
		return instance;
	}

	private Map strings;

	public MenuStringLookup() {
		strings = new HashMap();
		for (int i = 1; i < MAX_TYPES; i++) {
			String typeName = "type_" + i * 100;
			int res = ArcturusApp.getContext().getResources().getIdentifier(typeName, "string",
					ArcturusApp.getContext().getPackageName());
			if (res != 0) {
				// Resource type_300, for example, is stored under "300", the form translate
				// receives.
				strings.put(String.valueOf(i * 100), ArcturusApp.getContext().getResources().getString(res));
			}
		}

	}

	public String translate(String localType) {
		if (strings.get(localType) != null) {
			return (String) strings.get(localType);
		}

		// Codes without a type resource fall back to a site-name lookup in the database, in the
		// language of the Parse data ("en", "zh").
		return ParseDotComUtil.getSiteName(localType, AppData.getInstance().getLanguage());
	}
}
