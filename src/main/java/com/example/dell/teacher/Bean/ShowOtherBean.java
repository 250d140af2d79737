/*
 * Keeps only info, one object with title and content strings; other top-level keys in the reply
 * are not kept.
 */
package com.example.dell.teacher.Bean;

public class ShowOtherBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
