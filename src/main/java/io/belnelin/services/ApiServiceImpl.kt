/*
 * Builds two Retrofit clients that share one OkHttpClient: one for the main API at server.url(),
 * one for the auth API. Every piece is lazy, so nothing is built until api() or authApi() is first
 * called, and each later call returns the same instance.
 */
package io.belnelin.services

import com.squareup.moshi.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class ApiServiceImpl(
    private val server: Server,
    private val isDebug: Boolean
) : ApiService {

    /**
     * Full request and response bodies are logged only when isDebug is true; connect and read each
     * give up after 15 seconds.
     */
    private val client: OkHttpClient by lazy {
        val logger = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }

        var client = OkHttpClient.Builder()
        if (isDebug) client = client.addInterceptor(logger)
        client
            .connectTimeout(15L, TimeUnit.SECONDS)
            .readTimeout(15L, TimeUnit.SECONDS)
            .build()
    }

    private val retrofit: Retrofit by lazy {
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

        // Null properties are sent as JSON null here through withNullSerialization(), while the
        // auth client below leaves null fields out of the body.
        Retrofit.Builder()
            .baseUrl(server.url())
            .addConverterFactory(MoshiConverterFactory.create(moshi).withNullSerialization())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
    }

    /**
     * The slash appended to the system property is needed because Retrofit rejects a base URL that
     * does not end in one.
     */
    private val retrofitAuth: Retrofit by lazy {
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

        // Fixed host, unaffected by Server unless SERVER_PROPERTY is set; it still reuses the same
        // client, timeouts and debug logging.
        Retrofit.Builder()
            .baseUrl(System.getProperty(SERVER_PROPERTY)?.let { "$it/" } ?: "https://auth.service.example/")
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
    }

    private val api: BelneLinApi by lazy { retrofit.create(BelneLinApi::class.java) }
    private val authApi: AuthBelneLinApi by lazy { retrofitAuth.create(AuthBelneLinApi::class.java) }

    override fun api(): BelneLinApi {
        return api
    }

    override fun authApi(): AuthBelneLinApi {
        return authApi
    }
}
