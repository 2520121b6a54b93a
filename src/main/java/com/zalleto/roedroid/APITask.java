/*
 * Bridges an Android AsyncTask to a managed peer object. The static block registers the native
 * method table with the Mono runtime, and the constructors attach a managed instance. Each
 * AsyncTask callback forwards its arguments to a private native method. AsyncTask calls
 * onPreExecute first, then doInBackground on a worker thread, then onProgressUpdate and
 * onPostExecute on the main thread. refList keeps Java objects reachable for the peer.
 */
package com.zalleto.roedroid;

import android.os.AsyncTask;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class APITask extends AsyncTask implements IGCUserPeer {
	static final String __md_methods;
	static
	{
		// Each entry gives a native method name, its JNI signature and a handler name, separated
		// by colons and ended by a newline. There is one entry for each native method declared
		// below.
		__md_methods = 
			"n_doInBackground:([Ljava/lang/Object;)Ljava/lang/Object;:GetDoInBackground_arrayLjava_lang_Object_Handler\n" +
			"n_onPostExecute:(Ljava/lang/Object;)V:GetOnPostExecute_Ljava_lang_Object_Handler\n" +
			"n_onPreExecute:()V:GetOnPreExecuteHandler\n" +
			"n_onProgressUpdate:([Ljava/lang/Object;)V:GetOnProgressUpdate_arrayLjava_lang_Object_Handler\n" +
			"";
		mono.android.Runtime.register ("com.zalleto.roedroid.APITask, com.zalleto.roedroid, Version=1.9.42.0, Culture=neutral, PublicKeyToken=null", APITask.class, __md_methods);
	}


	public APITask () throws java.lang.Throwable
	{
		super ();
		// Activation runs only when this exact class is constructed, not when a Java subclass
		// calls this constructor. The empty signature string selects the managed no-argument
		// constructor.
		if (getClass () == APITask.class)
			TypeManager.Activate ("com.zalleto.roedroid.APITask, com.zalleto.roedroid, Version=1.9.42.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}

	public APITask (String text) throws java.lang.Throwable
	{
		super ();
		if (getClass () == APITask.class)
			TypeManager.Activate ("com.zalleto.roedroid.APITask, com.zalleto.roedroid, Version=1.9.42.0, Culture=neutral, PublicKeyToken=null", "System.String, mscorlib, Version=2.0.5.0, Culture=neutral, PublicKeyToken=7cec85d7bea7798e", this, new java.lang.Object[] { text });
	}


	@Override
	public Object doInBackground (Object[] parms)
	{
		// This runs on the AsyncTask worker thread, and whatever the native method returns is
		// handed to onPostExecute.
		return n_doInBackground (parms);
	}

	private native Object n_doInBackground (Object[] parms);


	@Override
	public void onPostExecute (Object result)
	{
		n_onPostExecute (result);
	}

	private native void n_onPostExecute (Object result);


	@Override
	public void onPreExecute ()
	{
		n_onPreExecute ();
	}

	private native void n_onPreExecute ();


	@Override
	public void onProgressUpdate (Object[] progress)
	{
		n_onProgressUpdate (progress);
	}

	private native void n_onProgressUpdate (Object[] progress);

	ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new ArrayList ();
		// The list is created on first use, and entries stay reachable until
		// monodroidClearReferences empties it.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
