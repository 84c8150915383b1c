/*
 * Every callback is empty, so a subclass overrides only the events it needs.
 */
package tv.galsania.edu.art.struct.base;

public class OnResultListener {
	public void onSuccess(StatefulRequest request) {
	};
	public void onError(StatefulRequest request,String error) {
	};
	public void onEmpty() {
	};
	public void onStart() {
	};
}
