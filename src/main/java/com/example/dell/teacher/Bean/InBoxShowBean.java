/*
 * Single-object reply: info is one InfoBean rather than a list, so a reply without a message
 * leaves info null instead of giving an empty list. status and msg sit beside it, and all fields
 * are written only by a JSON mapper, since the class has no setters.
 */
package com.example.dell.teacher.Bean;

/**
 * One message of the inbox (teafuwu/inboxcont) or the outbox (teafuwu/outboxcont): info holds its
 * title, time, correspondent (sender for the inbox, recipient for the outbox) and content.
 */
public class InBoxShowBean {

    private String msg;
    private InfoBean info;
    private int status;

    public String getMsg() {
        return msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    public int getStatus() {
        return status;
    }

    public static class InfoBean {
        private String title;
        private String ctime;
        private String name;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getCtime() {
            return ctime;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }
    }
}
