package com.selviro.ai.constant;

/**
 * The two sides of a conversation. The name travels as the recognition tag (Role.valueOf on the
 * way back) and the ordinal is stored as the record's role.
 */
public enum Role {
    A,
    B
}
