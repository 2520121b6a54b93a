/*
 * Exposes a set of methods to JavaScript in a WebView, each marked @JavascriptInterface. Every
 * call is forwarded, with its arguments unchanged, to a matching native method on a managed peer.
 * The static block registers all eighteen native methods with the Mono runtime under the
 * __export__ handler. The constructors attach the managed instance, optionally passing a
 * MainActivity. isMusicPlaying, isSFXOn and purchase return the native result directly to the
 * script.
 */
package com.zalleto.roedroid;

import android.webkit.JavascriptInterface;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class JS implements IGCUserPeer {
	static final String __md_methods;
	static
	{
		// Entries use JNI signatures: for example, (Z)V takes a boolean and returns nothing, and
		// ()Z takes nothing and returns a boolean. The native names differ in case from the Java
		// ones, so closeWindow calls n_CloseWindow.
		__md_methods = 
			"n_CloseWindow:(Ljava/lang/String;)V:__export__\n" +
			"n_ExecInMainWindow:(Ljava/lang/String;)V:__export__\n" +
			"n_ExecInCurrentWindow:(Ljava/lang/String;)V:__export__\n" +
			"n_Log:(Ljava/lang/String;)V:__export__\n" +
			"n_ClearCache:()V:__export__\n" +
			"n_PlayMusic:(Z)V:__export__\n" +
			"n_IsMusicPlaying:()Z:__export__\n" +
			"n_PlaySFX:(I)V:__export__\n" +
			"n_IsSFXOn:()Z:__export__\n" +
			"n_Toast:(Ljava/lang/String;)V:__export__\n" +
			"n_Purchase:(Ljava/lang/String;)Z:__export__\n" +
			"n_RateApp:()V:__export__\n" +
			"n_LoggedOn:()V:__export__\n" +
			"n_LoggedOn2:(Ljava/lang/String;)V:__export__\n" +
			"n_SFX:(Z)V:__export__\n" +
			"n_refresh:()V:__export__\n" +
			"n_reset:()V:__export__\n" +
			"n_actRec:(Ljava/lang/String;)V:__export__\n" +
			"";
		mono.android.Runtime.register ("com.zalleto.roedroid.JS, com.zalleto.roedroid, Version=1.9.42.0, Culture=neutral, PublicKeyToken=null", JS.class, __md_methods);
	}


	public JS () throws java.lang.Throwable
	{
		super ();
		if (getClass () == JS.class)
			TypeManager.Activate ("com.zalleto.roedroid.JS, com.zalleto.roedroid, Version=1.9.42.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}

	public JS (MainActivity activity) throws java.lang.Throwable
	{
		super ();
		// The second string names the managed parameter type, so the activity is handed to the
		// managed constructor that takes a MainActivity. A subclass skips this step.
		if (getClass () == JS.class)
			TypeManager.Activate ("com.zalleto.roedroid.JS, com.zalleto.roedroid, Version=1.9.42.0, Culture=neutral, PublicKeyToken=null", "com.zalleto.roedroid.MainActivity, com.zalleto.roedroid, Version=1.9.42.0, Culture=neutral, PublicKeyToken=null", this, new java.lang.Object[] { activity });
	}


	/**
	 * On Android, page script can call only methods carrying this annotation. Script uses the Java
	 * name closeWindow, not the native name.
	 */
	@JavascriptInterface
	public void closeWindow (String windowName)
	{
		n_CloseWindow (windowName);
	}

	private native void n_CloseWindow (String windowName);


	@JavascriptInterface
	public void execInMainWindow (String javascript)
	{
		n_ExecInMainWindow (javascript);
	}

	private native void n_ExecInMainWindow (String javascript);


	@JavascriptInterface
	public void execInCurrentWindow (String javascript)
	{
		n_ExecInCurrentWindow (javascript);
	}

	private native void n_ExecInCurrentWindow (String javascript);


	@JavascriptInterface
	public void log (String message)
	{
		n_Log (message);
	}

	private native void n_Log (String message);


	@JavascriptInterface
	public void clearCache ()
	{
		n_ClearCache ();
	}

	private native void n_ClearCache ();


	@JavascriptInterface
	public void playMusic (boolean value)
	{
		n_PlayMusic (value);
	}

	private native void n_PlayMusic (boolean value);


	@JavascriptInterface
	public boolean isMusicPlaying ()
	{
		return n_IsMusicPlaying ();
	}

	private native boolean n_IsMusicPlaying ();


	@JavascriptInterface
	public void playSFX (int id)
	{
		n_PlaySFX (id);
	}

	private native void n_PlaySFX (int id);


	@JavascriptInterface
	public boolean isSFXOn ()
	{
		return n_IsSFXOn ();
	}

	private native boolean n_IsSFXOn ();


	@JavascriptInterface
	public void toast (String message)
	{
		n_Toast (message);
	}

	private native void n_Toast (String message);


	/**
	 * The boolean from the native handler is returned to the calling script as it is.
	 */
	@JavascriptInterface
	public boolean purchase (String productId)
	{
		return n_Purchase (productId);
	}

	private native boolean n_Purchase (String productId);


	@JavascriptInterface
	public void rateApp ()
	{
		n_RateApp ();
	}

	private native void n_RateApp ();


	@JavascriptInterface
	public void loggedOn ()
	{
		n_LoggedOn ();
	}

	private native void n_LoggedOn ();


	@JavascriptInterface
	public void loggedOn2 (String token)
	{
		n_LoggedOn2 (token);
	}

	private native void n_LoggedOn2 (String token);


	@JavascriptInterface
	public void sfx (boolean value)
	{
		n_SFX (value);
	}

	private native void n_SFX (boolean value);


	@JavascriptInterface
	public void refresh ()
	{
		n_refresh ();
	}

	private native void n_refresh ();


	@JavascriptInterface
	public void reset ()
	{
		n_reset ();
	}

	private native void n_reset ();


	/**
	 * Script sees this method as actrec, all lower case, while its native counterpart is n_actRec.
	 */
	@JavascriptInterface
	public void actrec (String token)
	{
		n_actRec (token);
	}

	private native void n_actRec (String token);

	ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
