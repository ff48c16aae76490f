package stubserver;

/**
 * The Methods of the government part of the app.
 */
class GovernmentMethods {

    static void register(StubServer server) {
    }
}
