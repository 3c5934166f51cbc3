/*
 * Empty abstract type used as the parameter of WeChatAuthManager's marker constructor, which its
 * holder calls with null.
 */
package app.core;

public abstract class ConstructorMarkerE {}
