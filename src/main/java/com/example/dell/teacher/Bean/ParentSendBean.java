package com.example.dell.teacher.Bean;

/**
 * 发件箱列表：与收件箱列表同一结构
 */
public class ParentSendBean extends ParentBean {
}
