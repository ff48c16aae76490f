package stubserver;

/**
 * The Methods of the news part of the app.
 */
class NewsMethods {

    static void register(StubServer server) {
    }
}
