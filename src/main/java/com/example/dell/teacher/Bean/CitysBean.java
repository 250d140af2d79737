/*
 * Gson target for a reply with status, msg and a list of entries that each carry only a city;
 * absent keys leave the fields null or 0.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

public class CitysBean {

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

        private String city;

        public String getCity() {
            return city;
        }
    }
}
