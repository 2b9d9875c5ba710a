/* Stand-in endpoints of the 602 game server, part of {@link localserver.LocalServer}. */
package localserver;

final class Game602Endpoints {

    private Game602Endpoints() {
    }

    static void install(LocalServer server) {
    }
}
