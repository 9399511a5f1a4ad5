// Stand-in for the Android support library class Fragment.
package android.support.v4.app;

/**
 * A framework fragment, so an activity adds it with getFragmentManager(). getActivity(),
 * getContext(), startActivity() and onRequestPermissionsResult() all come from the framework class.
 */
public class Fragment extends android.app.Fragment {
}
