/*
 * Declares one method, x, which takes two w_2 values, a list and a k_2, and returns an a_2.
 */
package la;

import Pa.w_2;

import java.util.ArrayList;

import y9.k_2;

public interface a_2 extends aa.c_2 {
   a_2 x(w_2 first, ArrayList values, w_2 second, k_2 extra);
}
