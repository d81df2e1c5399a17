/*
 * Constant for a local class literal; its type is taken from the wrapped LocalClass value.
 */
package app.constants

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.resolve.constants.KClassValue

class ClassLiteralValue : ConstantValue<Any?> {
    /**
     * Overload resolution picks this constructor only when the argument's static type is
     * LocalClass; anything else goes to the Any? one.
     */
    constructor(value: KClassValue.Value.LocalClass) : super(value)

    constructor(value: Any?) : super(value)

    /**
     * Requires value to be a KClassValue.Value.LocalClass, whichever constructor was used.
     */
    override fun type(module: ModuleDescriptor): KotlinType = (value as KClassValue.Value.LocalClass).type
}
