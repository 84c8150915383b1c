// Stand-in for the TV app's backend: registers the TV API's handlers (filled by the TV network work).
package stubs.backend;

/** The TV API's handlers; bodies use returnCode "0000" on success. */
final class TvRoutes {
    private TvRoutes() {
    }

    static void register() {
    }
}
