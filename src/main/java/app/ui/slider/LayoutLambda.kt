package app.ui.slider

import D0.P
import D0.T_2
import L9.o_2
import M6.u0_2
import a1.a_2
import app.bottomsheet.UiCallback
import z9.x_2

/**
 * Layout block that measures its single child with constraints rebuilt from the incoming
 * ones and reports the child's measured size.
 */
class LayoutLambda : o_2<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val measurables = p1 as T_2
        val constraints = p2 as P
        val layoutConstraints = p3 as a_2
        val j = a_2.j(layoutConstraints.a)
        val h = a_2.h(layoutConstraints.a)
        val k = a_2.k(layoutConstraints.a)
        val i = a_2.i(layoutConstraints.a)
        // The child constraints are rebuilt from the four values that a_2.j, h, k and i read from
        // layoutConstraints.a.
        val childConstraints = u0_2.c(j, h, k, i)
        val placeables = constraints.b(childConstraints)
        val width = placeables.w
        val height = placeables.v_3
        // The layout takes exactly the child's measured width and height, and the placeable goes
        // to UiCallback.
        return measurables.u(width, height, x_2.v, UiCallback(1, placeables))
    }
}
