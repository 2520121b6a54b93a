// Stand-in for the Xamarin.Android runtime: the IntentService base that managed services extend.
package mono.android.app;

public abstract class IntentService extends android.app.IntentService {
	public IntentService ()
	{
		super (null);
	}
}
