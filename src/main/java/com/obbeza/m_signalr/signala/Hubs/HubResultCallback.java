/*
 * Class with no members, so it carries no state or behavior.
 */
package com.obbeza.m_signalr.signala.Hubs;

public class HubResultCallback {
}
