/*
 * List reply of status, msg and InfoBean rows carrying id, name, school, class, bzr and tel
 * strings, filled by Gson, whose annotation this file imports.
 */
package com.example.dell.teacher.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudenListBean {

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
        private String name;
        private String school;
        /**
         * class is a Java keyword and cannot name a field, so this annotation maps the JSON key
         * "class" onto classX; renaming the annotation value would leave classX null.
         */
        @SerializedName("class")
        private String classX;
        private String bzr;
        private String tel;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSchool() {
            return school;
        }

        public String getClassX() {
            return classX;
        }

        public String getBzr() {
            return bzr;
        }

        public String getTel() {
            return tel;
        }
    }
}
