/*
 * Robolectric tests that start the app's wrapper classes through Android and check which native
 * calls reach the runtime. The runtime logs every call and every peer activation under tag
 * monodroid. The helpers turn that log into per-class lists of "name handler [args]". Each test
 * triggers callbacks, runs the main looper or waits where delivery is deferred, and compares the
 * list in call order.
 */
package com.zalleto.roedroid;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.ConsoleMessage;
import android.webkit.WebStorage;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// Every test runs on the one Robolectric configuration: the runtime stand-in's library loads once.
@RunWith (RobolectricTestRunner.class)
public class RoedroidTest {
	static String type (String cls)
	{
		return "com.zalleto.roedroid." + cls + ", com.zalleto.roedroid, Version=1.9.42.0, Culture=neutral, PublicKeyToken=null";
	}

	// Returns the messages logged under tag monodroid, oldest first, including both call lines and
	// Activate lines.
	static List<String> log ()
	{
		return ShadowLog.getLogsForTag ("monodroid").stream ().map (item -> item.msg).collect (Collectors.toList ());
	}

	// The calls bound for one wrapper class: native, handler and arguments.
	static List<String> calls (String cls)
	{
		// Activate lines start with "Activate ", so this prefix keeps only call lines for this
		// exact class; the trailing space is needed because the log puts one there before the
		// native name.
		String prefix = type (cls) + " ";
		// Strips the prefix, so "...MainActivity, ... n_onCreate GetOnCreate_..._Handler [null]"
		// becomes "n_onCreate GetOnCreate_..._Handler [null]".
		return log ().stream ().filter (line -> line.startsWith (prefix)).map (line -> line.substring (prefix.length ())).collect (Collectors.toList ());
	}

	@Test
	public void launcherIntentStartsMainActivity ()
	{
		Intent launch = RuntimeEnvironment.getApplication ().getPackageManager ().getLaunchIntentForPackage ("com.zalleto.roedroid");
		assertEquals (MainActivity.class.getName (), launch.getComponent ().getClassName ());
		// setup runs create, start and resume; on a first launch onCreate gets a null bundle,
		// which the log shows as [null].
		MainActivity activity = Robolectric.buildActivity (MainActivity.class, launch).setup ().get ();
		assertTrue (activity.isResumed ());
		// Only one call is expected because MainActivity's method table binds onCreate alone.
		assertEquals (List.of ("n_onCreate GetOnCreate_Landroid_os_Bundle_Handler [null]"), calls ("MainActivity"));
	}

	@Test
	public void localRecreatedGetsItsSavedState ()
	{
		Bundle saved = new Bundle ();
		saved.putString ("url", "http://localhost/");
		// create (saved) hands the bundle to onCreate as if the activity were recreated; the log
		// prints it through Bundle's toString.
		Robolectric.buildActivity (Local.class).create (saved);
		assertEquals (List.of ("n_onCreate GetOnCreate_Landroid_os_Bundle_Handler [Bundle[{url=http://localhost/}]]"), calls ("Local"));
	}

	@Test
	public void pushBroadcastReachesTheReceiverThroughTheManifest ()
	{
		// Only the first action matches the receiver's manifest filter, so exactly one call is
		// expected from the two broadcasts.
		for (String action : new String [] { "com.google.android.c2dm.intent.RECEIVE", "com.zalleto.roedroid.OTHER" })
			RuntimeEnvironment.getApplication ().sendBroadcast (new Intent (action).addCategory ("com.zalleto.roedroid"));
		// Broadcasts are delivered on the main looper, so nothing is logged until it runs.
		shadowOf (getMainLooper ()).idle ();
		List<String> received = calls ("GCMBroadcastReceiver");
		assertEquals (1, received.size ());
		// The received line doubles as the failure message, so a mismatch shows the whole logged
		// intent.
		assertTrue (received.get (0), received.get (0).contains ("Intent { act=com.google.android.c2dm.intent.RECEIVE cat=[com.zalleto.roedroid]"));
	}

	@Test
	public void pushIsHandledOnTheServiceWorkerThread () throws InterruptedException
	{
		// Flags 0 and start id 1; onHandleIntent runs on the IntentService's own worker thread,
		// not the main looper.
		Robolectric.buildService (GCMIntentService.class, new Intent ("push")).create ().startCommand (0, 1);
		// The main looper is not run here, so the call can only arrive from the service's own thread.
		for (int i = 0; i < 100 && calls ("GCMIntentService").isEmpty (); i++)
			Thread.sleep (50);
		// Polls every 50 ms for up to 100 tries, about 5 seconds, before comparing.
		assertEquals (List.of ("n_onHandleIntent GetOnHandleIntent_Landroid_content_Intent_Handler [Intent { act=push cmp=com.zalleto.roedroid/.GCMIntentService }]"), calls ("GCMIntentService"));
	}

	@Test
	public void pageScriptBridgeForwardsEachCall () throws Throwable
	{
		// get without setup runs only the activity's constructor, so no onCreate line appears
		// under MainActivity.
		JS js = new JS (Robolectric.buildActivity (MainActivity.class).get ());
		js.closeWindow ("w");
		js.execInMainWindow ("main()");
		js.execInCurrentWindow ("current()");
		js.log ("message");
		js.clearCache ();
		js.playMusic (true);
		// Answers are false because, when no Java base method exists, the runtime returns the zero
		// value of the return type.
		assertFalse (js.isMusicPlaying ());
		js.playSFX (7);
		assertFalse (js.isSFXOn ());
		js.toast ("hi");
		assertFalse (js.purchase ("servants"));
		js.rateApp ();
		js.loggedOn ();
		js.loggedOn2 ("token");
		js.sfx (false);
		js.refresh ();
		js.reset ();
		js.actrec ("recovery");
		// Each expected entry gets the handler __export__ inserted after its first word, e.g.
		// "n_Log [message]" becomes "n_Log __export__ [message]"; order must match the call order
		// above.
		assertEquals (Stream.of ("n_CloseWindow [w]", "n_ExecInMainWindow [main()]", "n_ExecInCurrentWindow [current()]", "n_Log [message]",
				"n_ClearCache []", "n_PlayMusic [true]", "n_IsMusicPlaying []", "n_PlaySFX [7]", "n_IsSFXOn []", "n_Toast [hi]",
				"n_Purchase [servants]", "n_RateApp []", "n_LoggedOn []", "n_LoggedOn2 [token]", "n_SFX [false]", "n_refresh []",
				"n_reset []", "n_actRec [recovery]")
			.map (call -> call.replaceFirst (" ", " __export__ ")).collect (Collectors.toList ()), calls ("JS"));
	}

	@Test
	public void chromeCallbacksForwardAndAnswer () throws Throwable
	{
		ROEWebChromeClient client = new ROEWebChromeClient (Robolectric.buildActivity (MainActivity.class).get ());
		long[] quotas = new long [2];
		WebStorage.QuotaUpdater database = quota -> quotas [0] = quota;
		WebStorage.QuotaUpdater appCache = quota -> quotas [1] = quota;
		ConsoleMessage message = new ConsoleMessage ("m2", "s2", 4, ConsoleMessage.MessageLevel.LOG);
		// Arguments are quota 5, estimated size 6 and total quota 7; WebChromeClient's own version
		// calls the updater with the current quota, so 5 is stored.
		client.onExceededDatabaseQuota ("http://localhost/", "db", 5, 6, 7, database);
		// Required storage is 8 and quota is 9; the base version keeps the quota, so 9 is stored.
		client.onReachedMaxAppCacheSize (8, 9, appCache);
		client.onConsoleMessage ("m1", 3, "s1");
		// WebChromeClient's version of this overload calls the three-argument one with message,
		// line and source and returns false, which is why a second line "m2, 4, s2" follows in the
		// log.
		assertFalse (client.onConsoleMessage (message));
		client.onProgressChanged (null, 50);
		client.onCloseWindow (null);
		assertFalse (client.onCreateWindow (null, true, false, null));
		// A managed peer that overrides nothing keeps the current quotas.
		assertArrayEquals (new long[] { 5, 9 }, quotas);
		assertEquals (List.of (
				"n_onExceededDatabaseQuota GetOnExceededDatabaseQuota_Ljava_lang_String_Ljava_lang_String_JJJLandroid_webkit_WebStorage_QuotaUpdater_Handler [http://localhost/, db, 5, 6, 7, " + database + "]",
				"n_onReachedMaxAppCacheSize GetOnReachedMaxAppCacheSize_JJLandroid_webkit_WebStorage_QuotaUpdater_Handler [8, 9, " + appCache + "]",
				"n_onConsoleMessage GetOnConsoleMessage_Ljava_lang_String_ILjava_lang_String_Handler [m1, 3, s1]",
				"n_onConsoleMessage GetOnConsoleMessage_Landroid_webkit_ConsoleMessage_Handler [" + message + "]",
				"n_onConsoleMessage GetOnConsoleMessage_Ljava_lang_String_ILjava_lang_String_Handler [m2, 4, s2]",
				"n_onProgressChanged GetOnProgressChanged_Landroid_webkit_WebView_IHandler [null, 50]",
				"n_onCloseWindow GetOnCloseWindow_Landroid_webkit_WebView_Handler [null]",
				"n_onCreateWindow GetOnCreateWindow_Landroid_webkit_WebView_ZZLandroid_os_Message_Handler [null, true, false, null]"), calls ("ROEWebChromeClient"));
	}

	@Test
	public void apiTaskRunsItsStepsOnTheirThreads () throws Throwable
	{
		Thread[] worker = new Thread [1];
		// As a managed subclass would, report progress from the background step.
		APITask task = new APITask ("t") {
			@Override
			public Object doInBackground (Object[] parms)
			{
				worker [0] = Thread.currentThread ();
				// publishProgress posts onProgressUpdate to the main looper, where it waits until
				// idle.
				publishProgress ("half");
				return super.doInBackground (parms);
			}
		};
		task.execute ("a", "b");
		// get blocks until the background step ends; onPreExecute has already run on this thread
		// inside execute.
		task.get ();
		// Runs the queued progress update and then onPostExecute, in that order.
		shadowOf (getMainLooper ()).idle ();
		assertNotSame (getMainLooper ().getThread (), worker [0]);
		assertEquals (List.of ("n_onPreExecute GetOnPreExecuteHandler []",
				"n_doInBackground GetDoInBackground_arrayLjava_lang_Object_Handler [[a, b]]",
				"n_onProgressUpdate GetOnProgressUpdate_arrayLjava_lang_Object_Handler [[half]]",
				"n_onPostExecute GetOnPostExecute_Ljava_lang_Object_Handler [null]"), calls ("APITask"));
	}

	@Test
	public void postedActionRuns () throws Throwable
	{
		new Handler (getMainLooper ()).post (new ROEAction ());
		// The main looper is not run yet, so the posted runnable has not been called.
		assertEquals (List.of (), calls ("ROEAction"));
		shadowOf (getMainLooper ()).idle ();
		assertEquals (List.of ("n_run GetRunHandler []"), calls ("ROEAction"));
	}

	@Test
	public void onlyTheExactClassActivatesItsPeer () throws Throwable
	{
		// Leave out the manifest's receiver, which Android made at the start.
		ShadowLog.clear ();
		// Built but not created, so only the constructor's activation is logged.
		MainActivity activity = Robolectric.buildActivity (MainActivity.class).get ();
		new JS (activity);
		new ROEWebChromeClient (activity);
		new APITask ("text");
		// An anonymous subclass fails the exact-class check, so no activation is expected for it
		// or for the Local subclass below.
		new APITask ("subclass") {};
		new Local () {};
		// Wrappers taking an activity record its managed type as the signature and pass the
		// activity itself as the argument.
		assertEquals (List.of ("Activate " + type ("MainActivity") + " () []",
				"Activate " + type ("JS") + " (" + type ("MainActivity") + ") [" + activity + "]",
				"Activate " + type ("ROEWebChromeClient") + " (" + type ("MainActivity") + ") [" + activity + "]",
				"Activate " + type ("APITask") + " (System.String, mscorlib, Version=2.0.5.0, Culture=neutral, PublicKeyToken=7cec85d7bea7798e) [text]"),
			log ());
	}

	@Test
	public void referencesAreKeptUntilCleared () throws Throwable
	{
		ROEAction action = new ROEAction ();
		// Clearing before anything was added has no list to clear.
		action.monodroidClearReferences ();
		Object kept = new Object ();
		action.monodroidAddReference (kept);
		// refList is package-visible, so the test reads it directly.
		assertEquals (List.of (kept), action.refList);
		action.monodroidClearReferences ();
		assertEquals (List.of (), action.refList);
	}

	static class Unbound {
		static
		{
			// The table names a native that Unbound does not declare, so binding fails while the
			// class initializes.
			mono.android.Runtime.register ("Unbound", Unbound.class, "n_missing:()V:GetMissingHandler\n");
		}
	}

	@Test
	public void tableLineWithoutItsNativeFailsTheClassLoad ()
	{
		// NoSuchMethodError is an Error, so it leaves the static initializer without being wrapped
		// in ExceptionInInitializerError and reaches the constructor call directly.
		assertThrows (NoSuchMethodError.class, Unbound::new);
	}
}
