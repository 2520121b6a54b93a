/*
 * Connects an Android activity to a managed peer in the Mono runtime. A static block registers the
 * native method table, the constructor activates the peer, and onCreate hands its work to native
 * code. A list created on first use keeps objects the runtime adds reachable until the runtime
 * clears them.
 */
package com.zalleto.roedroid;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class MainActivity extends Activity implements IGCUserPeer {
	static final String __md_methods;
	static
	{
		// Each entry is name, JNI signature and handler separated by colons, ending in a newline.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"";
		// Runs once when the class loads, so registration precedes any constructor call.
		mono.android.Runtime.register ("com.zalleto.roedroid.MainActivity, com.zalleto.roedroid, Version=1.9.42.0, Culture=neutral, PublicKeyToken=null", MainActivity.class, __md_methods);
	}


	public MainActivity () throws java.lang.Throwable
	{
		super ();
		// Only an exact MainActivity activates its managed peer; a subclass handles its own activation.
		if (getClass () == MainActivity.class)
			TypeManager.Activate ("com.zalleto.roedroid.MainActivity, com.zalleto.roedroid, Version=1.9.42.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		// Android passes a null bundle on a fresh launch, and it is forwarded as is.
		n_onCreate (savedInstanceState);
	}

	private native void n_onCreate (Bundle savedInstanceState);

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
		// A call before any add finds no list and does nothing.
		if (refList != null)
			refList.clear ();
	}
}
