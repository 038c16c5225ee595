/*
 * Declares a public subclass of K0.c_2 that adds no members of its own.
 */
package H0;

public class c_2 extends K0.c_2 {
}
