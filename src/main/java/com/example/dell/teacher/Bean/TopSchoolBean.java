/*
 * List-only reply of ggid, ggtitle and ggctime entries; with no status field, callers can only see
 * whether info is null or empty.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

public class TopSchoolBean {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {

        private String ggid;
        private String ggtitle;
        private String ggctime;

        public String getGgid() {
            return ggid;
        }

        public String getGgtitle() {
            return ggtitle;
        }

        public String getGgctime() {
            return ggctime;
        }
    }
}
