/*
 * Reply with status and one InfoBean of stu_name, ctime, sta_time, stop_time and reason strings.
 * There is no msg field, so a message in the reply is dropped during mapping. The end field is
 * stop_time here, unlike sto_time in GorLeaveBean2's entries.
 */
package com.example.dell.teacher.Bean;

public class ShowDiaologBean {

    private int status;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String stu_name;
        private String ctime;
        private String sta_time;
        private String stop_time;
        private String reason;

        public String getStu_name() {
            return stu_name;
        }

        public String getCtime() {
            return ctime;
        }

        public String getSta_time() {
            return sta_time;
        }

        public String getStop_time() {
            return stop_time;
        }

        public String getReason() {
            return reason;
        }
    }
}
