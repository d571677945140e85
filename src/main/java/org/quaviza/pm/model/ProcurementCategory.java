/*
 * Maps a procurement category row to JPA; each category belongs to at most one Project through
 * project_id and owns its Procurement rows, which are saved and deleted along with it.
 */
package org.quaviza.pm.model;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.DynamicUpdate;

@Entity
/**
 * Entity class for a procurement category
 */
@Table(name="procurement_category", schema="egl_pm_db")
@DynamicUpdate
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class ProcurementCategory extends AbstractEntity {

	@Column(name="namep", length=50)
	private String namep;

	@Column(name="description", length=200)
	private String description;

	@Column(name="code", length=100)
	private String code;

	/**
	 * Plain text column; no relation is mapped from it.
	 */
	@Column(name="parent_code", length=100)
	private String parent_code;

	/**
	 * Relation to a project
	 */
	@ManyToOne(targetEntity = Project.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "project_id")
	private Project project;

	/**
	 * With CascadeType.ALL and orphanRemoval, a procurement removed from this set is deleted on
	 * flush; the foreign key itself lives on Procurement.category.
	 */
	@OneToMany(mappedBy = "category", orphanRemoval = true, targetEntity = Procurement.class, cascade = CascadeType.ALL)
	@ToString.Exclude
	private Set<Procurement> procurements;

}
