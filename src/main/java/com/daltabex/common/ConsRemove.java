/*
 * Builds full server URLs by appending an endpoint key to SERVER; two keys also get a query prefix
 * ending in "=", so callers append an id.
 */
package com.daltabex.common;

/**
 * 服务器接口地址：把接口名换成服务器上的完整地址。
 * 服务器的根地址可由系统属性 daltabex.server 改写（测试与本机运行时指向 127.0.0.1）。
 */
public class ConsRemove {

	/**
	 * Read once when the class loads, so setting the property later has no effect; the default
	 * ends in "/" so keys join directly.
	 */
	public static final String SERVER = System.getProperty("daltabex.server",
			"http://www.app-server.example/carbook/");

	public static String get(String key) {
		String url = SERVER + key;
		if ("xiaxing".equals(key)) {
			// 限行页面：后接城市编号
			return url + "?c=";
		}
		if ("view".equals(key)) {
			// 新闻页面：后接帖子编号
			return url + "?k=";
		}
		return url;
	}
}
