/*
 * List-only reply with no status or msg fields, just InfoBean entries of cjdid, cjdname and ctime
 * strings, so info is the only thing a caller can inspect.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

public class ResultQueryBean {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {

        private String cjdid;
        private String cjdname;
        private String ctime;

        public String getCjdid() {
            return cjdid;
        }

        public String getCjdname() {
            return cjdname;
        }

        public String getCtime() {
            return ctime;
        }
    }
}
