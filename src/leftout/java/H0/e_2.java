/*
 * Declares a public subclass of K0.e_2 that adds no members of its own.
 */
package H0;

public class e_2 extends K0.e_2 {
}
