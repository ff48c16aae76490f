package stubserver;

/**
 * The Methods of the inforel part of the app.
 */
class InforelMethods {

    static void register(StubServer server) {
    }
}
