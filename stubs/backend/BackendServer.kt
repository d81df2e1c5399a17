package backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.util.Collections

/**
 * Stands in for the app's GraphQL backend, which can't be had: a small HTTP server on 127.0.0.1 only,
 * started in-process, that answers the GraphQL operations the app sends (POST with a JSON body of
 * query, operationName and variables) from the catalogue data file stubs/data/catalogue.json:
 * creators with their public metadata, experiences filtered by collection, access and ids or slugs,
 * and the submit mutation. Its device-licence fields (me, createMyDevice, verifyMyLicense,
 * assignMyFreeLicense) always refuse with a GraphQL error: no device is ever licensed here.
 */
class BackendServer(private val catalogue: Catalogue, port: Int = DEFAULT_PORT) {
    private val server: HttpServer = takeOver(port)
    private val bodyAdapter = Moshi.Builder().build().adapter(Any::class.java)
    private val submitted = Collections.synchronizedList(mutableListOf<String>())

    private val authorized = Collections.synchronizedList(mutableListOf<String?>())

    /** The values the submit mutation took, oldest first. */
    val submissions: List<String> get() = submitted.toList()

    /** The Authorization header of each request (null where it had none), oldest first. */
    val authorizations: List<String?> get() = authorized.toList()

    val port: Int get() = server.address.port

    /** The GraphQL endpoint, as GraphQLEndpointSetting names it. */
    val graphQlUrl: String get() = "http://127.0.0.1:$port$GRAPHQL_PATH"

    init {
        server.createContext(GRAPHQL_PATH) { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
    }

    private var started = false

    /** Starts serving (once); while it runs, forEndpoint hands this server to everyone in the process. */
    fun start(): BackendServer = apply {
        synchronized(running) {
            if (!started) {
                server.start()
                started = true
                running[port] = this
            }
        }
    }

    fun stop() {
        synchronized(running) {
            if (running[port] === this) running.remove(port)
            System.getProperties().remove(propertyKey(port), server)
            if (started) server.stop(0)
            started = false
        }
    }

    private fun handle(exchange: HttpExchange) {
        authorized += exchange.requestHeaders.getFirst("Authorization")
        if (exchange.requestMethod != "POST") {
            respond(exchange, 405, mapOf("errors" to listOf(mapOf("message" to "Only POST is served"))))
            return
        }
        val request = runCatching {
            @Suppress("UNCHECKED_CAST")
            bodyAdapter.fromJson(exchange.requestBody.readBytes().decodeToString()) as Map<String, Any?>
        }.getOrNull()
        val query = request?.get("query") as? String
        if (query == null) {
            respond(exchange, 400, mapOf("errors" to listOf(mapOf("message" to "No query in the request"))))
            return
        }
        @Suppress("UNCHECKED_CAST")
        val variables = (request["variables"] as? Map<String, Any?>).orEmpty()
        respond(exchange, 200, execute(query, request["operationName"] as? String, variables))
    }

    /** Runs one operation of the document and gives the GraphQL response ({data} or {errors, data}). */
    fun execute(document: String, operationName: String?, variables: Map<String, Any?>): Map<String, Any?> {
        val parsed = try {
            GraphQlParser(document).parse()
        } catch (e: GraphQlSyntaxError) {
            return mapOf("errors" to listOf(mapOf("message" to "Syntax error: ${e.message}")))
        }
        val operation = parsed.operations.find { operationName == null || it.name == operationName }
            ?: return mapOf("errors" to listOf(mapOf("message" to "Unknown operation $operationName")))
        val values = operation.variableDefaults.mapValues { it.value.resolve(emptyMap()) } + variables
        val data = linkedMapOf<String, Any?>()
        val errors = mutableListOf<Map<String, Any?>>()
        for (field in fieldsOf(operation.selections, parsed, operation.type)) {
            try {
                val args = field.arguments.mapValues { it.value.resolve(values) }
                data[field.responseKey] = complete(resolveRoot(operation.type, field.name, args), field.selections, parsed)
            } catch (e: GraphQlError) {
                errors += mapOf("message" to e.message, "path" to listOf(field.responseKey))
            }
        }
        return if (errors.isEmpty()) mapOf("data" to data) else mapOf("errors" to errors, "data" to null)
    }

    private fun resolveRoot(type: String, field: String, args: Map<String, Any?>): Any? {
        val input = args["input"] as? Map<*, *> ?: emptyMap<String, Any?>()
        return when ("$type.$field") {
            "query.__typename" -> "Query"
            "mutation.__typename" -> "Mutation"
            "query.creators" -> catalogue.creators(input)
            "query.experiences" -> catalogue.experiences(input)
            "mutation.submit" -> {
                val value = input["value"] as? String ?: throw GraphQlError("submit needs input.value")
                submitted += value
                true
            }
            "query.me", "mutation.createMyDevice", "mutation.verifyMyLicense", "mutation.assignMyFreeLicense" ->
                throw GraphQlError(LICENCE_REFUSED)
            else -> throw GraphQlError("Cannot query field '$field' on type '${type.replaceFirstChar { it.uppercase() }}'")
        }
    }

    /** Applies a selection set to a resolved value: objects keep the selected keys, lists map over items. */
    private fun complete(value: Any?, selections: List<Selection>?, document: GraphQlDocument): Any? {
        if (value == null || selections == null) return value
        if (value is List<*>) return value.map { complete(it, selections, document) }
        val obj = value as Map<*, *>
        val out = linkedMapOf<String, Any?>()
        for (field in fieldsOf(selections, document, obj["__typename"] as? String)) {
            out[field.responseKey] = complete(obj[field.name], field.selections, document)
        }
        return out
    }

    private fun fieldsOf(selections: List<Selection>, document: GraphQlDocument, typename: String?): List<FieldSelection> =
        selections.flatMap { selection ->
            when (selection) {
                is FieldSelection -> listOf(selection)
                is FragmentSpread -> {
                    val fragment = document.fragments[selection.fragment]
                        ?: throw GraphQlError("Unknown fragment ${selection.fragment}")
                    fieldsOf(fragment.selections, document, typename)
                }
                is InlineFragment ->
                    if (selection.typeCondition == null || selection.typeCondition == typename) {
                        fieldsOf(selection.selections, document, typename)
                    } else {
                        emptyList()
                    }
            }
        }

    private fun respond(exchange: HttpExchange, status: Int, body: Map<String, Any?>) {
        val bytes = Json.write(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    class GraphQlError(override val message: String) : Exception(message)

    companion object {
        const val DEFAULT_PORT = 8765
        const val GRAPHQL_PATH = "/api/graphql"
        const val CATALOGUE_FILE = "stubs/data/catalogue.json"
        const val LICENCE_REFUSED = "Device licences are not available from this server"

        /** A server over the catalogue data file, not yet started. */
        fun fromCatalogueFile(port: Int = DEFAULT_PORT, file: File = File(CATALOGUE_FILE)) =
            BackendServer(Catalogue.parse(file.readText()), port)

        private val running = mutableMapOf<Int, BackendServer>()

        private fun propertyKey(port: Int) = "backend.server.$port"

        /**
         * Binds the port. A server that an earlier app or test left on that fixed port, perhaps from another
         * class loader of the same JVM (Robolectric's), is stopped first: the newest server serves the port.
         */
        private fun takeOver(port: Int): HttpServer {
            if (port > 0) (System.getProperties()[propertyKey(port)] as? HttpServer)?.stop(0)
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            if (port > 0) System.getProperties()[propertyKey(port)] = server
            return server
        }

        /**
         * The server for the GraphQL endpoint a setting names (its port; always on loopback): the one already
         * running in this process on that port, else a new one over the catalogue data file, not yet started.
         */
        fun forEndpoint(endpointUrl: String): BackendServer {
            val port = URI(endpointUrl).port.takeIf { it > 0 } ?: DEFAULT_PORT
            return synchronized(running) { running[port] } ?: fromCatalogueFile(port)
        }
    }
}

/** Writes maps, lists, strings, numbers, booleans and null as JSON; whole numbers without a fraction. */
internal object Json {
    fun write(value: Any?): String = StringBuilder().also { write(value, it) }.toString()

    private fun write(value: Any?, out: StringBuilder) {
        when (value) {
            null -> out.append("null")
            is String -> string(value, out)
            is Boolean -> out.append(value)
            is Double, is Float -> {
                val d = (value as Number).toDouble()
                if (d == Math.rint(d) && !d.isInfinite() && Math.abs(d) < 1e15) out.append(d.toLong()) else out.append(d)
            }
            is Number -> out.append(value.toLong())
            is Map<*, *> -> {
                out.append('{')
                value.entries.forEachIndexed { i, (k, v) ->
                    if (i > 0) out.append(',')
                    string(k.toString(), out)
                    out.append(':')
                    write(v, out)
                }
                out.append('}')
            }
            is Iterable<*> -> {
                out.append('[')
                value.forEachIndexed { i, v ->
                    if (i > 0) out.append(',')
                    write(v, out)
                }
                out.append(']')
            }
            else -> string(value.toString(), out)
        }
    }

    private fun string(s: String, out: StringBuilder) {
        out.append('"')
        for (c in s) {
            when {
                c == '"' -> out.append("\\\"")
                c == '\\' -> out.append("\\\\")
                c == '\n' -> out.append("\\n")
                c == '\r' -> out.append("\\r")
                c == '\t' -> out.append("\\t")
                c < ' ' -> out.append(String.format("\\u%04x", c.code))
                else -> out.append(c)
            }
        }
        out.append('"')
    }
}
