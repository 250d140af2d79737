/*
 * Gson target for a reply that carries only status and msg.
 */
package com.example.dell.teacher.Bean;

public class ContactSendBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
