/*
 * Reply with status and one InfoBean carrying version and bburl strings; version is text, so
 * comparing it numerically requires parsing.
 */
package com.example.dell.teacher.Bean;

public class UpAppBean {

    private int status;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String version;
        private String bburl;

        public String getVersion() {
            return version;
        }

        public String getBburl() {
            return bburl;
        }
    }
}
