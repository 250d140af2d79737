/*
 * List reply whose entries pair stu_id with stu_name; unlike ParentSend9Bean's entries, these hold
 * an id but no time or infos.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

public class ParentSendBean9 {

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

        private String stu_id;
        private String stu_name;

        public String getStu_id() {
            return stu_id;
        }

        public String getStu_name() {
            return stu_name;
        }
    }
}
