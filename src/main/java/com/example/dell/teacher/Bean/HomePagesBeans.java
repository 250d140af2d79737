/*
 * Reply of an int status and a list of InfoBean entries, each pairing a uid with a stuname; a JSON
 * mapper fills every field, since nothing else writes them.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

public class HomePagesBeans {

    private int status;
    private List<InfoBean> info;

    public int getStatus() {
        return status;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {

        private String uid;
        private String stuname;

        public String getUid() {
            return uid;
        }

        public String getStuname() {
            return stuname;
        }
    }
}
