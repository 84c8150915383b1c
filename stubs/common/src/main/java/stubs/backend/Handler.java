// Stand-in for the apps' backend: one endpoint's logic, registered with Routes.add.
package stubs.backend;

/** Answers one request; returns the response body (JSON text), or null to fall through to the data file / 404. */
public interface Handler {
    String handle(Exchange ex) throws Exception;
}
