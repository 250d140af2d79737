/*
 * Reply with status, msg and one InfoBean of user fields: uid, name, tel, schoolname, the
 * last_sid, last_cid and last_classname group, and is_bzr. Every value, ids and the is_bzr flag
 * included, is a string, so numeric or flag checks need text comparison. Only a JSON mapper fills
 * these fields.
 */
package com.example.dell.teacher.Bean;

public class LOGBean {

    private int status;
    private String msg;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String uid;
        private String name;
        private String tel;
        private String last_sid;
        private String last_cid;
        private String last_classname;
        private String schoolname;
        private String is_bzr;

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getLast_sid() {
            return last_sid;
        }

        public String getLast_cid() {
            return last_cid;
        }

        public String getLast_classname() {
            return last_classname;
        }

        public String getSchoolname() {
            return schoolname;
        }

        public String getIs_bzr() {
            return is_bzr;
        }
    }
}
