/*
 * Maps the email table to one stored message with its recipients, copies, subject, body and an
 * admin_kcloak value.
 */
package org.quaviza.pm.model;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.annotations.DynamicUpdate;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Entity
@Table(name = "email", schema = "egl_pm_db")
@DynamicUpdate
public class Email extends AbstractEntity {
    /**
     * When columnDefinition is set, Hibernate uses it verbatim in generated DDL, so both address
     * columns are created as TEXT and the length of 2000 does not limit them.
     */
    @Column(name = "email_to", columnDefinition = "TEXT NOT NULL", length = 2000)
    private String email_to;

    @Column(name = "email_cc", columnDefinition = "TEXT", length = 2000)
    private String email_cc;

    @Column(name = "subject", length = 300)
    private String subject;

    @Column(name = "message", columnDefinition = "TEXT NULL")
    private String message;

    @Column(name = "admin_kcloak", length = 100)
    private String admin_kcloak;




}
