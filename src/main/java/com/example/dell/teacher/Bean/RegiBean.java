/*
 * Reply with status, msg and a single InfoBean holding an id and a name string; info is one object
 * here, not a list.
 */
package com.example.dell.teacher.Bean;

public class RegiBean {

    private int status;
    private String msg;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
