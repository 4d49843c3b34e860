package app.weather.cache

import a9.l_2
import app.util.Logger2
import app.weather.api.AppConfigurator
import app.weather.fetch.UrlHelper
import f9.t_2
import f9.y_2
import java.io.IOException
import java.nio.charset.Charset
import java.util.Collections
import java.util.TreeSet
import r8.a0_2
import r8.b0_2
import r8.l0_2
import s8.b_2
import t8.g_2
import t8.i_2

class CacheResponseStore {

    companion object {
        val instance = CacheResponseStore()

        var diskCache: i_2? = null

        val sentMillisKey = "OkHttp-Sent-Millis"
        val receivedMillisKey = "OkHttp-Received-Millis"

        /**
         * Names and values are stored flat in one list, name at even index, value after it; only
         * the value is trimmed.
         */
        fun addHeader(cacheResponseStore: CacheResponseStore, headerValues: ArrayList<String>, name: String, value: String) {
            headerValues.add(name)
            headerValues.add(value.trim())
        }

        fun findHeaderValue(name: String, array: Array<String>): String? {
            // Scans pairs from the end, so a repeated header yields its last value.
            var i = array.size - 2
            while (i >= 0) {
                if (name.equals(array[i], ignoreCase = true)) {
                    return array[i + 1]
                }
                i += -2
            }
            return null
        }

        fun readInt(source: t_2): Int {
            try {
                val i = source.r()
                val s = source.Q()
                // A trailing text after the number, a negative number or one above Int range
                // counts as a malformed entry.
                if (i < 0L || i > Integer.MAX_VALUE || !s.isEmpty()) {
                    throw IOException("expected an int but was \"$i$s\"")
                }
                return i.toInt()
            } catch (e: NumberFormatException) {
                throw IOException(e.message)
            }
        }

        /**
         * Collects every field named by all Vary headers, case-insensitively, with duplicates
         * merged; no Vary header gives an empty set.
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
        // Searching from index 1 lets a name that itself starts with ':' keep that colon, so it is
        // not taken as the separator.
        val index = line.indexOf(':', 1)
        if (index != -1) {
            val name = line.substring(0, index)
            val value = line.substring(index + 1)
            addHeader(this, headerValues, name, value)
        } else {
            // A line without a separator is stored under an empty name, with a single leading
            // colon dropped.
            val value = if (line[0] == ':') {
                line.substring(1)
            } else {
                line
            }
            addHeader(this, headerValues, "", value)
        }
    }

    fun removeHeaders(headerValues: ArrayList<String>, name: String) {
        var i = 0
        // Removing a pair moves the next one into index i, so i is stepped back to check that slot
        // again.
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
        // A missing disk cache starts configuration but does not wait for it, so this call usually
        // misses.
        if (diskCache == null) {
            AppConfigurator.initialize(false)
            Logger2.debugWithTag("LocalCache", "diskCache is null, wait for initial~")
        }

        val builder = l0_2()
        val method = "GET"
        val body = null
        builder.c(method, body)
        val url = UrlHelper.buildUrl(host, endPath, false)

        val urlBuilder = a0_2()
        urlBuilder.e(null, url)
        builder.a = urlBuilder.b()

        builder.b("Accept-Encoding", "gzip")
        val request = builder.a()
        // Cache key is the hex MD5 of the request URL
        val key = i9.d_2.t(request.a.i).b("MD5").d()

        var snapshot: g_2? = null

        try {
            snapshot = diskCache?.u(key)
        } catch (ignored: IOException) {
            return null
        }

        var diskCacheFiles: y_2? = null
        var url2: b0_2? = null

        try {
            diskCacheFiles = if (snapshot != null) {
                // Entry 0 of the snapshot holds the metadata: URL, method, request headers, status
                // line and response headers, in that order.
                snapshot.k[0] as y_2
            } else {
                null
            }
            val t = diskCacheFiles?.let { h3.a_2.g(it) }

            val s = t?.Q()

            try {
                if (s != null) {
                    val builder2 = a0_2()
                    builder2.e(null, s)
                    url2 = builder2.b()
                }
            } catch (e: IllegalArgumentException) {
                url2 = null
            }

            // An unreadable or unparseable URL line marks the entry as corrupt; the outer catch
            // turns this into a miss.
            if (t == null || s == null || url2 == null) {
                val exception = IOException("Cache corruption for $s")
                l_2.i("cache corruption", 5, exception)
                throw exception
            }

            val string = t.Q()
            val headerValues2 = arrayListOf<String>()
            // The count line gives how many request header lines follow.
            val countResponse = readInt(t)

            for (i in 0 until countResponse) {
                addHeaderLine(headerValues2, t.Q())
            }
            val cacheHeaders = headerValues2.toTypedArray()


            // Status line; parsing rejects a malformed entry
            v8.n_2.t(t.Q())

            val headerValues3 = arrayListOf<String>()
            val countHeaders = readInt(t)

            for (i2 in 0 until countHeaders) {
                addHeaderLine(headerValues3, t.Q())
            }

            // Timestamps are dropped from the response headers before they are used.
            removeHeaders(headerValues3, sentMillisKey)
            removeHeaders(headerValues3, receivedMillisKey)

            val responseHeaders = headerValues3.toTypedArray()
            val contentType = findHeaderValue("Content-Type", responseHeaders)
            val contentLen = findHeaderValue("Content-Length", responseHeaders)

            val cacheBody = CacheEntry(snapshot, contentType, contentLen)

            val snap = cacheBody.source

            val fullGzipBody2 = snap.use {
                // Buffers the whole body before it is read.
                snap.F(Long.MAX_VALUE)
                var fullGzipBody: f9.g_2 = snap.j

                // Accept-Encoding is checked before Content-Encoding, so a stored gzip request
                // header alone triggers unzipping.
                var encoding: String? = findHeaderValue("Accept-Encoding", responseHeaders)

                if ( encoding == null ) {
                    encoding = findHeaderValue("Content-Encoding", responseHeaders)
                }

                val logText = "getCache: encoding " + encoding
                Logger2.debugWithTag("LocalCache", logText)

                if ("gzip".equals(encoding, ignoreCase = true)) {
                    val logInfo2 = "getCache: use GzipSource to unzip~"
                    Logger2.debugWithTag("LocalCache", logInfo2)
                    // Unzips a clone, so the buffered body itself stays untouched.
                    val gzipSource = f9.n_2(fullGzipBody.clone())
                    gzipSource.use { source ->
                        fullGzipBody = f9.g_2()
                        fullGzipBody.x0(source)
                    }
                }

                val fullGzipBodyCopy = fullGzipBody.clone()

                val contentType7 = cacheBody.contentType()
                // Falls back to UTF-8 when no content type or charset is given.
                val name = contentType7?.a(Charsets.UTF_8)?.toString() ?: Charsets.UTF_8.toString()
                val charSet = Charset.forName(name)
                val cacheBody3 = b_2.s(snap, charSet)

                fullGzipBodyCopy.p0(fullGzipBodyCopy.j, cacheBody3)
            }

            var isHitCache = false

            // A hit needs the same URL, method and Vary header values
            if (url2 == request.a && string == request.b) {
                var ok = true

                for (element in varyFields(responseHeaders)) {
                    val cacheHeaderList: MutableList<String> = java.util.ArrayList(2)

                    for (i3 in 0 until cacheHeaders.size / 2) {
                        if (element.equals(cacheHeaders[i3 * 2], ignoreCase = true)) {
                            cacheHeaderList.add(cacheHeaders[i3 * 2 + 1])
                        }
                    }

                    val cacheVaryHeaders = Collections.unmodifiableList(cacheHeaderList) as List<String?>
                    val requestVaryHeaders = request.c.j(element)

                    // Header values must match in count and order; a field missing on both sides
                    // gives two empty lists and still matches.
                    if ( cacheVaryHeaders != requestVaryHeaders) {
                        ok = false

                        break
                    }
                }

                isHitCache = ok
            }


            val logText2 = "getCache: isHitCache " + isHitCache
            Logger2.debugWithTag("LocalCache", logText2)

            // The snapshot is closed on a miss; on a hit the decoded body is returned.
            return if (!isHitCache) {
                b_2.d(cacheBody)
                null
            } else {
                fullGzipBody2
            }
        } catch (ignored: Exception) {
        }

        snapshot?.let {
            b_2.d(it)
        }


        val logInfo3: String = ("getCache key " + request.a + " fails~")
        Logger2.debugWithTag("LocalCache", logInfo3)

        return null
    }


}
