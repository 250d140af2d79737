/*
 * Gson target for the food-card reply read by FoodCardServiceActivity, where status and msg decide
 * through refused whether info is shown. Each info entry holds time, didian, jine and yue, all as
 * strings.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

public class FoodCardServiceBean {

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

        private String time;
        private String didian;
        private String jine;
        private String yue;

        public String getTime() {
            return time;
        }

        public String getDidian() {
            return didian;
        }

        public String getJine() {
            return jine;
        }

        public String getYue() {
            return yue;
        }
    }
}
