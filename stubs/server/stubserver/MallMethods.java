package stubserver;

/**
 * The Methods of the mall part of the app.
 */
class MallMethods {

    static void register(StubServer server) {
    }
}
