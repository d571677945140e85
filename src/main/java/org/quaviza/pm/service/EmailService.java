/*
 * Records an outgoing e-mail, then publishes it to RabbitMQ for delivery. sendEmail saves an Email
 * row with the raw recipients, subject, message and caller name, then sends an EmailDetailDTO to
 * the exchange and routing key taken from configuration.
 */
package org.quaviza.pm.service;

import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Stream;

import org.quaviza.pm.dto.EmailDetailDTO;
import org.quaviza.pm.dto.EmailDto;
import org.quaviza.pm.model.Email;
import org.quaviza.pm.repository.EmailRepository;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

@Service
public class EmailService {
    private static final Logger log = LoggerFactory.getLogger(EmailService.class);
    private final EmailRepository repository;
    private final RabbitTemplate rabbitTemplate;

    @Value("${rabbitmq.exchange.email.name}")
    private String emailExchange;

    @Value("${rabbitmq.binding.email.name}")
    private String emailRoutingKey;

    public EmailService(EmailRepository repository, RabbitTemplate rabbitTemplate) {
        this.repository = repository;
        this.rabbitTemplate = rabbitTemplate;
    }

    public void sendEmail(EmailDto dto) {
        // The caller name comes from the security context, so this must run inside an
        // authenticated request. With no authentication set, getAuthentication() returns null and
        // the call throws before anything is saved.
        Email email = new Email(dto.getEmail_to(), dto.getEmail_cc(), dto.getSubject(), dto.getMessage(),
                SecurityContextHolder.getContext().getAuthentication().getName());
        repository.save(email);
        String[] to = Stream.of(dto.getEmail_to(), dto.getEmail_cc())
                .filter(s -> s != null && !s.isBlank())
                .flatMap(s -> Arrays.stream(s.split(",")))
                .map(String::trim)
                .toArray(String[]::new);
        // Uses the send_email template, with the body passed under the key "message".
        EmailDetailDTO detail = new EmailDetailDTO(to, dto.getSubject(), Collections.singletonMap("message", dto.getMessage()), "send_email");
        rabbitTemplate.convertAndSend(emailExchange, emailRoutingKey, detail);
    }
}
