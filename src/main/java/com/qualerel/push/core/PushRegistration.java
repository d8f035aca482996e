/*
 * Holds the push type and, for a registration, the token that TCPushBaseReceiver reads from the
 * broadcast.
 */
package com.qualerel.push.core;

public class PushRegistration {

	public String pushType;
	public String token;
}
