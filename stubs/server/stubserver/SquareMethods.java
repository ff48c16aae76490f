package stubserver;

/**
 * The Methods of the square part of the app.
 */
class SquareMethods {

    static void register(StubServer server) {
    }
}
