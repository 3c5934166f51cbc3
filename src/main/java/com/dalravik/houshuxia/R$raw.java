/*
 * Holds ten int fields named after their hex values; nine run from 0x7f100001 to 0x7f100009, then
 * comes 0x7f10000d, which is 2131755021 in decimal.
 */
package com.dalravik.houshuxia;

public final class R$raw {
    public static int raw_7f100001 = 0x7f100001;
    public static int raw_7f100002 = 0x7f100002;
    public static int raw_7f100003 = 0x7f100003;
    public static int raw_7f100004 = 0x7f100004;
    public static int raw_7f100005 = 0x7f100005;
    public static int raw_7f100006 = 0x7f100006;
    public static int raw_7f100007 = 0x7f100007;
    public static int raw_7f100008 = 0x7f100008;
    public static int raw_7f100009 = 0x7f100009;
    public static int raw_7f10000d = 0x7f10000d;
}
