package app.core

/** The account side of the app's backend: its client, and the sign-in service that gives the token. */
class BackendService(@JvmField val client: ApiClient, @JvmField val tokenProvider: AccessService)
