/*
 * Topic name that the consumer listens on and re-sends failed messages to.
 */
package com.valdanix.xihu.common.kafka;

public class TopicConstant {

	public static final String XIHU_BASICINFO = "xihu_basicinfo";

}
