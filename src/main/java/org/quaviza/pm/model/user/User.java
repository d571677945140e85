/*
 * JPA entity for egl_pm_db.users, holding a first name, a last name and an e-mail, each capped at
 * 100 characters. The id and shared columns come from AbstractEntity, and @DynamicUpdate keeps
 * each UPDATE to the fields that changed.
 */
package org.quaviza.pm.model.user;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.DynamicUpdate;
import org.quaviza.pm.model.AbstractEntity;

@Setter
@Getter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "users", schema = "egl_pm_db")
@DynamicUpdate
public class User extends AbstractEntity {
    @Column(name = "first_name", length = 100)
    private String first_name;

    @Column(name = "last_name", length = 100)
    private String last_name;

    @Column(name = "email", length = 100)
    private String email;
}
