/*
 * Models a reply whose info joins one student record with a list of PainfoBean entries:
 * StuinfoBean holds the class, stu_name and stuno2, and each PainfoBean holds pname, jid and
 * user_img. Gson fills these classes by field name, except where an annotation renames a field.
 */
package com.example.dell.teacher.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SchoolInformationBean {

    private String msg;
    private int status;
    private InfoBean info;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        private StuinfoBean stuinfo;
        /**
         * painfo may be null or empty, so callers check it before taking an entry.
         */
        private List<PainfoBean> painfo;

        public StuinfoBean getStuinfo() {
            return stuinfo;
        }

        public void setStuinfo(StuinfoBean stuinfo) {
            this.stuinfo = stuinfo;
        }

        public List<PainfoBean> getPainfo() {
            return painfo;
        }

        public void setPainfo(List<PainfoBean> painfo) {
            this.painfo = painfo;
        }

        public static class StuinfoBean {

            @SerializedName("class")
            private String classX;
            private String stu_name;
            private String stuno2;

            public String getStu_name() {
                return stu_name;
            }

            public void setStu_name(String stu_name) {
                this.stu_name = stu_name;
            }

            public String getClassX() {
                return classX;
            }

            public void setClassX(String classX) {
                this.classX = classX;
            }

            public String getStuno2() {
                return stuno2;
            }

            public void setStuno2(String stuno2) {
                this.stuno2 = stuno2;
            }
        }

        public static class PainfoBean {

            private String pname;
            private String jid;
            /**
             * Declared as Object, so Gson stores whatever JSON type arrives: a string, number,
             * boolean, map, list or null. Check the type with instanceof before casting.
             */
            private Object user_img;

            public String getPname() {
                return pname;
            }

            public void setPname(String pname) {
                this.pname = pname;
            }

            public String getJid() {
                return jid;
            }

            public void setJid(String jid) {
                this.jid = jid;
            }

            public Object getUser_img() {
                return user_img;
            }

            public void setUser_img(Object user_img) {
                this.user_img = user_img;
            }
        }
    }
}
