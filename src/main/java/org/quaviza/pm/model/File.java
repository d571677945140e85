/*
 * Maps the file table to the metadata of one stored file: name, description, path, MIME type,
 * format, size and two notification flags. It also holds its FileCategory, and this side owns the
 * category_id foreign key.
 */
package org.quaviza.pm.model;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.ColumnDefault;
import org.hibernate.annotations.DynamicUpdate;

@Setter
@Getter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "file", schema = "egl_pm_db")
@DynamicUpdate
public class File extends AbstractEntity {
    @Column(name = "namep", length = 400)
    private String namep;

    @Column(name = "description", length = 300)
    private String description;

    @Column(name = "path", length = 400)
    private String path;

    @Column(name = "mime_type", length = 200)
    private String mime_type;

    @Column(name = "format", length = 10)
    private String format;

    /**
     * Size is a wrapper Long, so an unknown size is stored as null rather than as zero.
     */
    @Column(name = "size")
    private Long size;

    @ManyToOne(targetEntity = FileCategory.class)
    @JoinColumn(name = "category_id")
    private FileCategory category;

    @ColumnDefault("false")
    @Column(name = "to_notify")
    private Boolean to_notify;

    @ColumnDefault("false")
    @Column(name = "notified")
    private Boolean notified;
}
