/*
 * Models a reply holding an int status and a list of InfoBean entries, each with six String
 * fields: ckpass, jxpass, papass, qqpass, is_youhui and youhui.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

/**
 * This bean has no msg field, and info is a list rather than a single
 * object. Callers must check it for null and empty before taking an entry.
 */
public class PayStartBean {

    /**
     * When unset, status stays 0, since it is a primitive int with no initializer.
     */
    private int status;
    /**
     * Null until set; the order of entries is the order given to setInfo.
     */
    private List<InfoBean> info;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Every field is a String with no initializer, so each getter may return null. is_youhui is
     * text too, so a test on it compares strings rather than reading a boolean.
     */
    public static class InfoBean {

        private String ckpass;
        private String is_youhui;
        private String jxpass;
        private String papass;
        private String qqpass;
        private String youhui;

        public String getCkpass() {
            return ckpass;
        }

        public void setCkpass(String ckpass) {
            this.ckpass = ckpass;
        }

        public String getIs_youhui() {
            return is_youhui;
        }

        public void setIs_youhui(String is_youhui) {
            this.is_youhui = is_youhui;
        }

        public String getJxpass() {
            return jxpass;
        }

        public void setJxpass(String jxpass) {
            this.jxpass = jxpass;
        }

        public String getPapass() {
            return papass;
        }

        public void setPapass(String papass) {
            this.papass = papass;
        }

        public String getQqpass() {
            return qqpass;
        }

        public void setQqpass(String qqpass) {
            this.qqpass = qqpass;
        }

        public String getYouhui() {
            return youhui;
        }

        public void setYouhui(String youhui) {
            this.youhui = youhui;
        }
    }
}
