/*
 * Reads a response body straight out of OkHttp's disk cache for a GET to a given host and path,
 * without making an HTTP call. getCachedResponse rebuilds the request and hashes its URL into the
 * cache key. It then parses the entry's metadata stream in a fixed order: URL, method, stored
 * request headers, status line and response headers. The companion helpers turn counted header
 * lines into flat name/value lists and look values up in them. The body is read in full, gunzipped
 * when the headers say gzip, and returned as text only if the URL, method and Vary headers all
 * match; errors while reading the entry give null.
 */
package app.weather.cache

import app.util.Logger2
import app.weather.api.AppConfigurator
import app.weather.fetch.RequestUrls
import java.io.IOException
import java.nio.charset.Charset
import java.util.Collections
import java.util.TreeSet
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.internal.cache.DiskLruCache
import okhttp3.internal.closeQuietly
import okhttp3.internal.http.StatusLine
import okhttp3.internal.platform.Platform
import okhttp3.internal.readBomAsCharset
import okio.Buffer
import okio.BufferedSource
import okio.ByteString.Companion.encodeUtf8
import okio.GzipSource
import okio.buffer

class CacheResponseStore {

    companion object {
        val instance = CacheResponseStore()

        /**
         * Shared by every caller; while it is null, the lookup gets no snapshot and
         * getCachedResponse ends up returning null.
         */
        var diskCache: DiskLruCache? = null

        /**
         * OkHttp records these timestamp headers in each entry; they are stripped from the
         * response headers before any lookup.
         */
        val sentMillisKey = "OkHttp-Sent-Millis"
        val receivedMillisKey = "OkHttp-Received-Millis"

        /**
         * The instance parameter is not used. Only the value is trimmed, so a name keeps any
         * surrounding spaces.
         */
        fun addHeader(cacheResponseStore: CacheResponseStore, headerValues: ArrayList<String>, name: String, value: String) {
            headerValues.add(name)
            headerValues.add(value.trim())
        }

        /**
         * Scans pairs from the last one backwards, so the last occurrence wins: for
         * ["A","1","a","2"], looking up "A" returns "2".
         */
        fun findHeaderValue(name: String, array: Array<String>): String? {
            var i = array.size - 2
            while (i >= 0) {
                if (name.equals(array[i], ignoreCase = true)) {
                    return array[i + 1]
                }
                i += -2
            }
            return null
        }

        /**
         * The whole line must be one non-negative decimal: "3" gives 3, while "3x" or "-1" throws
         * IOException.
         */
        fun readInt(source: BufferedSource): Int {
            try {
                val i = source.readDecimalLong()
                val s = source.readUtf8LineStrict()
                if (i < 0L || i > Integer.MAX_VALUE || !s.isEmpty()) {
                    throw IOException("expected an int but was \"$i$s\"")
                }
                return i.toInt()
            } catch (e: NumberFormatException) {
                throw IOException(e.message)
            }
        }

        /**
         * Merges the comma-separated names from every Vary header into one case-insensitive set,
         * so "Accept-Encoding, User-Agent" yields both names. Returns an empty set when there is
         * no Vary header.
         */
        fun varyFields(array: Array<String>): Set<String> {
            var set: MutableSet<String>? = null
            var i = 0
            val j = array.size / 2
            while (i < j) {
                if ("Vary".equals(array[i * 2], ignoreCase = true)) {
                    val value = array[i * 2 + 1]
                    if (set == null) {
                        set = TreeSet(String.CASE_INSENSITIVE_ORDER)
                    }
                    for (varyField in value.split(',')) {
                        set!!.add(varyField.trim())
                    }
                }
                ++i
            }
            return set ?: Collections.emptySet()
        }
    }

    fun addHeaderLine(headerValues: ArrayList<String>, line: String) {
        // Searching from index 1 keeps a leading colon inside the name: ":status:200" splits into
        // ":status" and "200". A line with no later colon is stored with an empty name, and one
        // leading colon is dropped.
        val index = line.indexOf(':', 1)
        if (index != -1) {
            val name = line.substring(0, index)
            val value = line.substring(index + 1)
            addHeader(this, headerValues, name, value)
        } else {
            val value = if (line[0] == ':') {
                line.substring(1)
            } else {
                line
            }
            addHeader(this, headerValues, "", value)
        }
    }

    /**
     * Removes each matching name together with the value after it. Stepping i back by 2 makes the
     * next pass re-check the pair that shifted into the same slot.
     */
    fun removeHeaders(headerValues: ArrayList<String>, name: String) {
        var i = 0
        while (i < headerValues.size) {
            if (name.equals(headerValues[i], ignoreCase = true)) {
                headerValues.removeAt(i)
                headerValues.removeAt(i)
                i -= 2
            }
            i += 2
        }
    }

    suspend fun getCachedResponse(host: String, endPath: String): String? {
        if (diskCache == null) {
            AppConfigurator.initialize(false)
            Logger2.debugWithTag("LocalCache", "diskCache is null, wait for initial~")
        }

        val builder = Request.Builder()
        val method = "GET"
        val body = null
        builder.method(method, body)
        val url = RequestUrls.buildUrl(host, endPath, false)

        builder.url(url.toHttpUrl())

        // Because this header is part of the request, an entry that varies on Accept-Encoding
        // matches only if it was stored with the value "gzip".
        builder.header("Accept-Encoding", "gzip")
        val request = builder.build()
        // Cache key is the hex MD5 of the request URL
        val key = request.url.toString().encodeUtf8().md5().hex()

        var snapshot: DiskLruCache.Snapshot? = null

        try {
            // An IOException from the cache gives null at once. An absent key gives a null
            // snapshot, which is rejected as corruption below.
            snapshot = diskCache?.get(key)
        } catch (ignored: IOException) {
            return null
        }

        var diskCacheFiles: okio.Source? = null
        var url2: HttpUrl? = null

        try {
            diskCacheFiles = if (snapshot != null) {
                snapshot.getSource(0)
            } else {
                null
            }
            val t = diskCacheFiles?.buffer()

            // The first metadata line is the request URL.
            val s = t?.readUtf8LineStrict()

            try {
                if (s != null) {
                    url2 = s.toHttpUrl()
                }
            } catch (e: IllegalArgumentException) {
                url2 = null
            }

            // A missing snapshot, an empty stream or an unparsable URL all throw here, and the
            // catch further down turns that into a null result.
            if (t == null || s == null || url2 == null) {
                val exception = IOException("Cache corruption for $s")
                Platform.get().log("cache corruption", Platform.WARN, exception)
                throw exception
            }

            // The second line is the request method, which is compared with "GET" further down.
            val string = t.readUtf8LineStrict()
            val headerValues2 = arrayListOf<String>()
            // Request headers stored with the entry; their values are used only for the Vary
            // comparison.
            val countResponse = readInt(t)

            for (i in 0 until countResponse) {
                addHeaderLine(headerValues2, t.readUtf8LineStrict())
            }
            val cacheHeaders = headerValues2.toTypedArray()


            // Status line; parsing rejects a malformed entry
            StatusLine.parse(t.readUtf8LineStrict())

            val headerValues3 = arrayListOf<String>()
            val countHeaders = readInt(t)

            for (i2 in 0 until countHeaders) {
                addHeaderLine(headerValues3, t.readUtf8LineStrict())
            }

            removeHeaders(headerValues3, sentMillisKey)
            removeHeaders(headerValues3, receivedMillisKey)

            val responseHeaders = headerValues3.toTypedArray()
            val contentType = findHeaderValue("Content-Type", responseHeaders)
            val contentLen = findHeaderValue("Content-Length", responseHeaders)

            val cacheBody = CachedResponseBody(snapshot, contentType, contentLen)

            val snap = cacheBody.bodySource

            val fullGzipBody2 = snap.use {
                // Buffers the entire body until EOF, so snap.buffer holds every byte afterwards.
                snap.request(Long.MAX_VALUE)
                var fullGzipBody: Buffer = snap.buffer

                // The response headers are checked for Accept-Encoding first, and Content-Encoding
                // is used only as a fallback.
                var encoding: String? = findHeaderValue("Accept-Encoding", responseHeaders)

                if ( encoding == null ) {
                    encoding = findHeaderValue("Content-Encoding", responseHeaders)
                }

                val logText = "getCache: encoding " + encoding
                Logger2.debugWithTag("LocalCache", logText)

                if ("gzip".equals(encoding, ignoreCase = true)) {
                    val logInfo2 = "getCache: use GzipSource to unzip~"
                    Logger2.debugWithTag("LocalCache", logInfo2)
                    // Decompresses a clone, which leaves the snapshot's buffer untouched and
                    // replaces fullGzipBody with the inflated bytes.
                    val gzipSource = GzipSource(fullGzipBody.clone())
                    gzipSource.use { source ->
                        fullGzipBody = Buffer()
                        fullGzipBody.writeAll(source)
                    }
                }

                val fullGzipBodyCopy = fullGzipBody.clone()

                val contentType7 = cacheBody.contentType()
                // Uses the charset from the Content-Type header, or UTF-8 when there is none.
                val name = contentType7?.charset(Charsets.UTF_8)?.toString() ?: Charsets.UTF_8.toString()
                val charSet = Charset.forName(name)
                val cacheBody3 = snap.readBomAsCharset(charSet)

                // This decoded string becomes the result of the use block, and so the value
                // returned on a hit.
                fullGzipBodyCopy.readString(fullGzipBodyCopy.size, cacheBody3)
            }

            var isHitCache = false

            // A hit needs the same URL, method and Vary header values
            if (url2 == request.url && string == request.method) {
                var ok = true

                // For example, with "Vary: Accept-Encoding" the stored values ["gzip"] must equal
                // the current request's ["gzip"].
                for (element in varyFields(responseHeaders)) {
                    val cacheHeaderList: MutableList<String> = java.util.ArrayList(2)

                    for (i3 in 0 until cacheHeaders.size / 2) {
                        if (element.equals(cacheHeaders[i3 * 2], ignoreCase = true)) {
                            cacheHeaderList.add(cacheHeaders[i3 * 2 + 1])
                        }
                    }

                    val cacheVaryHeaders = Collections.unmodifiableList(cacheHeaderList) as List<String?>
                    val requestVaryHeaders = request.headers.values(element)

                    // The list comparison depends on order. A header that is absent from both
                    // requests gives two empty lists, which still match.
                    if ( cacheVaryHeaders != requestVaryHeaders) {
                        ok = false

                        break
                    }
                }

                isHitCache = ok
            }


            val logText2 = "getCache: isHitCache " + isHitCache
            Logger2.debugWithTag("LocalCache", logText2)

            // On a miss the body is closed and null is returned; on a hit the text decoded earlier
            // is returned.
            return if (!isHitCache) {
                cacheBody.closeQuietly()
                null
            } else {
                fullGzipBody2
            }
        } catch (ignored: Exception) {
        }

        // Every exception raised in the try block above lands here: the snapshot is closed, the
        // failure is logged and null is returned.
        snapshot?.let {
            it.closeQuietly()
        }


        val logInfo3: String = ("getCache key " + request.url + " fails~")
        Logger2.debugWithTag("LocalCache", logInfo3)

        return null
    }


}
