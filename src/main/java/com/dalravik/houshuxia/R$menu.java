/*
 * Declares an empty final class that has no fields or methods.
 */
package com.dalravik.houshuxia;

public final class R$menu {
}
