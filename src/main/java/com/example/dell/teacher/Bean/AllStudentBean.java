/*
 * Models a reply as three nested levels: AllStudentBean holds msg, status and info, InfoBean holds
 * the single tj object, and TjBean holds five counts under total and the total_ck, total_pa,
 * total_jx and total_qq names. Reaching a count means walking getInfo().getTj() and then a getter,
 * and each step can return null when that level was never set.
 */
package com.example.dell.teacher.Bean;

/**
 * Response with a status code, a message and an info block; info carries only the tj counts. No
 * field has an initializer, so msg and info stay null and status stays 0 when unset.
 */
public class AllStudentBean {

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
     * Adds no data of its own and exists only to wrap tj, so callers must check both info and tj
     * before reading a count.
     */
    public static class InfoBean {

        private TjBean tj;

        public TjBean getTj() {
            return tj;
        }

        public void setTj(TjBean tj) {
            this.tj = tj;
        }

        public static class TjBean {

            /**
             * Every count is a String, not a number, so sums or comparisons need parsing first,
             * and a null count must be handled before that.
             */
            private String total;
            private String total_ck;
            private String total_pa;
            private String total_jx;
            private String total_qq;

            public String getTotal_qq() {
                return total_qq;
            }

            public void setTotal_qq(String total_qq) {
                this.total_qq = total_qq;
            }

            public String getTotal_jx() {
                return total_jx;
            }

            public void setTotal_jx(String total_jx) {
                this.total_jx = total_jx;
            }

            public String getTotal_ck() {
                return total_ck;
            }

            public void setTotal_ck(String total_ck) {
                this.total_ck = total_ck;
            }

            public String getTotal_pa() {
                return total_pa;
            }

            public void setTotal_pa(String total_pa) {
                this.total_pa = total_pa;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }
        }
    }
}
