package com.obvevex.xdfoode.util;

/**
 * 项目管理配置信息
 */
public class AppConfig {
}
