/*
 * Gson target for a reply whose info is a single string, next to status and msg.
 */
package com.example.dell.teacher.Bean;

public class AddsBean {

    private int status;
    private String msg;
    private String info;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getInfo() {
        return info;
    }
}
