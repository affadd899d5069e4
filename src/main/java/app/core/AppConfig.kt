package app.core

/** Where the app's backend is: [Server.path] is its base URL (the backend_base_url setting). */
class AppConfig(@JvmField val server: Server) {
    /**
     * The path is kept as given; nothing here checks or normalises it.
     */
    class Server(@JvmField val path: String)
}
