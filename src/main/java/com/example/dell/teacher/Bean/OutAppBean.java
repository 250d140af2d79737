package com.example.dell.teacher.Bean;

/**
 * 退出登录的回复；调用方只解析，不读任何字段
 */
public class OutAppBean {
}
