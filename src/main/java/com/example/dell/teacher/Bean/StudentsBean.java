/*
 * Keeps one InfoBean with stu_name, stuno2 and an lxr list of LxrBean entries, each holding an id,
 * a relation and a tel. Only info is mapped, so status or msg in the reply are not kept; getLxr()
 * is null when the key is missing and empty when the list is.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

public class StudentsBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String stu_name;
        private String stuno2;
        private List<LxrBean> lxr;

        public String getStu_name() {
            return stu_name;
        }

        public String getStuno2() {
            return stuno2;
        }

        public List<LxrBean> getLxr() {
            return lxr;
        }

        public static class LxrBean {

            private String id;
            private String relation;
            private String tel;

            public String getId() {
                return id;
            }

            public String getRelation() {
                return relation;
            }

            public String getTel() {
                return tel;
            }
        }
    }
}
