// Stand-in for the phone app's backend: registers the phone API's handlers (filled by the phone network work).
package stubs.backend;

/** The phone API's handlers; bodies use returnCode 0 on success. */
final class PhoneRoutes {
    private PhoneRoutes() {
    }

    static void register() {
    }
}
