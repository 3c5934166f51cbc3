/*
 * Declares an empty final class with no fields or methods to hold.
 */
package com.dalravik.houshuxia;

public final class R$attr {
}
