/*
 * Declares a final subclass of f_2 that adds nothing. Its constructor hands all eleven arguments
 * to f_2's constructor in the same order.
 */
package la;

import aa.K_2;
import aa.M_2;
import aa.j;
import aa.n_2;

import ba.h_2;

import y9.k_2;

public final class d_2 extends f_2 {
   public d_2(j parent, h_2 holder, int firstCode, n_2 options, boolean firstFlag, ya.f_2 label, M_2 origin, K_2 base, int secondCode, boolean secondFlag, k_2 extra) {
      super(parent, holder, firstCode, options, firstFlag, label, origin, base, secondCode, secondFlag, extra);
   }
}
