/*
 * Reply of status, msg and a list of entries that each carry only a name string.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

public class TeachersBean {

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

        private String name;

        public String getName() {
            return name;
        }
    }
}
