// Stand-in for the Xamarin.Android runtime: the peer interface that each Java callable wrapper implements.
package mono.android;

public interface IGCUserPeer {
	void monodroidAddReference (Object obj);
	void monodroidClearReferences ();
}
