/*
 * Gson target for a reply of status, msg and an info list whose entries carry id, name, ctime,
 * sta_time and sto_time, all as strings. A missing status key leaves the int at 0. Gson binds the
 * fields by name, so they must match the JSON keys.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

public class GorLeaveBean {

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
        private String ctime;
        private String sta_time;
        private String sto_time;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCtime() {
            return ctime;
        }

        public String getSta_time() {
            return sta_time;
        }

        public String getSto_time() {
            return sto_time;
        }
    }
}
