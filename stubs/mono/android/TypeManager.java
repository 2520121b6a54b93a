// Stand-in for the Xamarin.Android runtime: activating a managed peer only logs it under tag monodroid.
package mono.android;

import android.util.Log;

import java.util.Arrays;

public class TypeManager {
	public static void Activate (String typeName, String signature, Object instance, Object[] parameterList)
	{
		Log.i ("monodroid", "Activate " + typeName + " (" + signature + ") " + Arrays.deepToString (parameterList));
	}
}
