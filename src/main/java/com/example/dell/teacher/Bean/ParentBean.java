/*
 * List reply of status, msg and InfoBean entries with id, ctime and title strings. ParentSendBean
 * extends this class unchanged, so a field added here also changes how that reply is mapped.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

public class ParentBean {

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
        private String ctime;
        private String title;

        public String getId() {
            return id;
        }

        public String getCtime() {
            return ctime;
        }

        public String getTitle() {
            return title;
        }
    }
}
