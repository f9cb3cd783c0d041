/*
 * Application subclass that keeps a static application context and, at startup, registers the
 * TagObject and Site Parse subclasses, initializes Parse, enables automatic users and sets a
 * publicly readable default ACL.
 */
package hk.calvonor.cecid.arcturus;

import android.app.Application;
import android.content.Context;

import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseObject;
import com.parse.ParseUser;

import hk.calvonor.cecid.arcturus.parsesync.Site;
import hk.calvonor.cecid.arcturus.parsesync.TagObject;

public class ArcturusApp extends Application {

	/**
	 * Set in onCreate, so getContext returns null until the application has been created.
	 */
	private static Context appContext;

	public ArcturusApp(){};

	public static Context getContext(){
		return appContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		// Parse subclasses are registered before Parse.initialize, as the Parse SDK requires.
		ParseObject.registerSubclass(TagObject.class);
		ParseObject.registerSubclass(Site.class);

		Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
		ParseUser.enableAutomaticUser();
		ParseACL defaultACL = new ParseACL();
		// If you would like all objects to be private by default, remove this line.
		defaultACL.setPublicReadAccess(true);

		// The true argument also grants the current user access on each new object.
		ParseACL.setDefaultACL(defaultACL, true);

	}
}
