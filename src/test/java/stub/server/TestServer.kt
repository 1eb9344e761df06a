package stub.server

/**
 * One server stand-in for the whole test run: the app's API client is built once, on first use,
 * with the base URL of that moment, so every test that goes through it must talk to the same server.
 */
object TestServer {
    val server: StubServer by lazy { StubServer.startForApp() }

    /** Starts the shared stand-in if needed and points the app at it. */
    fun start(): StubServer = server.also { System.setProperty(StubServer.BASE_URL_PROPERTY, it.baseUrl()) }

    /** Feedback the stand-in received, as "user: text". */
    fun feedback(): List<String> = synchronized(server.store) { server.store.feedback.toList() }
}
