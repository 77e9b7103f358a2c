/*
 * An empty public class with no fields or methods.
 */
package com.obbeza.base_common.widget;

public class dsad {}
