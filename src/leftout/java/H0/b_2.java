/*
 * Declares a public subclass of K0.b_2 that adds no members of its own.
 */
package H0;

public class b_2 extends K0.b_2 {
}
