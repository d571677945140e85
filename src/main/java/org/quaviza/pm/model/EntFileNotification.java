package org.quaviza.pm.model;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Records that an enterprise was told by e-mail about a procurement file
 */
@Setter
@Getter
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "ent_file_notification", schema = "egl_pm_db")
public class EntFileNotification extends AbstractEntity {
    @Column(name = "enterprise_id")
    private Long enterprise;

    @Column(name = "file_id")
    private Long file;
}
