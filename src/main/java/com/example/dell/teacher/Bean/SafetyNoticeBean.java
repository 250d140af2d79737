/*
 * Reply of status, msg and a list of InfoBean entries, each holding a time and an infos string;
 * both are kept as raw text, with no date parsing.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

public class SafetyNoticeBean {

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

        private String time;
        private String infos;

        public String getTime() {
            return time;
        }

        public String getInfos() {
            return infos;
        }
    }
}
