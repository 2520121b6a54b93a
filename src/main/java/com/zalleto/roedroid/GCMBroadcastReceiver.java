/*
 * Receives broadcasts on Android's behalf and hands each one to a managed peer. The static block
 * registers the single onReceive handler with the Mono runtime, and the constructor attaches the
 * managed instance. onReceive forwards its context and intent unchanged to a native method.
 */
package com.zalleto.roedroid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class GCMBroadcastReceiver extends BroadcastReceiver implements IGCUserPeer {
	static final String __md_methods;
	static
	{
		__md_methods = 
			"n_onReceive:(Landroid/content/Context;Landroid/content/Intent;)V:GetOnReceive_Landroid_content_Context_Landroid_content_Intent_Handler\n" +
			"";
		mono.android.Runtime.register ("com.zalleto.roedroid.GCMBroadcastReceiver, com.zalleto.roedroid, Version=1.9.42.0, Culture=neutral, PublicKeyToken=null", GCMBroadcastReceiver.class, __md_methods);
	}


	public GCMBroadcastReceiver () throws java.lang.Throwable
	{
		super ();
		// A subclass skips this, so only the exact class activates its peer, through the managed
		// no-argument constructor.
		if (getClass () == GCMBroadcastReceiver.class)
			TypeManager.Activate ("com.zalleto.roedroid.GCMBroadcastReceiver, com.zalleto.roedroid, Version=1.9.42.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onReceive (Context context, Intent intent)
	{
		n_onReceive (context, intent);
	}

	private native void n_onReceive (Context context, Intent intent);

	ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created lazily, so clearing it before any add does nothing.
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
