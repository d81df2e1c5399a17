/*
 * Reads GraphQL text into operations, fragments and value trees but checks nothing against a
 * schema, unlike a GraphQL server, which validates a document before running it.
 */
package backend

/*
 * Part of the local backend stand-in (see BackendServer): a small reader of GraphQL documents —
 * operations, fields with aliases and arguments, fragments, inline fragments and variables.
 */

sealed class Selection

data class FieldSelection(
    val alias: String?,
    val name: String,
    val arguments: Map<String, ValueNode>,
    val selections: List<Selection>?,
) : Selection() {
    val responseKey: String get() = alias ?: name
}

data class FragmentSpread(val fragment: String) : Selection()

data class InlineFragment(val typeCondition: String?, val selections: List<Selection>) : Selection()

sealed class ValueNode {
    /**
     * A variable with no value resolves to null here, whereas the GraphQL spec rejects a document
     * that uses a variable its operation does not define.
     */
    data class Variable(val name: String) : ValueNode()
    data class Literal(val value: Any?) : ValueNode()
    data class EnumValue(val name: String) : ValueNode()
    data class ListValue(val items: List<ValueNode>) : ValueNode()
    data class ObjectValue(val fields: Map<String, ValueNode>) : ValueNode()

    /** The plain value with variables filled in: enums become their names. */
    fun resolve(variables: Map<String, Any?>): Any? = when (this) {
        is Variable -> variables[name]
        is Literal -> value
        is EnumValue -> name
        is ListValue -> items.map { it.resolve(variables) }
        is ObjectValue -> fields.mapValues { it.value.resolve(variables) }
    }
}

data class OperationDefinition(
    val type: String,
    val name: String?,
    val variableDefaults: Map<String, ValueNode>,
    val selections: List<Selection>,
)

data class FragmentDefinition(val name: String, val typeCondition: String, val selections: List<Selection>)

class GraphQlDocument(val operations: List<OperationDefinition>, val fragments: Map<String, FragmentDefinition>)

class GraphQlSyntaxError(message: String) : Exception(message)

/** Reads one document; throws GraphQlSyntaxError where it is not GraphQL. */
class GraphQlParser(private val text: String) {
    private var pos = 0

    fun parse(): GraphQlDocument {
        val operations = mutableListOf<OperationDefinition>()
        val fragments = mutableMapOf<String, FragmentDefinition>()
        while (peek() != null) {
            if (peekPunct("{")) {
                operations += OperationDefinition("query", null, emptyMap(), selectionSet())
                continue
            }
            when (val keyword = name()) {
                "query", "mutation", "subscription" -> {
                    val opName = if (peekName()) name() else null
                    val defaults = if (peekPunct("(")) variableDefinitions() else emptyMap()
                    directives()
                    operations += OperationDefinition(keyword, opName, defaults, selectionSet())
                }
                "fragment" -> {
                    val fragmentName = name()
                    expectName("on")
                    val typeCondition = name()
                    directives()
                    // A second fragment of the same name replaces the first here, whereas the
                    // GraphQL spec requires fragment names to be unique.
                    fragments[fragmentName] = FragmentDefinition(fragmentName, typeCondition, selectionSet())
                }
                else -> throw GraphQlSyntaxError("Unexpected '$keyword' at $pos")
            }
        }
        return GraphQlDocument(operations, fragments)
    }

    private fun variableDefinitions(): Map<String, ValueNode> {
        val defaults = mutableMapOf<String, ValueNode>()
        expectPunct("(")
        while (!peekPunct(")")) {
            expectPunct("$")
            val variable = name()
            expectPunct(":")
            // The declared type is read and dropped, so variables are not coerced or checked
            // against it as the spec requires.
            type()
            if (peekPunct("=")) {
                expectPunct("=")
                defaults[variable] = value()
            }
            directives()
        }
        expectPunct(")")
        return defaults
    }

    private fun type() {
        if (peekPunct("[")) {
            expectPunct("[")
            type()
            expectPunct("]")
        } else {
            name()
        }
        if (peekPunct("!")) expectPunct("!")
    }

    private fun directives() {
        while (peekPunct("@")) {
            expectPunct("@")
            name()
            if (peekPunct("(")) arguments()
        }
    }

    private fun selectionSet(): List<Selection> {
        val selections = mutableListOf<Selection>()
        expectPunct("{")
        while (!peekPunct("}")) {
            selections += selection()
        }
        expectPunct("}")
        return selections
    }

    private fun selection(): Selection {
        if (peekPunct("...")) {
            expectPunct("...")
            if (peekName() && !peekWord("on")) {
                val fragment = name()
                directives()
                return FragmentSpread(fragment)
            }
            val typeCondition = if (peekWord("on")) { name(); name() } else null
            directives()
            return InlineFragment(typeCondition, selectionSet())
        }
        var fieldName = name()
        var alias: String? = null
        if (peekPunct(":")) {
            expectPunct(":")
            alias = fieldName
            fieldName = name()
        }
        val args = if (peekPunct("(")) arguments() else emptyMap()
        directives()
        val selections = if (peekPunct("{")) selectionSet() else null
        return FieldSelection(alias, fieldName, args, selections)
    }

    private fun arguments(): Map<String, ValueNode> {
        val args = linkedMapOf<String, ValueNode>()
        expectPunct("(")
        while (!peekPunct(")")) {
            val argName = name()
            expectPunct(":")
            args[argName] = value()
        }
        expectPunct(")")
        return args
    }

    private fun value(): ValueNode {
        skipIgnored()
        val c = text.getOrNull(pos) ?: throw GraphQlSyntaxError("Value expected at end")
        return when {
            c == '$' -> { pos++; ValueNode.Variable(name()) }
            c == '[' -> {
                expectPunct("[")
                val items = mutableListOf<ValueNode>()
                while (!peekPunct("]")) items += value()
                expectPunct("]")
                ValueNode.ListValue(items)
            }
            c == '{' -> {
                expectPunct("{")
                val fields = linkedMapOf<String, ValueNode>()
                while (!peekPunct("}")) {
                    val fieldName = name()
                    expectPunct(":")
                    fields[fieldName] = value()
                }
                expectPunct("}")
                ValueNode.ObjectValue(fields)
            }
            c == '"' -> ValueNode.Literal(string())
            c == '-' || c.isDigit() -> ValueNode.Literal(number())
            else -> when (val word = name()) {
                "true" -> ValueNode.Literal(true)
                "false" -> ValueNode.Literal(false)
                "null" -> ValueNode.Literal(null)
                else -> ValueNode.EnumValue(word)
            }
        }
    }

    /**
     * Reads only plain quoted strings: an unknown escape keeps its character, where the GraphQL
     * spec rejects it, and a block string opening with three quotes reads as an empty string
     * followed by more text, not as one value.
     */
    private fun string(): String {
        val out = StringBuilder()
        pos++
        while (true) {
            val c = text.getOrNull(pos++) ?: throw GraphQlSyntaxError("Unterminated string")
            when (c) {
                '"' -> return out.toString()
                '\\' -> when (val e = text[pos++]) {
                    'n' -> out.append('\n')
                    't' -> out.append('\t')
                    'r' -> out.append('\r')
                    'b' -> out.append('\b')
                    'f' -> out.append('\u000c')
                    'u' -> { out.append(text.substring(pos, pos + 4).toInt(16).toChar()); pos += 4 }
                    else -> out.append(e)
                }
                else -> out.append(c)
            }
        }
    }

    /**
     * Accepts leading zeros, so 007 gives 7, whereas the GraphQL spec rejects such numbers.
     */
    private fun number(): Number {
        val start = pos
        if (text[pos] == '-') pos++
        while (pos < text.length && (text[pos].isDigit() || text[pos] in ".eE+-")) pos++
        val literal = text.substring(start, pos)
        return literal.toLongOrNull() ?: literal.toDouble()
    }

    private fun skipIgnored() {
        while (pos < text.length) {
            val c = text[pos]
            when {
                c.isWhitespace() || c == ',' || c == '\uFEFF' -> pos++
                c == '#' -> while (pos < text.length && text[pos] != '\n') pos++
                else -> return
            }
        }
    }

    private fun peek(): Char? {
        skipIgnored()
        return text.getOrNull(pos)
    }

    private fun peekPunct(p: String): Boolean = peek() != null && text.startsWith(p, pos)

    /**
     * Any Unicode letter may start a name here, whereas the GraphQL spec allows only ASCII letters
     * and underscore.
     */
    private fun peekName(): Boolean = peek()?.let { it == '_' || it.isLetter() } == true

    private fun peekWord(word: String): Boolean {
        if (!peekName()) return false
        val end = pos + word.length
        return text.startsWith(word, pos) && (end >= text.length || !(text[end] == '_' || text[end].isLetterOrDigit()))
    }

    private fun expectPunct(p: String) {
        if (!peekPunct(p)) throw GraphQlSyntaxError("Expected '$p' at $pos")
        pos += p.length
    }

    private fun expectName(word: String) {
        val found = name()
        if (found != word) throw GraphQlSyntaxError("Expected '$word' at $pos, found '$found'")
    }

    private fun name(): String {
        if (!peekName()) throw GraphQlSyntaxError("Name expected at $pos")
        val start = pos
        while (pos < text.length && (text[pos] == '_' || text[pos].isLetterOrDigit())) pos++
        return text.substring(start, pos)
    }
}
