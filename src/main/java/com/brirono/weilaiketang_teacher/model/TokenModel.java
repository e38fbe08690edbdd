package com.brirono.weilaiketang_teacher.model;

/**
 * The IM token the backend issues (JSON "token").
 */
public class TokenModel {
    public String token;
}
