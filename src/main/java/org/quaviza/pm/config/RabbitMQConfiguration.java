/*
 * Declares the RabbitMQ topology as Spring beans: a direct exchange, a queue and a binding between
 * them, each named from application properties. Spring injects the emailQueue and emailExchange
 * beans into emailBinding by type, so the binding is built only after both exist. The one-argument
 * Queue constructor makes a durable, non-exclusive queue that is not auto-deleted.
 */
package org.quaviza.pm.config;

import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.DirectExchange;
import org.springframework.amqp.core.Queue;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The exchange that e-mails are published to, the mail service's queue and the binding between them
 */
@Configuration
public class RabbitMQConfiguration {

    @Bean
    public DirectExchange emailExchange(@Value("${rabbitmq.exchange.email.name}") String name) {
        return new DirectExchange(name);
    }

    @Bean
    public Queue emailQueue(@Value("${rabbitmq.queue.email.name}") String name) {
        return new Queue(name);
    }

    @Bean
    public Binding emailBinding(Queue emailQueue, DirectExchange emailExchange,
                                @Value("${rabbitmq.binding.email.name}") String routingKey) {
        // A direct exchange delivers a message to this queue only when the message's routing key
        // equals the configured binding value exactly.
        return BindingBuilder.bind(emailQueue).to(emailExchange).with(routingKey);
    }
}
