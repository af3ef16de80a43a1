/*
 * Listens on the basic-info topic, unwraps each MessageHolder and dispatches it by type to
 * overridable handlers, which throw unless a subclass overrides them. A handler exception re-sends
 * the holder to the topic it came from with one fewer retry, until the retries reach 1.
 */
package com.valdanix.xihu.common.kafka;

import jakarta.annotation.Resource;

import java.util.Optional;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.springframework.kafka.annotation.KafkaListener;
import org.springframework.kafka.core.KafkaTemplate;

public abstract class AbstractConsumer {

	@Resource
	private KafkaTemplate kafkaTemplate;
	
    @KafkaListener(topics = { TopicConstant.XIHU_BASICINFO })
    public void consume(ConsumerRecord<?, MessageHolder<?>> record) {
        Optional<MessageHolder<?>> kafkaMessage = Optional.ofNullable(record.value());
        if(kafkaMessage.isPresent()){
        	
            MessageHolder<?> holder = kafkaMessage.get();
            
			try {
				// Unknown types only print a notice, so they are never retried.
				switch (holder.getType()) {
				case NONE:
					none(holder);
					break;
				case PATROL_PLAN:
					plan(holder);
					break;
				default:
					System.out.println("未知的消息类型");
					break;
				}

			} catch (Throwable t) {
				// Re-queue the message on the same topic while retries remain
				if (holder.getRetries() > 1) {
					// With retries 3 there are three attempts: the holder is resent at 2, then at
					// 1, and is then dropped.
					holder.setRetries(holder.getRetries() - 1);
					kafkaTemplate.send(record.topic(), holder);
				}
				System.out.println(t.getMessage() + ": 剩余尝试次数" + holder.getRetries());
			}
            
        }
    }
    
    protected void none(MessageHolder<?> holder) {
    	throw new RuntimeException("不支持的处理方法none");
	}
	
	protected void plan(MessageHolder<?> holder) {
		throw new RuntimeException("不支持的处理方法plan");
	}

}
