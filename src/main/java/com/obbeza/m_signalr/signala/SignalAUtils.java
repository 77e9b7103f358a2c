/*
 * Appends suffix only when missing: ("a", "/") gives "a/", and "a/" stays unchanged.
 */
package com.obbeza.m_signalr.signala;

public class SignalAUtils {
	public static String EnsureEndsWith(String input, String suffix){
		if(!input.endsWith(suffix))
			input += suffix;
		return input;
	}
}
