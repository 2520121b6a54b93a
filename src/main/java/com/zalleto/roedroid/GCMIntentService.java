/*
 * Extends the Mono IntentService base and passes each intent it handles to a native method on a
 * managed peer. That method is registered with the runtime in the static block, and the
 * constructor attaches the managed instance.
 */
package com.zalleto.roedroid;

import android.content.Intent;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;
import mono.android.app.IntentService;

public class GCMIntentService extends IntentService implements IGCUserPeer {
	static final String __md_methods;
	static
	{
		__md_methods = 
			"n_onHandleIntent:(Landroid/content/Intent;)V:GetOnHandleIntent_Landroid_content_Intent_Handler\n" +
			"";
		mono.android.Runtime.register ("com.zalleto.roedroid.GCMIntentService, com.zalleto.roedroid, Version=1.9.42.0, Culture=neutral, PublicKeyToken=null", GCMIntentService.class, __md_methods);
	}


	public GCMIntentService () throws java.lang.Throwable
	{
		super ();
		// Only the exact class activates here, and the empty string selects the managed
		// no-argument constructor.
		if (getClass () == GCMIntentService.class)
			TypeManager.Activate ("com.zalleto.roedroid.GCMIntentService, com.zalleto.roedroid, Version=1.9.42.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onHandleIntent (Intent intent)
	{
		n_onHandleIntent (intent);
	}

	private native void n_onHandleIntent (Intent intent);

	ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created lazily and holds objects until monodroidClearReferences empties it.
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
