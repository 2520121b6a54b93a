/*
 * Implements Runnable on behalf of a managed peer. The constructor attaches the managed instance,
 * and run calls a native method that the static block registers with the Mono runtime.
 */
package com.zalleto.roedroid;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class ROEAction implements IGCUserPeer, Runnable {
	static final String __md_methods;
	static
	{
		__md_methods = 
			"n_run:()V:GetRunHandler:Java.Lang.IRunnableInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\n" +
			"";
		mono.android.Runtime.register ("com.zalleto.roedroid.ROEAction, com.zalleto.roedroid, Version=1.9.42.0, Culture=neutral, PublicKeyToken=null", ROEAction.class, __md_methods);
	}


	public ROEAction () throws java.lang.Throwable
	{
		super ();
		if (getClass () == ROEAction.class)
			TypeManager.Activate ("com.zalleto.roedroid.ROEAction, com.zalleto.roedroid, Version=1.9.42.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void run ()
	{
		n_run ();
	}

	private native void n_run ();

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
