/*
 * Reply of an int status and a list of InfoBean rows holding stu_id, stu_name, stuno2 and four is_
 * flags. Nothing writes these fields except a JSON mapper, and a missing info key leaves the list
 * null rather than empty.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

public class HomePagessBean {

    private int status;
    private List<InfoBean> info;

    public int getStatus() {
        return status;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {

        private String stu_id;
        private String stu_name;
        private String stuno2;
        /**
         * The is_ values are strings rather than booleans, so any test on them compares text.
         */
        private String is_jx;
        private String is_ck;
        private String is_pa;
        private String is_qq;

        public String getStu_id() {
            return stu_id;
        }

        public String getStu_name() {
            return stu_name;
        }

        public String getStuno2() {
            return stuno2;
        }

        public String getIs_jx() {
            return is_jx;
        }

        public String getIs_ck() {
            return is_ck;
        }

        public String getIs_pa() {
            return is_pa;
        }

        public String getIs_qq() {
            return is_qq;
        }
    }
}
