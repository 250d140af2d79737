/*
 * Reply of status, msg and a list of id and name pairs, both strings; a JSON mapper fills them,
 * since no setters exist.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

public class SchoolBean {

    private int status;
    private String msg;
    private List<InfoBean> info;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<InfoBean> getInfo() {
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
