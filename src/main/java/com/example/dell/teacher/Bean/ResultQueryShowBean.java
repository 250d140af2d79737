/*
 * List-only reply of kmname and score pairs; score is a string, so any arithmetic on it needs
 * parsing first.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

public class ResultQueryShowBean {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {

        private String kmname;
        private String score;

        public String getKmname() {
            return kmname;
        }

        public String getScore() {
            return score;
        }
    }
}
