package org.quaviza.pm.model;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Records that an applicant was told by e-mail about a procurement file
 */
@Setter
@Getter
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "app_file_notification", schema = "egl_pm_db")
public class AppFileNotification extends AbstractEntity {
    @Column(name = "applicant_id")
    private Long applicant;

    @Column(name = "file_id")
    private Long file;
}
