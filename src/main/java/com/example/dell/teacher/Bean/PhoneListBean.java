/*
 * Reply nested two levels deep: info is one object whose painfo list holds PainfoBean entries,
 * each with only a name. Reading names goes through getInfo().getPainfo(), and either step is null
 * when its key is absent.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

public class PhoneListBean {

    private int status;
    private String msg;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private List<PainfoBean> painfo;

        public List<PainfoBean> getPainfo() {
            return painfo;
        }

        public static class PainfoBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
