/*
 * Gson target for the family-number reply: info is a list of entries with id, relation and tel,
 * which AddLoveNumberAdapter shows as rows. Gson fills the fields by name, so they must match the
 * JSON keys.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

public class AddLoveNumberBean {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {

        private String id;
        private String relation;
        private String tel;

        public String getId() {
            return id;
        }

        public String getRelation() {
            return relation;
        }

        public String getTel() {
            return tel;
        }
    }
}
