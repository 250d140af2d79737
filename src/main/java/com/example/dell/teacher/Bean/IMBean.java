/*
 * Holds one token string, filled by JSON mapping.
 */
package com.example.dell.teacher.Bean;

public class IMBean {

    private String token;

    public String getToken() {
        return token;
    }
}
