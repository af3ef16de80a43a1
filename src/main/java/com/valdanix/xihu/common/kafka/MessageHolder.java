/*
 * Envelope that carries a message type, a send time, a retry budget and a payload stored as a JSON
 * string. AbstractConsumer dispatches on the type and decrements the retries on failure.
 */
package com.valdanix.xihu.common.kafka;

import com.alibaba.fastjson.JSON;

import java.time.LocalDateTime;

public class MessageHolder<T> {

	private MessageTypeEnum type;
	private LocalDateTime sendtime;
	private int retries = 1;
	private String message;
	
	
	public MessageHolder() {
		
	}
	/**
	 * A null type becomes NONE and retries below 1 become 1. The payload is serialized with
	 * fastjson, so getMessage returns JSON text rather than T.
	 */
	public MessageHolder(MessageTypeEnum type,int retries,T message ) {
		if(null==type) {
			type=MessageTypeEnum.NONE;
		}
		if(retries<1) {
			retries = 1;
		}
		this.type = type;
		this.retries = retries;
		this.message=JSON.toJSONString(message);
		this.sendtime = LocalDateTime.now();
	}
	public MessageHolder(MessageTypeEnum type,T message ) {
		this(type,1,message);
	}
	public MessageHolder(T message ) {
		this(MessageTypeEnum.NONE,message);
	}
	public MessageTypeEnum getType() {
		return type;
	}
	
	public LocalDateTime getSendtime() {
		return sendtime;
	}
	
	public int getRetries() {
		return retries;
	}
	
	public void setRetries(int retries) {
		this.retries = retries;
	}
	public String getMessage() {
		return message;
	}
	
	
}
