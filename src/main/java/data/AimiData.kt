package data

import app.api.AccountRepository
import app.api.ApiClient
import app.api.ExperienceApi
import app.api.LicenseApi
import auth.NavigationHandler
import app.preferences.AimiPreferences
import app.preferences.GraphQLEndpointSetting
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.okHttpClient
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * The app's API client: one GraphQL client over OkHttp (with the logging interceptor) at the
 * endpoint the GraphQL endpoint setting names, sending the sign-in's headers ([auth]) with each
 * request, and the GraphQL operations and experience API on it.
 */
class AimiData(
    private val loggingInterceptor: HttpLoggingInterceptor,
    private val preferences: AimiPreferences,
    moshi: Moshi,
    private val auth: NavigationHandler,
) {
    private val lock = Mutex()
    private var client: ApolloClient? = null

    /** Built on first use, from the endpoint setting's value at that time. */
    suspend fun apollo(): ApolloClient = lock.withLock {
        client ?: run {
            val endpoint = preferences.observe(GraphQLEndpointSetting.DEFAULT).first()
            ApolloClient.Builder()
                .serverUrl(endpoint)
                .okHttpClient(OkHttpClient.Builder().addInterceptor { chain ->
                    chain.proceed(chain.request().newBuilder().apply { auth.getHeaders().forEach { (name, value) -> header(name, value) } }.build())
                }.addInterceptor(loggingInterceptor).build())
                .build()
                .also { client = it }
        }
    }

    val graphql = app.graphql.ArtistRepository(::apollo, moshi)

    val experienceApi = ExperienceApi(graphql, ::apollo)

    /** The licence operations on this client, for the signed-in account. */
    fun apiClient(auth: NavigationHandler) = ApiClient(LicenseApi(graphql), AccountRepository(auth))
}
