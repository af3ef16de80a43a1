/*
 * Runs the example application against an embedded broker and checks the wrapper's defaults and
 * the consumer's logs. The message-holder test needs no broker, while the routing test sends
 * records and then polls the captured console output, because consumption happens asynchronously.
 */
package com.valdanix.xihu.common.kafka;

import static org.assertj.core.api.Assertions.assertThat;
import static org.awaitility.Awaitility.await;
import static org.springframework.util.StringUtils.countOccurrencesOf;

import jakarta.annotation.Resource;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.kafka.test.context.EmbeddedKafka;

@SpringBootTest(classes = ExampleApplication.class)
@EmbeddedKafka(topics = TopicConstant.XIHU_BASICINFO, bootstrapServersProperty = "spring.kafka.bootstrap-servers")
@ExtendWith(OutputCaptureExtension.class)
class MessagingTest {

	@Resource
	private KafkaTemplate kafkaTemplate;

	@Test
	void wrapsPayload() {
		// A null type and a retry count of 0 are both passed so the defaults can be checked.
		MessageHolder<Object> holder = new MessageHolder<>(null, 0, Map.of("a", List.of(1)));
		assertThat(holder.getType()).isEqualTo(MessageTypeEnum.NONE);
		assertThat(holder.getRetries()).isEqualTo(1);
		// The payload is stored as JSON text, so a map holding a list becomes this exact string.
		assertThat(holder.getMessage()).isEqualTo("{\"a\":[1]}");
		assertThat(new MessageHolder<>("x").getSendtime()).isNotNull();
	}

	@Test
	void routesRetriesAndLogsFailures(CapturedOutput output) {
		kafkaTemplate.send(TopicConstant.XIHU_BASICINFO, null);
		kafkaTemplate.send(TopicConstant.XIHU_BASICINFO, new MessageHolder<>());
		kafkaTemplate.send(TopicConstant.XIHU_BASICINFO, new MessageHolder<>(MessageTypeEnum.NONE, 3, "x"));
		// The 1-minute bound allows for the broker and listener to start up before retried records
		// get handled.
		await().atMost(Duration.ofMinutes(1)).until(() -> countOccurrencesOf(output.getOut(), "none: 剩余尝试次数1") == 2);
		// sent after the last try, so a fourth try would be handled before it
		kafkaTemplate.send(TopicConstant.XIHU_BASICINFO, new MessageHolder<>(MessageTypeEnum.PATROL_PLAN, List.of("road-7")));
		// The wait matches the plan consumer's printed payload followed by the start of its send
		// time.
		await().until(() -> output.getOut().contains("plan [\"road-7\"] 20"));
		assertThat(countOccurrencesOf(output.getOut(), "不支持的处理方法none: 剩余尝试次数2")).isEqualTo(1);
		assertThat(countOccurrencesOf(output.getOut(), "none: 剩余尝试次数1")).isEqualTo(2);
		// the holder with no type is logged once; the null record prints nothing
		assertThat(countOccurrencesOf(output.getOut(), "剩余尝试次数")).isEqualTo(4);
		// Whole-stream capture also covers stderr, so any exception that is logged or printed
		// fails the test.
		assertThat(output.getAll()).doesNotContain("Exception");
	}
}
