/*
 * Abstract base type that joins the s1_2 superclass with the n0_2 interface.
 */
package app.exception

import uj.n0_2
import uj.s1_2

abstract class MainDispatcher : s1_2(), n0_2
