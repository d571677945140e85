package org.quaviza.pm.dto;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The message published on RabbitMQ for the mail service: recipients, subject,
 * the data of the template and the template's name
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class EmailDetailDTO {
    private String[] to;
    private String subject;
    private Map<String, Object> data;
    private String template;
}
