/*
 * Outbox variant of InBoxShowActivity. Only the endpoint, the header text and the name label
 * differ; loading and display are inherited.
 */
package com.example.dell.teacher.Activity;

import com.example.dell.teacher.URL.Url;

/**
 * 发件箱的一封信：标题、时间、收件人、内容
 */
public class InBoxShowSendActivity extends InBoxShowActivity {

    @Override
    protected String url() {
        return Url.FRAGMENT__PARENT_SEND_SHOW;
    }

    @Override
    protected String tileText() {
        return "发件箱";
    }

    @Override
    protected String nameLabel() {
        return "收件人：";
    }
}
