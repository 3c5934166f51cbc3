package com.selviro.ai.data.response;

/** Answer of isUserRegistered: data is true when the account exists. */
public class UserRegisteredResponse extends CommonResponse<Boolean> {
}
