/*
 * Declares a public subclass of the imported K0.j_2 that adds no members.
 */
package H0;

import K0.j_2;

public class i_2 extends j_2 {
}
