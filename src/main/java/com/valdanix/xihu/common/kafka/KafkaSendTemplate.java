/*
 * Holds a KafkaTemplate that the container injects through the Resource annotation.
 */
package com.valdanix.xihu.common.kafka;

import jakarta.annotation.Resource;

import org.springframework.kafka.core.KafkaTemplate;

public class KafkaSendTemplate {

	@Resource
	private KafkaTemplate kafkaTemplate;
	
}
