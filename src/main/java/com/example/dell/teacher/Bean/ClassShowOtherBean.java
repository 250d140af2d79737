/*
 * Gson target that holds only an info list of entries with dtid, dttitle and dtctime; it has no
 * status or msg to check.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

public class ClassShowOtherBean {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {

        private String dtid;
        private String dttitle;
        private String dtctime;

        public String getDtid() {
            return dtid;
        }

        public String getDttitle() {
            return dttitle;
        }

        public String getDtctime() {
            return dtctime;
        }
    }
}
