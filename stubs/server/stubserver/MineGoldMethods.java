package stubserver;

/**
 * The Methods of the mine gold (sign-in, gold, gold mall, addresses, collections, messages) part of the app.
 */
class MineGoldMethods {

    static void register(StubServer server) {
    }
}
