/* Stand-in endpoints of the KT analytics endpoint and the IP lookup, part of {@link localserver.LocalServer}. */
package localserver;

final class KtEndpoints {

    private KtEndpoints() {
    }

    static void install(LocalServer server) {
    }
}
