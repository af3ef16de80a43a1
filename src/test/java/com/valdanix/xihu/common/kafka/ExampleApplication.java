package com.valdanix.xihu.common.kafka;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.kafka.test.EmbeddedKafkaKraftBroker;
import org.springframework.stereotype.Component;

/**
 * Example caller: starts an embedded Kafka broker, sends one MessageHolder for each three
 * arguments (type, retries, payload) and prints what the consumer handles until Ctrl-C.
 */
@SpringBootApplication
public class ExampleApplication {

	public static void main(String[] args) {
		EmbeddedKafkaKraftBroker broker = new EmbeddedKafkaKraftBroker(1, 1, TopicConstant.XIHU_BASICINFO);
		broker.afterPropertiesSet();
		System.setProperty("spring.kafka.bootstrap-servers", broker.getBrokersAsString());
		KafkaTemplate kafkaTemplate = SpringApplication.run(ExampleApplication.class, args).getBean(KafkaTemplate.class);
		for (int i = 0; i + 2 < args.length; i += 3) {
			kafkaTemplate.send(TopicConstant.XIHU_BASICINFO,
					new MessageHolder<>(MessageTypeEnum.valueOf(args[i]), Integer.parseInt(args[i + 1]), args[i + 2]));
		}
	}

	@Component
	static class PlanConsumer extends AbstractConsumer {

		@Override
		protected void plan(MessageHolder<?> holder) {
			System.out.println("plan " + holder.getMessage() + " " + holder.getSendtime());
		}
	}
}
