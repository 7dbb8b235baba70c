package stubserver;

import java.util.List;

/** Part of the server stand-in: the development-plan endpoints (plan search, details, create/edit, close, delete, comments, categories), working on the server's state. */
final class PlanRoutes {
    private final StubServer mServer;

    PlanRoutes(StubServer server) {
        mServer = server;
    }

    List<StubServer.Route> routes() {
        return List.of();
    }
}
