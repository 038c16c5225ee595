/*
 * Declares a public subclass of K0.i_2 that adds no members of its own.
 */
package H0;

public class h_2 extends K0.i_2 {
}
