/*
 * Shared persistence base for the model entities: each subclass inherits a generated id and
 * creation and update timestamps that Hibernate fills in, plus id-based equality. Both equals and
 * hashCode use Hibernate.getClass, so a lazy proxy is compared by the entity class it stands for.
 */
package org.quaviza.pm.model;

import jakarta.persistence.Column;
import jakarta.persistence.EntityListeners;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.MappedSuperclass;

import java.io.Serializable;
import java.time.Instant;
import java.util.Date;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.Hibernate;
import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.annotations.UpdateTimestamp;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
@MappedSuperclass
@EntityListeners(AuditingEntityListener.class) //allows Spring and Hibernate to inject fields (ex: created/updated time, auditing entities in jpa...)
public class AbstractEntity implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "id", nullable = false, unique = true)
    private Long id;

    @CreationTimestamp
    @Column(name = "created_at", updatable = false)
    private Instant created_at;

    @UpdateTimestamp
    @Column(name = "updated_at")
    private Date updated_at;



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Hibernate.getClass(this) != Hibernate.getClass(o)) return false;
        AbstractEntity that = (AbstractEntity) o;
        // A new entity whose id is still null equals only itself, even when the other entity's id
        // is also null.
        return id != null && Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        // The hash depends only on the class and not on the id, so it stays the same when an id is
        // assigned on save; every instance of one class shares a bucket.
        return Hibernate.getClass(this).hashCode();
    }
}
