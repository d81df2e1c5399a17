/*
 * Reads float attributes for an XML resource parser, using a default when an attribute is absent,
 * and ORs each read's changing-configuration flags into a running mask.
 */
package app.vector

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import dispatch.SurfaceSyncTracker
import resources.XmlAttributes

internal class AndroidVectorParser(val xmlParser: XmlResourceParser) {
    val buffer = SurfaceSyncTracker(26, false).also {
        it.values = FloatArray(64)
    }
    var config = 0
        private set

    fun readFloat(
        array: TypedArray,
        s: String,
        i: Int,
        f: Float
    ): Float {
        // When the parser lacks attribute s, the default f is returned without reading the array.
        val f = if (XmlAttributes.hasAttribute(xmlParser, s)) array.getFloat(i, f) else f
        accumulateConfig(array.changingConfigurations)
        return f
    }
    
    fun accumulateConfig(i: Int) {
        // OR only ever adds bits: 0x1 then 0x4 leaves 0x5.
        config = i or config
    }

    /**
     * Compares parser and config only; buffer is ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidVectorParser) return false

        if (xmlParser != other.xmlParser) return false
        if (config != other.config) return false

        return true
    }

    override fun hashCode(): Int {
        return xmlParser.hashCode() * 31 + Integer.hashCode( config )
    }

    override fun toString(): String {
        return "AndroidVectorParser(xmlParser=$xmlParser, config=$config)"
    }
}
