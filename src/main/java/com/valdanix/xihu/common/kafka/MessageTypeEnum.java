/*
 * Message kinds the consumer switches on; NONE is the default type.
 */
package com.valdanix.xihu.common.kafka;

public enum MessageTypeEnum {

	NONE,
	PATROL_PLAN;
}
