/*
 * Supplies a WebView's WebChromeClient callbacks to a managed peer. The static block registers
 * seven native handlers with the Mono runtime. The constructors attach the managed instance,
 * optionally with a MainActivity. Each override forwards its arguments to a native method and
 * returns that method's result where there is one. WebView calls these on quota overruns, console
 * output, load progress and requests to open or close windows, so the managed side decides how the
 * page behaves on those events.
 */
package com.zalleto.roedroid;

import android.os.Message;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class ROEWebChromeClient extends WebChromeClient implements IGCUserPeer {
	static final String __md_methods;
	static
	{
		// Both onConsoleMessage overloads register under the same native name and are told apart
		// only by their JNI signatures. One takes a String, an int and a String and returns void;
		// the other takes a ConsoleMessage and returns a boolean.
		__md_methods = 
			"n_onExceededDatabaseQuota:(Ljava/lang/String;Ljava/lang/String;JJJLandroid/webkit/WebStorage$QuotaUpdater;)V:GetOnExceededDatabaseQuota_Ljava_lang_String_Ljava_lang_String_JJJLandroid_webkit_WebStorage_QuotaUpdater_Handler\n" +
			"n_onReachedMaxAppCacheSize:(JJLandroid/webkit/WebStorage$QuotaUpdater;)V:GetOnReachedMaxAppCacheSize_JJLandroid_webkit_WebStorage_QuotaUpdater_Handler\n" +
			"n_onConsoleMessage:(Ljava/lang/String;ILjava/lang/String;)V:GetOnConsoleMessage_Ljava_lang_String_ILjava_lang_String_Handler\n" +
			"n_onConsoleMessage:(Landroid/webkit/ConsoleMessage;)Z:GetOnConsoleMessage_Landroid_webkit_ConsoleMessage_Handler\n" +
			"n_onProgressChanged:(Landroid/webkit/WebView;I)V:GetOnProgressChanged_Landroid_webkit_WebView_IHandler\n" +
			"n_onCloseWindow:(Landroid/webkit/WebView;)V:GetOnCloseWindow_Landroid_webkit_WebView_Handler\n" +
			"n_onCreateWindow:(Landroid/webkit/WebView;ZZLandroid/os/Message;)Z:GetOnCreateWindow_Landroid_webkit_WebView_ZZLandroid_os_Message_Handler\n" +
			"";
		mono.android.Runtime.register ("com.zalleto.roedroid.ROEWebChromeClient, com.zalleto.roedroid, Version=1.9.42.0, Culture=neutral, PublicKeyToken=null", ROEWebChromeClient.class, __md_methods);
	}


	public ROEWebChromeClient () throws java.lang.Throwable
	{
		super ();
		// A subclass skips activation, and the empty signature string selects the managed
		// no-argument constructor.
		if (getClass () == ROEWebChromeClient.class)
			TypeManager.Activate ("com.zalleto.roedroid.ROEWebChromeClient, com.zalleto.roedroid, Version=1.9.42.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}

	public ROEWebChromeClient (MainActivity activity) throws java.lang.Throwable
	{
		super ();
		if (getClass () == ROEWebChromeClient.class)
			TypeManager.Activate ("com.zalleto.roedroid.ROEWebChromeClient, com.zalleto.roedroid, Version=1.9.42.0, Culture=neutral, PublicKeyToken=null", "com.zalleto.roedroid.MainActivity, com.zalleto.roedroid, Version=1.9.42.0, Culture=neutral, PublicKeyToken=null", this, new java.lang.Object[] { activity });
	}


	@Override
	public void onExceededDatabaseQuota (String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
	{
		// The QuotaUpdater is passed through so the native handler can grant a new quota with it.
		// The three long values are byte counts supplied by WebView.
		n_onExceededDatabaseQuota (url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
	}

	private native void n_onExceededDatabaseQuota (String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater);


	@Override
	public void onReachedMaxAppCacheSize (long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
	{
		n_onReachedMaxAppCacheSize (spaceNeeded, totalUsedQuota, quotaUpdater);
	}

	private native void n_onReachedMaxAppCacheSize (long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater);


	@Override
	public void onConsoleMessage (String message, int lineNumber, String sourceID)
	{
		n_onConsoleMessage (message, lineNumber, sourceID);
	}

	private native void n_onConsoleMessage (String message, int lineNumber, String sourceID);


	@Override
	public boolean onConsoleMessage (ConsoleMessage consoleMessage)
	{
		// A true result tells WebView the message was handled; the value is whatever the native
		// handler returns.
		return n_onConsoleMessage (consoleMessage);
	}

	private native boolean n_onConsoleMessage (ConsoleMessage consoleMessage);


	@Override
	public void onProgressChanged (WebView view, int newProgress)
	{
		// newProgress runs from 0 to 100 as the page loads.
		n_onProgressChanged (view, newProgress);
	}

	private native void n_onProgressChanged (WebView view, int newProgress);


	@Override
	public void onCloseWindow (WebView window)
	{
		n_onCloseWindow (window);
	}

	private native void n_onCloseWindow (WebView window);


	@Override
	public boolean onCreateWindow (WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg)
	{
		// A true result means the handler will supply the new WebView through resultMsg, and false
		// declines the window.
		return n_onCreateWindow (view, isDialog, isUserGesture, resultMsg);
	}

	private native boolean n_onCreateWindow (WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg);

	ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new ArrayList ();
		// The list is created lazily, and entries stay reachable until monodroidClearReferences
		// empties it.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
