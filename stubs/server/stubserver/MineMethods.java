package stubserver;

/**
 * The Methods of the mine part of the app.
 */
class MineMethods {

    static void register(StubServer server) {
    }
}
