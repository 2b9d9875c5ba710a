/* Stand-in endpoints of the SJ server and the CS master enter-data URL, part of {@link localserver.LocalServer}. */
package localserver;

final class SjEndpoints {

    private SjEndpoints() {
    }

    static void install(LocalServer server) {
    }
}
