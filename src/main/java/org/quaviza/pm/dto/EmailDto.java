package org.quaviza.pm.dto;

import lombok.Data;

/**
 * Body of a free e-mail; email_to and email_cc hold addresses separated by commas
 */
@Data
public class EmailDto {
    private String email_to;
    private String email_cc;
    private String subject;
    private String message;
}
