package stubserver;

import java.util.List;

/** Part of the server stand-in: the evaluation endpoints (scheduled lists, card actions, drafts, form submission, reports, review sign-off), working on the server's state. */
final class EvaluationRoutes {
    private final StubServer mServer;

    EvaluationRoutes(StubServer server) {
        mServer = server;
    }

    List<StubServer.Route> routes() {
        return List.of();
    }
}
