package app.weather.api

import android.content.Context
import app.weather.cache.CacheResponseStore
import com.google.gson.Gson
import com.taltato.weather.net.HttpsUtils
import com.taltato.weather.ossupport.onlineconfig.OnLineConfigUtils
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.internal.cache.DiskLruCache
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The weather client: one OkHttpClient with a disk cache (also read back by CacheResponseStore for
 * offline data) and the two CacheInterceptors, a Retrofit WeatherApi at the primary server
 * (HttpsUtils.config.url) and one at the backup server (WeatherClientInit).
 */
object AppConfigurator {

    private const val CACHE_DIR = "weather_http_cache"
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes.
     */
    private const val CACHE_SIZE = 10L * 1024 * 1024

    @JvmField
    var client: OkHttpClient? = null

    /** The API at the backup server, used for retries with a fetched API key. */
    @JvmField
    var weatherApi: WeatherApi? = null

    private var primaryApi: WeatherApi? = null

    private var cacheDir: File? = null

    @JvmStatic
    fun configure(context: Context) {
        // Only the first call sets the directory and initializes the online config; later calls
        // only make sure the client exists.
        if (cacheDir == null) {
            cacheDir = File(context.applicationContext.cacheDir, CACHE_DIR)
            OnLineConfigUtils.init(context.applicationContext)
        }
        buildClient()
    }

    @Synchronized
    private fun buildClient(): OkHttpClient {
        // The built client is reused until initialize(true) clears it.
        client?.let { return it }
        // The application interceptor sees each call once; the network interceptor sees only
        // requests that reach the network, not cache hits.
        val builder = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(CacheInterceptor(1))
            .addNetworkInterceptor(CacheInterceptor(0))
        // If configure has not run, cacheDir is null and the client has no disk cache.
        cacheDir?.let { dir ->
            val cache = Cache(dir, CACHE_SIZE)
            builder.cache(cache)
            // OkHttp keeps its DiskLruCache internal; the offline reader needs the same one.
            CacheResponseStore.diskCache = Cache::class.java.getDeclaredField("cache")
                .apply { isAccessible = true }.get(cache) as DiskLruCache
        }
        return builder.build().also { client = it }
    }

    /** Builds what is missing; with force the client and both APIs are built anew. */
    suspend fun initialize(force: Boolean) {
        // Clearing all three makes the next createApi build them from the current config.
        if (force) {
            client = null
            primaryApi = null
            weatherApi = null
        }
        // Both APIs share the one client that buildClient returns.
        createApi(false)
        createApi(true)
    }

    /** The API at the primary server, or with apiType at the backup server. */
    @Synchronized
    fun createApi(apiType: Boolean): WeatherApi {
        val client = buildClient()
        if (apiType) {
            if (weatherApi == null) {
                // Expected to set weatherApi; the !! below throws if it did not.
                WeatherClientInit(null).invokeSuspend(Unit)
            }
            return weatherApi!!
        }
        // Built once and reused, so the base URL is read only at that time.
        return primaryApi ?: Retrofit.Builder()
            .baseUrl(HttpsUtils.config.url)
            .client(client)
            .addCallAdapterFactory(CallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
            .create(WeatherApi::class.java)
            .also { primaryApi = it }
    }
}
