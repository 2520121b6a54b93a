// Stand-in for the Xamarin.Android runtime: binds each line of a wrapper's __md_methods table to the
// wrapper's native method (monodroid.c), and answers each call as a managed peer that overrides nothing.
package mono.android;

import android.util.Log;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;

public class Runtime {
	record Line (String type, Class<?> cls, String name, String signature, String handler) {}

	static final ArrayList<Line> lines = new ArrayList<> ();

	static
	{
		System.loadLibrary ("monodroid");
	}

	private static native void bind (Class<?> cls, String name, String signature, int id);

	public static void register (String managedType, Class<?> nativeClass, String methods)
	{
		for (String line : methods.split ("\n")) {
			if (line.isEmpty ())
				continue;
			String[] f = line.split (":");
			int id;
			synchronized (lines) {
				id = lines.size ();
				lines.add (new Line (managedType, nativeClass, f [0], f [1], f [2]));
			}
			bind (nativeClass, f [0], f [1], id);
		}
	}

	static Method find (Class<?> cls, String name, String signature)
	{
		for (Method m : cls.getDeclaredMethods ())
			if (m.getName ().equals (name) && MethodType.methodType (m.getReturnType (), m.getParameterTypes ()).toMethodDescriptorString ().equals (signature))
				return m;
		return null;
	}

	// Called by every bound native method with its boxed arguments.
	static Object call (int id, Object self, Object[] args) throws Throwable
	{
		Line l;
		synchronized (lines) {
			l = lines.get (id);
		}
		Log.i ("monodroid", l.type () + " " + l.name () + " " + l.handler () + " " + Arrays.deepToString (args));
		// Unlike Xamarin.Android, which runs the managed handler named in the table, this stub
		// calls the nearest Java superclass method matching the name without n_, or else returns
		// the zero value.
		for (Class<?> c = l.cls ().getSuperclass (); c != null; c = c.getSuperclass ()) {
			Method base = find (c, l.name ().substring (2), l.signature ());
			if (base != null && Modifier.isAbstract (base.getModifiers ()))
				break;
			if (base != null)
				return MethodHandles.privateLookupIn (l.cls (), MethodHandles.lookup ())
					.unreflectSpecial (base, l.cls ()).asFixedArity ().bindTo (self).invokeWithArguments (args);
		}
		return MethodHandles.zero (find (l.cls (), l.name (), l.signature ()).getReturnType ()).invoke ();
	}
}
