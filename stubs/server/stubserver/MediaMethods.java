package stubserver;

/**
 * The Methods of the news media (video, picture sets, live, special topics, reports) part of the app.
 */
class MediaMethods {

    static void register(StubServer server) {
    }
}
