/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.obbeza.base_common.base;

public class Base {
}
