/*
 * Declares a public subclass of K0.d_2 that adds no members of its own.
 */
package H0;

public class d_2 extends K0.d_2 {
}
