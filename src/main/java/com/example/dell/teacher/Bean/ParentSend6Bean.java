/*
 * Models a reply whose info pairs a tongji summary with the allstu list: TongjiBean keeps total,
 * dkrs, wdkrs and daoxiaolv, and each AllstuBean keeps a dktime and a name. msg, info and status
 * sit on the outer class, and status is an int that stays 0 when unset.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

public class ParentSend6Bean {

    private String msg;
    private InfoBean info;
    private int status;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Holds one summary object and one list. Either can be null when that part was never set, so
     * callers test both.
     */
    public static class InfoBean {

        private TongjiBean tongji;
        private List<AllstuBean> allstu;

        public TongjiBean getTongji() {
            return tongji;
        }

        public void setTongji(TongjiBean tongji) {
            this.tongji = tongji;
        }

        public List<AllstuBean> getAllstu() {
            return allstu;
        }

        public void setAllstu(List<AllstuBean> allstu) {
            this.allstu = allstu;
        }

        /**
         * All four values are Strings, daoxiaolv included, so any display or arithmetic works on
         * text unless it is parsed first.
         */
        public static class TongjiBean {

            private String total;
            private String dkrs;
            private String wdkrs;
            private String daoxiaolv;

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public String getDkrs() {
                return dkrs;
            }

            public void setDkrs(String dkrs) {
                this.dkrs = dkrs;
            }

            public String getWdkrs() {
                return wdkrs;
            }

            public void setWdkrs(String wdkrs) {
                this.wdkrs = wdkrs;
            }

            public String getDaoxiaolv() {
                return daoxiaolv;
            }

            public void setDaoxiaolv(String daoxiaolv) {
                this.daoxiaolv = daoxiaolv;
            }
        }

        /**
         * One list element per entry. dktime is kept as a String, so ordering or formatting by it
         * needs parsing.
         */
        public static class AllstuBean {

            private String dktime;
            private String name;

            public String getDktime() {
                return dktime;
            }

            public void setDktime(String dktime) {
                this.dktime = dktime;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
