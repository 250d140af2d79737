/*
 * Keeps only info, one object of three strings. The time field is spelled topgdtctime while the
 * others use topdt, and the JSON key must match that spelling exactly to be mapped.
 */
package com.example.dell.teacher.Bean;

public class SchoolShowOtherBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String topdttitle;
        private String topgdtctime;
        private String topdtcontent;

        public String getTopdttitle() {
            return topdttitle;
        }

        public String getTopgdtctime() {
            return topgdtctime;
        }

        public String getTopdtcontent() {
            return topdtcontent;
        }
    }
}
