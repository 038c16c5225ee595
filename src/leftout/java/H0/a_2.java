/*
 * Declares a public subclass of K0.a_2 that adds no members of its own.
 */
package H0;

public class a_2 extends K0.a_2 {
}
