package url

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/** Parses a domain URL; parse throws IllegalArgumentException for a malformed one. */
class DomainUrlBuilder {
    private var url: HttpUrl? = null

    fun parse(base: HttpUrl?, input: String): DomainUrlBuilder {
        url = base?.resolve(input) ?: input.toHttpUrl()
        return this
    }

    fun build(): HttpUrl = url ?: throw IllegalStateException("no url parsed")
}
