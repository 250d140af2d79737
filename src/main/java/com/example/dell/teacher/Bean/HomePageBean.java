/*
 * Models the home page reply as a tree: the outer class carries msg, status and info, and InfoBean
 * splits info into one HeadBean, one BodyBean and a list of FootBean entries. HeadBean holds the
 * school name, two strings named as urls and a list of HdpBean items, each with an id, an sid and
 * a picture url string. BodyBean holds the id and title of the top gg item and of the top dt item,
 * and each FootBean holds an id, an sid, a picture url string and three text fields. Every leaf
 * value is a String, and no field has an initializer, so unset objects and lists stay null.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

/**
 * 首页公共接口
 */

public class HomePageBean {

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

    /**
     * Groups the three page regions: head and body are single objects, while foot is a list, so
     * callers index into it rather than read it directly.
     */
    public static class InfoBean {

        private HeadBean head;
        private BodyBean body;
        /**
         * Stays null until set, so check for null before looping; an empty list simply yields no
         * entries.
         */
        private List<FootBean> foot;

        public HeadBean getHead() {
            return head;
        }

        public void setHead(HeadBean head) {
            this.head = head;
        }

        public BodyBean getBody() {
            return body;
        }

        public void setBody(BodyBean body) {
            this.body = body;
        }

        public List<FootBean> getFoot() {
            return foot;
        }

        public void setFoot(List<FootBean> foot) {
            this.foot = foot;
        }

        public static class HeadBean {

            private String schoolname;
            private String gglburl;
            private String dtlburl;
            /**
             * Holds zero or more HdpBean entries, each pairing hdpid and hdpsid with hdppicurl; it
             * stays null until set.
             */
            private List<HdpBean> hdp;

            public String getSchoolname() {
                return schoolname;
            }

            public void setSchoolname(String schoolname) {
                this.schoolname = schoolname;
            }

            public String getGglburl() {
                return gglburl;
            }

            public void setGglburl(String gglburl) {
                this.gglburl = gglburl;
            }

            public String getDtlburl() {
                return dtlburl;
            }

            public void setDtlburl(String dtlburl) {
                this.dtlburl = dtlburl;
            }

            public List<HdpBean> getHdp() {
                return hdp;
            }

            public void setHdp(List<HdpBean> hdp) {
                this.hdp = hdp;
            }

            /**
             * Reached only through HeadBean.getHdp(); each instance stands for one list element
             * and holds nothing beyond its three strings.
             */
            public static class HdpBean {

                private String hdpid;
                private String hdpsid;
                private String hdppicurl;

                public String getHdpid() {
                    return hdpid;
                }

                public void setHdpid(String hdpid) {
                    this.hdpid = hdpid;
                }

                public String getHdpsid() {
                    return hdpsid;
                }

                public void setHdpsid(String hdpsid) {
                    this.hdpsid = hdpsid;
                }

                public String getHdppicurl() {
                    return hdppicurl;
                }

                public void setHdppicurl(String hdppicurl) {
                    this.hdppicurl = hdppicurl;
                }
            }
        }

        /**
         * Holds two id and title pairs, topggid with topggtitle and topdtid with topdtitle, so
         * read each title together with the id beside it.
         */
        public static class BodyBean {

            private String topggid;
            private String topggtitle;
            private String topdtid;
            private String topdtitle;

            public String getTopggid() {
                return topggid;
            }

            public void setTopggid(String topggid) {
                this.topggid = topggid;
            }

            public String getTopggtitle() {
                return topggtitle;
            }

            public void setTopggtitle(String topggtitle) {
                this.topggtitle = topggtitle;
            }

            public String getTopdtid() {
                return topdtid;
            }

            public void setTopdtid(String topdtid) {
                this.topdtid = topdtid;
            }

            public String getTopdtitle() {
                return topdtitle;
            }

            public void setTopdtitle(String topdtitle) {
                this.topdtitle = topdtitle;
            }
        }

        /**
         * Each entry carries two ids, fcid and fcsid, a picture url string, and three text fields:
         * fctytitle, fcwztitle and fcwzjianjie.
         */
        public static class FootBean {

            private String fcid;
            private String fcpicurl;
            private String fcsid;
            private String fctytitle;
            private String fcwztitle;
            private String fcwzjianjie;

            public String getFcid() {
                return fcid;
            }

            public void setFcid(String fcid) {
                this.fcid = fcid;
            }

            public String getFcpicurl() {
                return fcpicurl;
            }

            public void setFcpicurl(String fcpicurl) {
                this.fcpicurl = fcpicurl;
            }

            public String getFctytitle() {
                return fctytitle;
            }

            public void setFctytitle(String fctytitle) {
                this.fctytitle = fctytitle;
            }

            public String getFcwztitle() {
                return fcwztitle;
            }

            public void setFcwztitle(String fcwztitle) {
                this.fcwztitle = fcwztitle;
            }

            public String getFcwzjianjie() {
                return fcwzjianjie;
            }

            public void setFcwzjianjie(String fcwzjianjie) {
                this.fcwzjianjie = fcwzjianjie;
            }

            public String getFcsid() {
                return fcsid;
            }

            public void setFcsid(String fcsid) {
                this.fcsid = fcsid;
            }
        }
    }
}
