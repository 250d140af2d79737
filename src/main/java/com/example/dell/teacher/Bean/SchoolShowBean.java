/*
 * Keeps only info, one object with topggtitle, topggctime and topggcontent; any status or msg in
 * the reply is dropped, since no field receives it.
 */
package com.example.dell.teacher.Bean;

public class SchoolShowBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String topggtitle;
        private String topggctime;
        private String topggcontent;

        public String getTopggtitle() {
            return topggtitle;
        }

        public String getTopggctime() {
            return topggctime;
        }

        public String getTopggcontent() {
            return topggcontent;
        }
    }
}
